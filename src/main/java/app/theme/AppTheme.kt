/*
 * Builds the app's Compose theme. AppTheme reads colors, dimensions, integers and booleans from
 * Android resources and passes them to ProvideLocals. ProvideLocals puts them, together with the
 * fixed typography and shapes, into static composition locals and wraps the content in
 * MaterialTheme. The appColors, appDimens, appShapes and appTypography accessors read those
 * locals, and outside a provider they return the file-level defaults.
 */
package app.theme

import android.content.res.Configuration
import androidx.compose.material.Colors
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import at.billa.international.czech.R
import androidx.compose.material.lightColors

/**
 * Only the Normal, Medium and Bold weights are registered, so a style asking for ExtraBold, as
 * extraBoldTitle does, is matched to the nearest registered weight.
 */
private val appFontFamily = FontFamily(
	Font(R.font.font_regular, FontWeight.Normal),
	Font(R.font.font_medium, FontWeight.Medium),
	Font(R.font.font_bold, FontWeight.Bold),
)

/**
 * MaterialTheme uses the material part, and defaultFontFamily fills in any style that has no
 * family; zero letterSpacing overrides Material's default tracking. The other fields set
 * fontFamily themselves because they bypass Typography. A lineHeight in em scales with the font
 * size, so 1.3em at 16sp gives a 20.8sp line.
 */
val myTypography = MyTypography(
	material = Typography(
		defaultFontFamily = appFontFamily,
		h1 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp),
		h2 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp),
		h3 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp),
		body1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal),
		body2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
		subtitle1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.sp),
		subtitle2 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.sp),
		caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium),
		button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.45.sp),
	),
	h1 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily),
	h2 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily),
	h3 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily),
	largeTitle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily),
	extraBoldTitle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, fontFamily = appFontFamily),
	title1 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = appFontFamily),
	title2 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = appFontFamily),
	title3 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = appFontFamily),
	body1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = appFontFamily),
	body2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = appFontFamily),
	body3 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = appFontFamily),
	caption = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = appFontFamily),
	subHead = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal, fontFamily = appFontFamily),
	listHeadline = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily, lineHeight = 1.3.em),
	pointsCollectorDescription = TextStyle(fontSize = 14.sp, fontFamily = appFontFamily, lineHeight = 1.3.em),
	fabTitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = appFontFamily),
	imageButton = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
	loyaltyCardNumberTitle = TextStyle(fontSize = 14.sp, fontFamily = appFontFamily),
	loyaltyCardNumber = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = appFontFamily),
	contentCardTitle = TextStyle(fontSize = 16.sp, fontFamily = appFontFamily),
)

/**
 * AppShapes wraps Material's default Shapes and is reached only through LocalShapes, since
 * MaterialTheme below receives no shapes.
 */
val myShapes = AppShapes(Shapes())

/**
 * LocalDimensions falls back to these values when no AppDimensions has been provided; apart from
 * 150, 44, 4.dp, 16.sp and the two trailing trues, they are zero or false.
 */
val myDimens = AppDimensions(
	0.dp, 0.dp, 0.dp, 0.dp, 0.dp, 0, 0, 0.dp, 0.dp, 0.dp, 0.dp, 0.dp,
	false, 150, 44, 4.dp, 16.sp, true, true
)

/**
 * LocalAppColors falls back to these when nothing is provided: Material's lightColors(),
 * Color.Unspecified for each extra color, and an empty gradient.
 */
val myColors = AppColors(
	lightColors(),
	Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
	Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
	emptyList(),
	Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified
)

/**
 * darkTheme is true when the configuration's night bits equal UI_MODE_NIGHT_YES; the resource
 * lookups below resolve against the current configuration, so qualified resource variants take
 * effect through them.
 */
