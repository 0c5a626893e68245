/*
 * Function reference to Member.isSynthetic: invoke returns the member's synthetic flag, and name,
 * owner and signature describe that method on Member.
 */
package app.reflect

import java.lang.reflect.Member
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

object IsSyntheticRef : FunctionReference(1), Function1<Member, Boolean> {
    override val name: String
        get() = "isSynthetic"
    override fun getOwner(): KDeclarationContainer = Reflection.a.b(Member::class.java)
    /**
     * Descriptor of a no-argument method returning boolean (Z).
     */
    override fun getSignature(): String = "isSynthetic()Z"
    override fun invoke(p0: Member): Boolean = p0.isSynthetic
}
