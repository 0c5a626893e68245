/*
 * Names an action and carries its context data as a map with nullable values.
 */
package app.model

data class TrackingAction(
    val actionName: String,
    val contextData: Map<String, Any?>
)