@Composable
fun AppTheme(
	darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
	content: @Composable () -> Unit
) {
	// Arguments follow the Material Colors positional order, so R.color.tertiary fills the
	// secondaryVariant slot and the trailing true sets isLight whatever darkTheme is.
	val material = Colors(
		colorResource(R.color.primary),
		colorResource(R.color.primaryVariant),
		colorResource(R.color.secondary),
		colorResource(R.color.tertiary),
		colorResource(R.color.background),
		colorResource(R.color.surface),
		colorResource(R.color.error),
		colorResource(R.color.onPrimary),
		colorResource(R.color.onSecondary),
		colorResource(R.color.onBackground),
		colorResource(R.color.onSurface),
		colorResource(R.color.onError),
		true
	)
	val onSurfaceMuted = colorResource(R.color.onSurfaceMuted)
	val onSurfaceSubtle = colorResource(R.color.onSurfaceSubtle)
	val outline = colorResource(R.color.outline)
	val outlineVariant = colorResource(R.color.outlineVariant)
	val success = colorResource(R.color.success)
	val onSuccess = colorResource(R.color.onSuccess)
	val accent = colorResource(R.color.accent)
	val onAccent = colorResource(R.color.onAccent)
	val discount = colorResource(R.color.discount)
	val clubPrimary = colorResource(R.color.clubPrimary)
	val onClubPrimary = colorResource(R.color.onClubPrimary)
	val clubPrice = colorResource(R.color.clubPrice)
	val clubVariant = colorResource(R.color.clubVariant)
	// Each array entry is read as a packed ARGB int and turned into a Color in the same order; an
	// empty array gives an empty list.
	val clubGradient = LocalContext.current.resources.getIntArray(R.array.clubGradient).map { Color(it) }
	val toolbarText = colorResource(R.color.toolbarText)
	val secondaryButtonText = colorResource(R.color.secondaryButtonText)
	val loginButton = colorResource(R.color.loginButton)
	val loginButtonText = colorResource(R.color.loginButtonText)

	// AppColors takes arguments by position, so this order must match its constructor rather than
	// the reading order above; clubPrice goes last.
	val colors = AppColors(
		material,
		onSurfaceMuted,
		onSurfaceSubtle,
		outline,
		outlineVariant,
		success,
		onSuccess,
		accent,
		onAccent,
		discount,
		clubPrimary,
		onClubPrimary,
		clubVariant,
		clubGradient,
		toolbarText,
		secondaryButtonText,
		loginButton,
		loginButtonText,
		clubPrice
	)

	// The same AppColors goes into both the light and dark slots, so ProvideLocals picks this set
	// either way. 150 and 44 repeat the fallback values rather than coming from resources. The
	// content-card font size is read as a dimension and its number is reused as sp, so 18dp
	// becomes 18.sp.
	ProvideLocals(
		colors,
		colors,
		darkTheme,
		AppDimensions(
			dimensionResource(R.dimen.columnVoucherPadding),
			dimensionResource(R.dimen.listTitleVoucherPadding),
			dimensionResource(R.dimen.voucherTitleTopPadding),
			dimensionResource(R.dimen.voucherTitleBottomPadding),
			dimensionResource(R.dimen.voucherCardElevation),
			LocalContext.current.resources.getInteger(R.integer.voucherTitleFontSize),
			LocalContext.current.resources.getInteger(R.integer.minLines),
			dimensionResource(R.dimen.horizontalVoucherMargin),
			dimensionResource(R.dimen.verticalVoucherMargin),
			dimensionResource(R.dimen.landscapeColumnVoucherPaddingStartEnd),
			dimensionResource(R.dimen.landscapeColumnVoucherPaddingTopBottom),
			dimensionResource(R.dimen.landscapeVoucherTitleTopPadding),
			LocalContext.current.resources.getBoolean(R.bool.voucherTitleFontBold),
			150,
			44,
			dimensionResource(R.dimen.contentCardElevation),
			dimensionResource(R.dimen.contentCardTitleFontSize).value.sp,
			LocalContext.current.resources.getBoolean(R.bool.contentCardTitleBold),
			LocalContext.current.resources.getBoolean(R.bool.contentItemBorder)
		),
		content
	)
}

/**
 * Chooses the color set from darkTheme and provides it together with the shared typography, the
 * shapes and the given dimensions to content.
 */
@Composable
fun ProvideLocals(
	lightColors: AppColors,
	darkColors: AppColors,
	darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
	dimensions: AppDimensions,
	content: @Composable () -> Unit
) {
	val colors = if (darkTheme) darkColors else lightColors
	val typography = myTypography

	// Text and icons default to the surface on-color through LocalContentColor unless a component
	// overrides it.
	CompositionLocalProvider(
		LocalTypography provides typography,
		LocalShapes provides myShapes,
		LocalAppColors provides colors,
		LocalContentColor provides colors.material.onSurface,
		LocalDimensions provides dimensions,
	) {
		// Because MaterialTheme sits inside the provider, content sees both the Material values
		// and the app locals, which are built from the same objects.
		MaterialTheme(colors = colors.material, typography = typography.material, content = content)
	}
}

/**
 * With static locals, a change to a provided value recomposes the whole subtree under the
 * provider, not only the readers.
 */
val LocalTypography = staticCompositionLocalOf { myTypography }
val LocalAppColors = staticCompositionLocalOf { myColors }
val LocalDimensions = staticCompositionLocalOf { myDimens }
val LocalShapes = staticCompositionLocalOf { myShapes }

@Composable
fun appColors(): AppColors = LocalAppColors.current

@Composable
fun appDimens(): AppDimensions = LocalDimensions.current

@Composable
fun appShapes(): AppShapes = LocalShapes.current

@Composable
fun appTypography(): MyTypography = LocalTypography.current
