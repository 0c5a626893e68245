/*
 * Gathers unrelated top-level helpers: consent-configuration JSON kept in shared preferences,
 * Compose functions for address, checkout, cart and tab screens, badge and image-request
 * utilities, stream and socket wrappers, a channel factory, and an abstract class for transition
 * alpha and visibility. saveIabPurposesTranslated stores the translated purposes string that
 * buildVendorDetails reads. When that string is empty, buildVendorDetails runs the save itself
 * before filling each vendor section through copyVendorDetailsFromGvl. ShoppingCartItem composes
 * CartItemCard, CartItemPrice and CartItemQuantity and repacks its change bits for each one.
 * ConfigurableLayout dispatches to ConfigurableColumn, ConfigurableCard or ConfigurablePanel. Four
 * top-level vars hold state shared across calls: a cached close icon and the reflection flags that
 * AppHelpers reuses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.LocalContext
import ap.b0_2
import ap.v_2
import at.billa.international.czech.R
import app.ui.compose2.i1_2
import app.ui.compose2.p1_2
import app.ui.compose2.y_2
import app.article.info.f_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Network.j_2
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import digital.riag.appsolution.models.response.FilterOptionsDTO
import digital.riag.appsolution.models.response.FixLegacyAddressesInWebviewFeature
import app.dispatch.v0_2
import app.ui.lambda.x0_2
import app.ui.modifier.p_2
import i.s0_2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.net.Socket
import java.util.Locale
import java.util.UUID
import app.devsettings.state.e0_2
import app.ui2.c0_2
import app.ui2.p0
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import l1.l0_2
import l1.t0_2
import l1.t_2
import app.ui.lambdas3.l1_2
import app.model.d1_2
import app.model.f1_2
import app.model.g1_2
import app.model.s_2
import app.ui.lambdas5.b6_2
import app.ui.lambdas5.c1_2
import app.ui.lambdas5.c4_2
import app.ui.lambdas5.e1_2
import app.ui.lambdas5.g3_2
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.ia_2
import app.ui.lambdas5.o6_2
import app.ui.lambdas5.x1_2
import app.ui.lambdas5.z0_2
import app.ui.lambdas5.z3_2
import app.auth2.o_2
import app.article.ui.g0_2
import app.article.ui.w_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.share.g_2
import app.theme.i_2
import app.theme.k_2
import s9.h_2
import t0.h1_2
import t0.j1_2
import t0.m_2
import t0.n_2
import t0.q0_2
import t0.q2_2
import t0.r_2
import t0.s3_2
import t0.v3_2
import up.d0_2
import up.h0_2
import up.j0_2
import up.z_2
import v1.u_2
import x.o0
import app.ui.compose4.q1_2

/**
 * Cache for getFilledCloseIcon. It stays null until the first call builds the vector; after that,
 * each call returns this same instance instead of rebuilding the path.
 */
var closeIcon: g_2? = null

/**
 * Shared by getTransitionAlpha and setTransitionAlpha. It starts true and becomes false the first
 * time either r5.g0_2 call throws NoSuchMethodError. From then on, both methods go straight to
 * view.alpha for the rest of the process.
 */
var useViewAlphaApi: Boolean = true

/**
 * Reflected View field "mViewFlags", made accessible by setTransitionVisibility. It stays null
 * when the lookup failed or has not run yet, and a null value makes setTransitionVisibility do
 * nothing.
 */
var viewFlagsField: Field? = null

/**
 * Set true after the first lookup attempt whether or not it found the field. A failed lookup is
 * therefore not retried, and its log line appears at most once per process.
 */
var viewFlagsFetched: Boolean = false

/**
 * Splits the config into its optional "otData", "vendorListData.iabData" and
 * "vendorListData.googleData" sections and makes sure an active profile id is stored. It then
 * passes each present section, as JSON text, to its own consumer. A key that exists but does not
 * hold an object makes getJSONObject throw JSONException, which this function declares and does
 * not catch.
 */
@Throws(JSONException::class)
fun processOtConfigJson(
    context: Context,
    oTPublishersHeadlessSDK: OTPublishersHeadlessSDK,
    oTConfigJson: JSONObject,
) {
    // has() guards getJSONObject, so a missing key gives null instead of an exception. Both vendor
    // list sections below use the same pattern.
    val otData = if (oTConfigJson.has("otData")) {
        oTConfigJson.getJSONObject("otData")
    } else null

    // Declared without initializers, so each branch of the following if must assign both. When
    // "vendorListData" is absent, both stay null and neither the IAB consumer nor the Google
    // consumer runs.
    val iab2Data: JSONObject?
    val googleData: JSONObject?

    if (oTConfigJson.has("vendorListData")) {
        val vendorListData = oTConfigJson.getJSONObject("vendorListData")
        iab2Data = if (vendorListData.has("iabData")) {
            vendorListData.getJSONObject("iabData")
        } else null
        googleData = if (vendorListData.has("googleData")) {
            vendorListData.getJSONObject("googleData")
        } else null
    } else {
        googleData = null
        iab2Data = null
    }

    val defaultUserPrefs = q6.d_2(context, "OTT_DEFAULT_USER")
    // Runs only when no active profile id is stored yet (null or empty string). An id that is
    // already present is left unchanged, so this block acts only until the key holds a value.
    if (defaultUserPrefs.g().getString("OT_ACTIVE_PROFILE_ID", "").isNullOrEmpty()) {
        // The generic identifier is reused as the profile id. When Internal.a_2.k returns true for
        // it, a random UUID is generated and first saved under "OT_GENERIC_PROFILE_IDENTIFIER", so
        // the two keys end up holding the same value apart from case.
        var keyToAttach = defaultUserPrefs.g().getString("OT_GENERIC_PROFILE_IDENTIFIER", null)
        if (com.lansano.otpublishers.headless.Internal.a_2.k(keyToAttach)) {
            keyToAttach = UUID.randomUUID().toString()
            o_2.S(defaultUserPrefs, "OT_GENERIC_PROFILE_IDENTIFIER", keyToAttach)
        }
        defaultUserPrefs.g().edit().putString(
            "OT_ACTIVE_PROFILE_ID",
            keyToAttach!!.lowercase(Locale.US)
        ).apply()
    }

    // Each consumer receives its section re-serialized with toString(), not the JSONObject itself.
    // The order is otData, then the IAB data, then the Google data, and absent sections are
    // skipped.
    if (otData != null) {
        j_2(context).f(null, otData.toString(), null, null, oTPublishersHeadlessSDK, false)
    }

    if (iab2Data != null) {
        l.a_2(context, 4).i(context, iab2Data.toString())
    }

    if (googleData != null) {
        h_2.f(context, googleData.toString())
    }
}

/**
 * Stores the vendor list version from whichever IAB section applies: "Iab2V2Data" when
 * otSharedPreferenceUtils.x() returns true, otherwise "IabV2Data". Nothing is written when the
 * chosen section or its "vendorListVersion" key is missing.
 */
fun saveIabVendorListVersion(
    context: Context,
    defaultUserPrefs: q6.d_2,
    oTConfigJSON: JSONObject,
) {
    val otSharedPreferenceUtils = h6.c_2(context, 26)
    // optJSONObject returns null when the value is not an object, so a section that is present but
    // malformed is treated like an absent one rather than throwing.
    val otData = when {
        otSharedPreferenceUtils.x() ->
            if (!oTConfigJSON.has("Iab2V2Data")) null
            else oTConfigJSON.optJSONObject("Iab2V2Data")
        else -> {
            if (!oTConfigJSON.has("IabV2Data")) null
            else oTConfigJSON.optJSONObject("IabV2Data")
        }
    }

    if (otData != null && otData.has("vendorListVersion")) {
        // The version is read as text and parsed with toInt(), so a JSON 48 and a "48" both give
        // 48. "48.5", "" or any non-numeric text throws NumberFormatException, which is not caught
        // here. The int is then stored under "OT_DOMAIN_DATA_IAB_VENDOR_LIST_VERSION" via apply().
        val vendorListVersion = otData.optString("vendorListVersion").toInt()
        defaultUserPrefs.g().edit().putInt(
            "OT_DOMAIN_DATA_IAB_VENDOR_LIST_VERSION", vendorListVersion
        ).apply()
    }
}

/**
 * Builds one JSON object with four buckets, "features", "purposes", "specialFeatures" and
 * "specialPurposes", each mapping a group id to {id, name}. It stores the object as a string under
 * "OT_IAB_PURPOSES_TRANSLATED". buildVendorDetails reads that key and calls this function when it
 * is empty.
 */
@Throws(JSONException::class)
fun saveIabPurposesTranslated(
    preferenceUtils: h6.c_2,
    groups: JSONArray,
) {
    val allPurposes = JSONObject()
    val features = JSONObject()
    val specialFeatures = JSONObject()
    val purposes = JSONObject()
    val specialPurposes = JSONObject()

    // Groups whose "IsIabPurpose" is false are skipped entirely. getBoolean throws JSONException
    // when the key is missing or is not a boolean, which aborts the whole save.
    for (index in 0 until groups.length()) {
        val group = groups.getJSONObject(index)
        if (group.getBoolean("IsIabPurpose")) {
            // A group without "CustomGroupId" is handled as "-1" before conversion by l.a_2.C. The
            // converted string is both the bucket key and the stored "id".
            val groupID = l.a_2.C(group.optString("CustomGroupId", "-1"))
            val type = group.getString("Type")
            val groupName = group.getString("GroupName")

            // Each bucket accepts both spellings of its type; for example, "IAB2_FEATURE" and
            // "IAB2V2_FEATURE" both go to features. A type that matches none of the four is
            // dropped. A second group with the same id in the same bucket replaces the first,
            // because JSONObject.put overwrites.
            if (type == "IAB2_PURPOSE" || type == "IAB2V2_PURPOSE") {
                val obj = JSONObject()
                obj.put("id", groupID)
                obj.put("name", groupName)
                purposes.put(groupID, obj)
            }

            if (type == "IAB2_FEATURE" || type == "IAB2V2_FEATURE") {
                val obj = JSONObject()
                obj.put("id", groupID)
                obj.put("name", groupName)
                features.put(groupID, obj)
            }

            if (type == "IAB2_SPL_PURPOSE" || type == "IAB2V2_SPL_PURPOSE") {
                val obj = JSONObject()
                obj.put("id", groupID)
                obj.put("name", groupName)
                specialPurposes.put(groupID, obj)
            }

            if (type == "IAB2_SPL_FEATURE" || type == "IAB2V2_SPL_FEATURE") {
                val obj = JSONObject()
                obj.put("id", groupID)
                obj.put("name", groupName)
                specialFeatures.put(groupID, obj)
            }
        }
    }

    // All four buckets are written even when empty, so copyVendorDetailsFromGvl always finds each
    // key. An input with no IAB groups stores
    // {"features":{},"purposes":{},"specialFeatures":{},"specialPurposes":{}}.
    allPurposes.put("features", features)
    allPurposes.put("purposes", purposes)
    allPurposes.put("specialFeatures", specialFeatures)
    allPurposes.put("specialPurposes", specialPurposes)

    val allPurposesAsString = allPurposes.toString()
    // preferenceUtils.v must be a q6.d_2; any other type throws ClassCastException before anything
    // is stored.
    o_2.S(
        preferenceUtils.v as q6.d_2,
        "OT_IAB_PURPOSES_TRANSLATED",
        allPurposesAsString
    )
}

/**
 * Replaces the id array under tagId in vendorDetails with the matching entries from the stored
 * purposes object, keeping the order and dropping ids that have no entry. For example, a vendor
 * "features" array [1, 3] with purposesObject "features" {"1":{...},"2":{...}} leaves "features"
 * as [entry for 1].
 */
@Throws(JSONException::class)
fun copyVendorDetailsFromGvl(
    tagId: String,
    purposesObject: JSONObject,
    vendorDetails: JSONObject,
) {
    OTLogger.b("VendorUtils", 2, "getting details of " + tagId + "from GVL")

    val resultJSONArray = JSONArray()

    // Legitimate interest and flexible purposes are resolved from the purposes entries
    val sourceTagId = if (tagId != "legIntPurposes" && tagId != "flexiblePurposes") {
        tagId
    } else {
        OTLogger.b("VendorUtils", 2, "contains legIntPurposes/flexiblePurposes details")
        "purposes"
    }

    // A missing bucket leaves an empty lookup object, so every id is dropped and the tag ends up
    // as an empty array.
    var idObject = JSONObject()
    if (purposesObject.has(sourceTagId)) {
        idObject = purposesObject.getJSONObject(sourceTagId)
    }

    // When vendorDetails lacks the tag, the loop runs zero times, and the put below still creates
    // the key with an empty array.
    var tagKeyIdsArray = JSONArray()
    if (vendorDetails.has(tagId)) {
        tagKeyIdsArray = vendorDetails.getJSONArray(tagId)
    }

    for (tagKey in 0 until tagKeyIdsArray.length()) {
        // Ids are converted to their string form because JSONObject keys are strings. A numeric 3
        // becomes "3" and matches the key "3" written by saveIabPurposesTranslated.
        val tagKeyId = tagKeyIdsArray.get(tagKey).toString()
        if (idObject.has(tagKeyId)) {
            resultJSONArray.put(idObject.get(tagKeyId))
        }
    }

    // The caller's vendorDetails object is modified in place; nothing is returned.
    vendorDetails.put(tagId, resultJSONArray)
}

/**
 * Appends the exception's toString() to whatever the caller already put in builder, then logs the
 * whole builder through OTLogger at level 6. builder keeps the appended text afterwards.
 */
fun appendAndLogJsonException(exception: JSONException, builder: StringBuilder, tag: String) {
    builder.append(exception.toString())
    OTLogger.b(tag, 6, builder.toString())
}

/**
 * Appends value's toString() and then the suffix, in that order, to the caller's builder.
 */
fun appendWithSuffix(value: u3.c_2, builder: StringBuilder, suffix: String) {
    builder.append(value.toString())
    builder.append(suffix)
}

/**
 * The flag is stored as text, so the Boolean default becomes "true" or "false" before the read.
 * o_2.X then decides from the stored string or the default.
 */
fun isMultiProfileEnabled(defaultValue: Boolean, preferences: SharedPreferences): Boolean {
    return o_2.X(preferences.getString("OT_ENABLE_MULTI_PROFILE", defaultValue.toString()))
}

/**
 * Keeps two stored values in the composer: a state created once with false through aa.a_2.J1, and
 * a value built by aa.a_2.a1 from f_2(5, addresses, expandedState). Both values, the two selection
 * flags and every callback go into the ng.l_2 content handed to d0.l_2.a.
 */
fun AddressSelectionContent(
    title: String,
    addresses: List<*>,
    selectedAddress: bk.a_2?,
    isDeliverySameAsBilling: Boolean,
    selectedAddressId: Int?,
    supportedAddressFeatures: FixLegacyAddressesInWebviewFeature,
    onSelectedAddressChange: Function1<*, *>,
    onIsDeliveryAddressEditChangeClicked: Function1<*, *>,
    onAddDeliveryAddressClicked: Function0<*>,
    onAddBillingAddressClicked: Function0<*>,
    onEditDeliveryAddress: Function1<*, *>,
    onEditBillingAddress: Function1<*, *>,
    deliveryAddress: bk.a_2?,
    changeLabel: String,
    billingAddress: bk.a_2?,
    onFixLegacyAddressClick: Function1<*, *>,
    composer: n_2,
    changed: Int,
    changed1: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(1727998352)
    composerImpl.X(1856603909)
    // M() returns the stored value. A new state is built and handed to j0 only when that value
    // equals the marker named empty, so an existing stored state is used as it is.
    var expandedValue = composerImpl.M()
    val empty = m_2.a
    if (expandedValue == empty) {
        expandedValue = aa.a_2.J1(false, v3_2.a)
        composerImpl.j0(expandedValue)
    }
    val expandedState = expandedValue as j1_2
    // rm.d_2.h returns the next stored value, which is compared with empty in the same way. The
    // derived value is built and passed to j0 only when nothing is stored yet.
    var derivedValue = rm.d_2.h(composerImpl, false, 1856603985)
    if (derivedValue == empty) {
        derivedValue = aa.a_2.a1(f_2(5, addresses, expandedState))
        composerImpl.j0(derivedValue)
    }
    val derivedState = derivedValue as s3_2
    composerImpl.v(false)
    // Each flag compares the address field u with selectedAddressId. A null address puts null on
    // the left, which counts as selected when selectedAddressId is also null; for example, no
    // delivery address and no selection makes isDeliveryAddressSelected true.
    val isDeliveryAddressSelected = deliveryAddress?.u == selectedAddressId
    val isBillingAddressSelected = billingAddress?.u == selectedAddressId
    d0.l_2.a(
        null, null, null, false, null, null, null, false,
        ng.l_2(
            deliveryAddress, billingAddress, addresses, supportedAddressFeatures, isDeliverySameAsBilling,
            selectedAddress, isDeliveryAddressSelected, title, changeLabel, onSelectedAddressChange,
            isBillingAddressSelected, derivedState, selectedAddressId, onEditDeliveryAddress, expandedState,
            onFixLegacyAddressClick, onAddDeliveryAddressClicked, onIsDeliveryAddressEditChangeClicked,
            onAddBillingAddressClicked, onEditBillingAddress
        ),
        composerImpl, 0, 255
    )
    // When x() returns a scope, its d field gets ng.m_2 holding every argument plus both change
    // ints, the same set this function was called with.
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = ng.m_2(
            title, addresses, selectedAddress, isDeliverySameAsBilling, selectedAddressId,
            supportedAddressFeatures, onSelectedAddressChange, onIsDeliveryAddressEditChangeClicked,
            onAddDeliveryAddressClicked, onAddBillingAddressClicked, onEditDeliveryAddress, onEditBillingAddress,
            deliveryAddress, changeLabel, billingAddress, onFixLegacyAddressClick, changed, changed1
        )
    }
}

