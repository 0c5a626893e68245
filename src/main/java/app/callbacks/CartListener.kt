package app.callbacks

/** Implemented by a host activity that takes the cart screen's navigation through its own launcher. */
interface CartListener
