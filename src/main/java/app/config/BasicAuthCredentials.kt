/*
 * Pairs a username with a password, compared and hashed by value.
 */
package app.config

data class BasicAuthCredentials(
        val username: String,
        val password: String
)
