/*
 * Function reference to Member.isSynthetic: invoke returns whether the member is synthetic, while
 * name, owner and signature identify that Member method.
 */
package app.reflect

import java.lang.reflect.Member
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object MemberSyntheticCheck : FunctionReference(1), Function1<Member, Boolean> {
    override val name: String
        get() = "isSynthetic"
    override fun getOwner(): KDeclarationContainer = Reflection.a.b(Member::class.java)
    /**
     * JVM descriptor: no parameters and a boolean (Z) result, matching the property read in
     * invoke.
     */
    override fun getSignature(): String = "isSynthetic()Z"
    override fun invoke(p0: Member): Boolean = p0.isSynthetic
}
