package storefinder

import app.model.StorefinderConfig

/**
 * Everything one successful load renders: stores, filter options and config.
 */
data class StoreFinderUiModel(
        val storeUiModels: List<MapStoreModel>,
        val filter: List<StorefinderFilterUiModel>,
        val config: StorefinderConfig
)
