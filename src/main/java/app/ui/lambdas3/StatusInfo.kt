/*
 * Describes a status view: a title and message, an optional image resource id, two button labels
 * and their actions, and an automation id. Every field is optional except automationId, which is
 * never null.
 */
package app.ui.lambdas3

import app.text.LocalizedText

data class StatusInfo(
    val title: LocalizedText? = null,
    val message: LocalizedText? = null,
    val image: Int? = null,
    val primaryButtonText: LocalizedText? = null,
    val secondaryButtonText: LocalizedText? = null,
    val primaryButtonAction: (() -> Unit)? = null,
    val secondaryButtonAction: (() -> Unit)? = null,
    val automationId: String = ""
) {
    /**
     * The output is labelled Status rather than StatusInfo. The button actions are printed using
     * their own toString.
     */
    override fun toString(): String =
        "Status(title=" + title + ", message=" + message + ", image=" + image +
            ", primaryButtonText=" + primaryButtonText + ", secondaryButtonText=" + secondaryButtonText +
            ", primaryButtonAction=" + primaryButtonAction + ", secondaryButtonAction=" + secondaryButtonAction +
            ", automationId=" + automationId + ")"
}
