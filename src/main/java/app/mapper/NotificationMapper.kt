/*
 * Converts a NotificationDTO into Notification. It copies the message type, converts the optional
 * icon through ImageMapper, and rebuilds the styled text, turning its colours, text style and
 * alignment into the app's types. Colours go through ColorTypeToDomainMapper. A progress bar is
 * built only when the DTO has one.
 */
package app.mapper

import app.mapping.StyleMappers
import app.model.AppColorSpec
import app.model.Notification
import app.model.ProgressBarModel
import app.model.styledtext.TextAlignment
import app.model.styledtext.TextStyle
import app.model.styledtext.TextStyledItem
import digital.riag.appsolution.models.ecom.response.NotificationDTO
import digital.riag.appsolution.models.response.AlignmentDTO
import digital.riag.appsolution.models.response.TextStyleDTO
import mapping.BaseMapper

class NotificationMapper(
    private val progressMapper: ProgressMapper,
    private val imageToDomainMapper: ImageMapper,
    private val textStyledItemToDomainMapper: StyleMappers,
) : BaseMapper() {
    /**
     * The text is always present and is rebuilt in constructor order: text, background, text
     * colour, style, alignment, maxLines, selectable. The last two are passed through unchanged.
     */
    fun toDomain(from: NotificationDTO) =
        Notification(
            messageType = from.messageType,
            icon = from.icon?.let { ImageMapper.toDomain(it) },
            text = from.text.let { styledItem ->
                TextStyledItem(
                    styledItem.text,
                    styledItem.background?.let {
                        // A null background stays null. Otherwise its colour type is converted and
                        // its opacity kept, so a background with opacity 0.5 yields an
                        // AppColorSpec with that colour and 0.5.
                        AppColorSpec(ColorTypeToDomainMapper.toDomain(it.colorType), it.opacity)
                    },
                    ColorTypeToDomainMapper.toDomain(styledItem.textColorType),
                    when (styledItem.textStyle) {
                        // A missing text style defaults to BODY1; every named style maps to the
                        // app constant of the same name.
                        null -> TextStyle.BODY1
                        TextStyleDTO.HEADLINE1 -> TextStyle.HEADLINE1
                        TextStyleDTO.HEADLINE2 -> TextStyle.HEADLINE2
                        TextStyleDTO.HEADLINE3 -> TextStyle.HEADLINE3
                        TextStyleDTO.TITLE1 -> TextStyle.TITLE1
                        TextStyleDTO.TITLE2 -> TextStyle.TITLE2
                        TextStyleDTO.TITLE3 -> TextStyle.TITLE3
                        TextStyleDTO.BODY1 -> TextStyle.BODY1
                        TextStyleDTO.BODY2 -> TextStyle.BODY2
                        TextStyleDTO.BODY3 -> TextStyle.BODY3
                        TextStyleDTO.CAPTION -> TextStyle.CAPTION
                        TextStyleDTO.SUBHEAD -> TextStyle.SUBHEAD
                    },
                    when (styledItem.alignment) {
                        // A missing alignment defaults to START, the same result as an explicit
                        // START.
                        null -> TextAlignment.START
                        AlignmentDTO.CENTER -> TextAlignment.CENTER
                        AlignmentDTO.END -> TextAlignment.END
                        AlignmentDTO.START -> TextAlignment.START
                    },
                    styledItem.maxLines,
                    styledItem.selectable,
                )
            },
            // a progress bar without a progress value is dropped
            progressBar = from.progressBar?.let { progressBar ->
                progressBar.progress?.let { progress ->
                    ProgressBarModel(
                        progress.toDouble(),
                        ColorTypeToDomainMapper.toDomain(
                            progressBar.color,
                        ),
                    )
                }
            },
        )
}
