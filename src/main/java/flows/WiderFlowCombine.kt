package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Combines seven flows into one ([arity] is the compiled form's bookkeeping and is not read): each value of
 * any flow gives [transform] of the latest values of all seven.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun <A, B, C, D, E, F, G, R> WiderFlowCombine(
    arity: Int,
    flows: Array<Flow<*>>,
    transform: (A, B, C, D, E, F, G) -> R,
): Flow<R> = combine(flows.toList()) { v ->
    transform(v[0] as A, v[1] as B, v[2] as C, v[3] as D, v[4] as E, v[5] as F, v[6] as G)
}
