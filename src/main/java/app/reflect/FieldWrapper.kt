/*
 * Function reference object that wraps a reflection Field in a ReflectJavaField on each invoke.
 * Its name, owner and signature describe the ReflectJavaField constructor, so the reference
 * reports itself as that <init>.
 */
package app.reflect

import java.lang.reflect.Field
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaField

object FieldWrapper : FunctionReference(1), Function1<Field, ReflectJavaField> {
    override fun invoke(p0: Field): ReflectJavaField = ReflectJavaField(p0)
    override val name: String
        get() = "<init>"
    override fun getOwner(): KDeclarationContainer = Reflection.a.b(ReflectJavaField::class.java)
    /**
     * JVM descriptor for a constructor taking one Field and returning void, as invoke uses.
     */
    override fun getSignature(): String = "<init>(Ljava/lang/reflect/Field;)V"
}
