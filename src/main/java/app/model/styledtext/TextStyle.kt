package app.model.styledtext

/** The text style of a styled text. */
enum class TextStyle {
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
