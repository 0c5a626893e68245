/*
 * Returns a suspending action that finishes the given timeslots activity.
 */
package app.timeslots.viewmodel

import digital.riag.appsolution.timeslots.presentation.TimeslotsActivity

fun finishActivityLambda(activity: TimeslotsActivity): suspend () -> Unit = {
    activity.finish()
}
