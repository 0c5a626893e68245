/*
 * Renders one of two payment sheet pieces chosen by variant, and draws nothing unless the state is
 * SuccessState. Variant 0 shows an information bottom sheet built from the section's notification,
 * with PaymentSheetActionLambda variant 0 as its action. Any other variant shows an icon button
 * that uses variant 1, and only while a notification exists.
 */
package app.payment

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.model.BottomInfoSheet
import app.ui.ComposeScreens
import kotlinx.coroutines.CoroutineScope
import app.ui.lambdas5.h5_2
import payment.PaymentMethodsUI

class PaymentSheetContentLambda(
    private val uiState: PaymentSheetContent,
    private val coroutineScope: CoroutineScope,
    private val sheetState: h5_2,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        when (this.variant) {
            0 -> {
                if (this.uiState is SuccessState) {
                    val paymentMethodSectionDTO =
                        (this.uiState.data as PaymentMethodsUI).paymentMethodSection
                    val notification = paymentMethodSectionDTO.notification
                    // A missing title or description falls back to an empty string, so the sheet
                    // still renders when notification is null.
                    ComposeScreens.InformationBottomSheet(
                        BottomInfoSheet(
                            notification?.title ?: "",
                            notification?.description ?: "",
                            notification?.buttons
                        ), PaymentSheetActionLambda(0, this.sheetState, this.coroutineScope)
                    )
                }
            }
            else -> {
                if (this.uiState is SuccessState && (this.uiState.data as PaymentMethodsUI).paymentMethodSection.notification != null) {
                    IconButton(
                        PaymentSheetActionLambda(1, this.sheetState, this.coroutineScope),
                        content = SelectionDefaults.iconButtonContent
                    )
                }
            }
        }
    }
}
