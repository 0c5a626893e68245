/*
 * Collects flow by handing each value to handler through ActionLambda kind 0.
 */
package app.callbacks

fun collectSuspendLambda(flow: yo.u1_2, handler: e2_2): suspend vo.i0_2.() -> Unit = {
    flow.b(ActionLambda(handler, 0))
}
