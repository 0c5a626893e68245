package app.location

import app.util.ActivityTarget

/** The checkout, where the cart goes on to. */
object LocationTarget : ActivityTarget("digital.riag.appsolution.checkout.presentation.CheckoutActivity")
