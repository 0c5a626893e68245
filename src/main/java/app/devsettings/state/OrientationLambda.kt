package app.devsettings.state

import app.devsettings.state.i2_2
import kotlin.jvm.internal.Lambda

/**
 * Saves the scroll offset and whether the orientation is vertical.
 */
object OrientationLambda : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val position = p2 as i2_2
        // Only Vertical saves true; any other orientation value saves false.
        return ni.o_2.w0(position.a.g(), position.e.value == z.m1_2.Vertical)
    }
}
