package cart

/**
 * Whether the cart holder is waiting for the server (a load or a change of the cart).
 */
enum class LoadingState {
    Idle,
    LOADING,
}
