/*
 * Declares lookups over named declarations: name sets and per-name collections for variables and
 * functions, a type-alias lookup by Name, classifier names, and a bulk getDescriptors that takes a
 * caller's ArrayList, a kind filter and a name function.
 */
package app.scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;

public interface TypeScope {
    TypeAliasDescriptor getTypeAlias(Name name);

    Set getVariableNames();

    Collection getVariables(Name name, NoLookupLocation noLookupLocation);

    Set getFunctionNames();

    Collection getFunctions(Name name, NoLookupLocation noLookupLocation);

    Set getClassifierNames();

    void getDescriptors(ArrayList descriptors, DescriptorKindFilter descriptorKindFilter, Function1 nameFilter);
}
