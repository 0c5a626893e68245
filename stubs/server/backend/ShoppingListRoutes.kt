// Stand-in for the app's own backend (tests only): the shopping list's configuration (its categories).
package backend

import backend.BackendServer.Reply

internal fun BackendServer.shoppingListRoutes() {
    routes["GET api/v1/shoppinglist/config"] = { Reply(200, state.shoppingListConfig) }
}
