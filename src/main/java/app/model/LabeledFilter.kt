package app.model

/** A filter a voucher belongs to, with the label the filter chips show. */
data class LabeledFilter(val id: String, val label: String)
