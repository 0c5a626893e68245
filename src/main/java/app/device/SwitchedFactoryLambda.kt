/*
 * Packs many unrelated zero-argument factories and actions into one class. The constructor's kind
 * picks a branch, and target is cast to whatever that branch needs. Kinds that only fetch a
 * view-model factory go through getViewModelFactory, and kinds that only fire a side effect go
 * through runAction and yield Unit. The remaining kinds build their values inline, ranging from a
 * persisted install id and an image cache to Kotlin reflection descriptors. Kinds 0 to 28 each
 * have their own branch, and any other kind reads a type parameter's upper bounds.
 */
package app.device

import android.os.StatFs
import androidx.lifecycle.o1_2
import app.content.ContentFragment
import app.content.ImageSlider
import app.contentpage.ContentPageSuccessScreenConfig
import app.headers.InstallIdProvider
import app.shoppinglist.ShoppingListCategoryItem
import app.shoppinglist.ShoppingListFragment
import app.shoppinglist.cache.CategoriesDaoImpl
import app.shoppinglist.db.ShoppingListDao
import app.tabpage.TabPageFragment
import app.ui.lambdas3.ItemsContentProvider
import app.callbacks.q1_2
import app.callbacks.r2_2
import digital.riag.appsolution.checkout.presentation.orderconfirmation.OrderConfirmationFragment
import digital.riag.appsolution.common.shoppinglist.db.ShoppingListDb_Impl
import digital.riag.appsolution.dorsalin.AppInboxActivity
import digital.riag.appsolution.shoppinglist.db.categories.CategoriesDb_Impl
import digital.riag.appsolution.shoppinglist.presentation.ShoppingListActivity
import digital.riag.appsolution.webview.WebViewActivity
import fn.h_2
import fp.i_2
import fp.n0_2
import fp.o0
import i6.g_2
import java.io.File
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicMarkableReference
import jd.v_2
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KPropertyImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KTypeParameterImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.e0_2
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import app.checkout.dispatch.a1_2
import o2.a0_2
import o2.c0_2
import payment.DigitalWalletPayment
import registry.ImageLoaderModule
import search.Category
import search.SearchFieldState
import storefinder.StoreFinderFragment
import t0.v3_2
import t0.y2_2
import shoppinglist.ComposeUtils
import xm.f_2
import z5.j0_2

/**
 * target is stored untyped, so a mismatch between kind and target only shows up when invoke casts
 * it, as a ClassCastException.
 */
