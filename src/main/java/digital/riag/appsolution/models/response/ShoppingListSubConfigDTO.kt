package digital.riag.appsolution.models.response

/** Whether the shopping list is on, and whether item names get their brand. */
data class ShoppingListSubConfigDTO(
    val addBrandToItemName: Boolean,
    val enabled: Boolean,
)
