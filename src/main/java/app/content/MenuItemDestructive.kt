/*
 * Destructive menu entry with the same four fields as MenuItemDefault.
 */
package app.content

import app.model.Image
import app.model.Link

data class MenuItemDestructive(
  override val text: String,
  override val icon: Image?,
  override val link: Link?,
  override val detail: String?
) : MenuItem2()
