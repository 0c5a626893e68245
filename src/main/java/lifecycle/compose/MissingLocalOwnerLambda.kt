package lifecycle.compose

/** Lambda lifted out of LocalLifecycleOwnerProvider. */
internal object MissingLocalOwnerLambda : () -> Nothing {
    /**
     * Runs only when the local is read with no value provided, and always throws.
     */
    override fun invoke(): Nothing {
        error("CompositionLocal LocalLifecycleOwner not present")
    }
}
