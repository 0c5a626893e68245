package app.giftcard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CardNumberTransformation(private val formattedText: MutableState<String>) : VisualTransformation {
    override fun filter(f: AnnotatedString): TransformedText {
        var result = ""
        // Surrounding whitespace is removed before grouping, so it never counts toward a group.
        val stringToFormat = f.text.trim()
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

        // A dash follows the 5th, 10th and 15th character: each moves the later offsets on by one.
        val numberOffsetTranslator = object : OffsetMapping {
            override fun originalToTransformed(offset: Int) = minOf(offset, length).let { it + minOf(it / 5, 3) }

            override fun transformedToOriginal(offset: Int) = minOf(offset - minOf(offset / 6, 3), length)
        }

        // Writing the state happens on every call, as a side effect.
        formattedText.value = result
        return TransformedText(AnnotatedString(result), numberOffsetTranslator)
    }
}
