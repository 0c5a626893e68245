/*
 * Holds the stores, filter options and config that one successful render draws from.
 */
package storefinder

import app.model.StorefinderConfig
import store.StoreFilterOption

data class StoreFinderUiModel(
        val storeUiModels: List<StoreUiModel>,
        val filter: List<StoreFilterOption>,
        val config: StorefinderConfig
)
