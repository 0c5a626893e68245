package app.preview

import g2.SemanticsHelpers
import g2.SemanticsPropertyReceiver

/**
 * Sets the test tag "velraLixItem"; lookups by that tag depend on this exact string.
 */
object VelraLixSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) =
        SemanticsHelpers.setTestTag(
            receiver,
            "velraLixItem",
        )
}
