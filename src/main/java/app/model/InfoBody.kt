/*
 * Sealed Parcelable root for info body content, where each subclass defines its own parcel layout.
 */
package app.model

import android.os.Parcelable

sealed class InfoBody : Parcelable
