/*
 * Holds the typed code in local Compose state and derives from that text and the incoming state
 * whether submitting is allowed. Every edit is filtered before it is stored. A refusal marks the
 * field and, unless a screen reader is on, pulls focus back to it. The caller owns the state; this
 * composable only reports through its callbacks.
 */
package giftcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.giftcard.CardNumberTransformation
import app.giftcard.GiftCardLabelComposable
import at.billa.international.czech.R

/**
 * The add-gift-card form: the code field (shown in groups of five, upper case), its clear button,
 * the server's refusal under it and the submit button, which an empty code or a running submit
 * leaves disabled. Editing or clearing after a refusal takes the form back to idle
 * ([onCodeChanged], [onClear]). [screenReaderOn] keeps the focus where the reader left it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun AddGiftCardScreen(
    state: GiftCardUiState,
    screenReaderOn: Boolean,
    onBack: () -> Any,
    onSubmit: (String) -> Unit,
    onCodeChanged: () -> Any,
    onClear: () -> Any,
) {
    // Remembered across recompositions; after each filtered edit it is rebuilt with the cursor at
    // the end, so the stored text is always the filtered code.
    var field by remember { mutableStateOf(TextFieldValue("")) }
    // Handed to CardNumberTransformation; this composable creates it but never reads it.
    val formatted = remember { mutableStateOf("") }
    // Recomputed on each recomposition: a blank code or the Loading state gives false, and both
    // the button and the keyboard's Done action check it.
    val canSubmit = field.text.isNotBlank() && state != Loading
    val focus = remember { FocusRequester() }
    // The effect restarts only when state changes, so focus is requested once per new error state
    // rather than on every recomposition.
    if (state is ErrorState && !screenReaderOn) LaunchedEffect(state) { focus.requestFocus() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.GiftCard_Title)) },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.DigitalWallet_Back)) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            // Filtering example: typing "ab-12 3" stores "ab123", and pasting 25 letters keeps the
            // first 20. Any edit made while an error shows reports onCodeChanged.
            OutlinedTextField(
                value = field,
                onValueChange = { value ->
                    // A code holds letters and digits only, at most 20 of them.
                    val code = value.text.filter { it.isLetterOrDigit() }.take(20)
                    field = TextFieldValue(code, TextRange(code.length))
                    if (state is ErrorState) onCodeChanged()
                },
                modifier = Modifier.fillMaxWidth().focusRequester(focus).testTag("addGiftCardInput"),
                label = GiftCardLabelComposable.INSTANCE as @Composable () -> Unit,
                isError = state is ErrorState,
                visualTransformation = CardNumberTransformation(formatted),
                singleLine = true,
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { if (canSubmit) onSubmit(field.text) }),
                trailingIcon = {
                    if (field.text.isNotEmpty()) {
                        // Shown only while the field has text. Clearing calls onClear whatever the
                        // state, whereas an edit reports only during an error.
                        IconButton(
                            onClick = {
                                field = TextFieldValue("")
                                onClear()
                            },
                            modifier = Modifier.testTag("clearInputFieldBtn"),
                        ) { Icon(Icons.Filled.Clear, stringResource(R.string.GiftCard_Clear)) }
                    }
                },
            )
            // An error state with a null message still marks the field through isError but adds no
            // hint text.
            if (state is ErrorState && state.message != null) {
                Text(state.message, Modifier.padding(top = 4.dp).testTag("addGiftCardHintText"), color = MaterialTheme.colors.error)
            }
            // Submits the stored, filtered text under the same canSubmit rule as the Done action,
            // so both paths behave alike.
            Button(onClick = { onSubmit(field.text) }, enabled = canSubmit, modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag("addGiftCardSubmit")) {
                Text(stringResource(R.string.GiftCard_Submit))
            }
        }
    }
}
