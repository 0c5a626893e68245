/*
 * Sealed base for order review items, exposing title, type, step state, syncing flag and subtitle.
 */
package payment

sealed class ReviewOrderBase(
    title: String,
    type: ReviewOrderComponentType,
    open val stepstate: ReviewOrderStepState
) {
    abstract val title: String
    abstract val type: ReviewOrderComponentType
    abstract val isSyncing: Boolean
    abstract val subtitle: String?
}
