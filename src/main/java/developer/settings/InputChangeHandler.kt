/*
 * Setters that copy edited text, unchanged, into the shared input states.
 */
package developer.settings

object InputChangeHandler {
    val amountSetter: (String) -> Unit = { amount -> amountState.value = amount }
    val daysSetter: (String) -> Unit = { days -> daysState.value = days }
}
