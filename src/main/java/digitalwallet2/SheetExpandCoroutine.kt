package digitalwallet2

import app.ui.lambdas5.PaymentDataSource
import app.ui.lambdas5.SheetPosition

class SheetExpandCoroutine(
    val bottomSheetState: PaymentDataSource
) {
    /**
     * The anchor set is read once, before animating, so a half-expanded position added later does
     * not change this target.
     */
    suspend fun run() {
        // Open to half height when the sheet offers that position, otherwise expand fully.
        if (!bottomSheetState.swipeable.currentAnchors().positions.containsKey(SheetPosition.HalfExpanded)) {
            PaymentDataSource.animateTo(bottomSheetState, SheetPosition.Expanded)
        } else {
            PaymentDataSource.animateTo(bottomSheetState, SheetPosition.HalfExpanded)
        }
    }
}
