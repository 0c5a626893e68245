/*
 * Describes one piece of styled text. Only text is required, and the defaults are TITLE3, START
 * alignment, null maxLines and selectable false.
 */
package app.model.styledtext

import app.model.AppColorSpec
import app.model.TextColorType

data class TextStyledItem(
  val text: String,
  val background: AppColorSpec? = null,
  val textColorType: TextColorType? = null,
  val textStyle: TextStyle = TextStyle.TITLE3,
  val alignment: TextAlignment = TextAlignment.START,
  val maxLines: Int? = null,
  val selectable: Boolean? = false
)
