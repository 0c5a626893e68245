package app.contentpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import args.requireStringArgument
import at.billa.international.czech.R
import com.google.android.material.snackbar.Snackbar
import common.setScreenOrientation
import app.di.ContentPageComponent
import digital.riag.appsolution.contentpage.databinding.FragmentContentpageBinding
import digital.riag.appsolution.contentpage.presentation.ContentPageActivity
import errors.ApiError
import errors.NetworkError
import kotlinx.coroutines.launch
import model.RotatableItem
import navigation.BackActionHandler
import navigation.TitleHost
import app.location.ScreenOrientation
import outcome.Outcome
import status.StatusViewData
import shoppinglist.gone
import shoppinglist.viewBinding

/**
 * Shows a content page or article category picked by the CODE argument; back handling follows the
 * template view's list state.
 */
class ContentPageFragment : Fragment(R.layout.fragment_contentpage), BackActionHandler {

    /**
     * Must be assigned in onCreate before viewModel is first read, because the viewModels delegate
     * reads this factory on first access.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: VoucherViewModel by viewModels { viewModelFactory }

    val binding by viewBinding(FragmentContentpageBinding::bind)

    /**
     * A missing IS_CATEGORY argument reads as false, so the screen is treated as a content page.
     */
    private val isCategory by lazy { requireArguments().getBoolean("IS_CATEGORY") }

    override fun isBackActionEnabled() = binding.templateView.listState.b()

    fun updateTitle(title: String) {
        (activity as? ContentPageActivity)?.supportActionBar?.title = title

        // Only a TitleHost gets the title. Its key is "articlecategories" for categories,
        // otherwise "contentpage:" plus the code, e.g. "contentpage:offers".
        if (activity == null || activity is TitleHost) {
            arguments?.getString(CODE)?.let {
                val type = if (isCategory) "articlecategories" else "contentpage:$it"
                (activity as? TitleHost)?.setScreenTitle(type, title)
            }
        }
    }

    fun renderResult(result: Outcome<StatusViewData, ApiError>) {
        // Every result ends pull-to-refresh and swaps the loading view for the status view, so
        // this runs before the branch.
        binding.templateView.setRefreshing(false)
        binding.contentStatusView.visibility = View.VISIBLE
        binding.contentLoadingView.gone()
        when (result) {
            is Outcome.Failure -> {
                val error = result.error

                nq.c_2.a.i(error)

                when (error) {
                    is NetworkError -> binding.contentStatusView.showNetworkError()
                    else -> binding.contentStatusView.showError()
                }

                // The title is cleared so no title from an earlier load stays above the error
                // view.
                updateTitle("")

                // retry loading the page
                binding.contentStatusView.setOnButtonClickListener { viewModel.getContentPage() }
            }

            is Outcome.Success -> {
                val statusViewData = result.value
                binding.contentStatusView.setContent(
                    statusViewData.title,
                    statusViewData.subtitle,
                    statusViewData.image,
                    statusViewData.action?.title,
                    statusViewData.secondaryAction?.title
                )

                // Button listeners are set only when the matching action exists.
                statusViewData.action?.let { action ->
                    binding.contentStatusView.setOnButtonClickListener { action.onClick() }
                }

                statusViewData.secondaryAction?.let { action ->
                    binding.contentStatusView.setOnSecondaryButtonClickListener { action.onClick() }
                }
            }
        }
    }

    /**
     * Rotation is freed only for a loaded page with at least one RotatableItem. Loading, errors
     * and pages without such items use the user's default, and null items count as empty.
     */
    fun handleViewState(state: BaseState) {
        val orientation = when {
            state is SuccessState && state.contentPage.items.orEmpty().any { it is RotatableItem } -> ScreenOrientation.MAX
            else -> ScreenOrientation.USER_DEFAULT
        }
        requireActivity().setScreenOrientation(orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must come before the next line, which is the first viewModel access; reversed, the
        // unset lateinit factory throws.
        viewModelFactory = ContentPageComponent.getInstance(requireActivity()).viewModelFactoryProvider.get()

        viewModel.applyCode(requireStringArgument(CODE), false, false)
    }

    override fun onPause() {
        super.onPause()
        // The orientation lock is dropped while paused so it does not carry over to other screens;
        // onResume applies it again from the current state.
        requireActivity().setScreenOrientation(ScreenOrientation.USER_DEFAULT)
    }

    override fun onResume() {
        super.onResume()
        // restore screen rotation
        handleViewState(viewModel.stateFlow.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.templateView.setCategory(isCategory)

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // never touches an old binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadContentPageResultFlow.collect {
                renderResult(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.titleFlow.collect {
                updateTitle(it)
            }
        }

        binding.templateView.apply {
            setShoppingCartEnabled(viewModel.isShoppingCartEnabled)
            // HIDE_MENU comes from the host activity's intent and defaults to false.
            setHideMenu(requireActivity().intent.getBooleanExtra("HIDE_MENU", false))

            setOnLogout { viewModel.logout() }
            setUpdateShoppingListQuantity { qty, productId -> viewModel.updateShoppingListQuantity(qty, productId) }
            setUpdateCartQuantity(viewModel::updateCartQuantity)
            setVoucherUpdate(viewModel::voucherUpdate)
            setShowSnackBar { message -> Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show() }

            setOnServiceBannerServiceClicked { viewModel.onServiceBannerServiceClicked() }
            setOnServiceBannerTimeslotClicked { viewModel.onServiceBannerTimeslotClicked() }

            setOnAddCodeVoucherClicked { code -> viewModel.addCodeVoucher(code) }
            setResetCodeVoucherState { viewModel.resetCodeVoucherState() }
            setOnPullRefresh { viewModel.getContentPage() }
            setOnFavoriteClicked { productId, isFavorite -> viewModel.addToWishlist(productId, isFavorite) }
            setAccessibilityEnabled(viewModel.isLargeScreen)
        }

        // The page reloads each time the view is created, including on return from the back stack.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getContentPage()
        }
    }

    companion object {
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
