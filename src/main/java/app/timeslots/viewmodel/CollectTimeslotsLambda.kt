package app.timeslots.viewmodel

import app.callbacks.ActionLambda
import digital.riag.appsolution.timeslots.presentation.TimeslotsFragment
import kotlinx.coroutines.CoroutineScope

// Collects the view model's one-off events for the fragment
fun collectTimeslotsLambda(fragment: TimeslotsFragment): suspend CoroutineScope.() -> Nothing = {
    fragment.viewModel.events.collect(ActionLambda(fragment, 19))
}
