/*
 * Parcelable link target with an optional opening option and web view title.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Link(
    val url: String,
    val linkOpeningOption: LinkOpeningOption?,
    val webViewTitle: String?
) : Parcelable
