/*
 * Card data in which the image, title, subtitle and link may each be null.
 */
package app.content

import app.model.Image
import app.model.Link

data class ContentCard(
  val image: Image?,
  val title: String?,
  val subtitle: String?,
  val link: Link?
)
