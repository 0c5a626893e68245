/*
 * Collects the module's package contents for JvmBuiltInClassDescriptorFactory.f, keeps only the
 * BuiltInsPackageFragment instances, and passes them to ListUtils.singleItem, casting the result
 * to BuiltInsPackageFragment.
 */
package builtins

import collections.ListUtils
import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsPackageFragment
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

object BuiltInsFragmentFinder : (ModuleDescriptor) -> BuiltInsPackageFragment {
    override fun invoke(module: ModuleDescriptor): BuiltInsPackageFragment {
        return ListUtils.singleItem(
            module.g0(JvmBuiltInClassDescriptorFactory.f).X().filterIsInstance<BuiltInsPackageFragment>()
        ) as BuiltInsPackageFragment
    }
}
