/*
 * Looks up members by the fixed name in a given scope. Mode 0 calls a with location FROM_BUILTINS,
 * and any other mode calls d with location WHEN_GET_SUPER_MEMBERS, so the mode picks both the
 * lookup method and the location.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class MemberScopeLookup(val name: Name, val mode: Int) : (MemberScope) -> Collection<*> {
    override fun invoke(scope: MemberScope): Collection<*> {
        val location = NoLookupLocation.FROM_BUILTINS
        val location1 = NoLookupLocation.WHEN_GET_SUPER_MEMBERS
        return when (mode) {
            0 -> scope.a(name, location)
            else -> scope.d(name, location1)
        }
    }
}