/**
 * Draws a column with a background and bottom padding k_2.d. It holds a 20-unit spacer, one
 * aa.a_2.o entry per article in details.c, then cc.b_2.m0 for details.b tagged
 * CHECKOUT_CART_DETAILS.
 */
fun CheckoutCartDetails(details: f1_2, composer: n_2, changed: Int) {
    val composerImpl = composer as r_2
    composerImpl.Y(-1887107210)
    // When the low slot (mask 0xe) of changed is zero, composerImpl.h(details) fills it with 4
    // when true and 2 when false. The skip test then masks with 0xb: dirty 2 gives 2, and only R()
    // runs if D() is true; dirty 4 gives 0, and the column is drawn.
    val dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(details)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composerImpl.D()) {
        composerImpl.R()
    } else {
        val modifierCompanion = f1.m_2.b
        val modifier = androidx.compose.foundation.layout.a_2.r(
            androidx.compose.foundation.a_2.d(
                androidx.compose.foundation.a_2.n(
                    androidx.compose.foundation.layout.d_2.c,
                    androidx.compose.foundation.a_2.l(composerImpl)
                ),
                (composerImpl.n(e1_2.a) as c1_2).a(), l0_2.a
            ),
            0.0f, 0.0f, 0.0f, k_2.d, 7
        )
        composerImpl.X(-483455358)
        // The column policy combines the vertical arrangement c0.l_2.c with the horizontal
        // alignment f1.a_2.m.
        val columnPolicy = y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
        composerImpl.X(-1323940314)
        val compoundKey = composerImpl.P
        val localMap = composerImpl.q()
        val nodeFactory = a2.l_2.b
        val content = androidx.compose.ui.layout.a_2.k(modifier)
        // If the composer's a is not a t0.e_2, aa.a_2.t1() is called and a NullPointerException is
        // thrown, so the node setup below never runs with any other kind of a. The same guard
        // comes before every node setup in this file.
        if (composerImpl.a !is t0.e_2) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        // The O flag chooses between p(nodeFactory), which receives the node factory, and m0().
        // Both paths then set the same policy and local values.
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, columnPolicy, a2.l_2.f)
        aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
        val setCompoundHash = a2.l_2.i
        // The compound key is written through setCompoundHash only when O is true or the stored
        // value differs from compoundKey, so an unchanged key is not written again.
        if (composerImpl.O || composerImpl.M() != compoundKey) {
            rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
        androidx.compose.foundation.layout.a_2.c(
            androidx.compose.foundation.layout.d_2.e(modifierCompanion, 20f),
            composerImpl
        )
        composerImpl.X(-1186823310)
        // Articles appear in list order, and an empty list draws nothing between the spacer and
        // the m0 call. The cast to List<g1_2> is unchecked, so a wrong element type fails inside
        // the loop rather than at the cast.
        for (article in details.c as List<g1_2>) {
            aa.a_2.o(article, composerImpl, 0)
        }
        composerImpl.v(false)
        cc.b_2.m0(details.b, l1_2.CHECKOUT_CART_DETAILS, false, composerImpl, 56, 4)
        rm.d_2.y(composerImpl, false, true, false, false)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        // The scope's d gets o0(details, changed, 21), built from the same arguments this call
        // received.
        scope.d = o0(details, changed, 21)
    }
}

/**
 * Draws a full-width row of height 56 on the colors' k() background, clickable through
 * rg.c_2(item, 13), with padding k_2.d. It holds a 40-unit icon from item.d, a k_2.f spacer, the
 * title item.c taking the remaining width, and a small arrow rotated according to item.b.
 */
fun ExpandableRow(item: sk.a_2, composer: n_2, changed: Int) {
    val composerImpl = composer as r_2
    composerImpl.Y(-1880970596)
    val arrangement = c0.l_2.g
    val modifierCompanion = f1.m_2.b
    val rowSizeModifier = androidx.compose.foundation.layout.d_2.e(
        androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f), 56f
    )
    val colors = e1_2.a
    val rowModifier = androidx.compose.foundation.layout.a_2.n(
        androidx.compose.foundation.a_2.i(
            androidx.compose.foundation.a_2.d(rowSizeModifier, (composerImpl.n(colors) as c1_2).k(), l0_2.a),
            false, rg.c_2(item, 13), 7
        ),
        k_2.d
    )
    val alignment = f1.a_2.k
    composerImpl.X(693286680)
    val rowPolicy = p1_2.a(arrangement, alignment, composerImpl)
    composerImpl.X(-1323940314)
    val compoundKey = composerImpl.P
    val localMap = composerImpl.q()
    val nodeFactory = a2.l_2.b
    val content = androidx.compose.ui.layout.a_2.k(rowModifier)
    if (composerImpl.a !is t0.e_2) {
        aa.a_2.t1()
        throw NullPointerException()
    }
    composerImpl.a0()
    if (composerImpl.O) {
        composerImpl.p(nodeFactory)
    } else {
        composerImpl.m0()
    }
    aa.a_2.b2(composerImpl, rowPolicy, a2.l_2.f)
    aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
    val setCompoundHash = a2.l_2.i
    if (composerImpl.O || composerImpl.M() != compoundKey) {
        rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
    }
    rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
    cc.b_2.f(
        item.d, androidx.compose.foundation.layout.d_2.k(modifierCompanion, 40f),
        false, null, null, null, null, null, null, composerImpl, 48, 508
    )
    val spacing = k_2.f
    androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.o(modifierCompanion, spacing), composerImpl)
    val title = item.c
    val textColor = (composerImpl.n(colors) as c1_2).f()
    if (!(1.0f > 0.0)) {
        throw IllegalArgumentException(jm.c_2.m("invalid weight ", 1.0f, "; must be greater than zero").toString())
    }
    // LayoutWeightElement(1.0f, true) gives the title all the width left after the icon, spacer
    // and arrow. coerceAtMost only caps the value at Float.MAX_VALUE, so the weight stays 1.0.
    ia_2.b(
        title, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), textColor, 0L, null, null, null,
        0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131064
    )
    // The arrow is 8 units square, with horizontal padding equal to spacing. It is rotated -90
    // degrees when item.b is true and 90 degrees otherwise, so toggling item.b turns it by 180
    // degrees.
    val arrowModifier = androidx.compose.ui.draw.a_2.i(
        androidx.compose.foundation.layout.d_2.k(
            androidx.compose.foundation.layout.a_2.p(modifierCompanion, spacing, 0.0f, 2), 8f
        ),
        if (item.b) -90.0f else 90.0f
    )
    androidx.compose.foundation.a_2.b(
        u_2.d0(R.drawable.ic_checked_triangle, composerImpl), null, arrowModifier, null, null, 0.0f, null,
        composerImpl, 56, 120
    )
    // jm.c_2.t closes the row and returns the scope, whose d then gets c0_2(item, changed, 5).
    val scope = jm.c_2.t(composerImpl, false, true, false, false)
    if (scope != null) {
        scope.d = c0_2(item, changed, 5)
    }
}

/**
 * Draws a 56-high full-width row holding a 4-wide accent bar, the item name with weight 1, and
 * either an add button (when the quantity item.b is 0) or a quantity stepper. The stepper's three
 * item-based actions are stored in the composer and rebuilt only when item's slot reports a
 * change.
 */
fun ItemQuantityRow(
    item: sk.b_2,
    enabled: Boolean,
    onIncrease: Function0<*>,
    onDecrease: Function0<*>,
    composer: n_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-1844328705)
    // Fills four 3-bit slots: item (0xe, 4 or 2), enabled (0x70, 32 or 16), onIncrease (0x380, 256
    // or 128) and onDecrease (0x1c00, 2048 or 1024). A slot that changed already sets is kept as
    // it is.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(item)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.i(enabled)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.j(onIncrease)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.j(onDecrease)) 2048 else 1024)
    }
    // 0x16db masks the four slots, and 1170 is 2+16+128+1024, so skipping requires every slot at
    // its lower value. One slot at its higher value, such as item at 4, changes the sum and the
    // row is drawn.
    if ((dirty and 0x16db) == 1170 && composerImpl.D()) {
        composerImpl.R()
    } else {
        val alignment = f1.a_2.k
        val modifierCompanion = f1.m_2.b
        val rowSizeModifier = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.layout.d_2.e(modifierCompanion, 56f), 1.0f
        )
        val background = h3_2.c(composerImpl).a()
        val shape = l0_2.a
        val rowModifier = androidx.compose.foundation.a_2.d(rowSizeModifier, background, shape)
        composerImpl.X(693286680)
        val rowPolicy = p1_2.a(c0.l_2.a, alignment, composerImpl)
        composerImpl.X(-1323940314)
        val compoundKey = composerImpl.P
        val localMap = composerImpl.q()
        val nodeFactory = a2.l_2.b
        val content = androidx.compose.ui.layout.a_2.k(rowModifier)
        if (composerImpl.a !is t0.e_2) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, rowPolicy, a2.l_2.f)
        aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
        val setCompoundHash = a2.l_2.i
        if (composerImpl.O || composerImpl.M() != compoundKey) {
            rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
        // The bar is 4 wide, fills the row's height via d_2.b, and uses color e from
        // i_2.c(composerImpl) with the row's shape.
        androidx.compose.foundation.layout.a_2.c(
            androidx.compose.foundation.a_2.d(
                androidx.compose.foundation.layout.d_2.o(modifierCompanion, 4f).n(androidx.compose.foundation.layout.d_2.b),
                i_2.c(composerImpl).e, shape
            ),
            composerImpl
        )
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.o(modifierCompanion, 10f), composerImpl)
        val name = item.a
        val textColor = h3_2.c(composerImpl).f()
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException(jm.c_2.m("invalid weight ", 1.0f, "; must be greater than zero").toString())
        }
        ia_2.b(
            name, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), textColor, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 0, 0, 131064
        )
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.o(modifierCompanion, k_2.d), composerImpl)
        val empty = m_2.a
        // A quantity of exactly 0 shows only the add button, wired to onIncrease. Any other value,
        // including a negative one, shows the stepper with onIncrease, onDecrease and three
        // actions built from item.
        if (item.b == 0) {
            composerImpl.X(1494971305)
            composerImpl.X(1494971371)
            // The add action is rebuilt when item's slot is 4 or onIncrease's slot is 256;
            // otherwise the stored f_2(27, onIncrease, item) is reused.
            val invalid = (if ((dirty and 0xe) == 4) 1 else 0) or (if ((dirty and 0x380) == 256) 1 else 0)
            var remembered = composerImpl.M()
            if (invalid != 0 || remembered == empty) {
                remembered = f_2(27, onIncrease, item)
                composerImpl.j0(remembered)
            }
            val onAdd = remembered as Function0<*>
            composerImpl.v(false)
            cc.b_2.z0(null, onAdd, composerImpl, 0, 1)
            composerImpl.v(false)
        } else {
            composerImpl.X(1494971526)
            val quantity = item.b
            composerImpl.X(1494971820)
            val itemChanged = dirty and 0xe
            // The minus, plus and value actions capture only item, so only item's slot value 4
            // forces each one to be rebuilt. All three share the same itemChanged test.
            val invalidMinus = if (itemChanged == 4) 1 else 0
            var rememberedMinus = composerImpl.M()
            if (invalidMinus != 0 || rememberedMinus == empty) {
                rememberedMinus = zk.d_2(item, 0)
                composerImpl.j0(rememberedMinus)
            }
            val onMinusAction = rememberedMinus as Function0<*>
            composerImpl.v(false)
            composerImpl.X(1494971976)
            val invalidPlus = if (itemChanged == 4) 1 else 0
            var rememberedPlus = composerImpl.M()
            if (invalidPlus != 0 || rememberedPlus == empty) {
                rememberedPlus = zk.d_2(item, 1)
                composerImpl.j0(rememberedPlus)
            }
            val onPlusAction = rememberedPlus as Function0<*>
            composerImpl.v(false)
            composerImpl.X(1494972131)
            val invalidValue = if (itemChanged == 4) 1 else 0
            var rememberedValue = composerImpl.M()
            if (invalidValue != 0 || rememberedValue == empty) {
                rememberedValue = rg.d_2(item, 18)
                composerImpl.j0(rememberedValue)
            }
            val onValueChange = rememberedValue as Function1<*, *>
            composerImpl.v(false)
            // B0's slots differ from this function's. enabled stays in 0x70, and 0x180 fills the
            // slot of the literal false. Shifting left by 3 moves onIncrease from 0x380 to 0x1c00
            // and onDecrease from 0x1c00 to 0xe000, matching B0's fourth and fifth parameters.
            // quantity's slot stays 0.
            val shifted = dirty shl 3
            cc.b_2.B0(
                quantity, enabled, false, onIncrease, onDecrease, null, onMinusAction, onPlusAction, onValueChange,
                composerImpl,
                (dirty and 0x70) or 0x180 or (shifted and 0x1c00) or (shifted and 0xe000), 32
            )
            composerImpl.v(false)
        }
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.o(modifierCompanion, k_2.f), composerImpl)
        composerImpl.v(false)
        composerImpl.v(true)
        composerImpl.v(false)
        composerImpl.v(false)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = z0_2(item, enabled, onIncrease, onDecrease, changed, 6)
    }
}

/**
 * Shows an optional header and the tab content built by e0_2, keeping the selected tab index in a
 * state that cc.b_2.B1 makes once. Only the first pass computes that index, so later values of
 * selectedId do not reset it here.
 */
fun TabSelector(
    header: d1_2?,
    tabs: List<*>,
    selectedId: String,
    z: Boolean,
    onSelect: Function1<*, *>,
    composer: n_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-2101372763)
    composerImpl.X(-1826720798)
    var remembered = composerImpl.M()
    if (remembered == m_2.a) {
        val typedTabs = tabs as List<vl.a_2>
        // Picks the first tab whose c list holds an entry whose a equals selectedId, otherwise the
        // first tab with a non-empty c, otherwise -1. For example, c lists [], [x1], [x2] give 2
        // for selectedId "x2", 1 for an unknown id, and -1 if all lists are empty.
        val selectedTabIndex = typedTabs.indexOfFirst { tab ->
            (tab.c as Iterable<li.p1_2>).any { it.a == selectedId }
        }.let { if (it >= 0) it else typedTabs.indexOfFirst { tab -> !(tab.c as Collection<*>).isEmpty() } }
        remembered = cc.b_2.B1(selectedTabIndex)
        composerImpl.j0(remembered)
    }
    val selectedIndexState = remembered as h1_2
    composerImpl.v(false)
    composerImpl.X(-483455358)
    val modifierCompanion = f1.m_2.b
    val columnPolicy = y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
    composerImpl.X(-1323940314)
    val compoundKey = composerImpl.P
    val localMap = composerImpl.q()
    val nodeFactory = a2.l_2.b
    val content = androidx.compose.ui.layout.a_2.k(modifierCompanion)
    if (composerImpl.a !is t0.e_2) {
        aa.a_2.t1()
        throw NullPointerException()
    }
    composerImpl.a0()
    if (composerImpl.O) {
        composerImpl.p(nodeFactory)
    } else {
        composerImpl.m0()
    }
    aa.a_2.b2(composerImpl, columnPolicy, a2.l_2.f)
    aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
    val setCompoundHash = a2.l_2.i
    if (composerImpl.O || composerImpl.M() != compoundKey) {
        rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
    }
    rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
    composerImpl.X(1213333393)
    // With a header, ca.f_2.I shows o_2.v0(header), followed by a k_2.c spacer. A null header adds
    // neither.
    if (header != null) {
        ca.f_2.I(o_2.v0(header), composerImpl, 0)
        androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.e(modifierCompanion, k_2.c), composerImpl)
    }
    composerImpl.v(false)
    // e0_2 gets the tabs, the index state, selectedId, z and onSelect; everything below the header
    // comes from it.
    d0.l_2.a(
        null, null, null, false, null, null, null, false,
        e0_2(tabs, selectedIndexState, selectedId, z, onSelect, 2), composerImpl, 0, 255
    )
    val scope = jm.c_2.t(composerImpl, false, true, false, false)
    if (scope != null) {
        scope.d = gh.f_2(header, tabs, selectedId, z, onSelect, changed)
    }
}

