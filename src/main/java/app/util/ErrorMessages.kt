package app.util

import android.content.Context
import at.billa.international.czech.R
import errors.ApiError
import errors.NetworkError

/** The texts that tell the user of a failed call. */
object ErrorMessages {
    /** Offline for a network error, else the server's message; null when there is none. */
    fun toMessage(context: Context, error: ApiError): String? =
        if (error is NetworkError) context.getString(R.string.error_short_offline) else error.message
}
