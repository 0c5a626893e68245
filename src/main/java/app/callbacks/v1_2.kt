/*
 * A zero-sized ViewGroup that never lays out its children and reports none except while drawing
 * them. dispatchDraw sets u only for the length of super.dispatchDraw, and only if some child,
 * cast to f3_2, has B set. getChildCount reads u, so outside that window the framework sees an
 * empty group, and the finally block clears u even when drawing throws.
 */
package app.callbacks

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import at.billa.international.czech.R

open class v1_2(context: Context) : ViewGroup(context) {
    @JvmField
    var u = false

    init {
        setClipChildren(false)
        setTag(R.id.hide_in_inspector_tag, true)
    }

    fun a(layer: l1.r_2, view: View, l: Long) {
        super.drawChild(l1.d_2.a(layer), view, l)
    }

    public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    public final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // Uses super.getChildCount because the override returns 0 while u is false.
        for (index in 0 until super.getChildCount()) {
            if ((getChildAt(index) as f3_2).B) {
                u = true
                try {
                    super.dispatchDraw(canvas)
                    return
                } finally {
                    u = false
                }
            }
        }
    }

    override fun getChildCount(): Int = if (u) super.getChildCount() else 0
}