/**
 * True when index is at or past the last position of state.a.b, the flags d and a are false, and c
 * is null. With 5 items, index 4 qualifies and index 3 does not. With no items, size - 1 is -1, so
 * every non-negative index qualifies.
 */
fun isLastItem(index: Int, state: w_2) =
    index >= state.a.b.size - 1 && !state.a.d && !state.a.a && state.a.c == null

/**
 * Sizes the badge to the view's drawing rect and calls badge.j(view, customBadgeParent). It then
 * shows the badge either as the foreground of badge.d() or on the view's overlay.
 * removeBadgeDrawable chooses with the same badge.d() test, so it takes the badge off the same
 * place.
 */
fun attachBadgeDrawable(badge: ua.a_2, view: View, customBadgeParent: FrameLayout?) {
    val rect = Rect()
    // getDrawingRect gives the view's visible drawing bounds, including its scroll offset, so the
    // badge covers the region drawn for the view.
    view.getDrawingRect(rect)
    badge.setBounds(rect)
    badge.j(view, customBadgeParent)

    if (badge.d() != null) {
        badge.d().setForeground(badge)
    } else {
        view.getOverlay().add(badge)
    }
}

/**
 * Wraps this h0_2 in a new up.c0_2 on each call.
 */
fun h0_2.toBufferedSource(): up.c0_2 = up.c0_2(this)

/**
 * Wraps this j0_2 in a new d0_2 on each call.
 */
fun j0_2.toBufferedSink(): d0_2 = d0_2(this)

/**
 * A null badge is ignored. Otherwise the function clears the foreground of badge.d() or removes
 * the badge from the view's overlay, mirroring attachBadgeDrawable.
 */
fun removeBadgeDrawable(badge: ua.a_2?, view: View) {
    if (badge == null) return

    if (badge.d() != null) {
        badge.d().setForeground(null)
    } else {
        view.getOverlay().remove(badge)
    }
}

/**
 * Finds the toolbar's view for itemId through fb.k_2.d. Both badge.y.a and badge.y.b get U set to
 * 0 and then V set to 0, with badge.k() after each pair. The function then removes the drawable
 * and resets the view's accessibility delegate. A missing view only logs a warning.
 */
fun removeBadge(badge: ua.a_2?, toolbar: Toolbar, itemId: Int) {
    if (badge == null) return

    val menuItemView = fb.k_2.d(toolbar, itemId)
    if (menuItemView != null) {
        val state = badge.y
        state.a.U = 0
        state.b.U = 0
        badge.k()
        state.a.V = 0
        state.b.V = 0
        badge.k()
        removeBadgeDrawable(badge, menuItemView)
        // View.getAccessibilityDelegate exists only from API 29, so only that branch wraps the
        // current delegate in d4.h_2. Below API 29, or when x3.c1_2.c returns null, the delegate
        // is set to null.
        if (Build.VERSION.SDK_INT >= 29 && x3.c1_2.c(menuItemView) != null) {
            x3.c1_2.l(menuItemView, d4.h_2(menuItemView.getAccessibilityDelegate()))
        } else {
            x3.c1_2.l(menuItemView, null)
        }
    } else {
        Log.w("BadgeUtils", "Trying to remove badge from a null menuItemView: $itemId")
    }
}

/**
 * request.h is a (fetcher, type) pair, and a null pair returns null. check throws
 * IllegalStateException naming both classes when data's runtime class is not assignable to type.
 * For example, type CharSequence accepts a String but rejects an Integer.
 */
fun findCompatibleFetcher(request: qm.j_2, data: Any): lm.f_2<Any>? {
    val last = request.h ?: return null

    val fetcher = last.first as lm.f_2<Any>
    val type = last.second as Class<*>

    check(type.isAssignableFrom(data::class.java)) {
        "${fetcher::class.java.name} cannot handle data with type ${data::class.java.name}."
    }

    return fetcher
}

/**
 * x.l_2.e(request.E) is expected to yield 0, 1 or 2. 0 gives false, 1 gives true, and 2 depends on
 * the target and the size resolver. Any other value throws NoWhenBranchMatchedException.
 */
fun isImageRequestSettled(request: qm.j_2): Boolean = when (x.l_2.e(request.E)) {
    0 -> false
    1 -> true
    2 -> {
        val target = request.c
        val sizeResolver = request.n
        // Case 2 is true when the target is an sm.b_2 whose view u is an ImageView and the size
        // resolver is an rm.i_2 whose a is that same view instance. Otherwise it is true only when
        // request.B.b is null and the resolver is an rm.a_2.
        if (target is sm.b_2 &&
            (target as sm.a_2).u.let { targetView ->
                targetView is ImageView && sizeResolver is rm.i_2 && (sizeResolver as rm.f_2).a == targetView
            }
        ) {
            true
        } else {
            request.B.b == null && sizeResolver is rm.a_2
        }
    }
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Lists the running processes that share this app's uid, marking as current the one whose name
 * equals applicationInfo.processName. A missing ActivityManager or a null process list gives an
 * empty result.
 */
fun getSameUidProcesses(context: Context): ArrayList<nd.u_2> {
    val uid = context.applicationInfo.uid
    val currentProcessName = context.applicationInfo.processName
    // "activity" is the value of Context.ACTIVITY_SERVICE. The safe cast turns any other service
    // type into null instead of throwing.
    val activityManager = context.getSystemService("activity") as? ActivityManager
    val runningProcesses = activityManager?.runningAppProcesses
    val processes = (xm.f_2.k1(runningProcesses ?: emptyList<ActivityManager.RunningAppProcessInfo>())
        as ArrayList<ActivityManager.RunningAppProcessInfo>).filter { it.uid == uid }
    val result = ArrayList<nd.u_2>(fn.h_2.N0(processes))
    // Each entry gets the current-process flag, pid, importance and process name, in the order of
    // the filtered list.
    for (info in processes) {
        result.add(
            nd.u_2(
                info.processName == currentProcessName,
                info.pid,
                info.importance,
                info.processName,
            )
        )
    }
    return result
}

/**
 * Returns the cached icon, or builds a 24x24 vector named "Filled.Close" with one filled path,
 * stores it in closeIcon and returns it. The path starts with R at (19, 6.41), adds eleven P
 * points and closes with D.
 */
fun getFilledCloseIcon(): g_2 {
    closeIcon?.let { return it }
    val builder = p1.f_2("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = t0_2(t_2.b)
    val path = s0_2(8)
    path.R(19.0f, 6.41f)
    path.P(17.59f, 5.0f)
    path.P(12.0f, 10.59f)
    path.P(6.41f, 5.0f)
    path.P(5.0f, 6.41f)
    path.P(10.59f, 12.0f)
    path.P(5.0f, 17.59f)
    path.P(6.41f, 19.0f)
    path.P(12.0f, 13.41f)
    path.P(17.59f, 19.0f)
    path.P(19.0f, 17.59f)
    path.P(13.41f, 12.0f)
    path.D()
    p1.f_2.a(builder, path.v as ArrayList<*>, fill)
    // also() stores the built icon before returning, so the next call takes the early return
    // above.
    return builder.b().also { closeIcon = it }
}

/**
 * A non-null drawable wins. Otherwise a non-null resId decides, and fallback is used only when
 * resId is null. resId 0 yields null without trying the fallback. Any other id is loaded through
 * vo.l0_2.r with this request's a, and a null load throws IllegalStateException "Invalid resource
 * ID".
 */
fun qm.j_2.resolveDrawable(drawable: Drawable?, resId: Int?, fallback: Drawable?): Drawable? {
    var result = drawable
    if (result == null) {
        if (resId != null) {
            if (resId == 0) {
                result = null
            } else {
                result = vo.l0_2.r(a, resId)
                    ?: throw IllegalStateException("Invalid resource ID: $resId")
            }
        } else {
            result = fallback
        }
    }
    return result
}

/**
 * Throws IllegalStateException when value is the marker ap.d_2.a; otherwise casts to v_2, which
 * throws ClassCastException for any other type. isSegmentMissing uses the same identity test, so
 * callers can check first.
 */
fun getSegment(value: Any?): v_2 {
    if (value === ap.d_2.a) {
        throw IllegalStateException("Does not contain segment")
    }
    return value as v_2
}

/**
 * Returns one hl.b_2 per true flag of g, each pairing a drawable id with a label string. The list
 * follows the fixed order of the checks below, and no true flag gives an empty list. With only
 * parking and wlan set, the list is [parking item, wlan item].
 */
fun hl.a_2.buildFilterOptionItems(): List<hl.b_2> {
    val options: FilterOptionsDTO = g
    return buildList {
        if (options.bakedGoods) {
            add(hl.b_2(2131230975, R.string.map_filterOption_bakedGoods))
        }
        if (options.couponsAccepted) {
            add(hl.b_2(2131230976, R.string.map_filterOption_couponsAccepted))
        }
        if (options.creditCardAccepted) {
            add(hl.b_2(2131230977, R.string.map_filterOption_creditCardAccepted))
        }
        if (options.eFuel) {
            add(hl.b_2(2131230978, R.string.map_filterOption_eFuel))
        }
        if (options.euroAccepted) {
            add(hl.b_2(2131230979, R.string.map_filterOption_euroAccepted))
        }
        if (options.fish) {
            add(hl.b_2(2131230980, R.string.map_filterOption_fish))
        }
        if (options.gasRefill) {
            add(hl.b_2(2131230981, R.string.map_filterOption_gasRefill))
        }
        if (options.meat) {
            add(hl.b_2(2131230982, R.string.map_filterOption_meat))
        }
        if (options.nonFood) {
            add(hl.b_2(2131230983, R.string.map_filterOption_nonFood))
        }
        if (options.parking) {
            add(hl.b_2(2131230985, R.string.map_filterOption_parking))
        }
        if (options.restaurant) {
            add(hl.b_2(2131230986, R.string.map_filterOption_restaurant))
        }
        if (options.wlan) {
            add(hl.b_2(2131230987, R.string.map_filterOption_wlan))
        }
        if (options.amazonLocker) {
            add(hl.b_2(2131230974, R.string.map_filteroption_amazonlocker))
        }
        if (options.deposit) {
            add(hl.b_2(2131231059, R.string.map_filterOption_deposit))
        }
        if (options.depositWithCrates) {
            add(hl.b_2(2131231060, R.string.map_filterOption_depositWithCrates))
        }
    }
}

/**
 * Forwards to cc.b_2.r0 with the two fixed contents ng.e_2.v and ng.e_2.w and a content lambda
 * from ng.f_2. countryCode and the address callbacks reach r0 only inside that lambda.
 */
fun AddressSelectionScreen(
    state: jh.p_2,
    countryCode: String,
    titleId: oh.i_2,
    infoLabelId: oh.i_2,
    confirmBtnId: oh.i_2,
    onConfirmClick: Function0<*>,
    onRetry: Function0<*>,
    onNavigationIconClick: Function0<*>,
    onAddressSelected: Function1<*, *>,
    onDeliveryAddressIsBillingAddressClicked: Function1<*, *>,
    onAddDeliveryAddressClicked: Function0<*>,
    onAddBillingAddressClicked: Function0<*>,
    onEditDeliveryAddressClicked: Function1<*, *>,
    onEditBillingAddressClicked: Function1<*, *>,
    onFixLegacyAddressClicked: Function1<*, *>,
    composer: n_2,
    changed: Int,
    changed1: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-855591536)
    val firstContent = ng.e_2.v
    val secondContent = ng.e_2.w
    val content = h6.h_2.n(
        composerImpl, 1409853054,
        ng.f_2(
            countryCode, onAddressSelected, onDeliveryAddressIsBillingAddressClicked,
            onAddDeliveryAddressClicked, onAddBillingAddressClicked, onEditDeliveryAddressClicked,
            onEditBillingAddressClicked, onFixLegacyAddressClicked
        )
    )
    // Moves the changed slots to r0's parameter positions. Shifting right by 3 moves titleId,
    // infoLabelId and confirmBtnId from 0x380, 0x1c00 and 0xe000 to 0x70, 0x380 and 0x1c00.
    // Shifting left by 6 moves onConfirmClick, onRetry and onNavigationIconClick from 0x70000,
    // 0x380000 and 0x1c00000 to 0x1c00000, 0xe000000 and 0x70000000.
    val shiftedRight = changed shr 3
    val shiftedLeft = changed shl 6
    // 0x36008 sets state's slot to 8 and gives the two fixed contents 0x6000 and 0x30000 in their
    // slots. State's bits in changed are not copied.
    cc.b_2.r0(
        state, titleId, infoLabelId, confirmBtnId, firstContent, secondContent, null, onConfirmClick, onRetry,
        onNavigationIconClick, null, content, composerImpl,
        (shiftedRight and 0x1c00) or ((shiftedRight and 0x70) or 0x36008 or (shiftedRight and 0x380)) or
            (0x1c00000 and shiftedLeft) or (0xe000000 and shiftedLeft) or (shiftedLeft and 0x70000000),
        48, 1088
    )
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = ng.g_2(
            state, countryCode, titleId, infoLabelId, confirmBtnId, onConfirmClick, onRetry,
            onNavigationIconClick, onAddressSelected, onDeliveryAddressIsBillingAddressClicked,
            onAddDeliveryAddressClicked, onAddBillingAddressClicked, onEditDeliveryAddressClicked,
            onEditBillingAddressClicked, onFixLegacyAddressClicked, changed, changed1
        )
    }
}

/**
 * Returns at once when "proxy_notification_initialized" is true in the preferences from u9.l_2.H;
 * this function never writes that key itself. Otherwise it reads the delegation flag from the
 * manifest metadata. On API 29 and higher it runs z5.q_2 with that flag; on older versions it only
 * calls f9.m_2.e(null).
 */
fun ensureNotificationDelegation(context: Context) {
    if (u9.l_2.H(context).getBoolean("proxy_notification_initialized", false)) {
        return
    }
    // The flag is true whenever it cannot be read: no package manager, no application info, no
    // metadata bundle, no such key, or a NameNotFoundException.
    val isDelegationAllowed = try {
        val appContext = context.applicationContext
        val packageManager = appContext.packageManager
        if (packageManager != null) {
            // 128 is PackageManager.GET_META_DATA. Without it, metaData would be null and the
            // default true would always apply.
            val appInfo = packageManager.getApplicationInfo(appContext.packageName, 128)
            if (appInfo != null) {
                val metaData = appInfo.metaData
                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                    appInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                } else {
                    true
                }
            } else {
                true
            }
        } else {
            true
        }
    } catch (e: PackageManager.NameNotFoundException) {
        true
    }

    if (Build.VERSION.SDK_INT >= 29) {
        val completionSource = qa.k_2()
        z5.q_2(context, isDelegationAllowed, completionSource).run()
    } else {
        f9.m_2.e(null)
    }
}

/**
 * Shows image as a 32 x 32 picture loaded from image.u with width and height query parameters,
 * using image.w as the content description. defaults bit 1 marks image as defaulted, and bit 2
 * replaces modifier with f1.m_2.b.
 */
