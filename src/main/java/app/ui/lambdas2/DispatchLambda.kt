/*
 * Packs many unrelated callbacks into one callable whose behaviour is chosen by caseId, and each
 * case reads third, first and second through its own casts. invoke handles cases 0 to 2 and 18
 * itself, sends 3 to 17 and 19 to 26 to runAction and returns Unit for them, and sends 27 and
 * every other value to collectList. The two secondary constructors fix caseId at 13 and 17 and
 * place their arguments into the three slots. Types are only checked when a case runs, so a
 * wrongly built instance fails with ClassCastException when invoked, not when constructed.
 */
package app.ui.lambdas2

import a2.p0
import a2.s0_2
import a2.w0_2
import app.checkout.ui.ActionLambda
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.f1_2
import at.billa.international.czech.R
import app.callbacks.v2_2
import app.callbacks.x2_2
import app.ui.lambdas3.TextFieldState
import components.handleRemoveClick
import digital.riag.appsolution.checkout.presentation.revieworder.ReviewOrderFragment
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO
import app.model.DistributionType
import domain.JoeDiscount
import app.model.Link
import domain.ToggleState
import effects.CollectStateCoroutine
import events.EventChannel
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.Pair
import app.login.LoginSubmitCoroutine
import login.LoginViewModel
import app.ui.lambdas5.q6_2
import navigation.NavigationCallback
import nc.l1_2
import payment.PaymentMethodAdditionalInfo
import cart.QuantityUpdate
import checkout2.ReviewFlowCollector
import checkout2.ReviewOrderBase
import checkout2.ReviewOrderSuccess
import search.SearchItem
import t0.j1_2
import t0.s3_2
import app.ui.compose4.n1_2

