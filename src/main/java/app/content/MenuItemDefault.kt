/*
 * Default menu entry that fills MenuItem2's text, icon, link and detail.
 */
package app.content

import app.model.Image
import app.model.Link

data class MenuItemDefault(
  override val text: String,
  override val icon: Image?,
  override val link: Link?,
  override val detail: String?
) : MenuItem2()
