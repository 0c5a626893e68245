package app.contentpage

/** Where the code voucher input stands: Idle, Loading, Added or Error. */
interface CodeVoucherState
