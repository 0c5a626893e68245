/*
 * Reads a VoucherDetail from the "VOUCHER" extra. If it is missing, of the wrong type or
 * unreadable, the activity finishes at once. Otherwise it shows a VoucherDetailFragment carrying
 * the voucher under "ARG_VOUCHER", reusing one found by tag, and binds the badge with a null key.
 */
package digital.riag.appsolution.voucherdetail.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import bottomnav.BadgeProvider
import app.di.ApplicationGraphHolder
import timber.log.Timber
import app.flow.BaseActivity
import extensions.bindBadge
import app.model.VoucherDetail
import voucherdetail.VoucherDetailFragment

class VoucherDetailActivity : BaseActivity() {

	lateinit var badgeProvider: BadgeProvider

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The badge provider comes from the app component; BaseActivity injected the rest.
		badgeProvider = ApplicationGraphHolder.getInstance(this).badgeProvider

		// Any exception while reading the extra is logged and treated like a missing
		// voucher.
		val voucherDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Typed lookup on API 33 and newer; the other branch uses a safe cast, so a wrongly
			// typed value also becomes null.
			try {
				intent.getParcelableExtra("VOUCHER", VoucherDetail::class.java)
			} catch (e: Exception) {
				Timber.d(e)
				null
			}
		} else {
			try {
				@Suppress("DEPRECATION")
				intent.getParcelableExtra<Parcelable>("VOUCHER") as? VoucherDetail
			} catch (e: Exception) {
				Timber.d(e)
				null
			}
		}

		// The return is needed because finish alone would let onCreate continue into fragment
		// setup with no voucher.
		if (voucherDetail == null) {
			finish()
			return
		}

		// An empty string keeps any default title from showing.
		supportActionBar?.title = ""

		val fragmentTag = "VoucherDetailFragment"
		// After recreation the fragment manager restores the tagged fragment with its saved
		// arguments, so a new one is built only on first creation.
		var fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as VoucherDetailFragment?
		if (fragment == null) {
			fragment = VoucherDetailFragment().apply {
				arguments = android.os.Bundle().apply {
					putParcelable("ARG_VOUCHER", voucherDetail)
				}
			}
		}

		showFragment(fragment, fragmentTag)
		// Passes null as the key, unlike TabPageActivity, which keys the badge on its codename.
		bindBadge(badgeProvider, null)
	}
}
