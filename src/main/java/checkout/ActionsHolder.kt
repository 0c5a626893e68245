package checkout

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The checkout's events, sent by its screens and handled by CheckoutActivity's CheckoutEffectHandler;
 * the buffer lets a step's plain (non-suspending) callback hand one on.
 */
object ActionsHolder {
    val events = MutableSharedFlow<CheckoutEventBase>(extraBufferCapacity = 8)
}
