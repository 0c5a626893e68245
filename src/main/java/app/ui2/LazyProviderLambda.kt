package app.ui2

import androidx.lifecycle.t1_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.AbstractScopeAdapter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import javax.net.ssl.SSLPeerUnverifiedException

/** Provider lambda shared by several call sites; [mode] selects how the provider's result is returned. */
class LazyProviderLambda(
    val mode: Int,
    val provider: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            // These modes run the provider only for its effect and always return Unit.
            0, 1, 2, 10, 11, 12, 13, 14, 15, 17, 18, 19 -> {
                provider()
                return Unit
            }
            3, 4, 5, 9, 16, 20, 21, 22, 23, 24 -> return provider() as t1_2
            25 -> {
                val scope = provider() as MemberScope
                // Mode 25 unwraps an AbstractScopeAdapter through h(); any other scope is returned
                // unchanged.
                return if (scope is AbstractScopeAdapter) scope.h() else scope
            }
            26 -> return xm.f_2.U1(provider() as Iterable<*>)
            else -> {
                // An unverified peer yields an empty list instead of failing.
                return try {
                    // Every mode not listed above lands here, including 27 and negative values.
                    provider() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
        }
    }
}
