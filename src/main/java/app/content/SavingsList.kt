package app.content

/**
 * A module that displays a list of savings.
 */
data class SavingsList(
    val savings: List<ContentItem>
): Module {

}
