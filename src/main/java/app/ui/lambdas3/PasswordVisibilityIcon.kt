/*
 * Draws a field's trailing icon from a shared boolean state: variant 0 shows an eye bitmap for
 * password visibility, and other variants show the dropdown arrow, expanded while the state is
 * true. Reading visible.value during composition makes the icon recompose when the state changes.
 */
package app.ui.lambdas3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import at.billa.international.czech.R

class PasswordVisibilityIcon(
    private val visible: MutableState<Boolean>,
    private val variant: Int,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun render() {
        when (variant) {
            0 -> {
                val config = BitmapFactory.Options()
                // Requests 32-bit ARGB pixels for the decoded bitmap.
                config.inPreferredConfig = Bitmap.Config.ARGB_8888
                // True shows the closed eye with the description "Hide password"; false shows the
                // open eye with "Show password".
                val bitmap = BitmapFactory.decodeResource(LocalContext.current.resources, if (visible.value) R.drawable.ic_eye_closed else R.drawable.ic_eye_open, config)
                Icon(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = if (visible.value) "Hide password" else "Show password",
                    tint = MaterialTheme.colors.onBackground,
                )
            }
            else -> {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = visible.value)
            }
        }
    }
}
