package app.shoppinglist

/**
 * A callback held by a list row's model (StableCallback is another name of it): rows are equal while
 * their callbacks wrap equal actions, so an unchanged row is not drawn again.
 */
data class ShoppingListCallback(val action: Function<Unit>) {

    @Suppress("UNCHECKED_CAST")
    operator fun invoke() = (action as () -> Unit)()

    @Suppress("UNCHECKED_CAST")
    operator fun invoke(value: Int) = (action as (Int) -> Unit)(value)
}

typealias StableCallback = ShoppingListCallback
