package checkout

import kotlinx.coroutines.CoroutineScope

/** 단계 없이 체크아웃 이벤트를 보내는 람다 */
internal val CheckoutInitLambda: suspend CoroutineScope.() -> Unit = {
    ActionsHolder.events.emit(CheckoutEvent(null))
}
