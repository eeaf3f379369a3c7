package BoardGames.UserInterface.Dialogs.editor;

import java.util.Objects;

/** What one of the organizer's commands runs: the organizer's handler for it. */
final class CommandAction implements Runnable {
  private final Runnable handler;

  CommandAction(Runnable handler) {
    this.handler = Objects.requireNonNull(handler, "handler");
  }

  @Override
  public void run() {
    handler.run();
  }
}
