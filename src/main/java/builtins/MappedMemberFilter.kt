/*
 * Decides whether a callable member should be accepted. Only members of kind DECLARATION are
 * checked, by casting the member's d_3() result to ClassDescriptor and passing it to the
 * customizer's mapper b. Every other kind returns false without consulting the mapper.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class MappedMemberFilter(val customizer: JvmBuiltInsCustomizer) : (CallableMemberDescriptor) -> Boolean {
    override fun invoke(descriptor: CallableMemberDescriptor): Boolean {
        val result: Boolean
        if (descriptor.e() == CallableMemberDescriptor.Kind.DECLARATION) {
            val mapper = customizer.b
            val declaration = descriptor.d_3()
            val classDescriptor = declaration as ClassDescriptor
            result = mapper.b(classDescriptor)
        } else {
            result = false
        }
        return result
    }
}
