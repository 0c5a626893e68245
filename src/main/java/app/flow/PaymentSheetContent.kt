package app.flow

/** The state of a screen that loads its content: LoadingState, EmptyState, ErrorState or SuccessState. */
interface PaymentSheetContent
