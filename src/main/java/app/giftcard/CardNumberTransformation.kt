package app.giftcard

import a2.e1_2
import i2.f_2
import o2.i0_2
import o2.k0_2
import t0.j1_2

class CardNumberTransformation(private val formattedText: j1_2<String>) : k0_2 {
    override fun a(f: f_2): i0_2 {
        var result = ""
        // Surrounding whitespace is removed before grouping, so it never counts toward a group.
        val stringToFormat = f.u.trim()
        val length = stringToFormat.length

        // Example: "abcde12345fghij67890" becomes "ABCDE-12345-FGHIJ-67890"; 15 characters leave a
        // trailing dash.
        for (i in 0 until length) {
            var char = stringToFormat[i]
            if (char.isLetter()) {
                char = char.uppercaseChar()
            }
            result += char
            if (i == 4 || i == 9 || i == 14) { // Insert a dash after each of the first three groups of five characters
                result += "-"
            }
        }

        val numberOffsetTranslator = e1_2(1)

        // Writing the state happens on every call, as a side effect.
        formattedText.value = result
        return i0_2(f_2(result, null, 6), numberOffsetTranslator)
    }
}
