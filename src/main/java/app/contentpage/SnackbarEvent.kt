package app.contentpage

/** A one-off message of the content page, shown as a snackbar (CodeVoucherAdded, LogoutError). */
interface SnackbarEvent
