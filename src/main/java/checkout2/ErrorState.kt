package checkout2

import errors.ApiError
import com.squareup.moshi.JsonAdapter

data class ErrorState(val error: ApiError) : ReviewOrderBase() {
    /**
     * Overridden so the text reads "Error(...)", not the data class default.
     */
    override fun toString(): String {
        return "Error(error=$error)"
    }

    companion object {
        init {
            val adapter: JsonAdapter<*> = ApiError.adapter
        }
    }
}
