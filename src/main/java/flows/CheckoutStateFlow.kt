package flows

import app.flow.AddressData
import checkout2.CheckoutViewModel
import checkout2.ReviewOrderScreenState
import checkout2.ReviewOrderStateMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The checkout state turned into the screen state of a checkout step; [kind] 2 is the review order
 * (each state through ReviewOrderStateMapper).
 */
class CheckoutStateFlow(
    private val kind: Int,
    private val upstream: Flow<AddressData>,
    private val viewModel: CheckoutViewModel,
) : Flow<ReviewOrderScreenState> {
    override suspend fun collect(collector: FlowCollector<ReviewOrderScreenState>) {
        when (kind) {
            2 -> upstream.collect(ReviewOrderStateMapper(collector, viewModel))
        }
    }
}
