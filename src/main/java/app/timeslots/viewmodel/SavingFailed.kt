/*
 * Timeslots event carrying the API error from a failed selection save.
 */
package app.timeslots.viewmodel

import errors.ApiError

data class SavingFailed(val error: ApiError) : TimeslotsEvent
