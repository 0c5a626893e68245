package app.content

/** The shape of the cards of a content card list. */
enum class CardLayout { SQUARE, PORTRAIT, LANDSCAPE, ROUND }
