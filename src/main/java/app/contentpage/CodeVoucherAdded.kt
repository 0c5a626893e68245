package app.contentpage

/** A code voucher went into the cart; the message is the cart's banner text. */
data class CodeVoucherAdded(val message: String) : SnackbarEvent