fun ArticleImage(image: li.m0_2, modifier: p_2?, composer: n_2, changed: Int, defaults: Int) {
    val composerImpl = composer as r_2
    composerImpl.Y(-802328709)
    // With defaults bit 1 set, image's slot is forced to 6 without asking the composer. Otherwise
    // it is 4 or 2 from h(image), unless changed already sets it.
    var dirty = if ((defaults and 1) != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        changed or (if (composerImpl.h(image)) 4 else 2)
    } else {
        changed
    }
    val modifierDefault = defaults and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(modifier)) 32 else 16)
    }
    // 0x5b covers both slots, and 18 is 2 + 16, so the body is skipped only when image and
    // modifier are both at their lower value and D() is true.
    if ((dirty and 0x5b) == 18 && composerImpl.D()) {
        composerImpl.R()
    } else {
        if (modifierDefault != 0) {
            resolvedModifier = f1.m_2.b
        }
        val size = 32f
        val widthPx = cc.b_2.f1(size, composerImpl)
        val heightPx = cc.b_2.f1(size, composerImpl)
        // The URL is image.u followed by "?w=...&h=...", with the value cc.b_2.f1 returns for 32
        // in both places. For example, it is "…/a.jpg?w=84&h=84" when f1 yields 84.
        val painter = androidx.work.e0_2.L("${image.u}?w=$widthPx&h=$heightPx", composerImpl, 0, 30)
        val contentScale = y1.k_2.b
        androidx.compose.foundation.a_2.b(
            painter, image.w,
            androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.o(resolvedModifier, size), size),
            null, contentScale, 0.0f, null, composerImpl, 24576, 104
        )
    }
    val scope = composerImpl.x()
    if (scope != null) {
        // The scope captures resolvedModifier together with the original changed and defaults.
        // After a drawn pass with a defaulted modifier, resolvedModifier holds f1.m_2.b.
        scope.d = cf.e_2(image, resolvedModifier, changed, defaults, 1)
    }
}

/**
 * True only when the error has a non-null cause and its message contains "getsockname failed". A
 * null message gives false, because the safe call yields null, which is not equal to true.
 */
fun isGetsocknameFailure(error: AssertionError): Boolean {
    val cause = error.cause
    return cause != null && error.message?.contains("getsockname failed") == true
}

/**
 * Shows medicalDescription through cc.b_2.j inside a full-width box with the colors' k()
 * background. The box has top padding k_2.c and a_2.o padding with k_2.f and 12. Only the text's
 * slot (dirty and 0xe) is passed on.
 */
fun MedicalDescriptionText(changed: Int, composer: n_2, medicalDescription: String) {
    val composerImpl = composer as r_2
    composerImpl.Y(1233682527)
    // changed comes first and the text last in the parameter list, yet the text's change still
    // fills the low 0xe slot.
    val dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(medicalDescription)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composerImpl.D()) {
        composerImpl.R()
    } else {
        cc.b_2.j(
            medicalDescription,
            androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.a_2.d(
                    androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.d_2.c(f1.m_2.b, 1.0f),
                        0.0f, k_2.c, 0.0f, 0.0f, 13
                    ),
                    (composerImpl.n(e1_2.a) as c1_2).k(), l0_2.a
                ),
                k_2.f, 12f
            ),
            0L, null, 0, 0, null, composerImpl, dirty and 0xe, 124
        )
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = y7.g_2(medicalDescription, changed, 5)
    }
}

/**
 * Identity test against the marker ap.d_2.a, the same test getSegment makes before it throws.
 */
fun isSegmentMissing(value: Any?): Boolean = value === ap.d_2.a

/**
 * Shows a lazy grid inside a full-size box, plus a scroll-to-top control from ub.b_2.a. The grid
 * state comes from v0_2.a. The control's visibility comes from a derived value built once around
 * of.i_2(gridState, 1). The scroll action of.i_2(gridState, 0) is rebuilt whenever h(gridState)
 * reports a change.
 */
fun ConfigurableColumn(
    modifier: p_2?,
    state: w_2,
    config: of.h_2,
    z: Boolean,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-917015776)
    // Only defaults bit 1 is checked: when it is set, modifier is replaced by f1.m_2.b. Otherwise
    // the passed value is used, and it must not be null, because the !! below throws
    // NullPointerException.
    val resolvedModifier = if ((defaults and 1) != 0) f1.m_2.b else modifier
    val context = composerImpl.n(LocalContext) as Context
    val gridState = v0_2.a(composerImpl)
    composerImpl.X(773894976)
    composerImpl.X(-492369756)
    val remembered = composerImpl.M()
    val empty = m_2.a
    // When nothing is stored, a new holder is made from q0_2.e(EmptyCoroutineContext, …) through
    // x9.b_2.b. When a value is stored, that value is used instead.
    val scopeHolder = if (remembered == empty) {
        x9.b_2.b(q0_2.e(EmptyCoroutineContext, composerImpl), composerImpl)
    } else {
        remembered
    }
    composerImpl.v(false)
    val coroutineScope = (scopeHolder as t0.d0_2).u
    var visibilityValue = rm.d_2.h(composerImpl, false, 1569164686)
    if (visibilityValue == empty) {
        visibilityValue = aa.a_2.a1(of.i_2(gridState, 1))
        composerImpl.j0(visibilityValue)
    }
    val scrollToTopVisible = visibilityValue as s3_2
    composerImpl.v(false)
    composerImpl.X(1569164792)
    val gridChanged = composerImpl.h(gridState)
    var scrollAction = composerImpl.M()
    if (gridChanged || scrollAction == empty) {
        scrollAction = of.i_2(gridState, 0)
        composerImpl.j0(scrollAction)
    }
    val onScrollToTop = scrollAction as Function0<*>
    composerImpl.v(false)
    // config.i receives the current scroll action on every call of this function, with no check,
    // so it always gets the action matching the present gridState.
    config.i.invoke(onScrollToTop)
    val fillMaxSize = androidx.compose.foundation.layout.d_2.c
    val boxModifier = resolvedModifier!!.n(fillMaxSize)
    composerImpl.X(733328855)
    val boxPolicy = c0.r_2.c(f1.a_2.a, false, composerImpl)
    composerImpl.X(-1323940314)
    val compoundKey = composerImpl.P
    val localMap = composerImpl.q()
    val nodeFactory = a2.l_2.b
    val content = androidx.compose.ui.layout.a_2.k(boxModifier)
    if (composerImpl.a !is t0.e_2) {
        aa.a_2.t1()
        throw NullPointerException()
    }
    composerImpl.a0()
    if (composerImpl.O) {
        composerImpl.p(nodeFactory)
    } else {
        composerImpl.m0()
    }
    aa.a_2.b2(composerImpl, boxPolicy, a2.l_2.f)
    aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
    val setCompoundHash = a2.l_2.i
    if (composerImpl.O || composerImpl.M() != compoundKey) {
        rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
    }
    rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
    val gridModifier = resolvedModifier.n(fillMaxSize)
    // The column count comes from config.a through e0.a_2. Spacing k_2.d is used on all four sides
    // of the content padding.
    val columns = e0.a_2(config.a)
    val spacing = k_2.d
    cc.b_2.X(
        columns, gridModifier, gridState, i1_2(spacing, spacing, spacing, spacing), false, null, null, null, false,
        of.o_2(state, config, z, context, 0), composerImpl, 0, 496
    )
    // scrollToTopVisible.value is read here, so the control's visibility follows the derived
    // value. Its action is f_2(1, coroutineScope, gridState).
    ub.b_2.a(null, scrollToTopVisible.value as Boolean, f_2(1, coroutineScope, gridState), composerImpl, 0, 1)
    val scope = jm.c_2.t(composerImpl, false, true, false, false)
    if (scope != null) {
        scope.d = of.q_2(resolvedModifier, state, config, z, changed, defaults, 0)
    }
}

/**
 * Runs every (mapper, type) pair in b in list order, feeding each mapper the output of the earlier
 * ones. A pair applies only when the current value's class is assignable to its type and mapper.a
 * accepts the value. With no match, the input comes back unchanged. A value changed by the first
 * pair is tested by later pairs in its new type.
 */
fun l.g_2.applyMappers(data: Any): Any {
    var mappedData = data
    val mappers = b as List<*>
    for (index in 0 until mappers.size) {
        val pair = mappers[index] as Pair<*, *>
        val mapper = pair.first as nm.b_2<Any, Any>
        if ((pair.second as Class<*>).isAssignableFrom(mappedData::class.java) && mapper.a(mappedData)) {
            mappedData = mapper.b(mappedData)
        }
    }
    return mappedData
}

/**
 * Shows a lazy list through d0.l_2.c with content padding and vertical spacing k_2.d. It passes
 * of.r_2.v to config.i instead of a scroll action.
 */
fun ConfigurablePanel(
    modifier: p_2?,
    state: w_2,
    config: of.h_2,
    z: Boolean,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-331423228)
    val resolvedModifier = if ((defaults and 1) != 0) f1.m_2.b else modifier
    // Runs on every call, before the list is built, so config.i gets of.r_2.v each time this panel
    // is used.
    config.i.invoke(of.r_2.v)
    val context = composerImpl.n(LocalContext) as Context
    val horizontalPadding = k_2.f
    val topPadding = k_2.c
    // The bottom padding reuses the horizontal value k_2.f, while the top uses k_2.c.
    val contentPadding = i1_2(horizontalPadding, topPadding, horizontalPadding, horizontalPadding)
    // Only modifier's slot (changed and 0xe) is passed on. state, config and z reach the list only
    // through the of.o_2 content lambda.
    d0.l_2.c(
        resolvedModifier, null, contentPadding, false, c0.l_2.g(k_2.d), null, null, false,
        of.o_2(state, config, z, context, 1), composerImpl, changed and 0xe, 234
    )
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = of.q_2(resolvedModifier, state, config, z, changed, defaults, 1)
    }
}

/**
 * Returns the first decoder in d whose b(source) returns true, so list order decides when several
 * match. If none matches, error() throws IllegalStateException with a message that includes data's
 * toString().
 */
fun l.g_2.findDecoder(data: Any, source: up.k_2, mimeType: String?): jm.f_2 {
    return (d as List<jm.f_2>).firstOrNull { it.b(source) }
        ?: error("Unable to decode data. No decoder supports: $data")
}

/**
 * Chooses a layout from config.b.c. The switch map turns its ordinal into 1 (ConfigurableColumn),
 * 2 (ConfigurableCard) or 3 (ConfigurablePanel). A null type becomes -1 and, like any other value,
 * goes to ConfigurableCard.
 */
fun ConfigurableLayout(
    modifier: p_2?,
    state: w_2,
    config: of.h_2,
    z: Boolean,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(1243761352)
    var resolvedModifier = modifier
    if ((defaults and 1) != 0) {
        resolvedModifier = f1.m_2.b
    }
    val layoutType = config.b.c
    val layoutIndex = if (layoutType == null) -1 else of.u_2.`$SwitchMap$ff$a_2`[layoutType.ordinal]
    // Keeps modifier's slot (0xe) and z's slot (0x1c00) from changed. 0x240 writes 4 into both the
    // state slot (0x40 in 0x70) and the config slot (0x200 in 0x380). defaults is passed as 0
    // because resolvedModifier is already resolved.
    val flags = (changed and 0xe) or 0x240 or (changed and 0x1c00)
    when (layoutIndex) {
        1 -> {
            composerImpl.X(1573523389)
            ConfigurableColumn(resolvedModifier, state, config, z, composerImpl, flags, 0)
            composerImpl.v(false)
        }
        2 -> {
            composerImpl.X(1573523533)
            ConfigurableCard(resolvedModifier, state, config, z, composerImpl, flags, 0)
            composerImpl.v(false)
        }
        3 -> {
            composerImpl.X(1573523687)
            ConfigurablePanel(resolvedModifier, state, config, z, composerImpl, flags, 0)
            composerImpl.v(false)
        }
        else -> {
            composerImpl.X(1573523827)
            ConfigurableCard(resolvedModifier, state, config, z, composerImpl, flags, 0)
            composerImpl.v(false)
        }
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = of.q_2(resolvedModifier, state, config, z, changed, defaults, 2)
    }
}

/**
 * Returns the fetcher of the first pair in c whose type accepts data's class and whose
 * fetcher.a(data) returns true. Unlike findCompatibleFetcher, it searches a list, and when nothing
 * matches it throws IllegalStateException naming data.
 */
fun l.g_2.findFetcher(data: Any): lm.f_2<Any> {
    val pair = (c as List<Pair<*, *>>).firstOrNull { (fetcher, type) ->
        (type as Class<*>).isAssignableFrom(data::class.java) && (fetcher as lm.f_2<Any>).a(data)
    } ?: throw IllegalStateException("Unable to fetch data. No fetcher supports: $data")
    return pair.first as lm.f_2<Any>
}

/**
 * Shows subtitle through cc.b_2.j with Int.MAX_VALUE lines when expanded and collapsedMaxLines (2)
 * otherwise, tagged "subtitle2". defaults bits 1, 2 and 4 mark subtitle, modifier and expanded as
 * defaulted.
 */
fun SubtitleText(
    subtitle: String,
    modifier: p_2?,
    expanded: Boolean,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(848569409)
    val collapsedMaxLines = 2
    var dirty = if ((defaults and 1) != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (composerImpl.h(subtitle)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = defaults and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(modifier)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.i(expanded)) 256 else 128)
    }
    // 0x2db masks the three slots, and 146 is 2 + 16 + 128, so skipping requires all three at
    // their lower value.
    if ((dirty and 0x2db) == 146 && composerImpl.D()) {
        composerImpl.R()
    } else {
        if (modifierDefault != 0) {
            resolvedModifier = f1.m_2.b
        }
        // 0x1b0000 adds fixed slot values for the literal arguments. subtitle's and modifier's
        // slots are copied from dirty.
        cc.b_2.j(
            subtitle, resolvedModifier, 0L, null, if (expanded) Int.MAX_VALUE else collapsedMaxLines, 2,
            "subtitle2", composerImpl, 0x1b0000 or (dirty and 0xe) or (dirty and 0x70), 12
        )
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = g3_2(subtitle, resolvedModifier, expanded, changed, defaults, 2)
    }
}

/**
 * Has the same structure as ConfigurableColumn, with a lazy list instead of a grid. The list state
 * comes from d0.l0_2.a(0, composerImpl, 3), and the visibility value is built around
 * mf.k_2(listState, 2). The scroll action mf.k_2(listState, 1) is rebuilt whenever h(listState)
 * reports a change.
 */
fun ConfigurableCard(
    modifier: p_2?,
    state: w_2,
    config: of.h_2,
    z: Boolean,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-1919264398)
    val resolvedModifier = if ((defaults and 1) != 0) f1.m_2.b else modifier
    val context = composerImpl.n(LocalContext) as Context
    val listState = d0.l0_2.a(0, composerImpl, 3)
    composerImpl.X(773894976)
    composerImpl.X(-492369756)
    val remembered = composerImpl.M()
    val empty = m_2.a
    val scopeHolder = if (remembered == empty) {
        x9.b_2.b(q0_2.e(EmptyCoroutineContext, composerImpl), composerImpl)
    } else {
        remembered
    }
    composerImpl.v(false)
    val coroutineScope = (scopeHolder as t0.d0_2).u
    var visibilityValue = rm.d_2.h(composerImpl, false, 187376810)
    if (visibilityValue == empty) {
        visibilityValue = aa.a_2.a1(mf.k_2(listState, 2))
        composerImpl.j0(visibilityValue)
    }
    val scrollToTopVisible = visibilityValue as s3_2
    composerImpl.v(false)
    composerImpl.X(187376916)
    val listChanged = composerImpl.h(listState)
    var scrollAction = composerImpl.M()
    if (listChanged || scrollAction == empty) {
        scrollAction = mf.k_2(listState, 1)
        composerImpl.j0(scrollAction)
    }
    val onScrollToTop = scrollAction as Function0<*>
    composerImpl.v(false)
    // As in ConfigurableColumn, config.i receives the current scroll action on every call.
    config.i.invoke(onScrollToTop)
    // A null modifier with defaults bit 1 clear throws NullPointerException here.
    val boxModifier = resolvedModifier!!.n(androidx.compose.foundation.layout.d_2.c)
    composerImpl.X(733328855)
    val boxPolicy = c0.r_2.c(f1.a_2.a, false, composerImpl)
    composerImpl.X(-1323940314)
    val compoundKey = composerImpl.P
    val localMap = composerImpl.q()
    val nodeFactory = a2.l_2.b
    val content = androidx.compose.ui.layout.a_2.k(boxModifier)
    if (composerImpl.a !is t0.e_2) {
        aa.a_2.t1()
        throw NullPointerException()
    }
    composerImpl.a0()
    if (composerImpl.O) {
        composerImpl.p(nodeFactory)
    } else {
        composerImpl.m0()
    }
    aa.a_2.b2(composerImpl, boxPolicy, a2.l_2.f)
    aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
    val setCompoundHash = a2.l_2.i
    if (composerImpl.O || composerImpl.M() != compoundKey) {
        rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
    }
    rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
    val spacing = k_2.d
    // The list uses listState, spacing k_2.d on all sides, and content from of.o_2(state, config,
    // z, context, 2). The grid and panel variants pass 0 and 1 as that last argument.
    d0.l_2.a(
        null, listState, i1_2(spacing, spacing, spacing, spacing), false, null, null, null, false,
        of.o_2(state, config, z, context, 2), composerImpl, 0, 249
    )
    ub.b_2.a(null, scrollToTopVisible.value as Boolean, f_2(2, coroutineScope, listState), composerImpl, 0, 1)
    val scope = jm.c_2.t(composerImpl, false, true, false, false)
    if (scope != null) {
        scope.d = of.q_2(resolvedModifier, state, config, z, changed, defaults, 3)
    }
}

