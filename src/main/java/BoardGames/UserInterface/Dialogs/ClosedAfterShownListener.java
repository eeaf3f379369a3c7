package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the end of the guess-the-move window: runs the caller's action only when the window
 * had really been shown (a window that failed while opening is reported by the dialog instead).
 */
final class ClosedAfterShownListener implements Consumer<Void> {
   private final GuessTheMoveDialog dialog;
   /** The window the trainer was opened over. */
   private final DesktopWindow owner;
   private final Runnable closedAfterShown;

   ClosedAfterShownListener(GuessTheMoveDialog dialog, DesktopWindow owner, Runnable closedAfterShown) {
      this.dialog = Objects.requireNonNull(dialog, "dialog");
      this.owner = owner;
      this.closedAfterShown = Objects.requireNonNull(closedAfterShown, "closedAfterShown");
   }

   DesktopWindow getOwner() {
      return owner;
   }

   @Override
   public void accept(Void ignored) {
      if (dialog.isShown()) {
         closedAfterShown.run();
      }
   }
}
