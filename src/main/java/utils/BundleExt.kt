package utils

import android.os.Bundle

/** Puts [value] under [key] by its name (read back with `valueOf(getString(key))`). */
fun Bundle.putEnum(key: String, value: Enum<*>) = putString(key, value.name)
