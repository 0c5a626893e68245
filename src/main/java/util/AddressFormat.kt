package util

/** The salutation that starts an address's name line ("Ms. "), or nothing. */
fun formatSalutation(salutation: String?): String = if (salutation.isNullOrBlank()) "" else "$salutation "

/** A further part of the house number ("/2" for staircase or door 2), or nothing. */
fun optionalPart(part: String?): String = if (part.isNullOrBlank()) "" else "/$part"

/** [value] after its [label] ("Floor 3"), or nothing when there is no value. */
fun withLabel(value: String?, label: String): String = if (value.isNullOrBlank()) "" else "$label $value"
