package app.places

import android.os.Bundle
import androidx.navigation.NavArgs

/** The store info screen's argument, the id of the store to show, as the navigation action hands it on. */
data class StoreInfoArgs(val storeId: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreInfoArgs =
            StoreInfoArgs(requireNotNull(bundle.getString("storeId")) { "Argument \"storeId\" is missing" })
    }
}
