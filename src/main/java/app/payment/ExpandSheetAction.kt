package app.payment

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
class ExpandSheetAction(
    private val sheetState: ModalBottomSheetState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Opens the sheet half expanded when it has that state, otherwise fully expanded
        sheetState.show()
    }
}