/**
 * Draws a row with a decrement button, the quantity text and an increment button, followed by an
 * end-aligned column with the full price and the promotion label. Both buttons are disabled when
 * article.u is false or cartItem.i is true. Increment is also disabled when article.e or article.c
 * returns true for the quantity.
 */
fun CartItemQuantity(
    cartItem: li.r_2,
    modifier: p_2,
    priceColor: Long,
    useArticleName: Boolean,
    showSnackbar: Function1<*, *>,
    onIncrease: Function0<*>,
    onDecrease: Function0<*>,
    composer: n_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(1300107569)
    // Fills seven slots: cartItem 0xe, modifier 0x70, priceColor 0x380, useArticleName 0x1c00,
    // showSnackbar 0xe000, onIncrease 0x70000 and onDecrease 0x380000. Each takes its higher value
    // when the composer reports a change.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(cartItem)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(modifier)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.g(priceColor)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.i(useArticleName)) 2048 else 1024)
    }
    if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.j(showSnackbar)) 16384 else 8192)
    }
    if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.j(onIncrease)) 131072 else 65536)
    }
    val dirtyAll = if ((changed and 0x380000) == 0) {
        dirty or (if (composerImpl.j(onDecrease)) 1048576 else 524288)
    } else {
        dirty
    }
    // 599186 is 2+16+128+1024+8192+65536+524288, the lower value of all seven slots, so any
    // changed parameter breaks the equality and the row is drawn.
    if ((0x2db6db and dirtyAll) == 599186 && composerImpl.D()) {
        composerImpl.R()
    } else {
        val quantityValue = cartItem.b
        // A null quantity counts as 0 for the limit checks and the hints below.
        val quantity = if (quantityValue != null) quantityValue.toInt() else 0
        val article = cartItem.h
        // The snackbar messages name the article by article.a when useArticleName is true and by
        // article.f() otherwise. The accessibility hints below always use article.a.
        val articleLabel = if (useArticleName) article.a else article.f()
        val maxAmountText = p1.b_2.S(R.string.Article_MaxAmoutReached, arrayOf<Any?>(articleLabel), composerImpl)
        val maxAvailabilityText = p1.b_2.S(R.string.Article_MaxProductAvailabilityReached, arrayOf<Any?>(articleLabel), composerImpl)
        val isDecrementBtnDisabled = !article.u || cartItem.i
        val alignment = f1.a_2.k
        composerImpl.X(693286680)
        val rowPolicy = p1_2.a(c0.l_2.a, alignment, composerImpl)
        composerImpl.X(-1323940314)
        val compoundKey = composerImpl.P
        val localMap = composerImpl.q()
        val nodeFactory = a2.l_2.b
        val content = androidx.compose.ui.layout.a_2.k(modifier)
        val rowFlags = (((((((dirtyAll shr 3) and 0xe) or 0x180) shl 3) and 0x70) shl 9) and 0x1c00) or 6
        val hasApplier = composerImpl.a is t0.e_2
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        val setPolicy = a2.l_2.f
        aa.a_2.b2(composerImpl, rowPolicy, setPolicy)
        val setLocals = a2.l_2.e
        aa.a_2.b2(composerImpl, localMap, setLocals)
        val setCompoundHash = a2.l_2.i
        if (composerImpl.O || composerImpl.M() != compoundKey) {
            rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        rm.d_2.r((rowFlags shr 3) and 0x70, content, q2_2(composerImpl), composerImpl, 2058660585)
        val removeIcon = u_2.d0(R.drawable.ic_remove, composerImpl)
        // article.n is subtracted from the current quantity, and a result of 0 selects the
        // remove-from-cart hint. For example, quantity 2 with n 2 gives 0; quantity 3 with n 1
        // gives 2 and uses cc.b_2.r1's DECREASE text.
        val remainingQuantity = quantity - article.n
        val articleName = article.a
        val cartQuantity = cartItem.b
        val decrementHint: String
        if (remainingQuantity == 0) {
            composerImpl.X(-212724469)
            decrementHint = p1.b_2.S(R.string.Cart_Overview_Accessibility_RemoveFromCart, arrayOf<Any?>(articleName), composerImpl)
            composerImpl.v(false)
        } else {
            composerImpl.X(-212724336)
            decrementHint = cc.b_2.r1(
                article.a, cartQuantity?.toInt(), article.o, aj.k0_2.DECREASE,
                article.y, article.n, composerImpl
            )
            composerImpl.v(false)
        }
        composerImpl.X(-212723763)
        // The decrement action is rebuilt when i(isDecrementBtnDisabled) reports a change or
        // onDecrease's slot holds 1048576. Otherwise the stored lh.g_2(isDecrementBtnDisabled,
        // onDecrease, 1) is reused.
        val invalid = composerImpl.i(isDecrementBtnDisabled) or ((dirtyAll and 0x380000) == 1048576)
        var remembered = composerImpl.M()
        if (invalid || remembered == m_2.a) {
            remembered = lh.g_2(isDecrementBtnDisabled, onDecrease, 1)
            composerImpl.j0(remembered)
        }
        val onDecrementClick = remembered as Function0<*>
        composerImpl.v(false)
        // 3080 is passed as changed. ActionIconButton shows how that value keeps testTag from
        // forcing a rebuild of its semantics.
        ActionIconButton(
            removeIcon, isDecrementBtnDisabled, decrementHint, "shoppingCartDecrementButton",
            onDecrementClick, composerImpl, 3080
        )
        val displayQuantity = if (cartQuantity != null) cartQuantity.toInt() else 0
        val minOrderUnit = article.y
        val orderUnit = article.o
        // The quantity text comes from ca.f_2.h1 with the count, article.y and article.o. A null
        // cart quantity is shown as 0.
        val quantityText = ca.f_2.h1(displayQuantity, minOrderUnit, orderUnit)
        val quantityColor: Long
        // A disabled decrement also switches the quantity text to color b from i_2.c; otherwise
        // the colors' f() is used.
        if (isDecrementBtnDisabled) {
            composerImpl.X(-212723405)
            quantityColor = i_2.c(composerImpl).b
        } else {
            composerImpl.X(-212723364)
            quantityColor = (composerImpl.n(e1_2.a) as c1_2).f()
        }
        composerImpl.v(false)
        cc.b_2.O(
            quantityText,
            g2.l_2.a(
                androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.o(f1.m_2.b, 75f), k_2.c, 0.0f, 2
                ),
                false, pk.e_2.w
            ),
            quantityColor, t2.i_2(3), 0, 0, null, composerImpl, 0, 112
        )
        val addIcon = u_2.d0(R.drawable.ic_add, composerImpl)
        // isMaxQuantityReached repeats article.e(quantity) so that the hint can differ from the
        // disabled state. At the e limit the hint names the maximum, while a c limit or a disabled
        // decrement only disables the button.
        val isIncrementBtnDisabled = article.e(quantity) || article.c(quantity) || isDecrementBtnDisabled
        val isMaxQuantityReached = article.e(quantity)
        composerImpl.X(-20120507)
        composerImpl.X(825961459)
        // The max-amount text is built only when the limit is reached. The empty string is not
        // read, because the hint branch below uses additionalDescription only when
        // isMaxQuantityReached is true.
        val additionalDescription = if (isMaxQuantityReached) {
            p1.b_2.S(R.string.Article_MaxAmoutReached, arrayOf<Any?>(articleName), composerImpl)
        } else {
            ""
        }
        composerImpl.v(false)
        val incrementHint: String
        if (!isMaxQuantityReached) {
            composerImpl.X(825961632)
            incrementHint = cc.b_2.r1(
                article.a, cartQuantity?.toInt(), article.o, aj.k0_2.INCREASE,
                article.y, article.n, composerImpl
            )
            composerImpl.v(false)
        } else {
            composerImpl.X(825962070)
            val currentQuantity: Int? = cartQuantity?.toInt()
            // At the limit, the hint joins cc.b_2.o1's text, a period and the max-amount text, as
            // in "<o1 text>.<max text>".
            incrementHint = cc.b_2.o1(articleName, currentQuantity, minOrderUnit, orderUnit, composerImpl) +
                "." + additionalDescription
            composerImpl.v(false)
        }
        composerImpl.v(false)
        ActionIconButton(
            addIcon, isIncrementBtnDisabled, incrementHint, "shoppingCartIncrementButton",
            pk.g_2(quantity, cartItem, showSnackbar, maxAvailabilityText, maxAmountText, isDecrementBtnDisabled, onIncrease),
            composerImpl, 3080
        )
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException(jm.c_2.m("invalid weight ", 1.0f, "; must be greater than zero").toString())
        }
        val weightModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val endAlignment = f1.a_2.o
        composerImpl.X(-483455358)
        val columnPolicy = y_2.a(c0.l_2.c, endAlignment, composerImpl)
        composerImpl.X(-1323940314)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.q()
        val columnContent = androidx.compose.ui.layout.a_2.k(weightModifier)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, columnPolicy, setPolicy)
        aa.a_2.b2(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != columnKey) {
            rm.d_2.t(columnKey, composerImpl, columnKey, setCompoundHash)
        }
        rm.d_2.r(0, columnContent, q2_2(composerImpl), composerImpl, 2058660585)
        composerImpl.X(-594474575)
        // The full price is shown only when cartItem.d is non-null, in the caller's priceColor.
        // priceColor's slot (0x380) is passed unshifted to N together with 0x180000.
        val fullPrice = cartItem.d
        if (fullPrice != null) {
            cc.b_2.N(
                fullPrice, null, priceColor, null, 0, 0, "articleFullPrice", composerImpl,
                (dirtyAll and 0x380) or 0x180000, 58
            )
        }
        composerImpl.v(false)
        composerImpl.X(-212721677)
        // A promotion label appears only when cartItem.f is non-null.
        val promotionLabel = cartItem.f
        if (promotionLabel != null) {
            cc.b_2.F(promotionLabel, false, k_2.a, composerImpl, 0, 2)
        }
        rm.d_2.y(composerImpl, false, false, true, false)
        rm.d_2.y(composerImpl, false, false, true, false)
        composerImpl.v(false)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = pk.h_2(cartItem, modifier, priceColor, useArticleName, showSnackbar, onIncrease, onDecrease, changed)
    }
}

/**
 * Creates one timeout from the socket with up.i0_2 and uses it for both the z_2 sink over the
 * socket's output stream and the up.c_2 wrapper. getOutputStream throws IOException when the
 * socket is closed, not connected, or its output is shut down.
 */
@Throws(IOException::class)
fun openSocketSink(socket: Socket): up.c_2 {
    val timeout = up.i0_2(socket)
    val outputStream = socket.getOutputStream()
    val sink = z_2(outputStream, timeout)
    return up.c_2(timeout, sink)
}

/**
 * Builds a screen through o6_2.b with a top bar lambda g0_2(1, onNavigationIconClick) and a
 * content lambda q1_2(4, uiState, onError). The slots are uiState 0xe, onError 0x70 and
 * onNavigationIconClick 0x380, and 146 = 2+16+128 is the all-lower value that allows skipping.
 */
fun ErrorScreen(
    uiState: jh.u_2,
    onError: Function0<*>,
    onNavigationIconClick: Function0<*>,
    composer: n_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(1241626836)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(uiState)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.j(onError)) 32 else 16)
    }
    val dirtyAll = if ((changed and 0x380) == 0) {
        dirty or (if (composerImpl.j(onNavigationIconClick)) 256 else 128)
    } else {
        dirty
    }
    if ((dirtyAll and 0x2db) == 146 && composerImpl.D()) {
        composerImpl.R()
    } else {
        o6_2.b(
            null, o6_2.f(composerImpl), h6.h_2.n(composerImpl, 2128993305, g0_2(1, onNavigationIconClick)),
            null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
            h6.h_2.n(composerImpl, 1506943122, q1_2(4, uiState, onError)), composerImpl, 384, 12582912, 131065
        )
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = x0_2(uiState, onError, onNavigationIconClick, changed, 11)
    }
}

/**
 * Opens the file for writing with append false, so an existing file is truncated and a missing one
 * is created. A directory or an unwritable path throws FileNotFoundException. Each call gets a
 * fresh up.l0_2 timeout.
 */
fun File.openFileSink(): z_2 {
    val fileOutputStream = FileOutputStream(this, false)
    val timeout = up.l0_2()
    return z_2(fileOutputStream, timeout)
}

/**
 * Opens the file for reading and uses the shared timeout up.l0_2.d instead of a new one. A missing
 * file throws FileNotFoundException.
 */
fun File.openFileSource(): up.d_2 {
    val fileInputStream = FileInputStream(this)
    return up.d_2(fileInputStream, up.l0_2.d)
}

/**
 * Wraps this stream in an up.d_2 with a new up.l0_2 timeout on each call.
 */
fun InputStream.openSource(): up.d_2 {
    val timeout = up.l0_2()
    return up.d_2(this, timeout)
}

/**
 * Builds a channel from a capacity and an overflow policy; defaults bit 1 forces capacity 0 and
 * bit 2 forces SUSPEND. For example, (5, DROP_LATEST) gives xo.o_2(5, DROP_LATEST), and (5,
 * SUSPEND) gives xo.e_2(5). (0, DROP_OLDEST) gives xo.o_2(1, DROP_OLDEST), because capacity 0
 * without SUSPEND is built with a buffer of 1.
 */
fun createChannel(capacity: Int, onBufferOverflow: xo.a_2?, defaults: Int): xo.e_2 {
    var resolvedCapacity = capacity
    if ((defaults and 1) != 0) {
        resolvedCapacity = 0
    }
    var overflow = onBufferOverflow
    val suspend = xo.a_2.SUSPEND
    if ((defaults and 2) != 0) {
        overflow = suspend
    }
    val channel: xo.e_2
    // Capacity -2 uses xo.h_2.b as the capacity when suspending; with any other policy it uses a
    // buffer of 1.
    if (resolvedCapacity != -2) {
        // Capacity -1 is the conflated case. It accepts only SUSPEND, throws
        // IllegalArgumentException for any other policy, and produces a one-slot DROP_OLDEST
        // channel.
        if (resolvedCapacity != -1) {
            channel = if (resolvedCapacity != 0) {
                // Int.MAX_VALUE ignores the overflow policy and always builds
                // xo.e_2(Int.MAX_VALUE).
                if (resolvedCapacity != Int.MAX_VALUE) {
                    if (overflow == suspend) xo.e_2(resolvedCapacity, null) else xo.o_2(resolvedCapacity, overflow, null)
                } else {
                    xo.e_2(Int.MAX_VALUE, null)
                }
            } else {
                if (overflow == suspend) xo.e_2(0, null) else xo.o_2(1, overflow, null)
            }
        } else {
            if (overflow != suspend) {
                throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
            }
            channel = xo.o_2(1, xo.a_2.DROP_OLDEST, null)
        }
    } else if (overflow == suspend) {
        channel = xo.e_2(xo.h_2.b, null)
    } else {
        channel = xo.o_2(1, overflow, null)
    }
    return channel
}

/**
 * Mirrors openSocketSink: one up.i0_2 timeout serves both the inner up.d_2 over the input stream
 * and the outer up.d_2 wrapper. getInputStream throws IOException for a closed or unconnected
 * socket or a shut-down input.
 */
@Throws(IOException::class)
fun openSocketSource(socket: Socket): up.d_2 {
    val timeout = up.i0_2(socket)
    val inputStream = socket.getInputStream()
    val source = up.d_2(inputStream, timeout)
    return up.d_2(timeout, source)
}

/**
 * Draws a row with an optional 32 x 32 image from cartItem.h.h.w, a weight-1 spacer, and an
 * end-aligned column. The column holds an optional promotion line and a price row with an optional
 * strike price and, unless cartItem.i is true, the unit price.
 */
