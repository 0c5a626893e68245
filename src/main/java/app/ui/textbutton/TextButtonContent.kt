/*
 * Loads the chevron-right drawable and passes it to a foundation call unless the group is skipped.
 * The link's webViewTitle serves as its description, or an empty string when that is null, along
 * with a modifier built from padding.
 */
package app.ui.textbutton

import androidx.compose.foundation.layout.d_2
import app.R
import app.model.Link
import app.ui.compose2.q1_2
import app.ui.modifier.m_2
import t0.n_2
import t0.r_2
import v1.u_2

class TextButtonContent(val padding: Float, val link: Link) :
  (q1_2, n_2, Int) -> Unit {
  override fun invoke(scope: q1_2, c: n_2, changed: Int) {
    // Draws only when inputs changed or the composer cannot skip this group
    if ((changed and 81) != 16 || !(c as r_2).D()) {
      val modifier = d_2.k(m_2.b, padding)
      val painter = u_2.d0(R.drawable.icon_chevron_right, c)
      val contentDescription = link.webViewTitle ?: ""
      androidx.compose.foundation.a_2.b(painter, contentDescription, modifier, null, null, 0f, null, c, 392, 120)
    } else (c as r_2).R()
  }
}
