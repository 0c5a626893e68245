package app.content

/**
 * A headline text shown in one of several formats.
 *
 * @property headline the text for the headline
 * @property headlineType determines the text appearances
 */
data class Headline(
    val headline: String,
    val textAlignment: AddAddressViewModel,
    val headlineType: StoreFinderFragment
) : ContentItem, Module
