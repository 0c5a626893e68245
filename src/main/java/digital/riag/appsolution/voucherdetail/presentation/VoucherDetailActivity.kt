package digital.riag.appsolution.voucherdetail.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import badge.BadgeProvider
import app.flow.BaseActivity
import extensions.bindBadge
import app.model.VoucherDetail
import voucherdetail.VoucherDetailFragment
import voucherdetaildi.VoucherDetailComponent
import voucherdetaildi.VoucherDetailComponentFactory

class VoucherDetailActivity : BaseActivity() {

	lateinit var badgeProvider: BadgeProvider

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Member injection from the feature component
		val appComponent = (VoucherDetailComponentFactory.get(this) as VoucherDetailComponent).appComponent
		val sessionManager = appComponent.sessionManager()
		ca.f_2.R0(sessionManager)
		this.sessionManager = sessionManager
		val sessionRepository = appComponent.sessionRepository()
		ca.f_2.R0(sessionRepository)
		this.sessionRepository = sessionRepository
		val eventTracker = appComponent.eventTracker()
		ca.f_2.R0(eventTracker)
		this.eventTracker = eventTracker
		val applicationScope = appComponent.applicationScope()
		ca.f_2.R0(applicationScope)
		this.applicationScope = applicationScope
		// The badge provider gets its own sessionRepository lookup rather than reusing the one
		// assigned above.
		val badgeSessionRepository = appComponent.sessionRepository()
		ca.f_2.R0(badgeSessionRepository)
		val badgeCounter = appComponent.badgeCounter()
		ca.f_2.R0(badgeCounter)
		badgeProvider = BadgeProvider(badgeSessionRepository, badgeCounter)

		// Any exception while reading the extra is passed to nq.c_2.a.d and treated like a missing
		// voucher.
		val voucherDetail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			try {
				intent.getParcelableExtra("VOUCHER", VoucherDetail::class.java)
			} catch (e: Exception) {
				nq.c_2.a.d(e)
				null
			}
		} else {
			try {
				@Suppress("DEPRECATION")
				intent.getParcelableExtra<Parcelable>("VOUCHER") as? VoucherDetail
			} catch (e: Exception) {
				nq.c_2.a.d(e)
				null
			}
		}

		// Without a voucher the activity closes at once; return skips all fragment setup.
		if (voucherDetail == null) {
			finish()
			return
		}

		// Clears the action bar title.
		supportActionBar?.title = ""

		val fragmentTag = "VoucherDetailFragment"
		// After recreation the tagged fragment is reused as is; a new one is built only when none
		// exists.
		var fragment = supportFragmentManager.findFragmentByTag(fragmentTag) as VoucherDetailFragment?
		if (fragment == null) {
			fragment = VoucherDetailFragment().apply {
				arguments = android.os.Bundle().apply {
					// The fragment reads the voucher under "ARG_VOUCHER", not the intent key
					// "VOUCHER".
					putParcelable("ARG_VOUCHER", voucherDetail)
				}
			}
		}

		showFragment(fragment, fragmentTag)
		// Unlike TabPageActivity, this screen passes no badge key.
		bindBadge(badgeProvider, null)
	}
}
