/*
 * Packs two composables into one (Composer, Int) function. Variant 0 replays
 * ComposeScreens.StyledText. Variant 1 inlines a restartable rating card that compares six
 * parameters and skips when all are unchanged and the composer allows. Otherwise it applies
 * defaults, writes number into AppRatingSection.ratingText and draws through n0.x1_2.d. The card
 * registers a fresh variant 1 TextBlockLambda as its restart function.
 */
package app.ui.lambdas3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ComposeSupport
import app.theme.Dimens
import app.ui.ComposeScreens
import developer.settings.AppRatingComponents
import developer.settings.AppRatingSection
import developer.settings.EmptyCallback
import developer.settings.IgnorePairAction

class TextBlockLambda private constructor(
    val variant: Int,
    val number: Int,
    val text: String,
    val textColor: Long,
    val backgroundColor: Long,
    val label: Any?,
    val target: Any?,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {

    /**
     * Variant 1 form: onClick goes into label and onAction into target, the slots variant 0 uses
     * for description and modifier.
     */
    constructor(
        number: Int,
        text: String,
        textColor: Long,
        backgroundColor: Long,
        onClick: () -> Unit,
        onAction: Function1<*, Unit>,
        changed: Int,
        defaults: Int
    ) : this(1, number, text, textColor, backgroundColor, onClick, onAction, changed, defaults)

    constructor(
        text: String,
        modifier: Modifier,
        number: Int,
        textColor: Long,
        backgroundColor: Long,
        description: String,
        changed: Int,
        defaults: Int
    ) : this(0, number, text, textColor, backgroundColor, description, modifier, changed, defaults)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, ignored: Int) {
        when (variant) {
            0 -> ComposeScreens.StyledText(
                text,
                target as Modifier,
                number,
                textColor,
                backgroundColor,
                label as String,
                composer,
                ComposeSupport.updateChangedFlags(changed or 1),
                defaults
            )
            else -> {
                // These casts undo the variant 1 packing; they are vars because omitted callbacks
                // are replaced below.
                var onClick = label as () -> Unit
                var onAction = target as Function1<*, Unit>
                val changedFlags = ComposeSupport.updateChangedFlags(changed or 1)
                val defaultFlags = defaults
                // Restartable group of the rating card: skips when no argument changed
                composer.startRestartGroup(1596229732)
                // dirty keeps three bits per parameter at changedFlags' positions: number 1-3,
                // text 4-6, textColor 7-9, backgroundColor 10-12, onClick 13-15, onAction 16-18.
                var dirty: Int
                // A set default bit means the argument was omitted, so its slot is marked static
                // (6) without asking the composer.
                if ((defaultFlags and 1) != 0) {
                    dirty = changedFlags or 6
                } else if ((changedFlags and 0xe) == 0) {
                    // When the caller's slot is zero (uncertain), composer.changed decides: 4 for
                    // different, 2 for same.
                    dirty = (if (composer.changed(number)) 4 else 2) or changedFlags
                } else {
                    dirty = changedFlags
                }
                if ((defaultFlags and 2) != 0) {
                    dirty = dirty or 0x30
                } else if ((changedFlags and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(text)) 32 else 16)
                }
                if ((defaultFlags and 4) != 0) {
                    dirty = dirty or 0x180
                } else if ((changedFlags and 0x380) == 0) {
                    dirty = dirty or (if (composer.changed(textColor)) 256 else 128)
                }
                if ((defaultFlags and 8) != 0) {
                    dirty = dirty or 0xc00
                } else if ((changedFlags and 0x1c00) == 0) {
                    dirty = dirty or (if (composer.changed(backgroundColor)) 2048 else 1024)
                }
                val onClickDefault = defaultFlags and 0x10
                if (onClickDefault != 0) {
                    dirty = dirty or 0x6000
                } else if ((0xe000 and changedFlags) == 0) {
                    dirty = dirty or (if (composer.changedInstance(onClick)) 16384 else 8192)
                }
                val onActionDefault = defaultFlags and 0x20
                if (onActionDefault != 0) {
                    dirty = dirty or 196608
                } else if ((0x70000 and changedFlags) == 0) {
                    dirty = dirty or (if (composer.changedInstance(onAction)) 131072 else 65536)
                }
                // The mask keeps bit 0 and the first and third bit of each slot; 74898 (0x12492)
                // is each slot's first bit alone, so skipping needs every slot to read same or
                // static and bit 0 to be clear. Example: six unchanged values give
                // 2+16+128+1024+8192+65536 = 74898.
                if ((dirty and 0x5b6db) == 74898 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Defaults are applied only when the body runs, and the restart lambda below
                    // captures whatever onClick and onAction hold at that point.
                    if (onClickDefault != 0) {
                        onClick = EmptyCallback
                    }
                    if (onActionDefault != 0) {
                        onAction = IgnorePairAction
                    }
                    // number is written as text to shared state on every run of this body.
                    AppRatingSection.ratingText.value = number.toString()
                    val shape = RoundedCornerShape(Dimens.cornerRadius)
                    // AppRatingComponents takes backgroundColor before textColor, the reverse of
                    // this class's order.
                    n0.x1_2.d(
                        androidx.compose.foundation.layout.d_2.c(Modifier.padding(Dimens.cardPadding), 1.0f),
                        shape,
                        0.0f,
                        h6.h_2.n(
                            composer,
                            1501552801,
                            AppRatingComponents(text, backgroundColor, textColor, onClick, onAction)
                        ),
                        composer,
                        1572864,
                        60
                    )
                }
                // endRestartGroup returns null when the group needs no restart; otherwise the new
                // lambda reruns variant 1 with the computed changedFlags and the original
                // defaults.
                composer.endRestartGroup()?.updateScope(
                    TextBlockLambda(number, text, textColor, backgroundColor, onClick, onAction, changedFlags, defaultFlags)
                )
            }
        }
    }
}
