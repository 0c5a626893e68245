package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Lets lowered Compose code (classes that hold a [Composer] and pass it on by hand) run an ordinary
 * `@Composable` body: a composable lambda is compiled to a function of the composer and the changed flags.
 */
@Suppress("UNCHECKED_CAST")
fun Composer.compose(changed: Int, content: @Composable () -> Unit) =
    (content as (Composer, Int) -> Unit)(this, changed)
