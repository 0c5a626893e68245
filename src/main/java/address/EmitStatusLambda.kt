/*
 * Emits a RegexError for the source field, carrying the rule's message, or null when there is no
 * rule.
 */
package address

import addressform.ConfigurableFieldId
import addressform.ValidationRule

class EmitStatusLambda(
    private val viewModel: AddressFormViewModel,
    private val source: ConfigurableFieldId,
    private val status: ValidationRule?
) {
    suspend fun execute() {
        viewModel.mutableEvents.emit(RegexError(source, status?.message))
    }
}
