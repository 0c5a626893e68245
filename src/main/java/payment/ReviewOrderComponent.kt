package payment

/**
 * Represents an item of the order review together with its step state.
 */
data class ReviewOrderComponent (
    override val title: String,
    override val subtitle: String? = null,
    val errorMsg: String? = null,
    override val type: ReviewOrderComponentType,
    override val stepstate: ReviewOrderStepState,
    override val isSyncing: Boolean
) : ReviewOrderBase(title, type, stepstate)
