package app.contentpage

/** Adding a code voucher failed, with the backend's message when it sent one. */
data class ErrorState(val message: String?) : CodeVoucherState
