// Stand-in for the renamed push SDK's configuration.
package com.dorsalin.sdk.models

data class DorsalinConfiguration(
    val projectToken: String,
    val authorization: String,
    val baseURL: String,
    val pushIcon: Int,
    val pushAccentColor: Int,
    val pushNotificationImportance: Int,
)
