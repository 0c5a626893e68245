/*
 * Sends DialogState.DISMISSED to the fragment's events, suspending until send returns.
 */
package address

class DismissDialogLambda(private val fragment: AddAddressFragment) {
    suspend fun execute() {
        fragment.events.send(DialogState.DISMISSED)
    }
}
