/*
 * A label and value row with a display style. The tag defaults to null, so callers can leave it
 * out.
 */
package app.model

import digital.riag.appsolution.models.ecom.response.PriceSummaryItemStyle
import app.model.styledtext.TextStyledItem

data class PriceSummaryItem(val label: String, val value: String, val style: PriceSummaryItemStyle, val tag: TextStyledItem? = null)
