/*
 * Function reference object that wraps a reflection Constructor in a ReflectJavaConstructor on
 * each invoke. Its name, owner and signature describe that wrapper's constructor rather than a
 * method, so Kotlin reflection on this reference reports ReflectJavaConstructor.<init>.
 */
package app.reflect

import java.lang.reflect.Constructor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaConstructor

object ConstructorWrapper : FunctionReference(1), Function1<Constructor<*>, ReflectJavaConstructor> {
    override fun invoke(p0: Constructor<*>): ReflectJavaConstructor = ReflectJavaConstructor(p0)
    override val name: String
        get() = "<init>"
    override fun getOwner(): KDeclarationContainer = Reflection.a.b(ReflectJavaConstructor::class.java)
    /**
     * JVM descriptor for a constructor taking one Constructor and returning void, which matches
     * what invoke calls.
     */
    override fun getSignature(): String = "<init>(Ljava/lang/reflect/Constructor;)V"
}
