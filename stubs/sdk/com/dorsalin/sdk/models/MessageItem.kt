// Stand-in for the renamed push SDK's inbox message.
package com.dorsalin.sdk.models

data class MessageItem(val id: String, val title: String?, val content: String?)
