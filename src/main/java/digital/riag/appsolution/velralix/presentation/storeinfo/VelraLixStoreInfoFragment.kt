/*
 * Shows store details for the store id taken from the navigation arguments. The StoresViewModel is
 * scoped to the activity, so every fragment in that activity that asks for it with the same
 * factory gets the same instance. onAttach fills both the factory and the environments value from
 * the component before any view is built.
 */
package digital.riag.appsolution.velralix.presentation.storeinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import velralix.VelraLixComponent
import velralix.VelraLixComponentHolder
import app.billa.Environments
import app.places.StoreInfoArgs
import app.saving.StoresViewModel

class VelraLixStoreInfoFragment : Fragment() {

    companion object {

        const val REQUEST_CODE = 0

    }

    private lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onAttach from the app component's environments.
     */
    private lateinit var store: Environments

    private val viewModel: StoresViewModel by activityViewModels { viewModelFactory }

    /**
     * Parsed lazily from the fragment arguments; storeId is read when the content composes.
     */
    private val args: StoreInfoArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        with(VelraLixComponentHolder.getComponent(context) as VelraLixComponent) {
            viewModelFactory = viewModelFactoryProvider.get()
            appComponent.environments.let {
                // A null environments value throws IllegalStateException here and aborts onAttach.
                checkNotNull(it)
                store = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view's lifecycle, not the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                StoreInfoScreenContent(
                    viewModel = viewModel,
                    storeId = args.storeId
                )
            }
        }
    }

}
