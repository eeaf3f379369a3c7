package BoardGames.UserInterface.Dialogs.editor;

/**
 * Actions the editor shares between its parts.
 */
final class Actions {

  /** A Runnable that does nothing; every caller that needs one gets this same instance. */
  static final Runnable NO_OP = new NoOpRunnable();

  private Actions() {
  }
}
