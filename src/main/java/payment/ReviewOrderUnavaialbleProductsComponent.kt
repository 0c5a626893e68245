/*
 * Describes the unavailable-products row. The base class always gets UNAVAILABLE_PRODUCTS and the
 * NONE step state, even when another type is passed here.
 */
package payment

data class ReviewOrderUnavaialbleProductsComponent(
    override val title: String,
    override val subtitle: String?,
    override val type: ReviewOrderComponentType = ReviewOrderComponentType.UNAVAILABLE_PRODUCTS,
    override val isSyncing: Boolean,
) : ReviewOrderBase(
    title = title,
    type = ReviewOrderComponentType.UNAVAILABLE_PRODUCTS,
    stepstate = ReviewOrderStepState.NONE,
)
