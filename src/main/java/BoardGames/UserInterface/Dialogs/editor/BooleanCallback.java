package BoardGames.UserInterface.Dialogs.editor;

/**
 * Told how a game selection or game record dialog ended: {@code true} when it changed (saved)
 * the games, {@code false} when it closed without a change.
 */
@FunctionalInterface
public interface BooleanCallback {
  void onChanged(boolean changed);
}
