/*
 * Sends DialogState.SHOWN to the fragment's events, suspending until send returns.
 */
package address

class ShowDialogLambda(private val fragment: AddAddressFragment) {
    suspend fun execute() {
        fragment.events.send(DialogState.SHOWN)
    }
}
