/*
 * One function object whose type picks the fragment action. Type 0 and unknown types refresh
 * stores and ignore the argument, types 1 and 2 select a StoreUiModel, and type 3 moves the camera
 * to a LatLng.
 */
package storefinder

import com.google.android.gms.maps.model.LatLng

class StorefinderCallbackLambda(
    private val fragment: StoreFinderFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                fragment.refreshStores()
            }
            1 -> {
                fragment.selectStore(arg as StoreUiModel)
            }
            2 -> {
                fragment.selectStore(arg as StoreUiModel)
            }
            3 -> {
                fragment.viewModel.moveCamera(true, arg as LatLng)
            }
            else -> {
                fragment.refreshStores()
            }
        }
    }
}
