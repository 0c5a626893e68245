package app.checkout

/** The cart's payment methods at the checkout summary: not yet synced, syncing, synced or failed. */
internal sealed class PaymentMethodsState

internal object SelectionDefaults : PaymentMethodsState()
