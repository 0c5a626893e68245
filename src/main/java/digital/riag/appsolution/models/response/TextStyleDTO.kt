package digital.riag.appsolution.models.response

/** The text style of a styled text. */
enum class TextStyleDTO {
    HEADLINE1,
    HEADLINE2,
    HEADLINE3,
    TITLE1,
    TITLE2,
    TITLE3,
    BODY1,
    BODY2,
    BODY3,
    CAPTION,
    SUBHEAD,
}
