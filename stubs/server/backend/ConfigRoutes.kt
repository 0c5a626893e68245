// Stand-in for the app's own backend (tests only): the app configuration.
package backend

import backend.BackendServer.Reply

internal fun BackendServer.configRoutes() {
    routes["GET api/v2/config"] = { Reply(200, state.config) }
}
