/*
 * Builds an Annotations holder containing one built-in annotation whose arguments are a fixed
 * message, a WARNING enum entry and a nested annotation. The nested annotation is built first
 * because the outer one embeds it as an AnnotationValue. The builtIns from the customizer own
 * every descriptor created here.
 */
package builtins

import app.auth2.OneTrustUiUtils
import app.device.CallbackLambda
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.StringValue
import maps.MapBuilders

class DeprecationAnnotations(val customizer: JvmBuiltInsCustomizer) : () -> Annotations {
    override fun invoke(): Annotations {
        val builtIns = customizer.a.p()
        val firstFqName = StandardNames.FqNames.p
        val stringValue = StringValue("")
        val nameD = AnnotationUtilKt.d
        val emptyList = emptyList<Nothing>()
        val callback = CallbackLambda(builtIns, 29)
        // The array argument starts empty, and its type is supplied lazily by a CallbackLambda
        // bound to the same builtIns.
        val arrayValue = ArrayValue(emptyList, callback)
        val nameE = AnnotationUtilKt.e
        val pairs = arrayOf(Pair(nameD, stringValue), Pair(nameE, arrayValue))
        val firstMap = MapBuilders.fromPairs(pairs)
        val firstDescriptor = BuiltInAnnotationDescriptor(builtIns, firstFqName, firstMap)
        val secondFqName = StandardNames.FqNames.n
        val messageValue = StringValue("This member is not fully supported by Kotlin compiler, so it may be absent or have different signature in next major version")
        val nameA = AnnotationUtilKt.a
        val nameB = AnnotationUtilKt.b
        val annotationValue = AnnotationValue(firstDescriptor)
        val classId = ClassId.k(StandardNames.FqNames.o)
        val warningName = Name.k("WARNING")
        val enumValue = EnumValue(classId, warningName)
        val nameC = AnnotationUtilKt.c
        // The outer annotation takes three arguments keyed by AnnotationUtilKt names: the message
        // text under a, the nested annotation under b, and the WARNING entry of the enum class
        // FqNames.o under c.
        val pairs1 = arrayOf(Pair(nameA, messageValue), Pair(nameB, annotationValue), Pair(nameC, enumValue))
        val secondMap = MapBuilders.fromPairs(pairs1)
        val secondDescriptor = BuiltInAnnotationDescriptor(builtIns, secondFqName, secondMap)
        // A single-element list is wrapped, so the returned Annotations contains exactly one
        // annotation.
        val annotationList = OneTrustUiUtils.singletonList2(secondDescriptor)
        return Annotations.Companion.a(annotationList)
    }
}
