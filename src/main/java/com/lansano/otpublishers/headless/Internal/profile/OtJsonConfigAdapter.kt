/*
 * Holds one untyped state value whose concrete type depends on which constructor built the
 * instance, and uses it to serve several unrelated interfaces: search-query callbacks, graph
 * neighbours for a depth-first search, object creation from a stream and value transformation.
 * Each method casts state to the type it needs, so an instance must be built for the methods that
 * will be called on it. The (context, 1) constructor yields the JSONObject that getUiConfig and
 * getGlobalTheme read, any other context type yields the ProfilePreferences that
 * saveMultiProfileConsent writes to, and the (6) constructor yields the Stack that balance fills.
 * The companion functions parse flat JSON style objects into property holders and use no instance
 * state.
 */
package com.lansano.otpublishers.headless.Internal.profile

import android.content.Context

import com.bumptech.glide.f_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a_2
import com.lansano.otpublishers.headless.UI.fragment.a0_2

import creation.InstanceFactory
import element.ElementProperties
import fonts.FontProperties
import prefs.ProfilePreferences
import search.QueryTextListener
import textstyle.TextProperties
import theme.LinkStyle
import transform.Transformer

import java.io.ObjectInputStream
import java.util.Arrays
import java.util.Optional
import java.util.Stack

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.protobuf.ByteString
import kotlin.reflect.jvm.internal.impl.protobuf.g_2
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS

import org.json.JSONException
import org.json.JSONObject
import org.objenesis.ObjenesisException

class OtJsonConfigAdapter : QueryTextListener, DFS.Neighbors<Any?>, InstanceFactory, Transformer {
   /**
    * The only field. Nothing checks its type until a method casts it.
    */
   @JvmField
   var state: Any? = null

   /**
    * type 4 leaves state null, 6 gives an empty Stack, 7 gives an empty LinkedHashSet, and any
    * other value gives a TextProperties(2).
    */
   constructor(type: Int) {
      if (type != 4) {
         if (type != 6) {
            if (type != 7) {
               state = TextProperties(2)
            } else {
               state = LinkedHashSet<Any?>()
            }
         } else {
            state = Stack<Any?>()
         }
      }
   }

