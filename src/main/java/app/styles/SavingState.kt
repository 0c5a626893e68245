package app.styles

/** How saving the checkout's address choice ended, when it failed (SavingFailed). */
interface SavingState