fun CartItemPrice(cartItem: li.r_2, modifier: p_2, composer: n_2, changed: Int) {
    val composerImpl = composer as r_2
    composerImpl.Y(156024693)
    // cartItem fills slot 0xe and modifier slot 0x70. Under mask 0x5b, 18 = 2 + 16 is the skip
    // value.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(cartItem)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(modifier)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composerImpl.D()) {
        composerImpl.R()
    } else {
        val alignment = f1.a_2.k
        composerImpl.X(693286680)
        val arrangement = c0.l_2.a
        val rowPolicy = p1_2.a(arrangement, alignment, composerImpl)
        composerImpl.X(-1323940314)
        val compoundKey = composerImpl.P
        val localMap = composerImpl.q()
        val nodeFactory = a2.l_2.b
        val content = androidx.compose.ui.layout.a_2.k(modifier)
        val rowFlags = (((((((dirty shr 3) and 0xe) or 0x180) shl 3) and 0x70) shl 9) and 0x1c00) or 6
        val hasApplier = composerImpl.a is t0.e_2
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        val setPolicy = a2.l_2.f
        aa.a_2.b2(composerImpl, rowPolicy, setPolicy)
        val setLocals = a2.l_2.e
        aa.a_2.b2(composerImpl, localMap, setLocals)
        val setCompoundHash = a2.l_2.i
        if (composerImpl.O || composerImpl.M() != compoundKey) {
            rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        rm.d_2.r((rowFlags shr 3) and 0x70, content, q2_2(composerImpl), composerImpl, 2058660585)
        val details = cartItem.h.h
        val images = details?.w
        // The image is the value xm.f_2.o1 returns for images, read only when both details and its
        // w list are non-null. Otherwise neither the image nor its padding is drawn.
        val firstImage = if (details != null && images != null) {
            xm.f_2.o1(images) as li.m0_2?
        } else {
            null
        }
        composerImpl.X(477880095)
        val modifierCompanion = f1.m_2.b
        if (firstImage != null) {
            val contentScale = y1.k_2.b
            val imageSize = 32f
            val imageModifier = androidx.compose.foundation.layout.a_2.r(
                androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.d_2.o(modifierCompanion, imageSize), imageSize
                ),
                0.0f, 0.0f, k_2.c, 0.0f, 11
            )
            cc.b_2.f(firstImage, imageModifier, false, contentScale, null, null, null, null, null, composerImpl, 3456, 496)
        }
        composerImpl.v(false)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException(jm.c_2.m("invalid weight ", 1.0f, "; must be greater than zero").toString())
        }
        // The weight-1 spacer takes the free width, so the following column sits at the row's end
        // whether or not the image was drawn.
        androidx.compose.foundation.layout.a_2.c(
            LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), composerImpl
        )
        val endAlignment = f1.a_2.o
        composerImpl.X(-483455358)
        val columnPolicy = y_2.a(c0.l_2.c, endAlignment, composerImpl)
        composerImpl.X(-1323940314)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.q()
        val columnContent = androidx.compose.ui.layout.a_2.k(modifierCompanion)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, columnPolicy, setPolicy)
        aa.a_2.b2(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != columnKey) {
            rm.d_2.t(columnKey, composerImpl, columnKey, setCompoundHash)
        }
        rm.d_2.r(0, columnContent, q2_2(composerImpl), composerImpl, 2058660585)
        val article = cartItem.h
        // ca.f_2.G1 turns article.g.C into the promotion text. A null result skips that line and
        // its bottom padding k_2.c.
        val promotionText = ca.f_2.G1(article.g.C)
        composerImpl.X(521156035)
        if (promotionText != null) {
            cc.b_2.k(
                promotionText, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, 0.0f, k_2.c, 7),
                (composerImpl.n(e1_2.a) as c1_2).i(), null, 0, 0, "promotionText", composerImpl, 1572864, 56
            )
        }
        composerImpl.v(false)
        composerImpl.X(693286680)
        val priceRowPolicy = p1_2.a(arrangement, f1.a_2.j, composerImpl)
        composerImpl.X(-1323940314)
        val priceRowKey = composerImpl.P
        val priceRowLocals = composerImpl.q()
        val priceRowContent = androidx.compose.ui.layout.a_2.k(modifierCompanion)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, priceRowPolicy, setPolicy)
        aa.a_2.b2(composerImpl, priceRowLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != priceRowKey) {
            rm.d_2.t(priceRowKey, composerImpl, priceRowKey, setCompoundHash)
        }
        rm.d_2.r(0, priceRowContent, q2_2(composerImpl), composerImpl, 2058660585)
        val strikePrice = ca.f_2.G1(article.g.w)
        composerImpl.X(-500325805)
        if (strikePrice != null) {
            // The strike price gets its own text style from i_2.f(composerImpl).k and t2.j_2.d,
            // end padding k_2.d, and semantics pk.e_2.x.
            val textStyle = i2.k0_2.a(0, 16773119, 0L, 0L, 0L, 0L, null, i_2.f(composerImpl).k, null, null, null, t2.j_2.d)
            ia_2.b(
                strikePrice,
                g2.l_2.a(
                    androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, k_2.d, 0.0f, 11),
                    false, pk.e_2.x
                ),
                h3_2.c(composerImpl).f(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                composerImpl, 0, 0, 65528
            )
        }
        composerImpl.v(false)
        composerImpl.X(521156936)
        // The unit price is hidden when cartItem.i is true, the same flag that disables the
        // quantity buttons, and also when cartItem.c is null. Its color comes from
        // ph.c_2.b(cartItem, composerImpl).
        if (!cartItem.i) {
            val unitPrice = cartItem.c
            if (unitPrice != null) {
                cc.b_2.N0(
                    unitPrice, null, ph.c_2.b(cartItem, composerImpl), null, 0, 0, "articleUnitPrice",
                    composerImpl, 1572864, 58
                )
            }
        }
        rm.d_2.y(composerImpl, false, false, true, false)
        rm.d_2.y(composerImpl, false, false, true, false)
        rm.d_2.y(composerImpl, false, false, true, false)
        composerImpl.v(false)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = vj.i_2(cartItem, modifier, changed, 3)
    }
}

/**
 * Casts to dp.d_2 and calls f(null). Any other dp.a_2 implementation throws ClassCastException.
 */
fun cancelRequest(request: dp.a_2) {
    (request as dp.d_2).f(null)
}

/**
 * Shows text in an x1_2.m container colored by the colors' a(), with content y7.x_2(text, 1). As
 * in MedicalDescriptionText, changed comes first and text last.
 */
fun ErrorText(changed: Int, composer: n_2, text: String) {
    val composerImpl = composer as r_2
    composerImpl.Y(947007318)
    val dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(text)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composerImpl.D()) {
        composerImpl.R()
    } else {
        x1_2.m(
            null, null, (composerImpl.n(e1_2.a) as c1_2).a(), 0L, null, 0.0f,
            h6.h_2.n(composerImpl, 179795602, y7.x_2(text, 1)), composerImpl, 1572864, 59
        )
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = y7.g_2(text, changed, 6)
    }
}

/**
 * Swaps in the context value for countOrElement through b0_2.c, then runs block with receiver and
 * a zo.c0_2 wrapper around continuation. The previous value is restored with b0_2.a in finally, so
 * the swap is undone even when block throws. Whatever block returns is returned unchanged.
 */
fun runWithCoroutineContext(
    context: CoroutineContext,
    receiver: Any?,
    countOrElement: Any?,
    block: Function2<*, *, *>,
    continuation: Continuation<*>,
): Any? {
    val oldValue = b0_2.c(context, countOrElement)

    return try {
        val frameContinuation = zo.c0_2(continuation, context)
        (block as Function2<Any?, Any?, Any?>).invoke(receiver, frameContinuation)
    } finally {
        b0_2.a(context, oldValue)
    }
}

/**
 * Draws a top-aligned row: a weighted column with an optional badge and an inner row holding the
 * image box and the name and variant column, then a remove button when config.c is non-null.
 * UNAVAIBLABLE_PRODUCT dims the image to alpha 0.5 and adds a centered overlay.
 */
fun CartItemCard(
    cartItem: li.r_2,
    onRemove: Function0<*>,
    modifier: p_2,
    config: pk.i_2,
    composer: n_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(-1568854917)
    // The slots are cartItem 0xe, onRemove 0x70, modifier 0x380 and config 0x1c00. Under mask
    // 0x16db, 1170 = 2+16+128+1024 is the all-lower skip value.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(cartItem)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.j(onRemove)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.h(modifier)) 256 else 128)
    }
    if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.h(config)) 2048 else 1024)
    }
    if ((dirty and 0x16db) == 1170 && composerImpl.D()) {
        composerImpl.R()
    } else {
        val article = cartItem.h
        val topAlignment = f1.a_2.j
        composerImpl.X(693286680)
        val arrangement = c0.l_2.a
        val rowPolicy = p1_2.a(arrangement, topAlignment, composerImpl)
        composerImpl.X(-1323940314)
        val compoundKey = composerImpl.P
        val localMap = composerImpl.q()
        val nodeFactory = a2.l_2.b
        val content = androidx.compose.ui.layout.a_2.k(modifier)
        val rowFlags = (((((((dirty shr 6) and 0xe) or 0x180) shl 3) and 0x70) shl 9) and 0x1c00) or 6
        val hasApplier = composerImpl.a is t0.e_2
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        val setPolicy = a2.l_2.f
        aa.a_2.b2(composerImpl, rowPolicy, setPolicy)
        val setLocals = a2.l_2.e
        aa.a_2.b2(composerImpl, localMap, setLocals)
        val setCompoundHash = a2.l_2.i
        if (composerImpl.O || composerImpl.M() != compoundKey) {
            rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        rm.d_2.r((rowFlags shr 3) and 0x70, content, q2_2(composerImpl), composerImpl, 2058660585)
        val modifierCompanion = f1.m_2.b
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException(jm.c_2.m("invalid weight ", 1.0f, "; must be greater than zero").toString())
        }
        val weightModifier = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        composerImpl.X(-483455358)
        val verticalArrangement = c0.l_2.c
        val startAlignment = f1.a_2.m
        val columnPolicy = y_2.a(verticalArrangement, startAlignment, composerImpl)
        composerImpl.X(-1323940314)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.q()
        val columnContent = androidx.compose.ui.layout.a_2.k(weightModifier)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, columnPolicy, setPolicy)
        aa.a_2.b2(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != columnKey) {
            rm.d_2.t(columnKey, composerImpl, columnKey, setCompoundHash)
        }
        rm.d_2.r(0, columnContent, q2_2(composerImpl), composerImpl, 2058660585)
        composerImpl.X(2095775028)
        // The badge shows article.t only when it is non-null and config.d is SHOPPING_CART, with
        // a_2.r padding values k_2.h and k_2.e.
        if (article.t != null && config.d == pk.k_2.SHOPPING_CART) {
            val bottomPadding = k_2.e
            val badgeModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, k_2.h, bottomPadding, 3)
            aa.a_2.l(badgeModifier, article.t, true, false, composerImpl, 384, 8)
        }
        composerImpl.v(false)
        composerImpl.X(693286680)
        val innerRowPolicy = p1_2.a(arrangement, topAlignment, composerImpl)
        composerImpl.X(-1323940314)
        val innerRowKey = composerImpl.P
        val innerRowLocals = composerImpl.q()
        val innerRowContent = androidx.compose.ui.layout.a_2.k(modifierCompanion)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, innerRowPolicy, setPolicy)
        aa.a_2.b2(composerImpl, innerRowLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != innerRowKey) {
            rm.d_2.t(innerRowKey, composerImpl, innerRowKey, setCompoundHash)
        }
        rm.d_2.r(0, innerRowContent, q2_2(composerImpl), composerImpl, 2058660585)
        val endPadding = k_2.e
        // The image box is sized by config.b with a_2.r padding k_2.e. The image inside uses size
        // config.a and is centered through boxScope.
        val imageBoxModifier = androidx.compose.foundation.layout.d_2.s(
            androidx.compose.foundation.layout.d_2.k(
                androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, endPadding, 0.0f, 11),
                config.b
            ),
            null, 3
        )
        composerImpl.X(733328855)
        val topStart = f1.a_2.a
        val imageBoxPolicy = c0.r_2.c(topStart, false, composerImpl)
        composerImpl.X(-1323940314)
        val imageBoxKey = composerImpl.P
        val imageBoxLocals = composerImpl.q()
        val imageBoxContent = androidx.compose.ui.layout.a_2.k(imageBoxModifier)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, imageBoxPolicy, setPolicy)
        aa.a_2.b2(composerImpl, imageBoxLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != imageBoxKey) {
            rm.d_2.t(imageBoxKey, composerImpl, imageBoxKey, setCompoundHash)
        }
        rm.d_2.r(0, imageBoxContent, q2_2(composerImpl), composerImpl, 2058660585)
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val image = article.d
        val contentScale = y1.k_2.b
        val imageSizeModifier = androidx.compose.foundation.layout.d_2.k(modifierCompanion, config.a)
        val center = f1.a_2.e
        val alignedModifier = boxScope.a(imageSizeModifier, center)
        val unavailable = pk.k_2.UNAVAIBLABLE_PRODUCT
        val cartType = config.d
        // The same cartType comparison later adds the overlay, so alpha 0.5 and the overlay always
        // appear together.
        val imageModifier = androidx.compose.ui.draw.a_2.a(alignedModifier, if (cartType == unavailable) 0.5f else 1.0f)
        cc.b_2.f(image, imageModifier, false, contentScale, null, null, null, null, null, composerImpl, 3072, 500)
        composerImpl.X(-1589685384)
        if (cartType == unavailable) {
            val overlayModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.d_2.c(boxScope.a(modifierCompanion, center), 1.0f), k_2.c
            )
            composerImpl.X(733328855)
            val overlayPolicy = c0.r_2.c(topStart, false, composerImpl)
            composerImpl.X(-1323940314)
            val overlayKey = composerImpl.P
            val overlayLocals = composerImpl.q()
            val overlayContent = androidx.compose.ui.layout.a_2.k(overlayModifier)
            if (!hasApplier) {
                aa.a_2.t1()
                throw NullPointerException()
            }
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.p(nodeFactory)
            } else {
                composerImpl.m0()
            }
            aa.a_2.b2(composerImpl, overlayPolicy, setPolicy)
            aa.a_2.b2(composerImpl, overlayLocals, setLocals)
            if (composerImpl.O || composerImpl.M() != overlayKey) {
                rm.d_2.t(overlayKey, composerImpl, overlayKey, setCompoundHash)
            }
            rm.d_2.r(0, overlayContent, q2_2(composerImpl), composerImpl, 2058660585)
            // The overlay content aa.a_2.l gets no modifier and no article value, and its fourth
            // argument is true, unlike the badge call, which passes article.t.
            aa.a_2.l(null, null, false, true, composerImpl, 3072, 7)
            rm.d_2.y(composerImpl, false, true, false, false)
        }
        rm.d_2.y(composerImpl, false, false, true, false)
        composerImpl.v(false)
        val textColumnModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, endPadding, 0.0f, 11)
        composerImpl.X(-483455358)
        val textColumnPolicy = y_2.a(verticalArrangement, startAlignment, composerImpl)
        composerImpl.X(-1323940314)
        val textColumnKey = composerImpl.P
        val textColumnLocals = composerImpl.q()
        val textColumnContent = androidx.compose.ui.layout.a_2.k(textColumnModifier)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, textColumnPolicy, setPolicy)
        aa.a_2.b2(composerImpl, textColumnLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != textColumnKey) {
            rm.d_2.t(textColumnKey, composerImpl, textColumnKey, setCompoundHash)
        }
        rm.d_2.r(0, textColumnContent, q2_2(composerImpl), composerImpl, 2058660585)
        cc.b_2.O(article.a, null, 0L, null, 0, 0, "articleName", composerImpl, 1572864, 62)
        // The variant line is drawn full width with top padding k_2.c, only when
        // ca.f_2.G1(cartItem.j) returns non-null.
        val variantText = ca.f_2.G1(cartItem.j)
        composerImpl.X(-1589684561)
        if (variantText != null) {
            cc.b_2.S(
                variantText,
                g2.l_2.a(
                    androidx.compose.foundation.layout.d_2.c(
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, k_2.c, 0.0f, 0.0f, 13), 1.0f
                    ),
                    false, pk.e_2.y
                ),
                0.0f, 0L, null, composerImpl, 0, 28
            )
        }
        rm.d_2.y(composerImpl, false, false, true, false)
        rm.d_2.y(composerImpl, false, false, true, false)
        rm.d_2.y(composerImpl, false, false, true, false)
        composerImpl.v(false)
        composerImpl.X(-1938151690)
        // (dirty shr 3) and 0xe moves onRemove's slot from 0x70 into z3_2.a's first slot, since
        // onRemove is its first argument. 0x6000 sets the content lambda's slot.
        if (config.c != null) {
            z3_2.a(
                onRemove,
                g2.l_2.a(
                    androidx.compose.foundation.layout.d_2.k(
                        androidx.compose.foundation.layout.a_2.n(modifierCompanion, 0f), mk.a_2.d
                    ),
                    false, pk.e_2.z
                ),
                false, null, h6.h_2.n(composerImpl, 275523968, p0(config, 6)), composerImpl,
                ((dirty shr 3) and 0xe) or 0x6000, 12
            )
        }
        rm.d_2.y(composerImpl, false, false, true, false)
        composerImpl.v(false)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = b1.a_2(cartItem, onRemove, modifier, config, changed, 9)
    }
}

