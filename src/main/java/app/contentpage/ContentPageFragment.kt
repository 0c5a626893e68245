/*
 * Hosts one content page, identified by the code stored under CODE in its arguments. onCreate
 * builds the view-model factory and applies that code. onViewCreated starts the load and event
 * collectors, wires every callback of the success screen view, and then asks the view model for
 * the page. The collectors feed results back into renderResult, updateTitle and handleViewState.
 * Those methods drive the status view, the title and the screen orientation.
 */
package app.contentpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import util.stringArgument
import at.billa.international.czech.R
import com.google.android.material.snackbar.Snackbar
import app.location.setScreenOrientation
import app.di.ContentPageComponent
import digital.riag.appsolution.contentpage.databinding.FragmentContentpageBinding
import app.model.InfoView
import digital.riag.appsolution.contentpage.presentation.ContentPageActivity
import errors.ApiError
import errors.NetworkError
import kotlinx.coroutines.launch
import model.RotatableItem
import navigation.BackActionHandler
import navigation.ContentPageNavigator
import app.location.ScreenOrientation
import result.Failure
import result.Result2
import result.Success
import timber.log.Timber
import viewext.hide
import viewext.viewBinding

class ContentPageFragment : Fragment(R.layout.fragment_contentpage), BackActionHandler {

    /**
     * This must be set before viewModel is first read, or the lazy delegate throws; onCreate
     * assigns it first.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: VoucherViewModel by viewModels { viewModelFactory }

    val binding by viewBinding(FragmentContentpageBinding::bind)

    /**
     * requireArguments throws when no arguments exist; newInstance never puts IS_CATEGORY, so such
     * pages read false.
     */
    private val isCategory by lazy { requireArguments().getBoolean("IS_CATEGORY") }

    /**
     * Back is handled here only while the list can still scroll toward its top.
     */
    override fun isBackActionEnabled() = binding.contentSuccessScreenView.listState.canScrollBackward

    fun updateTitle(title: String) {
        (activity as? ContentPageActivity)?.supportActionBar?.title = title

        // Only a ContentPageNavigator gets the title. Its key is "articlecategories" for categories,
        // otherwise "contentpage:" plus the code, e.g. "contentpage:offers".
        if (activity == null || activity is ContentPageNavigator) {
            // Without a code string in the arguments, the navigator gets no title at all.
            arguments?.getString(CODE)?.let {
                val type = if (isCategory) "articlecategories" else "contentpage:$it"
                (activity as? ContentPageNavigator)?.updateTitle(type, title)
            }
        }
    }

    fun renderResult(result: Result2<ApiError, InfoView>) {
        // Refresh, loading and status views are reset before either branch, so both outcomes start
        // from the same visible state.
        binding.contentSuccessScreenView.setRefreshing(false)
        binding.contentStatusView.visibility = View.VISIBLE
        binding.contentLoadingView.hide()
        when (result) {
            is Failure -> {
                val error = result.error

                Timber.e(error)

                when (error) {
                    is NetworkError -> binding.contentStatusView.showOfflineError()
                    else -> binding.contentStatusView.showGenericError()
                }

                // A failed page has no title, so the old one is cleared.
                updateTitle("")

                // retry loading the page
                binding.contentStatusView.setOnButtonClickListener { ClickActionLambda(2, this).invoke(null) }
            }

            is Success -> {
                val statusViewData = result.value
                binding.contentStatusView.bind(
                    statusViewData.title,
                    statusViewData.subtitle,
                    statusViewData.image,
                    statusViewData.action?.title,
                    statusViewData.secondaryAction?.title
                )

                // Each listener is attached only when its action exists; bind then receives a null
                // title for a missing action.
                statusViewData.action?.let { action ->
                    binding.contentStatusView.setOnButtonClickListener(ItemClickLambda(0, action))
                }

                statusViewData.secondaryAction?.let { action ->
                    binding.contentStatusView.setOnSecondaryButtonClickListener(ItemClickLambda(1, action))
                }
            }
        }
    }

    fun handleViewState(state: BaseState) {
        val orientation = when {
            // A SuccessState holding any RotatableItem unlocks MAX orientation; null items become
            // an empty list, giving USER_DEFAULT.
            state is SuccessState && state.contentPage.items.orEmpty().any { it is RotatableItem } -> ScreenOrientation.MAX
            else -> ScreenOrientation.USER_DEFAULT
        }
        requireActivity().setScreenOrientation(orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The viewModels delegate calls the factory lambda on the first viewModel read, which is
        // the line below.
        viewModelFactory = ContentPageComponent.getInstance(requireActivity()).viewModelFactoryProvider.get()

        viewModel.applyCode(stringArgument(CODE), false, false)
    }

    override fun onPause() {
        super.onPause()
        // Resetting here keeps the orientation chosen for rotatable items from lasting beyond this
        // fragment being in front.
        requireActivity().setScreenOrientation(ScreenOrientation.USER_DEFAULT)
    }

    override fun onResume() {
        super.onResume()
        // restore screen rotation
        handleViewState(viewModel.stateFlow.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.contentSuccessScreenView.setCategory(isCategory)

        // Each collector gets its own coroutine so neither waits on the other; both end when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ContentPageLoadCollector(this@ContentPageFragment).collect()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            ContentPageEventCollector(this@ContentPageFragment).collect()
        }

        binding.contentSuccessScreenView.apply {
            setShoppingCartEnabled(viewModel.isShoppingCartEnabled)
            // The flag comes from the hosting activity's intent and is false when the extra is
            // absent.
            setHideMenu(requireActivity().intent.getBooleanExtra("HIDE_MENU", false))

            setOnLogout(LogoutDialogAction(this@ContentPageFragment))
            setUpdateShoppingListQuantity { article, update -> ContentPageReference(this@ContentPageFragment, 0).handleQuantityUpdate(article, update) }
            setUpdateCartQuantity(viewModel::updateCartQuantity)
            setVoucherUpdate(viewModel::voucherUpdate)
            setShowSnackBar { message -> Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show() }

            setOnServiceBannerServiceClicked { ContentPageAction(this@ContentPageFragment, 2).invoke() }
            setOnServiceBannerTimeslotClicked { ContentPageAction(this@ContentPageFragment, 3).invoke() }

            setOnAddCodeVoucherClicked { code -> ClickActionLambda(1, this@ContentPageFragment).invoke(code) }
            setResetCodeVoucherState { ContentPageAction(this@ContentPageFragment, 4).invoke() }
            setOnPullRefresh { ContentPageAction(this@ContentPageFragment, 1).invoke() }
            setOnFavoriteClicked { productId, isFavorite -> viewModel.addToWishlist(productId, isFavorite) }
            setAccessibilityEnabled(viewModel.isLargeScreen)
        }

        // Launched after the collectors and callbacks are in place, so the page is requested only
        // once the view is ready to receive it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getContentPage()
        }
    }

    companion object {
        /**
         * This key holds the page code, read in onCreate and by updateTitle.
         */
        const val CODE = "CODENAME"

        /** The page for [codename], at [nodeId] in its pager (-1 outside one), read as ARG_POSITION. */
        fun newInstance(nodeId: Int, codename: String) = ContentPageFragment().apply {
            arguments = Bundle().apply {
                putInt("ARG_POSITION", nodeId)
                putString(CODE, codename)
            }
        }
    }
}
