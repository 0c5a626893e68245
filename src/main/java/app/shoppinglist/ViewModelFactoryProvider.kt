/*
 * Kind 0 closes the fragment and returns Unit; any other kind returns the fragment's view model
 * factory.
 */
package app.shoppinglist

class ViewModelFactoryProvider(private val owner: ShoppingListFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any =
        when (kind) {
            0 -> {
                owner.close()
                Unit
            }
            else -> owner.viewModelFactory
        }
}
