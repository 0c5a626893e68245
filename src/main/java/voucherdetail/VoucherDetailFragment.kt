/*
 * Builds the view as a ComposeView that shows VoucherDetailScreen inside a MaterialTheme, with the
 * voucher detail from the arguments and the cart manager of the hosting BaseActivity.
 */
package voucherdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import app.flow.BaseActivity
import app.model.VoucherDetail
import app.voucher.detail.VoucherDetailScreen

/** The vouchers of ARG_VOUCHER as tickets, opened on the selected one; each can be redeemed into the cart. */
class VoucherDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireNotNull throws when ARG_VOUCHER is absent, and requireArguments throws when the
        // fragment has no arguments at all.
        val detail = requireNotNull(BundleCompat.getParcelable(requireArguments(), "ARG_VOUCHER", VoucherDetail::class.java))
        // The cast throws unless the host activity is a BaseActivity.
        val cartManager = (requireActivity() as BaseActivity).cartManager
        return ComposeView(requireContext()).apply {
            setContent { MaterialTheme { VoucherDetailScreen(detail, cartManager) } }
        }
    }
}
