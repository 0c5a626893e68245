/*
 * Exposes the type preparator's prepareType as a bound function reference. Reflection reads the
 * name, owner class and JVM signature from this object.
 */
package types

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

/** Bound function reference to the type preparator's prepareType. */
class PrepareTypeReference(arity: Int, receiver: Any?) : FunctionReference(arity, receiver), (KotlinTypeMarker) -> Any? {
    override val name: String
        get() = "prepareType"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.a.b(KotlinTypePreparator::class.java)
    }

    override fun getSignature(): String {
        // The JVM descriptor takes a KotlinTypeMarker and returns an UnwrappedType, which matches
        // the declared return type of invoke.
        return "prepareType(Lorg/jetbrains/kotlin/types/model/KotlinTypeMarker;)Lorg/jetbrains/kotlin/types/UnwrappedType;"
    }

    override fun invoke(marker: KotlinTypeMarker): UnwrappedType {
        // The bound receiver must be a KotlinTypePreparator, or the cast throws
        // ClassCastException.
        return (receiver as KotlinTypePreparator).b(marker)
    }
}
