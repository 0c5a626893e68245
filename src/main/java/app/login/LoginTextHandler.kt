/*
 * Text-change callback: id 0 stores the email and sets passwordVisible false, any other id stores
 * the password.
 */
package app.login

class LoginTextHandler(
    val viewModel: LoginViewModel,
    val actionId: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        when (actionId) {
            0 -> {
                viewModel.passwordVisible.value = false
                viewModel.email.value = text
            }
            else -> {
                viewModel.password.value = text
            }
        }
    }
}