class DispatchLambda(
    private val third: Any?,
    private val first: Any?,
    private val second: Any?,
    private val caseId: Int
) : () -> Any? {

    /**
     * Builds case 13: the state holder goes into third, the view into first and the fragment into
     * second, matching the casts in runAction; the next constructor does the same for case 17 with
     * state, scope and jobState.
     */
    constructor(view: ComposeView, fragment: ReviewOrderFragment, state: j1_2) :
        this(state, view, fragment, 13)

    constructor(scope: vo.i0_2, state: j1_2, jobState: j1_2) :
        this(state, scope, jobState, 17)

    override fun invoke(): Any? = when (caseId) {
        0 -> {
            // Case 0 reads the current value of the s3_2 in third at call time, so each invocation
            // sees the latest state rather than a copy taken at construction.
            val act = (third as s3_2).value as d0.h_2
            val list = first as d0.i0_2
            val range = f0.h1_2(list.c.e.value as IntRange, act)
            d0.o_2(list, act, second as d0.b_2, range)
        }
        1 -> g0.s_2(
            (third as s3_2).value as Function4<Any?, Any?, Any?, Any?, Any?>,
            (first as s3_2).value as Function1<Any?, Any?>,
            ((second as () -> Any?).invoke() as Number).toInt()
        )
        2 -> {
            val holder = third as h0.m_2
            // N0 returns null when there is nothing to bring into view, and that null becomes the
            // result of invoke with no further work.
            val focusedRect = h0.m_2.N0(
                holder,
                first as y1.t_2,
                second as Function0<Any?>
            )
            if (focusedRect != null) {
                val requester = holder.J as z.s_2
                // Throws IllegalStateException with the message below when v2.k_2.a reports the
                // requester's Q equal to 0L, so this path must not run before Q is set.
                check(!v2.k_2.a(requester.Q, 0L)) {
                    "Expected BringIntoViewRequester to not be used before parents are placed."
                }
                val adjusted = requester.Q0(requester.Q, focusedRect)
                // The rectangle is translated by the negated d and e components of the adjusted
                // value returned by Q0.
                focusedRect.h(
                    cc.b_2.h0(
                        -k1.c_2.d(adjusted),
                        -k1.c_2.e(adjusted)
                    )
                )
            } else {
                null
            }
        }
        in 3..17 -> {
            runAction()
            Unit
        }
        // Case 18 runs nothing; it returns a new ActionLambda built from the three slots with its
        // own case 3, and the caller must invoke it.
        18 -> ActionLambda(
            third as vo.i0_2,
            first as q6_2,
            second as Context,
            3
        )
        in 19..26 -> {
            runAction()
            Unit
        }
        27 -> collectList()
        else -> collectList()
    }

    // Variants that produce a certificate list.
    private fun collectList(): List<*> = when (caseId) {
        // Case 27 falls back to the original certificates both when there is no mapper and when
        // the mapper's u returns null, so this branch never yields null.
        27 -> {
            val mapper = (third as fp.n_2).b
            val originals = first as List<Certificate>
            val result = if (mapper != null) {
                mapper.u(second as String, originals) ?: originals
            } else {
                originals
            }
            val out = ArrayList<X509Certificate>(fn.h_2.N0(result))
            // Each element is cast to X509Certificate; a certificate of any other type throws
            // ClassCastException and no list is returned.
            for (value in result) {
                out.add(value as X509Certificate)
            }
            out
        }
        else -> {
            // The other variant asserts the mapper with !!, so a null b throws
            // NullPointerException, and it returns u's result as is, with no fallback and no
            // element casts.
            val mapper = (third as fp.n_2).b!!
            val source = (first as fp.b0_2).a()
            mapper.u((second as fp.a_2).h.d, source)
        }
    }

    // Variants that only run side effects.
    private fun runAction() {
        // The when lists 3 to 17 and 19 to 25, so its else handles 26: it invokes third, then
        // calls first with the SearchItem and 1.
        when (caseId) {
            3 -> {
                // Case 3 works in three phases around (first as w0_2).u0().c(): it prepares every
                // child's A, B and C fields, sets each node's A to the tracker's A while the call
                // runs, then clears those flags and calls s0 on children whose B is still the
                // marker.
                val root = third as p0
                val rootNode = root.R
                rootNode.j = 0
                run {
                    val all = rootNode.a.t()
                    val length = all.w
                    if (length > 0) {
                        val array = all.u
                        var index = 0
                        do {
                            // A takes the old B and B is set to Int.MAX_VALUE as a marker; a C of
                            // 2 becomes 3 and any other C is kept. The do-while only starts when
                            // length is above zero.
                            val b = (array[index] as androidx.compose.ui.node.a_2).R.p!!
                            b.A = b.B
                            b.B = Int.MAX_VALUE
                            if (b.C == 2) b.C = 3
                        } while (++index < length)
                    }
                }
                root.G(a2.g_2.w)
                val tracker = root.l().b0
                if (tracker != null) {
                    val measuring = tracker.A
                    val nodes = (second as s0_2).a.m()
                    val size = nodes.size
                    var i = 0
                    while (i < size) {
                        val nodeAs1 = (nodes[i] as androidx.compose.ui.node.a_2).Q.c.N0()
                        if (nodeAs1 != null) nodeAs1.A = measuring
                        i++
                    }
                }
                (first as w0_2).u0().c()
                // b0 is read again after the call, so if it became null during c() the flags set
                // above are left in place.
                if (root.l().b0 != null) {
                    val nodes = (second as s0_2).a.m()
                    val size = nodes.size
                    var i = 0
                    while (i < size) {
                        val nodeAs1 = (nodes[i] as androidx.compose.ui.node.a_2).Q.c.N0()
                        if (nodeAs1 != null) nodeAs1.A = false
                        i++
                    }
                }
                run {
                    val all = rootNode.a.t()
                    val length = all.w
                    if (length > 0) {
                        val array = all.u
                        var index = 0
                        do {
                            val b = (array[index] as androidx.compose.ui.node.a_2).R.p!!
                            val measuredThisStage = b.A
                            val knownWidth = b.B
                            // Example: a child whose B was 5 now has A 5 and B Int.MAX_VALUE; if
                            // c() did not assign B, the two differ and B is still the marker, so
                            // s0 runs. A child whose B was already Int.MAX_VALUE has A equal to B
                            // and is skipped.
                            if (measuredThisStage != knownWidth && knownWidth == Int.MAX_VALUE) {
                                b.s0()
                            }
                        } while (++index < length)
                    }
                }
                root.G(a2.g_2.x)
            }
            4 -> {
                val target = third as b2.a_2
                // Case 4 removes the v2_2 attach listener from the target, then removes the x2_2
                // listener from the list that ub.b_2.D returns for the same target.
                target.removeOnAttachStateChangeListener(first as v2_2)
                val listener = second as x2_2
                val list = ub.b_2.D(target).a
                list.remove(listener)
            }
            5 -> {
                val specs = third as List<*>
                val state = first as b3.x_2
                val sink = second as b3.r_2
                val count = specs.size
                for (index in 0 until count) {
                    // The safe cast yields null for specs whose b() is not a b3.n_2. Those skip
                    // the scope step but still add null to sink.z, so sink.z gains one entry per
                    // spec, in order. For a match, cast.v fills the scope first and each collected
                    // function is then applied to state.
                    val cast = (specs[index] as y1.l0_2).b() as? b3.n_2
                    if (cast != null) {
                        val scope = b3.f_2(cast.u.a)
                        cast.v.invoke(scope)
                        for (c in scope.b as ArrayList<Function1<Any?, Any?>>) {
                            c.invoke(state)
                        }
                    }
                    sink.z.add(cast)
                }
            }
            6 -> (third as androidx.fragment.app.n_2).f.e(
                first as ViewGroup,
                second
            )
            7 -> {
                val transitionHolder = first as a5.p_2
                val fragmentRef = second as androidx.fragment.app.g0_2
                val entries = transitionHolder.f.u.value as Iterable<a5.n_2>
                for (item in entries) {
                    // Logging is gated on the FragmentManager tag at level 2, which is
                    // Log.VERBOSE; b(item) runs for every entry whether or not anything is logged.
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry " + item + " due to fragment " +
                                fragmentRef + " viewmodel being cleared"
                        )
                    }
                    transitionHolder.b(item)
                }
            }
            8 -> {
                val stateHolder = third as j1_2
                val current = stateHolder.c() as x7.b_2
                // The state is replaced by a copy from x7.b_2.a before navigating. Ordinals 0, 1
                // and 2 pass 1, 6 or 8 as k's second argument, and any other ordinal updates the
                // state without navigating.
                stateHolder.value = x7.b_2.a(current, null, false, null, 14)
                when ((first as x7.d_2).ordinal) {
                    0 -> y7.r_2.k(second as a5.j0_2, 1)
                    1 -> y7.r_2.k(second as a5.j0_2, 6)
                    2 -> y7.r_2.k(second as a5.j0_2, 8)
                }
            }
            9 -> {
                aa.a_2.l2(
                    third as j1_2,
                    n1_2(second as String, 7)
                )
                (first as () -> Unit).invoke()
            }
            10 -> {
                val stateHolder = third as j1_2
                val controller = first as a5.j0_2
                val finish = y7.b0_2(second as i.o_2, 0)
                // When the stored state's e flag is true, only L0 runs; finish is invoked only
                // when the current entry's B equals controller.i().F, and otherwise the state is
                // set to x7.c_2.v before k runs with 5.
                if ((stateHolder.value as x7.b_2).e) {
                    aa.a_2.L0(stateHolder)
                } else {
                    val current = controller.g()
                    if (current != null && current.B == controller.i().F) {
                        finish.invoke()
                    } else {
                        aa.a_2.l2(
                            stateHolder,
                            x7.c_2.v
                        )
                        y7.r_2.k(controller, 5)
                    }
                }
            }
            // Case 11 sends the item with QuantityUpdate.Increase and only afterwards sets the
            // flag in second to true.
            11 -> {
                (third as Function2<Any?, Any?, Unit>)(
                    (first as JoeDiscount).item(),
                    QuantityUpdate.Increase
                )
                (second as j1_2).value = true
            }
            12 -> {
                val callback = third as Function1<Any?, Unit>
                // A null company name becomes an empty string, while a null registration number is
                // passed on as null; this case always uses PAYOLUTION_B2B as the payment type.
                val payload = PaymentMethodAdditionalInfo(
                    paymentMethodType = PaymentMethodTypeRequestDTO.PAYOLUTION_B2B,
                    companyName = (second as j1_2).value as String? ?: "",
                    registrationNumber = (first as j1_2).value as String?
                )
                callback.invoke(payload)
            }
            13 -> {
                val fragment = second as ReviewOrderFragment
                val coroutineFlow = NavigationCallback(
                    ReviewFlowCollector(fragment, null)
                )
                val navController = l1_2.x(first as ComposeView)
                val pairs = arrayOf<Pair<String, Any>>(
                    "nav_key" to coroutineFlow,
                    "title_key" to fragment.getString(R.string.Checkout_FlowTitle),
                    "action_button_key" to fragment.getString(R.string.Checkout_TimeSlot_ButtonText)
                )
                // dispatchType stays null unless the current value is a ReviewOrderSuccess with
                // both a cart and a distribution address, and null selects the general info text.
                val base = (third as s3_2).value as ReviewOrderBase?
                var dispatchType: DistributionType? = null
                if (base is ReviewOrderSuccess) {
                    val cart = base.cart
                    if (cart != null) {
                        val addr = cart.distributionAddress
                        if (addr != null) dispatchType = addr.distributionType
                    }
                }
                val infoText = fragment.getString(
                    if (dispatchType === DistributionType.CLICK_AND_COLLECT)
                        R.string.Checkout_TimeSlot_VelraLix_InfoText
                    else
                        R.string.Checkout_TimeSlot_InfoText
                )
                val combined = arrayOf<Pair<String, Any>>(*pairs, "subtext_key" to infoText)
                aa.a_2.K1(
                    navController,
                    R.id.nav_graph_timeslots,
                    v1.u_2.l(*combined),
                    null,
                    null,
                    12
                )
            }
            14 -> {
                if ((third as DistributionType?) === DistributionType.CLICK_AND_COLLECT) {
                    (first as () -> Unit).invoke()
                } else {
                    (second as () -> Unit).invoke()
                }
            }
            15 -> cc.b_2.H1(
                third as Context,
                first as String,
                second as String
            )
            16 -> handleRemoveClick(
                third as s3_2,
                first as () -> Unit,
                second as j1_2
            )
            17 -> (second as j1_2).value =
                ni.o_2.t0(
                    first as vo.i0_2,
                    null,
                    0,
                    CollectStateCoroutine(
                        third as s3_2,
                        null
                    ),
                    3
                )
            19 -> {
                val link = third as Link
                // The URL is compared with the deeplink scheme followed by ://logout. A null url
                // makes the result null rather than false, which still fails the == true test and
                // opens the link through Q1.
                val scheme = (link.url?.equals(
                    (first as Context).getString(R.string.deeplink_scheme) + "://logout"
                ))
                if (scheme == true) {
                    (second as () -> Unit).invoke()
                } else {
                    aa.a_2.Q1(
                        first as Context,
                        link,
                        false
                    )
                }
            }
            20 -> {
                (second as j1_2).value =
                    ((second as j1_2).value as Boolean).not()
                (third as Function2<String, Boolean, Unit>).invoke(
                    first as String,
                    (second as j1_2).value as Boolean
                )
            }
            21 -> {
                (third as Function1<Any?, Unit>).invoke((first as ni.a_2).a)
                (second as j1_2).value = false
            }
            22 -> {
                val activity = third as DeveloperSettingsActivity
                val repo = activity.getDeveloperSettingsRepo()
                val user = (first as j1_2).value as String
                val password = (second as j1_2).value as String
                val sharedPrefs = repo.prefs.sharedPrefs
                // The two credentials are written with separate edit and commit calls, and each
                // commit runs synchronously; the toast appears after both.
                val editor = sharedPrefs.edit()
                editor.putString("KEY_TEST_USER", user)
                editor.commit()
                val editor2 = sharedPrefs.edit()
                editor2.putString("KEY_TEST_PASSWORD", password)
                editor2.commit()
                Toast.makeText(
                    activity,
                    R.string.developer_settings_test_credentials_saved,
                    Toast.LENGTH_SHORT
                ).show()
            }
            23 -> {
                val viewModel = third as LoginViewModel
                // invalidInput is cleared first so that an earlier failure does not remain. An
                // error on either field sets invalidInput and showErrors and skips the login.
                viewModel.invalidInput.d(false)
                val firstState = first as TextFieldState
                val nameField = second as TextFieldState
                if (firstState.error != null || nameField.error != null) {
                    viewModel.invalidInput.d(true)
                    viewModel.showErrors.d(true)
                } else {
                    val password = nameField.text
                    val mail = firstState.text
                    val waiters = viewModel.loginRunning.u
                    // Copy of the flow's replay cache, taken under its lock.
                    val pending = synchronized(waiters) {
                        // total is q() plus E minus C, the number of entries copied; when it is
                        // zero, an empty list is returned without reading the buffer.
                        val total = (waiters.q() + waiters.E - waiters.C).toInt()
                        when (total) {
                            0 -> emptyList<Any?>()
                            else -> {
                                val target = ArrayList<Any?>(total)
                                val backing = waiters.B!!
                                var n = 0
                                while (n < total) {
                                    // The index wraps with a bitmask, which relies on backing.size
                                    // being a power of two: with size 8, C at 6 and total 3, the
                                    // slots read are 6, 7 and 0.
                                    target.add(backing[(waiters.C + n).toInt() and backing.size - 1])
                                    n++
                                }
                                target
                            }
                        }
                    }
                    // The login coroutine is launched in the view model's scope only when m1
                    // returns false for the snapshot; password comes from second's text and mail
                    // from first's.
                    if (!(xm.f_2.m1(pending) as Boolean)) {
                        ni.o_2.t0(
                            f1_2.f(viewModel),
                            null,
                            0,
                            LoginSubmitCoroutine(viewModel, password, mail, null),
                            3
                        )
                    }
                }
            }
            24 -> {
                val container = third as String
                (first as Function2<Any?, Any?, Unit>).invoke(
                    (second as ToggleState).checked.not(),
                    container
                )
            }
            25 -> {
                val event = third as EventChannel
                event.callback.invoke(first as String)
                (second as () -> Unit).invoke()
            }
            else -> {
                (third as () -> Unit).invoke()
                (first as Function2<Any?, Any?, Unit>)(
                    second as SearchItem,
                    1
                )
            }
        }
    }
}
