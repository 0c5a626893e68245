/*
 * Builds a themed, padded vertical lazy list inside a box layout, as a Compose-style content
 * lambda whose kind field chooses between two bodies. A non-zero kind wraps a new kind-0 instance
 * under a fixed key and passes it to the box layout call. Kind 0 then receives the box scope and
 * builds the list, handing that scope, the items and the shared state to ActionLambda. Both bodies
 * skip their work when the composer is skipping and the change bits show nothing new.
 */
package app.lambdas

import app.checkout.ui.ActionLambda
import app.theme.Dimens
import app.ui.composables.ComposableLambdas
import app.ui.compose2.ComposeContext
import app.ui.compose2.ComposeContextImpl
import app.ui.compose2.MutableStateBox
import app.ui.layout.Arrangements
import app.ui.layout.PaddingSpec
import app.ui.lazy.LazyLists
import app.ui.modifier.ModifierCompanion
import app.ui.palette.ColorPalette
import app.ui.palette.ThemeLocals
import app.ui.semantics.SemanticsModifiers
import app.ui.compose2.ShapeDefaults

/**
 * All three fields are only read, and the kind-0 child built by the other kind receives the same
 * state and items.
 */
class BoxContentLambda(
    private val kind: Int,
    private val state: MutableStateBox,
    private val items: List<Any?>,
) : (Any, ComposeContext, Int) -> Unit {

    // Kind 0 fills a BoxWithConstraints with the list; any other kind is the stickyHeader content hosting kind 0
    override fun invoke(scope: Any, composer: ComposeContext, changed: Int) {
        when (kind) {
            0 -> {
                val boxScope = scope as androidx.compose.foundation.layout.c_2
                // When the caller left the scope's change field (0xe) at zero, the composer is
                // asked: 4 means the box scope changed and 2 means it is the same. A non-zero
                // field from the caller is kept as it is.
                val dirty = if (changed and 0xe == 0) {
                    changed or (if ((composer as ComposeContextImpl).changed(boxScope)) 4 else 2)
                } else {
                    changed
                }
                // Skipping needs the masked bits to equal 18, which is 2 (scope same) plus 16. For
                // example, dirty 0x12 skips while the composer is skipping, but dirty 0x14 (scope
                // changed) masks to 16 and always rebuilds the list.
                if (dirty and 0x5b == 18 && (composer as ComposeContextImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val sidePadding = Dimens.sidePadding
                    val spacing = Dimens.itemSpacing
                    // Side padding fills the first and third slots and item spacing the second and
                    // fourth, and the same spacing also separates the items through the
                    // arrangement.
                    val contentPadding = PaddingSpec(sidePadding, spacing, sidePadding, spacing)
                    val arrangement = Arrangements.spacing(spacing)
                    val modifier = ModifierCompanion.instance
                    val colorsKey = ThemeLocals.colors
                    // The background colour is read from the theme palette through the composer
                    // each time this body runs, so it follows the current colour local.
                    LazyLists.verticalList(
                        SemanticsModifiers.withSemantics(
                            androidx.compose.foundation.a_2.d(
                                modifier,
                                ((composer as ComposeContextImpl).consume(colorsKey) as ColorPalette).background(),
                                ShapeDefaults.standard,
                            ),
                            false,
                            SemanticsLambda.instance,
                        ),
                        null,
                        contentPadding,
                        false,
                        arrangement,
                        null,
                        null,
                        false,
                        ActionLambda(boxScope, items, state, 11),
                        composer,
                        0,
                        234,
                    )
                }
            }
            else -> {
                // Only the bits under 0x51 are checked here: 16 set with bits 0 and 6 clear lets a
                // skipping composer skip, and no parameter is compared.
                if (changed and 0x51 == 16 && (composer as ComposeContextImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A new kind-0 instance is made on every non-skipped run and is wrapped under
                    // a fixed integer key.
                    androidx.compose.foundation.layout.a_2.a(
                        null,
                        null,
                        false,
                        ComposableLambdas.create(composer, -1058880824, BoxContentLambda(0, state, items)),
                        composer,
                        3072,
                        7,
                    )
                }
            }
        }
    }
}
