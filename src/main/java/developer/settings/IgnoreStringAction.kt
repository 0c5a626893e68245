package developer.settings

// Default value-change callback that does nothing
val IgnoreStringAction: (String) -> Unit = {
}