class SwitchedFactoryLambda(private val target: Any?, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> getViewModelFactory()
            1 -> ComposeUtils.mutableStateOf((target as DigitalWalletPayment).images, v3_2.a)
            2 -> {
                val provider = target as InstallIdProvider
                // A null from getString under APP_ID_KEY means no id has been stored yet.
                var installId = provider.prefsHolder.preferences.getString("APP_ID_KEY", null)
                if (installId == null) {
                    // First launch: generate and persist a new id
                    installId = UUID.randomUUID().toString()
                    val prefsHolder = provider.prefsHolder
                    val editor = prefsHolder.preferences.edit()
                    editor.putString("APP_ID_KEY", installId)
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // a call made right after this one reads the same id back.
                    editor.apply()
                }
                val userMetadata = hc.d_2.a().a.f.d
                val sanitizedId = mc.d_2.a(1024, installId)
                // The read, compare and set all run while holding the reference's monitor. When
                // the stored value already equals the new one, invoke returns the id straight away
                // and the q call below is skipped.
                synchronized(userMetadata.g as AtomicMarkableReference<*>) {
                    val current = (userMetadata.g as AtomicMarkableReference<*>).reference as String?
                    if (sanitizedId == current) {
                        return installId
                    }
                    @Suppress("UNCHECKED_CAST")
                    (userMetadata.g as AtomicMarkableReference<Any?>).set(sanitizedId, true)
                }
                (userMetadata.c as v_2).q(g_2(userMetadata, 1))
                installId
            }
            3 -> ShoppingListDao(target as ShoppingListDb_Impl)
            4 -> { runAction(); Unit }
            // Example: if b() returns 300, the value 100 is wrapped in v2.e_2.
            5 -> v2.e_2((target as androidx.compose.foundation.layout.c_2).b() / 3)
            6 -> {
                // The cast only checks the target's type; the result is Int.MAX_VALUE whatever the
                // provider holds.
                target as ItemsContentProvider
                Int.MAX_VALUE
            }
            7 -> j0_2.M((target as y2_2).g())
            8 -> (target as ImageSlider).items.size
            9 -> { runAction(); Unit }
            10 -> CategoriesDaoImpl(target as CategoriesDb_Impl)
            11 -> getViewModelFactory()
            12 -> getViewModelFactory()
            13 -> { runAction(); Unit }
            14 -> { runAction(); Unit }
            15 -> { runAction(); Unit }
            16 -> { runAction(); Unit }
            17 -> getViewModelFactory()
            18 -> getViewModelFactory()
            19 -> getViewModelFactory()
            20 -> getViewModelFactory()
            21 -> {
                val builder = n0_2()
                val context = (target as ImageLoaderModule).context
                val cacheDir = File(context.cacheDir, "image_cache")
                // mkdirs runs first so that StatFs receives a path that exists; its boolean result
                // is ignored.
                cacheDir.mkdirs()
                // 10485760 bytes is 10 MiB, the size kept when StatFs throws.
                var cacheSize = 10485760L
                try {
                    // Use 2% of the available storage, bounded between 10 MB and 250 MB
                    val fs = StatFs(cacheDir.absolutePath)
                    // Worked example: a volume of 1,073,741,824 bytes gives 21,474,836, which is
                    // inside the bounds. A 64 GiB volume gives about 1.37 billion, which is
                    // clamped down to 262144000.
                    cacheSize = (0.02 * fs.blockCountLong * fs.blockSizeLong).toLong()
                        .coerceIn(10485760L, 262144000L)
                } catch (e: Exception) {
                    // keep the default cache size
                }
                // The directory and the chosen size are set on builder.k before the builder is
                // handed to o0.
                builder.k = i_2(cacheDir, cacheSize)
                o0(builder)
            }
            // This branch and the next each cast the target and return a fresh iterator over its
            // elements.
            22 -> (target as Array<*>).iterator()
            23 -> (target as Iterable<*>).iterator()
            24 -> e0_2(target as KPackageImpl)
            25 -> {
                val property = target as KProperty0Impl<*>
                property.B(property.A(), null)
            }
            26 -> (target as KProperty1Impl<*, *>).A()
            27 -> (target as KProperty2Impl<*, *, *>).A()
            28 -> {
                // Resolves the property descriptor from its name and JVM signature
                val property = target as KPropertyImpl<*>
                val container = property.z
                val name = property.A
                val signature = property.B
                // A signature that fits the pattern at w.u is treated as a local property, and its
                // first capture group is parsed as the index passed to container.v.
                val matcher = KDeclarationContainerImpl.w.u.matcher(signature)
                var localMatch: kotlin.text.b_2? = null
                if (matcher.matches()) {
                    localMatch = kotlin.text.b_2(matcher, signature)
                }
                val descriptor: PropertyDescriptor
                if (localMatch != null) {
                    val index = localMatch.a()[1]
                    // A null from v aborts with a KotlinReflectionInternalError naming the index
                    // and the container.
                    descriptor = container.v(Integer.parseInt(index))
                        ?: throw KotlinReflectionInternalError(
                            com.lansano.otpublishers.headless.UI.DataModels.g_2.n(
                                "Local property #", index, " not found in "
                            ).append(container.c()).toString()
                        )
                } else {
                    // Otherwise, each property the container yields for this name is kept only
                    // when its mapped JVM signature equals the recorded one.
                    val candidates = ArrayList<PropertyDescriptor>()
                    for (candidate in container.y(Name.k(name))) {
                        if (RuntimeTypeMapper.b(candidate).a() == signature) {
                            candidates.add(candidate)
                        }
                    }
                    // If nothing survives the filter, the name and signature were not matched, and
                    // both go into the error.
                    if (candidates.isEmpty()) {
                        throw KotlinReflectionInternalError(
                            a1.c_2.n("Property '", name, "' (JVM signature: ", signature, ") not resolved in ")
                                .append(container).toString()
                        )
                    }
                    if (candidates.size != 1) {
                        // Several matches: keep the most visible ones
                        val byVisibility = LinkedHashMap<Any?, MutableList<PropertyDescriptor>>()
                        for (candidate in candidates) {
                            val visibility = candidate.visibility
                            var group = byVisibility[visibility]
                            if (group == null) {
                                group = ArrayList()
                                byVisibility[visibility] = group
                            }
                            group.add(candidate)
                        }
                        // The TreeMap re-orders the visibility groups with the a1_2 comparator,
                        // and a single group is then taken from its values by u1.
                        val sorted = TreeMap<Any?, MutableList<PropertyDescriptor>>(a1_2(kn.g_2.u, 8))
                        sorted.putAll(byVisibility)
                        val groups = sorted.values
                        val mostVisible = f_2.u1(groups) as List<*>
                        // If the chosen group still holds several descriptors, the error lists
                        // every member with this name, one per line. It says no members were found
                        // when the joined text is empty.
                        if (mostVisible.size != 1) {
                            val allMembers = f_2.t1(container.y(Name.k(name)), "\n", null, null, kn.a_2.B, 30)
                            throw KotlinReflectionInternalError(
                                a1.c_2.n("Property '", name, "' (JVM signature: ", signature, ") not resolved in ")
                                    .append(container).append(':')
                                    .append(if (allMembers.length == 0) " no members found" else "\n" + allMembers)
                                    .toString()
                            )
                        }
                        descriptor = f_2.m1(mostVisible) as PropertyDescriptor
                    } else {
                        // With exactly one candidate, that descriptor is used directly.
                        descriptor = f_2.I1(candidates) as PropertyDescriptor
                    }
                }
                descriptor
            }
            else -> {
                // Reached for kind 29 and above, and for any negative kind.
                val upperBounds = (target as KTypeParameterImpl).u.upperBounds
                val types = ArrayList<KTypeImpl>(h_2.N0(upperBounds))
                for (type in upperBounds) {
                    // Each bound becomes a KTypeImpl with a null second argument, and upperBounds
                    // order is kept.
                    types.add(KTypeImpl(type, null))
                }
                types
            }
        }
    }

    /**
     * Only invoke calls this, for kinds 4, 9 and 13 to 16, so the else branch serves kind 16
     * alone.
     */
    private fun runAction() {
        when (kind) {
            4 -> (target as ContentPageSuccessScreenConfig).onPullRefresh.invoke()
            // Activity.recreate rebuilds the inbox activity in place.
            9 -> (target as AppInboxActivity).recreate()
            13 -> {
                val category = target as Category
                @Suppress("UNCHECKED_CAST")
                (category.onCategoryClicked.value as (Any?) -> Any?).invoke(category.id)
            }
            14 -> ((target as ShoppingListCategoryItem).onDeleteCategoryItem.value as () -> Any?).invoke()
            // onClear receives a newly built a0_2 value on every call.
            15 -> (target as SearchFieldState).onClear.invoke(a0_2("", 0L, 6))
            else -> {
                // target may be null here, in which case nothing is sent.
                val keyboardController = target as r2_2?
                if (keyboardController != null) {
                    ((keyboardController as q1_2).a.a as o2.e0_2).a(c0_2.HideKeyboard)
                }
            }
        }
    }

    /**
     * invoke routes only kinds 0, 11, 12 and 17 to 20 here, so else serves kind 20 alone. Each
     * branch returns the viewModelFactory field of the cast target.
     */
    private fun getViewModelFactory(): o1_2 {
        return when (kind) {
            0 -> (target as OrderConfirmationFragment).viewModelFactory
            11 -> (target as ShoppingListActivity).viewModelFactory
            12 -> (target as ShoppingListFragment).viewModelFactory
            17 -> (target as StoreFinderFragment).viewModelFactory
            18 -> (target as TabPageFragment).viewModelFactory
            19 -> (target as ContentFragment).viewModelFactory
            else -> (target as WebViewActivity).viewModelFactory
        }
    }
}
