package app.saving;

/**
 * The outcome of saving the click-and-collect store: SavingSuccess or SavingFailed.
 */
public abstract class SavingResult {
}
