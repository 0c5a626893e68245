package app.ui2

import t0.s3_2

/**
 * Canvas drawing helper for circular progress rings: draws the track arc and the progress arc.
 */
class ProgressArcCanvas(
    val trackColor: Long,
    val sweepOffset: Float,
    val strokeWidth: Float,
    val progressState: s3_2<*>,
    val progressColor: Long
) : (n1.h_2) -> Unit {
    override fun invoke(c: n1.h_2) {
        // The track spans 360 minus sweepOffset degrees; an offset of 80 leaves a 280-degree
        // track.
        val trackSweep = 360f - sweepOffset
        n1.h_2.x(c, trackColor, 140f, trackSweep, 0L, 0L, 0f, n1.m_2(c.A(strokeWidth), 0f, 1, 0, null, 26), 880)
        // The state value is read as a percentage of the track; 50 on a 280-degree track gives a
        // 140-degree arc.
        val arcSweep = (progressState.value as Number).toFloat() / 100 * trackSweep
        n1.h_2.x(c, progressColor, 140f, arcSweep, 0L, 0L, 0f, n1.m_2(c.A(strokeWidth), 0f, 1, 0, null, 26), 880)
    }
}
