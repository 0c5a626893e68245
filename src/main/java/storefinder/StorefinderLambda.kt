/*
 * Bundles unrelated callbacks behind one invoke: a location handoff for the store finder, Kotlin
 * reflection descriptor lookups, handler and event-emitter side effects, and unloading after an
 * I/O error. Each branch casts its values to the types it expects, so a mismatched pairing throws.
 * Side-effect branches return Unit.
 */
package storefinder

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import dispatch.HandlerHolder
import events.EventEmitter
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import loading.Loadable
import payment.PaymentLoader
import typequalifiers.TypeWithQualifiers
import java.io.IOException

/** Function object whose behaviour is selected by [type]; [first] and [second] are its captured values. */
class StorefinderLambda(
    private val type: Int,
    private val first: Any?,
    private val second: Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                val location = arg as Location?
                var latLng: LatLng? = null
                // A null location still invokes the callback, with null, so the caller always gets
                // an answer. lastPosition is updated only for a real fix.
                if (location != null) {
                    latLng = LatLng(location.getLatitude(), location.getLongitude())
                }
                if (latLng != null) {
                    val fragment = first as StoreFinderFragment
                    fragment.viewModel.lastPosition = LatLng(location!!.getLatitude(), location.getLongitude())
                }
                (second as (LatLng?) -> Unit).invoke(latLng)
                Unit
            }
            1 -> {
                val name = arg as Name
                val simpleFunctionDescriptor = first as SimpleFunctionDescriptor
                // A descriptor matching the name yields just itself. Otherwise the scope's w
                // results come first, followed by its v results.
                if (simpleFunctionDescriptor.name == name) {
                    listOf(simpleFunctionDescriptor)
                } else {
                    val memberScope = second as LazyJavaClassMemberScope
                    val functions = LazyJavaClassMemberScope.v(memberScope, name)
                    LazyJavaClassMemberScope.w(memberScope, name) + functions
                }
            }
            // Returns whatever b produces for the argument and the captured type.
            2 -> {
                (first as AbstractSignatureParts<*>).b(arg, (second as TypeWithQualifiers).type)
            }
            3 -> {
                val typeWithQualifiers = arg as TypeWithQualifiers
                val abstractSignatureParts = first as AbstractSignatureParts<*>
                val context = second as TypeSystemContext
                val markerType = typeWithQualifiers.type
                // When i() holds and markerType passes through d0 and O to a non-null value, no
                // per-argument list is built.
                if (abstractSignatureParts.i()) {
                    val flexibleType = if (markerType == null) null else context.d0(markerType)
                    val rawType = if (flexibleType == null) null else context.O(flexibleType)
                    if (rawType != null) {
                        return null
                    }
                }
                if (markerType == null) {
                    return null
                }
                val typeConstructor = context.L(markerType) ?: return null
                val parameters = context.x(typeConstructor) ?: return null
                // zip stops at the shorter of the parameter list and p's argument list, giving one
                // entry per pair.
                parameters.zip(context.p(markerType)) { typeParameterMarker, typeArgumentMarker ->
                    val defaultQualifiers = typeWithQualifiers.defaultQualifiers
                    // When c0 holds for the argument, the entry keeps only the default qualifiers
                    // and no type. Otherwise the qualifiers are recomputed from the argument type
                    // through c().b.
                    if (context.c0(typeArgumentMarker)) {
                        TypeWithQualifiers(null, defaultQualifiers, typeParameterMarker)
                    } else {
                        val argumentType = context.k0(typeArgumentMarker)
                        TypeWithQualifiers(
                            argumentType,
                            abstractSignatureParts.c().b(defaultQualifiers, abstractSignatureParts.d(argumentType)),
                            typeParameterMarker
                        )
                    }
                }
            }
            // Cancels the captured runnable if it is still queued on the holder's handler.
            4 -> {
                (first as HandlerHolder).handler.removeCallbacks(second as Runnable)
                Unit
            }
            // Emits the captured value and ignores arg.
            5 -> {
                (first as EventEmitter).emit(second)
                Unit
            }
            else -> {
                // A non-IOException argument throws at this cast, and its value is not used
                // further. The unload runs while holding the loader's monitor, so it excludes
                // other blocks synchronized on the same loader.
                arg as IOException
                val paymentLoader = first as PaymentLoader
                val loadable = second as Loadable
                synchronized(paymentLoader) {
                    loadable.unload()
                }
                Unit
            }
        }
    }
}
