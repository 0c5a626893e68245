/*
 * Each enum constant is a no-argument function returning one of AppTheme's defaults: colors,
 * dimens, shapes or typography, usable wherever a () -> Any supplier is expected.
 */
package app.theme

enum class ThemeValueProvider : () -> Any {
    first {
        override fun invoke(): Any {
            return AppTheme.defaultColors
        }
    },
    second {
        override fun invoke(): Any {
            return AppTheme.defaultDimens
        }
    },
    third {
        override fun invoke(): Any {
            return AppTheme.defaultShapes
        }
    },
    fourth {
        override fun invoke(): Any {
            return AppTheme.defaultTypography
        }
    }
}
