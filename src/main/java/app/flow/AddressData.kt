package app.flow

/**
 * The state of data that loads: LoadingState2, Success or ThrowableErrorState.
 */
abstract class AddressData