/**
 * Draws a clickable row with the colors' k() background, and with padding and item spacing k_2.f.
 * It holds a tinted leading icon, text taking the remaining width, and a trailing navigate-next
 * arrow that is built once and cached in cc.b_2.a.
 */
fun ClickableLinkRow(modifier: p_2, text: String, onClick: Function0<*>, composer: n_2, changed: Int) {
    val composerImpl = composer as r_2
    composerImpl.Y(1028462220)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.h(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(text)) 32 else 16)
    }
    // The slots are modifier 0xe, text 0x70 and onClick 0x380. Under mask 0x2db, 146 = 2+16+128
    // allows skipping.
    val dirtyAll = if ((changed and 0x380) == 0) dirty or (if (composerImpl.j(onClick)) 256 else 128) else dirty
    if ((dirtyAll and 0x2db) == 146 && composerImpl.D()) {
        composerImpl.R()
    } else {
        val clickableModifier = androidx.compose.foundation.a_2.i(
            androidx.compose.foundation.a_2.d(modifier, h3_2.c(composerImpl).k(), l0_2.a),
            false, onClick, 7
        )
        val spacing = k_2.f
        val rowModifier = androidx.compose.foundation.layout.a_2.n(clickableModifier, spacing)
        val alignment = f1.a_2.k
        val arrangement = c0.l_2.g(spacing)
        composerImpl.X(693286680)
        val rowPolicy = p1_2.a(arrangement, alignment, composerImpl)
        composerImpl.X(-1323940314)
        val compoundKey = composerImpl.P
        val localMap = composerImpl.q()
        val nodeFactory = a2.l_2.b
        val content = androidx.compose.ui.layout.a_2.k(rowModifier)
        if (composerImpl.a !is t0.e_2) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, rowPolicy, a2.l_2.f)
        aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
        val setCompoundHash = a2.l_2.i
        if (composerImpl.O || composerImpl.M() != compoundKey) {
            rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
        val leadingIcon = u_2.d0(2131231039, composerImpl)
        val iconTint = i_2.c(composerImpl).h
        androidx.compose.foundation.a_2.b(
            leadingIcon, null, null, null, null, 0.0f,
            l1.l_2(
                iconTint, 5,
                if (Build.VERSION.SDK_INT >= 29) {
                    l1.m_2.a.a(iconTint, 5)
                } else {
                    PorterDuffColorFilter(
                        androidx.compose.ui.graphics.a_2.t(iconTint),
                        androidx.compose.ui.graphics.a_2.v(5)
                    )
                }
            ),
            composerImpl, 56, 60
        )
        val textColor = i_2.c(composerImpl).h
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException(jm.c_2.m("invalid weight ", 1.0f, "; must be greater than zero").toString())
        }
        // (dirtyAll shr 3) and 0xe moves the text's slot from 0x70 into N0's first slot.
        cc.b_2.N0(
            text, LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), textColor, null, 0, 0,
            null, composerImpl, (dirtyAll shr 3) and 0xe, 120
        )
        // cc.b_2.a is a shared cache. The first row that finds it null builds the
        // "Filled.NavigateNext" vector and stores it, and later rows reuse that instance.
        var navigateNextIcon = cc.b_2.a
        if (navigateNextIcon == null) {
            val builder = p1.f_2("Filled.NavigateNext", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fill = t0_2(t_2.b)
            val path = s0_2(8)
            path.R(10.0f, 6.0f)
            path.P(8.59f, 7.41f)
            path.P(13.17f, 12.0f)
            path.Q(-4.58f, 4.59f)
            path.P(10.0f, 18.0f)
            path.Q(6.0f, -6.0f)
            path.D()
            p1.f_2.a(builder, path.v as ArrayList<*>, fill)
            navigateNextIcon = builder.b()
            cc.b_2.a = navigateNextIcon
        }
        c4_2.b(navigateNextIcon, null, null, 0L, composerImpl, 48, 12)
        rm.d_2.y(composerImpl, false, true, false, false)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = x0_2(modifier, text, onClick, changed, 9)
    }
}

/**
 * Draws a row with padding 10 around a 24 x 24 icon, with a background, a 1-wide border in color d
 * from i_2.c, and a click handler enabled only when isDisabled is false. A disabled button gets
 * background t_2.i and tint d; an enabled one gets the colors' a() and f().
 */
fun ActionIconButton(
    icon: o1.b_2,
    isDisabled: Boolean,
    contentDescription: String,
    testTag: String,
    onClick: Function0<*>,
    composer: n_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(2001267910)
    composerImpl.X(1078835624)
    val background = if (isDisabled) t_2.i else (composerImpl.n(e1_2.a) as c1_2).a()
    composerImpl.v(false)
    val tint: Long
    if (isDisabled) {
        composerImpl.X(1078835751)
        tint = i_2.c(composerImpl).d
    } else {
        composerImpl.X(1078835785)
        tint = (composerImpl.n(e1_2.a) as c1_2).f()
    }
    composerImpl.v(false)
    val alignment = f1.a_2.k
    val arrangement = c0.l_2.e
    val modifierCompanion = f1.m_2.b
    val buttonModifier = androidx.compose.foundation.layout.a_2.n(
        androidx.compose.foundation.a_2.e(
            androidx.compose.foundation.a_2.i(
                androidx.compose.foundation.a_2.d(modifierCompanion, background, l0_2.a),
                !isDisabled, onClick, 6
            ),
            1f, i_2.c(composerImpl).d
        ),
        10f
    )
    composerImpl.X(1078836200)
    // A parameter forces a rebuild when its slot bits xor 0xc00 (0x30 for isDisabled) exceed 2048
    // (32) and the composer reports a change, or when the masked bits equal 2048 (32). With
    // changed 3080 (0xc08), testTag gives 0xc00 xor 0xc00 = 0 and 0xc00 ≠ 2048, so testTag never
    // forces a rebuild. isDisabled gives 0 xor 0x30 = 48 > 32, so i(isDisabled) decides.
    val invalid = (if ((((changed and 0x1c00) xor 0xc00) > 2048 && composerImpl.h(testTag)) || (changed and 0xc00) == 2048) 1 else 0) or
        (if ((((changed and 0x70) xor 0x30) > 32 && composerImpl.i(isDisabled)) || (changed and 0x30) == 32) 1 else 0)
    var remembered = composerImpl.M()
    if (invalid != 0 || remembered == m_2.a) {
        // The semantics lambda lh.i0_2(testTag, 3, isDisabled) is stored and reused until the test
        // above reports testTag or isDisabled as changed.
        remembered = lh.i0_2(testTag, 3, isDisabled)
        composerImpl.j0(remembered)
    }
    val semantics = remembered as Function1<*, *>
    composerImpl.v(false)
    val semanticModifier = g2.l_2.a(buttonModifier, false, semantics)
    composerImpl.X(693286680)
    val rowPolicy = p1_2.a(arrangement, alignment, composerImpl)
    composerImpl.X(-1323940314)
    val compoundKey = composerImpl.P
    val localMap = composerImpl.q()
    val nodeFactory = a2.l_2.b
    val content = androidx.compose.ui.layout.a_2.k(semanticModifier)
    if (composerImpl.a !is t0.e_2) {
        aa.a_2.t1()
        throw NullPointerException()
    }
    composerImpl.a0()
    if (composerImpl.O) {
        composerImpl.p(nodeFactory)
    } else {
        composerImpl.m0()
    }
    aa.a_2.b2(composerImpl, rowPolicy, a2.l_2.f)
    aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
    val setCompoundHash = a2.l_2.i
    if (composerImpl.O || composerImpl.M() != compoundKey) {
        rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
    }
    rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
    val iconSize = 24f
    // ((changed shr 3) and 0x70) moves the 0x380 slot, contentDescription's, down to 0x70 for
    // c4_2.a, and 0x188 is added for its other arguments.
    c4_2.a(
        ((changed shr 3) and 0x70) or 0x188, 0, tint, composerImpl,
        androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.o(modifierCompanion, iconSize), iconSize),
        icon, contentDescription
    )
    val scope = jm.c_2.t(composerImpl, false, true, false, false)
    if (scope != null) {
        scope.d = gh.f_2(icon, isDisabled, contentDescription, testTag, onClick, changed, 2)
    }
}

/**
 * Draws a full-width divider with the colors' i() and k() only when visible is true. When the skip
 * test passes, nothing is drawn whatever visible is. The scope's d gets zg.c_2(changed, 0,
 * visible) in every case.
 */
fun VisibleDivider(visible: Boolean, composer: n_2, changed: Int) {
    val composerImpl = composer as r_2
    composerImpl.Y(984008009)
    // visible fills slot 0xe with 4 or 2 from i(visible). Mask 0xb and value 2 form the skip test.
    val dirty = if ((changed and 0xe) == 0) (if (composerImpl.i(visible)) 4 else 2) or changed else changed
    if ((dirty and 0xb) == 2 && composerImpl.D()) {
        composerImpl.R()
    } else if (visible) {
        val fillWidth = androidx.compose.foundation.layout.d_2.c(f1.m_2.b, 1.0f)
        val colors = e1_2.a
        b6_2.b(fillWidth, (composerImpl.n(colors) as c1_2).i(), (composerImpl.n(colors) as c1_2).k(), 0, composerImpl, 6, 8)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = zg.c_2(changed, 0, visible)
    }
}

/**
 * Draws nothing when warning.a is null. Otherwise a row shows an accent divider colored from
 * warning.c and the message, tagged "sectionWarning", on a full-width background from warning.b. A
 * null color string falls back to t_2.i.
 */
fun SectionWarning(warning: s_2, modifier: p_2?, composer: n_2, changed: Int, defaults: Int) {
    val composerImpl = composer as r_2
    composerImpl.Y(491879325)
    var dirty = if ((defaults and 1) != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        changed or (if (composerImpl.h(warning)) 4 else 2)
    } else {
        changed
    }
    val modifierDefault = defaults and 2
    var resolvedModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(modifier)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composerImpl.D()) {
        composerImpl.R()
    } else {
        val modifierCompanion = f1.m_2.b
        if (modifierDefault != 0) {
            resolvedModifier = modifierCompanion
        }
        val message = warning.a
        if (message != null) {
            val rowModifier = androidx.compose.foundation.layout.a_2.j(resolvedModifier, 2)
            composerImpl.X(693286680)
            val rowPolicy = p1_2.a(c0.l_2.a, f1.a_2.j, composerImpl)
            composerImpl.X(-1323940314)
            val compoundKey = composerImpl.P
            val localMap = composerImpl.q()
            val nodeFactory = a2.l_2.b
            val content = androidx.compose.ui.layout.a_2.k(rowModifier)
            if (composerImpl.a !is t0.e_2) {
                aa.a_2.t1()
                throw NullPointerException()
            }
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.p(nodeFactory)
            } else {
                composerImpl.m0()
            }
            aa.a_2.b2(composerImpl, rowPolicy, a2.l_2.f)
            aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
            val setCompoundHash = a2.l_2.i
            if (composerImpl.O || composerImpl.M() != compoundKey) {
                rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
            }
            rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
            val accentHex = warning.c
            val accentColor = if (accentHex != null) {
                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
                // IllegalArgumentException for anything it cannot parse, so a malformed warning.c
                // or warning.b fails while drawing.
                androidx.compose.ui.graphics.a_2.c(Color.parseColor(accentHex))
            } else {
                t_2.i
            }
            aa.a_2.b0(accentColor, 0.0f, composerImpl, 0, 2)
            val fillWidth = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
            val backgroundHex = warning.b
            cc.b_2.i(
                message,
                androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.a_2.d(
                        fillWidth,
                        if (backgroundHex != null) androidx.compose.ui.graphics.a_2.c(Color.parseColor(backgroundHex)) else t_2.i,
                        l0_2.a
                    ),
                    k_2.f, k_2.e
                ),
                0L, null, 0, 0, 0, "sectionWarning", composerImpl, 12582912, 124
            )
            rm.d_2.y(composerImpl, false, true, false, false)
        }
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = d0.n_2(warning, resolvedModifier, changed, defaults, 13)
    }
}

/**
 * Draws a card for one cart entry: CartItemCard, CartItemPrice and, for SHOPPING_CART,
 * CartItemQuantity in a column. Below that it adds an optional divider and, when the quantity is
 * exactly 0, a clickable overlay filling the box. Each of the ten parameters has a defaults bit,
 * from 1 for cartItem to 0x200 for dividerColor.
 */
