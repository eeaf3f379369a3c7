package BoardGames.UserInterface.Dialogs;

/**
 * Signals that new download progress is waiting to be painted; it carries no value, so several
 * reports may be handled by one tick.
 */
record ProgressTick() {}
