package util

import androidx.fragment.app.Fragment

/** The String argument [key] of this fragment; a missing one is a programming error. */
fun Fragment.stringArgument(key: String): String =
    requireNotNull(requireArguments().getString(key)) { "Argument $key must not be null" }
