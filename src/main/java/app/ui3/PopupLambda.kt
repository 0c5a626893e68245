/*
 * Callbacks for a popup host view chosen by kind: kind 0 hands the parent of the reported
 * coordinates to the host, kind 1 stores the measured content size and re-positions the popup, and
 * any other kind runs an action on the host handler's thread.
 */
package app.ui3

import android.os.Looper

import layout.Coordinates

import platform.RunnableAction

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import unit.PixelSize

class PopupLambda(
    val owner: PopupHostView,
    val kind: Int
) : Lambda<Any?>(
    1
), Function1<Any?,
        Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val size = owner
                // The !! throws if the reported coordinates have no parent.
                val center = (o as Coordinates).parent()!!
                size.updateParentCoordinates(center)
                return Unit
            }
            1 -> {
                val size = owner
                val completeSize = (o as PixelSize).packed
                size.popupContentSize = PixelSize(completeSize)
                size.updatePosition()
                return Unit
            }
            else -> {
                val action = o as Function0<Unit>
                val self = owner
                val handler = self.handler
                // Runs inline when already on the handler's looper and posts the action otherwise.
                if (handler?.looper == Looper.myLooper()) {
                    action.invoke()
                } else {
                    self.handler?.post(RunnableAction(3, action))
                }
                return Unit
            }
        }
    }
}
