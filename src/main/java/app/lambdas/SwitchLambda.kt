/*
 * Bundles sixteen unrelated no-argument bodies behind one function type. kind picks the body, and
 * first and second are captured values that each body casts to the types it needs, so a mismatched
 * kind and value pairing throws ClassCastException when invoked. Kinds 0 and 1 feed a value to a
 * callback, and kind 4 formats an annotation as text. The other kinds drive kotlin-reflect
 * descriptor code, such as resolving one function by JVM signature, loading a multifile class
 * part, building a built-in interface descriptor or refining supertypes. Every body runs afresh on
 * each call, and nothing is cached in the instance.
 */
package app.lambdas

import app.annotations.AnnotationEntryLambda
import app.flow.LoadState
import app.flow.LoadedState
import app.model.ValueHolder
import app.signatures.SignatureTextLambda
import app.timeslots.viewmodel.TimeslotsState
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.e0_2
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

// Each kind is a separate lambda body sharing this class.
class SwitchLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : () -> Any? {
    /**
     * Puts the holder in first and the function in second, matching what kind 1 casts them to.
     */
    constructor(function: (Any?) -> Unit, holder: ValueHolder) : this(1, holder, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind) {
            // The callback gets true only for a LoadedState whose data is a TimeslotsState with a
            // temporary selected or a cart timeslot id. Any other load state, null data or both
            // ids null gives false. Data of another type makes the cast throw.
            0 -> {
                (second as (Boolean) -> Unit).invoke((first as LoadState).let { it as? LoadedState }?.let { it.data as TimeslotsState? }?.let { timeslotsState: TimeslotsState ->
                    if (timeslotsState.temporarySelectedTimeslotId != null) {
                        true
                    } else {
                        timeslotsState.cartTimeslotId != null
                    }
                } ?: false)
                Unit
            }
            // The holder's value is read at call time, so the callback sees the current value
            // rather than the one present at construction.
            1 -> {
                (second as (Any?) -> Unit).invoke((first as ValueHolder).value)
                Unit
            }
            2 -> {
                val function = first as KFunctionImpl
                val container = function.z
                val name = second as String
                val signature: String = function.A
                // Constructors are the candidates when name is "<init>", and every other name is
                // looked up through u with that name. Either way, the result is the candidate list
                // filtered below.
                val members: Iterable<*> =
                    if (name == "<init>") container.t().toList() else container.u(Name.k(name))
                // A candidate matches when the JVM signature text mapped from its descriptor
                // equals the function's own. For example, only one of three overloads has the same
                // text.
                val matching = members.filter { RuntimeTypeMapper.c(it as FunctionDescriptor).a() == signature }
                // Exactly one match is required. Zero or several matches raise
                // KotlinReflectionInternalError listing every candidate on its own line, or ending
                // with " no members found" when that text is empty.
                if (matching.size != 1) {
                    val allMembers = members.joinToString("\n", transform = SignatureTextLambda.instance as (Any?) -> CharSequence)
                    throw KotlinReflectionInternalError(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            if (allMembers.length == 0) " no members found" else "\n" + allMembers
                    )
                }
                // single() cannot fail here because the size was checked above.
                matching.single() as FunctionDescriptor
            }
            3 -> {
                val data = first as e0_2
                // klass may be null, in which case header and className are null and the body
                // returns null.
                val klass = data.c.invoke() as ReflectKotlinClass?
                val header: KotlinClassHeader? = klass?.b
                val className: String? =
                    if (header != null && header.a == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) header.f else null
                // An empty or null name gives null. For example, "a/b/C" is loaded as "a.b.C"
                // through the package's class loader, and loadClass throws ClassNotFoundException
                // when no such class exists.
                if (className != null && className.length > 0) {
                    (second as KPackageImpl).x.classLoader.loadClass(className.replace('/', '.'))
                } else {
                    null
                }
            }
            4 -> {
                val annotationClass = first as Class<*>
                val values = second as Map<*, *>
                // Gives "@", then the canonical name, then the entries in parentheses joined by ",
                // ". An empty map yields "@pkg.Ann()" for an annotation class pkg.Ann, and a class
                // without a canonical name appends "null".
                buildString {
                    append('@')
                    append(annotationClass.canonicalName)
                    values.entries.joinTo(this, ", ", "(", ")", transform = AnnotationEntryLambda.instance as (Map.Entry<*, *>) -> CharSequence)
                }
            }
            5 -> {
                val factory = first as JvmBuiltInClassDescriptorFactory
                val module = factory.a
                val container = factory.b.invoke(module) as DeclarationDescriptor
                val storageManager = second as StorageManager
                // The descriptor is an abstract interface placed in the container produced from
                // the module, with a one-element supertype list.
                val descriptor = ClassDescriptorImpl(
                    container,
                    JvmBuiltInClassDescriptorFactory.g,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    listOf(module.p().e()),
                    storageManager,
                )
                // The member scope is attached after construction because CloneableClassScope
                // takes the finished descriptor as an argument. The other two arguments are an
                // empty set and null.
                descriptor.L0(CloneableClassScope(storageManager, descriptor), emptySet(), null)
                descriptor
            }
            6 -> {
                // Copies the resolver components and context into a new class descriptor
                val classDescriptor = first as LazyJavaClassDescriptor
                val original = second as ClassDescriptor
                val context = classDescriptor.F
                val components = context.a
                // Twenty-two component fields are passed in order to build a new components
                // object.
                val copiedComponents = JavaResolverComponents(
                    components.a, components.b, components.c, components.d, components.e, components.f,
                    components.h, components.i, components.j, components.k, components.l, components.m,
                    components.n, components.o, components.p, components.q, components.r, components.s,
                    components.t, components.u, components.v, components.w,
                )
                // The new context pairs the new components with context.b and context.c from the
                // existing context.
                val copiedContext = LazyJavaResolverContext(copiedComponents, context.b, context.c)
                // original is the last argument of the new descriptor, next to values read from
                // classDescriptor.
                LazyJavaClassDescriptor(copiedContext, classDescriptor.d_3(), classDescriptor.D, original)
            }
            // Invokes the holder's stored function with the given refiner, and a result that is
            // not a MemberScope makes the cast throw.
            7 -> (first as ScopesHolderForClass).b.invoke(second as KotlinTypeRefiner) as MemberScope
            8 -> (first as LazyJavaResolverContext).a.o.p().i((second as JavaAnnotationDescriptor).a).l()
            9 -> {
                val context = first as LazyJavaResolverContext
                // Kinds 9 and 10 make the same call. Kind 9 first takes the annotations from a
                // class or package fragment descriptor, while kind 10 receives them directly.
                // context.d.value may be null.
                val annotations = (second as ClassOrPackageFragmentDescriptor).annotations
                context.a.q.b(context.d.value as JavaTypeQualifiersByElementType?, annotations)
            }
            10 -> {
                val context = first as LazyJavaResolverContext
                val annotations = second as Annotations
                context.a.q.b(context.d.value as JavaTypeQualifiersByElementType?, annotations)
            }
            // Builds a new package fragment for the given Java package on each call.
            11 -> LazyJavaPackageFragment((first as LazyJavaPackageFragmentProvider).a, second as JavaPackage)
            // Runs the call only for its effect and returns null.
            12 -> {
                (first as LazyJavaResolverContext).a.b.c((second as LazyJavaPackageScope).o.y)
                null
            }
            // The call on the type constructor runs first and then the body always throws, so kind
            // 13 never returns a value.
            13 -> {
                (second as AbstractTypeConstructor).i()
                // The type refiner is always null here, so refining the supertypes fails
                throw NullPointerException()
            }
            // Forces the lazily wrapped type by invoking w, then refines it with the refiner in
            // first.
            14 -> (first as KotlinTypeRefiner).f((second as LazyWrappedType).w.invoke() as KotlinTypeMarker)
            else -> {
                // Any kind outside 0 to 14 lands here. A null supertype list becomes an empty one,
                // so the result is then an empty list, and each element must be an UnwrappedType.
                val supertypes = (first as NewCapturedTypeConstructor).e.value as List<*>? ?: emptyList<Any?>()
                val refiner = second as KotlinTypeRefiner
                supertypes.map { (it as UnwrappedType).S0(refiner) }
            }
        }
    }
}
