package app.model

/** The look of a content page button: the filled main action or the outlined second one. */
enum class ButtonStyle { PRIMARY, SECONDARY }
