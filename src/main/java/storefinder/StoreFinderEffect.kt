package storefinder

/** A one-off instruction from the store finder's view model to its map. */
sealed class StoreFinderEffect