   /**
    * type 1 loads the stored UX parameters as JSON; any other type wraps the OTT_DEFAULT_USER
    * profile preferences.
    */
   constructor(context: Context, type: Int) {
      if (type != 1) {
         state = ProfilePreferences(context, "OTT_DEFAULT_USER")
      } else {
         // state starts as an empty JSONObject and is replaced by the stored string parsed as JSON
         // unless a_2.k(string) holds; stored text that is not valid JSON makes the constructor
         // throw JSONException.
         state = JSONObject()
         val string = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + "OT_SDK_APP_CONFIGURATION",
            0
         ).getString("OTT_UX_PARAMS_JSON", "")
         if (!a_2.k(string)) {
            state = JSONObject(string)
         }
      }
   }

   /**
    * Used when the caller already holds the value a method expects, such as a
    * JvmBuiltInsCustomizer for a, a Transformer for transform, an a0_2 for the query callbacks or
    * an ObjectInputStream for newInstance.
    */
   constructor(state: Any?) {
      this.state = state
   }

   /**
    * Leaves state null, so any method that casts state fails on this instance.
    */
   constructor()

   @Throws(JSONException::class)
   fun getUiConfig() : JSONObject ? {
      // Returns null when UIConfig is missing; getJSONObject throws JSONException if UIConfig
      // exists but is not an object.
      return if ((this.state as JSONObject).has("UIConfig")) (this.state as JSONObject).getJSONObject("UIConfig") else null
   }

   @Throws(JSONException::class)
   fun saveMultiProfileConsent(config: String?) {
      // Nothing is stored when a_2.k(config) holds or when culture, MobileData or
      // multiProfileConsent is missing; each level must exist, in that nesting order.
      if (!a_2.k(config)) {
         val aJsonObject = JSONObject(config)
         if (aJsonObject.has("culture")) {
            val jsonObject = aJsonObject.getJSONObject("culture")
            if (jsonObject.has("MobileData")) {
               val jsonObject = jsonObject.getJSONObject("MobileData")
               if (jsonObject.has("multiProfileConsent")) {
                  val jsonObject = jsonObject.getJSONObject("multiProfileConsent")
                  // Missing keys fall back to false, false and 6, so a multiProfileConsent of
                  // {"isEnabled":true} stores true, false and 6.
                  val isEnabled = jsonObject.optBoolean("isEnabled", false)
                  val downloadAfter = jsonObject.optBoolean("downloadDataAfterSwitch", false)
                  val maximumProfiles = jsonObject.optInt("maxProfilesLimit", 6)
                  OTLogger.b(
                     "MultiprofileConsent",
                     3,
                     "Multiprofile consent isEnabled = $isEnabled, downloadAfterSwitch = $downloadAfter , maximumProfileLimit = $maximumProfiles"
                  )
                  // The three values go into one editor, and apply commits them in a single edit
                  // without blocking the caller.
                  val editor = ((this.state as ProfilePreferences)).getPreferences().edit()
                  editor.putBoolean("OT_MULTI_PROFILE_CONSENT_ENABLED", isEnabled)
                  editor.putBoolean("OT_MULTI_PROFILE_DOWNLOAD_DATA_AFTER_SWITCH", downloadAfter)
                  editor.putInt("OT_MULTI_PROFILE_MAXIMUM_PROFILES_LIMIT", maximumProfiles)
                  editor.apply()
               }
            }
         }
      }
   }

   @Throws(JSONException::class)
   fun getGlobalTheme() : LinkStyle? {
      val uiConfig = getUiConfig()
      var linkStyle: LinkStyle? = null
      // A missing UIConfig and a missing globalTheme both give a null result rather than an empty
      // style.
      val jsonObject: JSONObject? = if (uiConfig != null && uiConfig.has("globalTheme")) {
         uiConfig.getJSONObject("globalTheme")
      } else {
         null
      }
      if (jsonObject != null) {
         // Only keys that are present are copied, so absent ones keep whatever LinkStyle(7) set;
         // getBoolean throws JSONException when the value is not a boolean.
         linkStyle = LinkStyle(7)
         if (jsonObject.has("shouldShowlinkUnderline")) {
            linkStyle.showLinkUnderline = jsonObject.getBoolean("shouldShowlinkUnderline")
         }
         if (jsonObject.has("linkColor")) {
            linkStyle.linkColor = jsonObject.getString("linkColor")
         }
      }
      return linkStyle
   }

   /**
    * Neighbours of a class descriptor for the DFS. Each KotlinType from descriptor.i().i() is
    * followed to its classifier and then to the result of a() on it, and is kept only if that
    * result is a ClassDescriptor that customizer.f maps to a non-null LazyJavaClassDescriptor; any
    * miss drops the type without error.
    */
   override fun a(o: Any?): Iterable<Any?> {
      val customizer = state as JvmBuiltInsCustomizer
      val descriptor: ClassifierDescriptor = o as ClassDescriptor
      val collection: Collection<KotlinType> = descriptor.i().i()
      val list = ArrayList<Any?>()
      for (type in collection) {
         val classifier: ClassifierDescriptor? = type.N0().c()
         var javaDescriptor: LazyJavaClassDescriptor? = null
         val original: ClassifierDescriptor? = if (classifier != null) classifier.a() else null
         val classDescriptor: ClassDescriptor? = if (original is ClassDescriptor) original else null
         if (classDescriptor != null) {
            javaDescriptor = customizer.f(classDescriptor)
         }
         if (javaDescriptor != null) {
            list.add(javaDescriptor)
         }
      }
      return list
   }

   override fun transform(o: Any?): Any? {
      // The inner result is wrapped, so a null from the wrapped Transformer becomes an empty
      // Optional rather than null.
      return Optional.ofNullable((state as Transformer).transform(o))
   }

   override fun onQueryTextChange(newText: String) {
      // Both branches store the text and call d(); the empty case stores a literal empty string,
      // which equals newText, so the effect is the same either way.
      if (newText.length == 0) {
         val fragment = state as a0_2
         val viewModel = fragment.B()
         viewModel.d = ""
         viewModel.d()
      } else {
         val fragment = state as a0_2
         val viewModel = fragment.B()
         viewModel.d = newText
         viewModel.d()
      }
   }

   /**
    * Submitting behaves exactly like a text change: the query is stored and d() runs.
    */
   override fun onQueryTextSubmit(query: String) {
      val fragment = state as a0_2
      val viewModel = fragment.B()
      viewModel.d = query
      viewModel.d()
   }

   // Pushes the leaves of a rope onto the stack held in state, merging neighbours by size.
   @Suppress("UNCHECKED_CAST")
   fun balance(string: ByteString) {
      // Strings for which s() holds go to the stack; any other string must be a g_2 and is split
      // into w and x, visited left then right so pieces reach the stack in order.
      if (string.s()) {
         val stack = state as Stack<ByteString>
         val size = string.size()
         val sizes = g_2.B
         // binarySearch returns minus the insertion point minus one for a missing size, and the
         // two steps below turn that into the insertion point minus one. With a table [1, 4, 9,
         // 20] and size 6, the search gives -3, index becomes 1 and limit is 9; an exact hit on 9
         // keeps index 2, and limit is 20.
         var index = Arrays.binarySearch(sizes, size)
         if (index < 0) {
            index++
            index = -index - 1
         }
         val limit = sizes[index + 1]
         // The top entry is merged only when it is smaller than limit; otherwise string is pushed
         // on its own.
         if (!stack.isEmpty() && stack.peek().size() < limit) {
            val smallerLimit = sizes[index]
            var merged: ByteString = stack.pop()
            // Entries under smallerLimit are folded in from the stack with the older one on the
            // left, keeping the original byte order.
            while (!stack.isEmpty() && stack.peek().size() < smallerLimit) {
               val left = stack.pop()
               merged = g_2(left, merged)
            }
            // string goes on the right because it comes after everything already on the stack.
            var rope = g_2(merged, string)
            while (!stack.isEmpty()) {
               val ropeSizes = g_2.B
               var ropeIndex = Arrays.binarySearch(ropeSizes, rope.v)
               if (ropeIndex < 0) {
                  ropeIndex++
                  ropeIndex = -ropeIndex - 1
               }
               // Unlike the lookup above, the index moves one step up, so each stack entry is
               // compared with the table entry just above the rope size v, and the loop stops once
               // that entry is at least as large.
               ropeIndex++
               val ropeLimit = ropeSizes[ropeIndex]
               if (stack.peek().size() >= ropeLimit) {
                  break
               }
               val left = stack.pop()
               rope = g_2(left, rope)
            }
            // The combined rope replaces every entry it absorbed with a single stack entry.
            stack.push(rope)
            return
         }
         stack.push(string)
      } else {
         // Any string that fails s() and is not a g_2 is rejected with IllegalArgumentException
         // naming its class.
         if (string !is g_2) {
            val className = string.javaClass.toString()
            val length = className.length + 49
            val message = com.lansano.otpublishers.headless.UI.DataModels.g_2.h(
               StringBuilder(length),
               "Has a new type of ByteString been created? Found ",
               className
            )
            throw IllegalArgumentException(message)
         }
         val rope = string
         // Recursion depth follows the depth of the rope tree.
         balance(rope.w)
         balance(rope.x)
      }
   }

   override fun newInstance(): Any? {
      try {
         // Each call reads the next object from the stream, so successive calls return successive
         // serialized objects.
         return (state as ObjectInputStream).readObject()
      } catch (e: ClassNotFoundException) {
         throw Error("ClassNotFoundException: " + e.message)
      } catch (e: Exception) {
         throw ObjenesisException(e)
      }
   }

   companion object {
      @JvmStatic
      @Throws(JSONException::class)
      fun parseFontProperties(json: JSONObject) : FontProperties {
         // Each key is copied only when present, so absent keys keep the FontProperties defaults;
         // fontSize is read as a string, and fontTextStyle as an int, which throws JSONException
         // if it is not numeric.
         val properties: FontProperties = FontProperties()
         if (json.has("fontName")) {
            properties.fontName = json.getString("fontName")
         }

         if (json.has("fontSize")) {
            properties.fontSize = json.getString("fontSize")
         }

         if (json.has("fontTextStyle")) {
            properties.fontTextStyle = json.getInt("fontTextStyle")
         }

         if (json.has("typeFaceKey")) {
            properties.typeFaceKey = json.getString("typeFaceKey")
         }

         return properties
      }

      @JvmStatic
      @Throws(JSONException::class)
      fun parseElementProperties(json: JSONObject) : ElementProperties {
         // Only the text properties are filled in, and they come from this same JSON object.
         val properties: ElementProperties = ElementProperties(11)
         properties.textProperties = parseTextProperties(json)
         return properties
      }

      @JvmStatic
      @Throws(JSONException::class)
      fun parseTextProperties(json: JSONObject) : TextProperties {
         val properties: TextProperties = TextProperties(2)
         // Font keys are read from this same flat object, not from a nested one, so one object
         // carries both font and text keys.
         properties.fontProperties = parseFontProperties(json)
         if (json.has("textAlignment")) {
            properties.textAlignment = json.getString("textAlignment")
         }

         if (json.has("textColor")) {
            properties.textColor = json.getString("textColor")
         }

         return properties
      }

      @JvmStatic
      @Throws(JSONException::class)
      fun parseButtonProperties(json: JSONObject) : com.lansano.otpublishers.headless.UI.UIProperty.a_2 {
         // The fields map as follows: a holds the font, b backgroundColor, c textColor, d
         // borderColor, e borderWidth and f borderRadius.
         val properties = com.lansano.otpublishers.headless.UI.UIProperty.a_2()
         properties.a = parseFontProperties(json)
         if (json.has("backgroundColor")) {
            properties.b = json.getString("backgroundColor")
         }
         if (json.has("textColor")) {
            properties.c = json.getString("textColor")
         }
         if (json.has("borderColor")) {
            properties.d = json.getString("borderColor")
         }
         if (json.has("borderWidth")) {
            properties.e = json.getString("borderWidth")
         }

         if (json.has("borderRadius")) {
            properties.f = json.getString("borderRadius")
         }

         return properties
      }

      @JvmStatic
      @Throws(JSONException::class)
      fun parseSearchBarProperties(json: JSONObject) : f_2 {
         // The keys map as follows: a backgroundColor, b textColor, c placeholderTextColor, d
         // iconColor, f clearButtonColor, e borderColor, g borderWidth and h borderRadius; f and e
         // are not in letter order.
         val properties: f_2 = f_2(1)
         if (json.has("backgroundColor")) {
            properties.a = json.getString("backgroundColor")
         }

         if (json.has("textColor")) {
            properties.b = json.getString("textColor")
         }

         if (json.has("placeholderTextColor")) {
            properties.c = json.getString("placeholderTextColor")
         }

         if (json.has("iconColor")) {
            properties.d = json.getString("iconColor")
         }

         if (json.has("clearButtonColor")) {
            properties.f = json.getString("clearButtonColor")
         }

         if (json.has("borderColor")) {
            properties.e = json.getString("borderColor")
         }

         if (json.has("borderWidth")) {
            properties.g = json.getString("borderWidth")
         }

         if (json.has("borderRadius")) {
            properties.h = json.getString("borderRadius")
         }

         // typeFaceKey is written through j, which must already hold a TextProperties whose
         // fontProperties is a FontProperties, or the casts throw.
         if (json.has("typeFaceKey")) {
            ((properties.j as TextProperties).fontProperties as FontProperties).typeFaceKey = json.getString("typeFaceKey")
         }

         return properties
      }
   }
}
