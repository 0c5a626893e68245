/*
 * Function reference object that wraps a reflection Method in a ReflectJavaMethod on each invoke.
 * Its name, owner and signature describe the ReflectJavaMethod constructor, so reflection on the
 * reference reports <init>.
 */
package app.reflect

import java.lang.reflect.Method
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaMethod

object MethodWrapper : FunctionReference(1),
    Function1<Method, ReflectJavaMethod> {
    override fun invoke(p0: Method): ReflectJavaMethod = ReflectJavaMethod(p0)
    override val name: String
        get() = "<init>"
    override fun getOwner(): KDeclarationContainer = Reflection.a.b(ReflectJavaMethod::class.java)
    /**
     * JVM descriptor for the constructor taking one Method and returning void.
     */
    override fun getSignature(): String = "<init>(Ljava/lang/reflect/Method;)V"
}
