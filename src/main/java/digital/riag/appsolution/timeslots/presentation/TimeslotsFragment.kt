/*
 * Renders time slot selection in Compose and reacts to the view model's save events. onAttach must
 * run first. It sets the factory that the viewModel delegate needs and fills the lateinit fields
 * from arguments. nav_key is required, while the title, button label and subtext fall back to
 * string resources. onCreateView hides the action bar and collects events on the view lifecycle.
 * It returns a ComposeView that passes this fragment to TimeslotsContent.
 */
package digital.riag.appsolution.timeslots.presentation

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import errors.NetworkError
import at.billa.international.czech.R
import kotlinx.coroutines.launch
import navigation.NavKey
import app.timeslots.viewmodel.SavingFailed
import app.timeslots.viewmodel.SavingSuccess
import app.timeslots.viewmodel.TimeslotsContent
import app.timeslots.viewmodel.TimeslotsViewModel
import app.di.TimeslotsComponent
import app.di.TimeslotsComponentFactory

class TimeslotsFragment : Fragment() {

	/**
	 * The viewModels delegate reads this only on first access of viewModel, so viewModel must not
	 * be used before onAttach.
	 */
	lateinit var viewModelFactory: ViewModelProvider.Factory

	val viewModel: TimeslotsViewModel by viewModels { viewModelFactory }

	lateinit var navKey: NavKey

	/**
	 * title, actionButtonLabel and subtext each use their argument when present and a string
	 * resource otherwise.
	 */
	lateinit var title: String

	lateinit var actionButtonLabel: String

	lateinit var subtext: String

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws ClassCastException if the factory returns anything other than a
		// TimeslotsComponent.
		val component = TimeslotsComponentFactory.get(requireActivity()) as TimeslotsComponent
		viewModelFactory = component.viewModelFactoryProvider.get()
		val navKeyArgument = arguments?.let {
			// API 33 and newer use the typed lookup. Older versions use the deprecated call with a
			// safe cast, which yields null for a wrongly typed value.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				it.getParcelable("nav_key", NavKey::class.java)
			} else {
				@Suppress("DEPRECATION")
				it.getParcelable<Parcelable>("nav_key") as? NavKey
			}
		}
		val titleArgument = arguments?.getString("title_key")
		val actionButtonArgument = arguments?.getString("action_button_key")
		val subtextArgument = arguments?.getString("subtext_key")
		// A missing or wrongly typed nav_key makes attach fail with IllegalArgumentException.
		navKey = requireNotNull(navKeyArgument) { "You should pass the navigation argument to navigate to another destination after saving the time slots." }
		title = titleArgument ?: getString(R.string.Service_Timeslot_PageTitle)
		actionButtonLabel = actionButtonArgument ?: getString(R.string.Service_Timeslot_SubmitButton)
		subtext = subtextArgument ?: getString(R.string.Checkout_TimeSlot_InfoText)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		// The action bar is hidden only when the host is an AppCompatActivity.
		val sset = requireActivity()
		(sset as? AppCompatActivity)?.supportActionBar?.hide()
		// Collection follows the view lifecycle, so it stops when the view is destroyed. Each
		// saved slot calls navKey's action; a failed save is told in a snackbar.
		viewLifecycleOwner.lifecycleScope.launch {
			// A NetworkError shows error_short_offline, and any other error shows
			// error_short_unknown.
			viewModel.events.collect { event ->
				when (event) {
					is SavingSuccess -> navKey.action()
					is SavingFailed -> Snackbar.make(requireView(), if (event.error is NetworkError) R.string.error_short_offline else R.string.error_short_unknown, Snackbar.LENGTH_SHORT).show()
				}
			}
		}
		return ComposeView(requireContext()).apply {
			// Ties disposal of the composition to the fragment's view lifecycle rather than to the
			// fragment itself.
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
			)
			setContent {
				// The content receives the whole fragment rather than individual values.
				TimeslotsContent(this@TimeslotsFragment)
			}
		}
	}
}
