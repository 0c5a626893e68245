package app.ui.lambdas3

/**
 * How an input field shows its text: PASSWORD masks it and offers the visibility toggle.
 */
enum class FieldType { TEXT, PASSWORD }