fun ShoppingCartItem(
    cartItem: li.r_2,
    modifier: p_2?,
    config: pk.i_2,
    useArticleName: Boolean,
    onClick: Function1<*, *>,
    onIncrease: Function0<*>,
    onDecrease: Function0<*>,
    onRemove: Function0<*>,
    showSnackbar: Function1<*, *>,
    dividerColor: String?,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(1888519909)
    // Each slot is either forced by its defaults bit (6, 0x30, 0x180, 0xc00, and so on up to
    // 0x30000000) or computed from the composer when changed leaves it empty. A computed slot
    // takes its higher value when the composer reports a change.
    var dirty = if ((defaults and 1) != 0) {
        changed or 6
    } else if ((changed and 0xe) == 0) {
        (if (composerImpl.h(cartItem)) 4 else 2) or changed
    } else {
        changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.h(modifier)) 32 else 16)
    }
    if ((defaults and 4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.h(config)) 256 else 128)
    }
    if ((defaults and 8) != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (composerImpl.i(useArticleName)) 2048 else 1024)
    }
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (composerImpl.j(onClick)) 16384 else 8192)
    }
    if ((defaults and 0x20) != 0) {
        dirty = dirty or 196608
    } else if ((changed and 0x70000) == 0) {
        dirty = dirty or (if (composerImpl.j(onIncrease)) 131072 else 65536)
    }
    if ((defaults and 0x40) != 0) {
        dirty = dirty or 1572864
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (composerImpl.j(onDecrease)) 1048576 else 524288)
    }
    if ((defaults and 0x80) != 0) {
        dirty = dirty or 12582912
    } else if ((0x1c00000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.j(onRemove)) 8388608 else 4194304)
    }
    if ((defaults and 0x100) != 0) {
        dirty = dirty or 100663296
    } else if ((0xe000000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.j(showSnackbar)) 67108864 else 33554432)
    }
    val colorDefault = defaults and 0x200
    if (colorDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x70000000) == 0) {
        dirty = dirty or (if (composerImpl.h(dividerColor)) 536870912 else 268435456)
    }
    val resolvedModifier: p_2?
    val resolvedColor: String?
    if ((dirty and 0x5b6db6db) == 306783378 && composerImpl.D()) {
        composerImpl.R()
        resolvedModifier = modifier
        resolvedColor = dividerColor
    } else {
        val modifierCompanion = f1.m_2.b
        resolvedModifier = if (modifierDefault != 0) modifierCompanion else modifier
        // A defaulted dividerColor becomes null, and a null color means no divider is drawn below.
        resolvedColor = if (colorDefault != 0) null else dividerColor
        val itemChanged = dirty and 0xe
        // itemFlags joins 8 with cartItem's slot and is passed to both CartItemPrice and
        // CartItemQuantity.
        val itemFlags = 8 or itemChanged
        val priceColor = ph.c_2.b(cartItem, composerImpl)
        // When cartItem.i is true, the card gets no click handling; otherwise a click runs f_2(25,
        // onClick, cartItem).
        val clickModifier = if (cartItem.i) {
            modifierCompanion
        } else {
            androidx.compose.foundation.a_2.i(modifierCompanion, false, f_2(25, onClick, cartItem), 7)
        }
        val boxModifier = androidx.compose.foundation.layout.a_2.j(resolvedModifier, 1)
        composerImpl.X(733328855)
        val boxPolicy = c0.r_2.c(f1.a_2.a, false, composerImpl)
        composerImpl.X(-1323940314)
        val compoundKey = composerImpl.P
        val localMap = composerImpl.q()
        val nodeFactory = a2.l_2.b
        val content = androidx.compose.ui.layout.a_2.k(boxModifier)
        val hasApplier = composerImpl.a is t0.e_2
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        val setPolicy = a2.l_2.f
        aa.a_2.b2(composerImpl, boxPolicy, setPolicy)
        val setLocals = a2.l_2.e
        aa.a_2.b2(composerImpl, localMap, setLocals)
        val setCompoundHash = a2.l_2.i
        if (composerImpl.O || composerImpl.M() != compoundKey) {
            rm.d_2.t(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        rm.d_2.r(0, content, q2_2(composerImpl), composerImpl, 2058660585)
        val cardModifier = androidx.compose.foundation.layout.d_2.c(
            androidx.compose.foundation.layout.a_2.r(clickModifier, 0.0f, 0.0f, 0.0f, 2f, 7), 1.0f
        )
        val background = (composerImpl.n(e1_2.a) as c1_2).k()
        val shape = l0_2.a
        val backgroundModifier = androidx.compose.foundation.a_2.d(cardModifier, background, shape)
        val horizontalPadding = k_2.f
        val verticalPadding = k_2.e
        val contentModifier = g2.l_2.a(
            androidx.compose.foundation.layout.a_2.o(backgroundModifier, horizontalPadding, verticalPadding),
            false, pk.e_2.A
        )
        composerImpl.X(-483455358)
        val columnPolicy = y_2.a(c0.l_2.c, f1.a_2.m, composerImpl)
        composerImpl.X(-1323940314)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.q()
        val columnContent = androidx.compose.ui.layout.a_2.k(contentModifier)
        if (!hasApplier) {
            aa.a_2.t1()
            throw NullPointerException()
        }
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.p(nodeFactory)
        } else {
            composerImpl.m0()
        }
        aa.a_2.b2(composerImpl, columnPolicy, setPolicy)
        aa.a_2.b2(composerImpl, columnLocals, setLocals)
        if (composerImpl.O || composerImpl.M() != columnKey) {
            rm.d_2.t(columnKey, composerImpl, columnKey, setCompoundHash)
        }
        rm.d_2.r(0, columnContent, q2_2(composerImpl), composerImpl, 2058660585)
        // Repacks the slots for CartItemCard. cartItem stays in 0xe, (dirty shr 18) and 0x70 moves
        // onRemove from 0x1c00000 to 0x70, and (dirty shl 3) and 0x1c00 moves config from 0x380 to
        // 0x1c00. 0x188 puts 0x180 in the modifier slot and adds 8 to cartItem's slot.
        CartItemCard(
            cartItem, onRemove, androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f), config, composerImpl,
            itemChanged or 0x188 or ((dirty shr 18) and 0x70) or ((dirty shl 3) and 0x1c00)
        )
        CartItemPrice(
            cartItem,
            androidx.compose.foundation.layout.a_2.r(
                androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f), 76f, 12f, 0.0f, 0.0f, 12
            ),
            composerImpl, itemFlags
        )
        composerImpl.X(1811241953)
        if (config.d == pk.k_2.SHOPPING_CART) {
            // Repacks the slots for CartItemQuantity. useArticleName (0x1c00), onIncrease
            // (0x70000) and onDecrease (0x380000) keep their positions, and (dirty shr 12) and
            // 0xe000 moves showSnackbar from 0xe000000 to 0xe000. itemFlags fills cartItem's slot,
            // while the modifier and priceColor slots stay 0.
            CartItemQuantity(
                cartItem,
                androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f), 0.0f, verticalPadding, 0.0f, 0.0f, 13
                ),
                priceColor, useArticleName, showSnackbar, onIncrease, onDecrease, composerImpl,
                (dirty and 0x1c00) or itemFlags or ((dirty shr 12) and 0xe000) or (dirty and 0x70000) or (dirty and 0x380000)
            )
        }
        rm.d_2.y(composerImpl, false, false, true, false)
        composerImpl.v(false)
        // The color string is parsed on every drawn pass, and a malformed value throws
        // IllegalArgumentException from Color.parseColor.
        val dividerColorValue: t_2? = if (resolvedColor != null) {
            t_2(androidx.compose.ui.graphics.a_2.c(Color.parseColor(resolvedColor)))
        } else {
            null
        }
        composerImpl.X(1811242599)
        if (dividerColorValue != null) {
            aa.a_2.b0(dividerColorValue.a, 0.0f, composerImpl, 0, 2)
        }
        composerImpl.v(false)
        composerImpl.X(-1008963956)
        val quantity = cartItem.b
        // The overlay is added only when the quantity is non-null and equal to 0.
        if (quantity != null && quantity == 0L) {
            c0.r_2.a(
                androidx.compose.foundation.a_2.i(
                    androidx.compose.foundation.a_2.d(
                        androidx.compose.foundation.layout.d_2.c,
                        p1.b_2.k(R.color.overlayBackground, composerImpl), shape
                    ),
                    false, pk.b_2.y, 6
                ),
                composerImpl, 0
            )
        }
        rm.d_2.y(composerImpl, false, false, true, false)
        composerImpl.v(false)
    }
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = n0.v0_2(
            cartItem, resolvedModifier, config, useArticleName, onClick, onIncrease, onDecrease, onRemove,
            showSnackbar, resolvedColor, changed, defaults
        )
    }
}

/**
 * Forwards to cc.b_2.r0 with the fixed contents xl.a_2.x and xl.a_2.y and null in the info-label
 * position. infoLabel and onTimeSlotSelected go into the content lambda q1_2(20, …) instead.
 * onConfirmClick is wrapped in a new xl.b_2(0, state, onConfirmClick) on each call.
 */
fun TimeSlotSelectionScreen(
    state: jh.p_2,
    title: oh.i_2,
    infoLabel: oh.i_2,
    confirmBtnLabel: oh.i_2,
    onConfirmClick: Function1<*, *>,
    onRetry: Function0<*>,
    onNavigationIconClick: Function0<*>,
    onTimeSlotSelected: Function1<*, *>,
    composer: n_2,
    changed: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(1593043988)
    val firstContent = xl.a_2.x
    val secondContent = xl.a_2.y
    val confirmAction = xl.b_2(0, state, onConfirmClick)
    val content = h6.h_2.n(composerImpl, 1975920486, q1_2(20, infoLabel, onTimeSlotSelected))
    // title's slot (0x70) and confirmBtnLabel's slot (0x1c00) already match r0's positions.
    // Shifting left by 9 moves onRetry from 0x70000 to 0xe000000 and onNavigationIconClick from
    // 0x380000 to 0x70000000. 0x36188 sets state's slot to 8, the null info slot to 0x180, and the
    // fixed contents to 0x6000 and 0x30000.
    val shifted = changed shl 9
    cc.b_2.r0(
        state, title, null, confirmBtnLabel, firstContent, secondContent, null, confirmAction, onRetry,
        onNavigationIconClick, null, content, composerImpl,
        (changed and 0x70) or 0x36188 or (changed and 0x1c00) or (shifted and 0xe000000) or (shifted and 0x70000000),
        48, 1088
    )
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = nj.g_2(
            state, title, infoLabel, confirmBtnLabel, onConfirmClick, onRetry, onNavigationIconClick,
            onTimeSlotSelected, changed
        )
    }
}

/**
 * Passes selectedIndex, the vouchers, z and the select callback into the m0.d_2 content given to
 * i_2.a. defaults bit 4 replaces onSelect with am.g_2.u, and the scope keeps the resolved
 * callback.
 */
fun VoucherList(
    voucherList: List<*>,
    z: Boolean,
    onSelect: Function2<*, *, *>?,
    selectedIndex: Int,
    composer: n_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as r_2
    composerImpl.Y(382093489)
    val resolvedOnSelect = if ((defaults and 4) != 0) am.g_2.u else onSelect
    i_2.a(
        false,
        h6.h_2.n(composerImpl, -883028371, m0.d_2(selectedIndex, voucherList, z, resolvedOnSelect)),
        composerImpl, 48, 1
    )
    val scope = composerImpl.x()
    if (scope != null) {
        scope.d = of.b0_2(voucherList, z, resolvedOnSelect, selectedIndex, changed, defaults)
    }
}

/**
 * Opens the named preferences file with mode 0, which is Context.MODE_PRIVATE.
 */
fun otSharedPreferences(activity: androidx.fragment.app.j0_2): SharedPreferences {
    return activity.getSharedPreferences("com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", 0)
}

/**
 * Throws IllegalStateException "LiveData does not have any value" when d() is null; otherwise
 * returns d().
 */
fun androidx.lifecycle.k0_2.requireValue(): Any {
    check(d() != null) { "LiveData does not have any value" }
    return d()!!
}

/**
 * Returns an enriched copy of the vendor response, or null. It replaces dataDeclaration ids with
 * {id, name} pairs, makes sure the translated purposes string exists, then resolves each
 * purpose-type array through copyVendorDetailsFromGvl. It returns null when no purposes string can
 * be found or when resolving any section fails.
 */
@Throws(JSONException::class)
fun buildVendorDetails(
    context: Context,
    vendorId: Int,
    response: JSONObject,
): JSONObject? {
    // The string round trip makes an independent copy, so copyVendorDetailsFromGvl's in-place
    // writes never reach the caller's response.
    val vendorResponse = JSONObject(response.toString())
    // Full purposes json object
    val sharedPrefUtils = h6.c_2(context, 26)
    var purposesJson = (sharedPrefUtils.v as q6.d_2).g().getString("OT_IAB_PURPOSES_TRANSLATED", "")
    // get if leg int allowed or not
    val purposeLegIntJson = sharedPrefUtils.e()
    // isNull is true both for a missing key and for JSON null. showLegInt therefore stays true
    // unless "LegIntSettings" holds "PAllowLI", which then decides.
    val showLegInt = if (!purposeLegIntJson.isNull("LegIntSettings") &&
        purposeLegIntJson.getJSONObject("LegIntSettings").has("PAllowLI")
    ) {
        purposeLegIntJson.getJSONObject("LegIntSettings").getBoolean("PAllowLI")
    } else {
        true
    }

    val dataDeclarationCategories = (sharedPrefUtils.v as q6.d_2).g().getString("OT_DATA_DECLARATION_CATEGORIES", "")

    OTLogger.b("IAB2V2Flow", 3, "Getting getDataDeclarationCategories = $dataDeclarationCategories")

    // Category names are looked up only when Internal.a_2.k returns false for the categories
    // string and the vendor has a non-empty dataDeclaration array.
    if (!com.lansano.otpublishers.headless.Internal.a_2.k(dataDeclarationCategories)) {
        val dataDeclarationCategoriesObj = JSONObject(dataDeclarationCategories)
        if (vendorResponse.has("dataDeclaration") && vendorResponse.getJSONArray("dataDeclaration").length() > 0) {
            val resultArray = JSONArray()
            for (index in 0 until vendorResponse.getJSONArray("dataDeclaration").length()) {
                // make new json object id, name
                val jsonObject = JSONObject()
                // For example, dataDeclaration [1, 3] with categories
                // {"1":{"Name":"A"},"3":{"Name":"B"}} becomes
                // [{"id":"1","name":"A"},{"id":"3","name":"B"}]. An id missing from the categories
                // makes getJSONObject throw JSONException; this code is outside the try, so the
                // exception leaves buildVendorDetails.
                val categoryId = vendorResponse.getJSONArray("dataDeclaration").getInt(index)
                jsonObject.put("id", categoryId.toString())
                jsonObject.put(
                    "name",
                    dataDeclarationCategoriesObj.getJSONObject(categoryId.toString()).optString("Name")
                )
                resultArray.put(jsonObject)
            }
            vendorResponse.put("dataDeclaration", resultArray)
        }
    }

    // When Internal.a_2.k returns true for the stored purposes string, the string is rebuilt from
    // the "Groups" array of the leg-int settings json, then read again.
    if (com.lansano.otpublishers.headless.Internal.a_2.k(purposesJson)) {
        if (purposeLegIntJson.length() != 0) {
            try {
                val groupArray = purposeLegIntJson.getJSONArray("Groups")
                // saveIabPurposesTranslated runs only when ca.j_2.z returns false for the array. A
                // JSONException while saving is logged, and the function continues with whatever
                // the re-read finds.
                if (!ca.j_2.z(groupArray)) {
                    saveIabPurposesTranslated(sharedPrefUtils, groupArray)
                }
            } catch (je: JSONException) {
                jm.c_2.x("error while constructing IAB purposes object, err:", je, "VendorUtils")
            }
        }

        // SDK fetches the updated purpose list from sharedPref
        purposesJson = (sharedPrefUtils.v as q6.d_2).g().getString("OT_IAB_PURPOSES_TRANSLATED", "")
    }
    if (!com.lansano.otpublishers.headless.Internal.a_2.k(purposesJson)) {
        try {
            val purposesObject = JSONObject(purposesJson)

            // getJSONArray throws when any of the six arrays is missing, and the catch below turns
            // that into a null result. A response must therefore carry "purposes",
            // "legIntPurposes", "specialFeatures", "specialPurposes", "features" and
            // "flexiblePurposes".
            if (vendorResponse.getJSONArray("purposes").length() > 0) {
                copyVendorDetailsFromGvl("purposes", purposesObject, vendorResponse)
            }
            // When leg-int is not allowed, the array is replaced by an empty one whatever it held;
            // when it is allowed and the array is empty, it stays as it is.
            if (vendorResponse.getJSONArray("legIntPurposes").length() > 0 && showLegInt) {
                copyVendorDetailsFromGvl("legIntPurposes", purposesObject, vendorResponse)
            } else if (!showLegInt) {
                vendorResponse.put("legIntPurposes", JSONArray())
            }
            if (vendorResponse.getJSONArray("specialFeatures").length() > 0) {
                copyVendorDetailsFromGvl("specialFeatures", purposesObject, vendorResponse)
            }
            if (vendorResponse.getJSONArray("specialPurposes").length() > 0) {
                copyVendorDetailsFromGvl("specialPurposes", purposesObject, vendorResponse)
            }
            if (vendorResponse.getJSONArray("features").length() > 0) {
                copyVendorDetailsFromGvl("features", purposesObject, vendorResponse)
            }
            if (vendorResponse.getJSONArray("flexiblePurposes").length() > 0) {
                copyVendorDetailsFromGvl("flexiblePurposes", purposesObject, vendorResponse)
            }

            // Logs the enriched copy at level 4 before returning it.
            OTLogger.b("VendorUtils", 4, "Vendor details for ID " + vendorId + " : " + vendorResponse)
            return vendorResponse
        } catch (e: Exception) {
            // Any exception while resolving is logged at level 6 with the vendor id and turned
            // into a null result.
            aa.a_2.k0(
                e,
                com.lansano.otpublishers.headless.UI.DataModels.g_2.l(
                    "Could not fetch Vendor details for ID ",
                    vendorId,
                    " : "
                ),
                "VendorUtils", 6
            )
            return null
        }
    }
    // Reached only when the purposes string still fails the Internal.a_2.k check after the attempt
    // to build it.
    OTLogger.b("VendorUtils", 5, "Empty Vendor List to fetch Details")
    return null
}

/**
 * Groups three view helpers for transitions. They share the top-level vars useViewAlphaApi,
 * viewFlagsField and viewFlagsFetched, so a fallback triggered through one instance applies to
 * every instance.
 */
abstract class AppHelpers {

    /**
     * Reads the alpha through r5.g0_2.a while that call is available. The first NoSuchMethodError
     * turns useViewAlphaApi off, and from then on the method returns view.alpha.
     */
    open fun getTransitionAlpha(view: View): Float {
        if (useViewAlphaApi) {
            try {
                return r5.g0_2.a(view)
            } catch (e: NoSuchMethodError) {
                useViewAlphaApi = false
            }
        }
        return view.alpha
    }

    /**
     * Writes through r5.g0_2.b and returns. After a NoSuchMethodError, here or in
     * getTransitionAlpha, it sets view.alpha instead.
     */
    open fun setTransitionAlpha(view: View, value: Float) {
        if (useViewAlphaApi) {
            try {
                r5.g0_2.b(view, value)
                return
            } catch (e: NoSuchMethodError) {
                useViewAlphaApi = false
            }
        }
        view.alpha = value
    }

    open fun setTransitionVisibility(view: View, visibility: Int) {
        // The reflective lookup of "mViewFlags" runs only once. On NoSuchFieldException it is only
        // logged, and the null field makes every later call do nothing.
        if (!viewFlagsFetched) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = field
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field = viewFlagsField
        if (field != null) {
            try {
                // Writes the flags field directly instead of calling setVisibility, so none of
                // setVisibility's other work runs. The mask 0xc.inv() clears the bits 4 and 8 that
                // View.VISIBLE (0), INVISIBLE (4) and GONE (8) use. For example, flags 0x4014 with
                // GONE give 0x4010 or 8 = 0x4018. An IllegalAccessException leaves the view
                // unchanged.
                val viewFlags = field.getInt(view)
                // Replace only the visibility bits of the view flags
                viewFlagsField!!.setInt(view, visibility or (viewFlags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }
}
