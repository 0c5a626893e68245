// Stand-in for the app's own backend (tests only): login, logout, the customer and the sid cookie.
package backend

import backend.BackendServer.Reply
import java.util.UUID

private const val CHALLENGE = "WWW-Authenticate"

internal fun BackendServer.accountRoutes() {
    // Opens a session for matching credentials and hands its sid out as a cookie.
    routes["POST api/v1/login"] = { call ->
        val body = call.json()
        val account = state.accounts[body["email"]]
        if (account == null || account.password != body["password"]) {
            Reply(401, mapOf("errorMessage" to "Wrong e-mail or password"), mapOf(CHALLENGE to "Cookie realm=\"sid\""))
        } else {
            val sid = UUID.randomUUID().toString()
            state.sessions[sid] = account.customer["email"] as String
            Reply(200, account.customer, mapOf("Set-Cookie" to "sid=$sid; Path=/; HttpOnly"))
        }
    }
    // Ends the caller's session and expires its cookie.
    routes["POST api/v1/logout"] = { call ->
        call.cookies["sid"]?.let { state.sessions.remove(it) }
        Reply(204, headers = mapOf("Set-Cookie" to "sid=; Max-Age=0; Path=/"))
    }
    // The customer of the caller's session; without a live session, a challenge.
    routes["GET api/v1/customer"] = { call ->
        val email = call.cookies["sid"]?.let { state.sessions[it] }
        val account = email?.let { state.accounts[it] }
        if (account == null) {
            Reply(401, mapOf("errorMessage" to "Not logged in"), mapOf(CHALLENGE to "Cookie realm=\"sid\""))
        } else {
            Reply(200, account.customer)
        }
    }
}
