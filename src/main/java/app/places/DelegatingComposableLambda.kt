/*
 * Bundles the arguments of one of five composable blocks into a single Compose content lambda,
 * chosen by an integer kind, and draws that block when it is invoked with a Composer. Each
 * constructor fills the shared slots in the layout its block expects, and renderContent casts each
 * slot back to the type for that kind. Kinds 1, 3 and 4 have typed constructors, while kinds 0 and
 * 2 go through the constructor that takes kind directly.
 */
package app.places

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.painter.Painter
import app.contentpage.CodeVoucherState
import app.model.Notification
import search.SearchItem
import velralix.VelraLixStore

/**
 * The slots are untyped so that one class can serve every kind; a slot holding the wrong type for
 * its kind fails with a ClassCastException only when the lambda is invoked, not when it is built.
 */
class DelegatingComposableLambda private constructor(
    private val kind: Int,
    private val label: Any? = null,
    private val enabled: Boolean = false,
    private val onClick: Function<*>? = null,
    private val flags: Int = 0,
    private val target: Any? = null,
    private val extra: Any? = null,
) : Function2<Composer, Int, Unit> {

    /**
     * The caller picks kind here, so label and extra must match it, e.g. a non-null label and a
     * String extra for kind 2, or a two-argument callback in extra for kind 0.
     */
    constructor(
        target: Any?,
        enabled: Boolean,
        label: String?,
        extra: Any?,
        onClick: () -> Unit,
        flags: Int,
        kind: Int,
    ) : this(kind, label, enabled, onClick, flags, target, extra)

    constructor(
        label: String,
        state: CodeVoucherState,
        enabled: Boolean,
        onClick: () -> Unit,
        onChange: (Any) -> Unit,
        flags: Int,
    ) : this(1, label, enabled, onClick, flags, state, onChange)

    constructor(
        notification: Notification,
        items: List<Any>,
        label: String,
        enabled: Boolean,
        onClick: (Any) -> Unit,
        flags: Int,
    ) : this(4, label, enabled, onClick, flags, notification, items)

    // For kind 3 the second callback is kept in the label slot
    constructor(
        item: SearchItem,
        content: (Any, Int) -> Unit,
        enabled: Boolean,
        onClick: () -> Unit,
        onDismiss: () -> Unit,
        flags: Int,
    ) : this(3, onDismiss, enabled, onClick, flags, item, content)

    /**
     * The changed argument is not used; each branch forwards the stored flags with the lowest bit
     * set through updateChangedFlags. Any kind outside 0 to 3 falls into the notification branch.
     */
    fun renderContent(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                ContentBlockAction(
                    target as VelraLixStore,
                    enabled,
                    label as String,
                    extra as (Any, Any) -> Unit,
                    onClick as () -> Unit,
                    composer,
                    updateChangedFlags(flags or 0x1)
                )
            }
            1 -> {
                CodeVoucherBlock(
                    label as String,
                    target as CodeVoucherState,
                    enabled,
                    onClick as () -> Unit,
                    extra as (Any) -> Unit,
                    composer,
                    updateChangedFlags(flags or 0x1)
                )
            }
            2 -> {
                IconPainterRow(
                    target as Painter,
                    enabled,
                    label as String,
                    extra as String,
                    onClick as () -> Unit,
                    composer,
                    updateChangedFlags(flags or 0x1)
                )
            }
            3 -> {
                SearchItemRow(
                    target as SearchItem,
                    extra as (Any, Int) -> Unit,
                    enabled,
                    onClick as () -> Unit,
                    label as () -> Unit,
                    composer,
                    updateChangedFlags(flags or 0x1)
                )
            }
            else -> {
                NotificationList(
                    target as Notification,
                    extra as List<Any>,
                    label as String,
                    enabled,
                    onClick as (Any) -> Unit,
                    composer,
                    updateChangedFlags(flags or 0x1)
                )
            }
        }
    }

    /**
     * invoke only forwards to renderContent, so calling the object as a content lambda and calling
     * renderContent directly draw the same block.
     */
    override fun invoke(p1: Composer, p2: Int) {
        renderContent(p1, p2)
    }
}
