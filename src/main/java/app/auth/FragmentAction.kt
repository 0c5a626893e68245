/*
 * Acts as a zero-argument function whose result depends on the integer code. Code 0 builds the
 * consent SDK, codes 1 to 3 run side effects and return Unit, code 4 returns the device vibrator,
 * and any other code returns the fragment's view model factory.
 */
package app.auth

import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import androidx.lifecycle.viewModelScope
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import app.auth2.o_2

class FragmentAction(private val fragment: WebViewFragment,
                     private val action: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            0 -> OTPublishersHeadlessSDK(fragment.requireContext())
            1 -> runAction()
            2 -> runAction()
            3 -> runAction()
            4 -> {
                val defaultVibrator: Vibrator
                // From API 31 the default vibrator comes from VibratorManager; older versions get
                // the Vibrator service directly.
                if (Build.VERSION.SDK_INT >= 31) {
                    val systemService = fragment.requireActivity().getSystemService("vibrator_manager")
                    defaultVibrator = (systemService as VibratorManager).defaultVibrator
                } else {
                    val systemService = fragment.requireActivity().getSystemService("vibrator")
                    defaultVibrator = systemService as Vibrator
                }
                defaultVibrator
            }
            else -> fragment.viewModelFactory
        }
    }

    private fun runAction() {
        when(action) {
        1 -> {
            fragment.activity?.finish()
        }
        2 -> {
            val viewModel = fragment.viewModel
            viewModel.job = o_2.t0(viewModel.viewModelScope, null, 0, ConsentSyncCoroutine(viewModel), 3)
        }
        else -> {
            val viewModel = fragment.viewModel
            viewModel.job = o_2.t0(viewModel.viewModelScope, null, 0, EnableConsentCoroutine(viewModel), 3)
        }
    }
    }
}
