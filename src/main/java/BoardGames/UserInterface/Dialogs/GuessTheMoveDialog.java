/*
 * Shows the guess-the-move trainer for one game record as a modal dialog and owns the board it
 * uses. openWindow sets an opening flag that createContent requires, so content is built only
 * through it. createContent builds a session, opens its board and wires a controller to both, and
 * attachWindow then starts that controller on the window. Close requests go to the controller
 * instead of closing directly. Detaching the window, or an open that fails, closes the board.
 * Window placement is loaded and saved through the dialog manager, and the default policy is used
 * when loading fails.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusRestore;
import ApplicationFramework.UserInterface.Toolkit.Controls.RootPane;
import ApplicationFramework.UserInterface.Toolkit.Core.Anchor;
import ApplicationFramework.UserInterface.Toolkit.Core.Dimensions;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.InitialPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PlacementPolicy;
import ApplicationFramework.UserInterface.Toolkit.Desktop.SavedPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowMode;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.BoardModel;

import BoardGamesCore.GameRecord.summary.RecordSummary;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public final class GuessTheMoveDialog extends BoardGameDialog<Void> {
   static final String TITLE_KEY = "guessTheMove";
   static final String ID_KEY = "guessTheMove";
   public static final int WIDTH = 620;
   public static final int HEIGHT = 780;
   static final String ERROR_SECOND_WINDOW_REFUSED = "Guess the move refused a second window while one is open";
   static final String ERROR_OPEN_FAILED = "Guess the move failed while opening";
   static final String ERROR_STEP_FAILED = "Guess the move could not complete a step and stays open";
   static final String ERROR_SAVE_FAILED = "Guess the move could not read or save its placement";
   private final RecordSummary game;
   private final String completionDetail;
   private GuessTheMoveSession session;
   private BoardModel board;
   private GuessTheMoveController controller;
   private RootPane window;
   /**
    * True only while openWindow runs; createContent refuses to build content otherwise.
    */
   private boolean opening;
   /**
    * Set when the window is attached and the controller started; nothing here resets it.
    */
   private boolean shown;

   private GuessTheMoveDialog(BoardGameApplication application, String title, RecordSummary game, String completionDetail) {
      super(application, "guessTheMove", title, "guessTheMove", false);
      this.game = Objects.requireNonNull(game, "game");
      this.completionDetail = Objects.requireNonNull(completionDetail, "completionDetail");
   }

   public static GuessTheMoveDialog create(BoardGameApplication application, RecordSummary game, String completionDetail) {
      String title = application.localization.GUESS_MOVE_TITLE.text();
      return new GuessTheMoveDialog(application, title, game, completionDetail);
   }

   /**
    * Returns true only when the window opened. A false result from attemptOpen is reported with
    * the second-window message. A runtime or linkage failure closes the board, is reported, and
    * shows a try-again warning. Any other Error closes the board and is rethrown. The opening flag
    * is cleared in every case.
    */
   public boolean openWindow(DesktopWindow owner, Runnable closedAfterShownArg) {
      Runnable closedAfterShown = Objects.requireNonNull(closedAfterShownArg, "closedAfterShown");
      ClosedAfterShownListener listener = new ClosedAfterShownListener(this, owner, closedAfterShown);
      this.opening = true;

      try {
         if (this.attemptOpen(owner, listener)) {
            return true;
         }

         DialogMessages.reportError(this.application, "Guess the move refused a second window while one is open", (Throwable)null);
      } catch (RuntimeException | LinkageError failure) {
         this.closeBoard();
         DialogMessages.reportError(this.application, "Guess the move failed while opening", failure);
         this.showWarning(owner);
      } catch (Error error) {
         this.closeBoard();
         throw error;
      } finally {
         this.opening = false;
      }

      return false;
   }

   protected List<Control> createContent() {
      if (!this.opening) {
         throw new IllegalStateException("Guess the Move opens through its own open, never the base's");
      } else {
         // The session comes first because the board is opened from it, and the controller needs
         // both; the session also acts as the controller's trainer actions.
         SessionListener sessionListener = new SessionListener(this);
         this.session = GuessTheMoveSession.create(this.application, this.game, this.completionDetail, sessionListener);
         this.board = this.openBoard(this.session);
         OpeningView openingView = this.session.openingView();
         TrainerActions trainerActions = this.session;
         WindowCloser windowCloser = new WindowCloser(this);
         FailureReporter failureReporter = new FailureReporter(this.application);
         this.controller = new GuessTheMoveController(openingView, trainerActions, this.board, windowCloser, failureReporter);
         return List.of(this.controller.getContentView());
      }
   }

   @Override
   protected void onReload() {
      this.controller.close();
   }

   /**
    * Returning false keeps the base class from closing the window itself; the request goes to the
    * controller's cancelOrClose instead.
    */
   protected boolean confirmClose() {
      this.controller.cancelOrClose();
      return false;
   }

   protected boolean isModal() {
      return true;
   }

   protected Dimensions getPreferredSize() {
      return Dimensions.of(WIDTH, HEIGHT);
   }

   protected Anchor getWindowPlacement() {
      return Anchor.defaultAnchor();
   }

   protected WindowMode getWindowMode() {
      return WindowMode.DIALOG;
   }

   /**
    * A runtime failure while loading the saved placement is reported, and the default placement is
    * used so that opening can go on.
    */
   protected InitialPlacement createWindow(String dialogId) {
      try {
         return InitialPlacement.of(DialogManager.placementFor(this.application, dialogId).load());
      } catch (RuntimeException failure) {
         DialogMessages.reportError(this.application, "Guess the move could not read or save its placement", failure);
         return InitialPlacement.of(PlacementPolicy.DEFAULT);
      }
   }

   /**
    * Focus restore is built from an empty value and the window's last focused control. The
    * controller starts only once the window exists, and shown records that point.
    */
   protected void attachWindow(RootPane window) {
      Optional optional = window.focusState().lastFocused();
      Optional empty = Optional.empty();
      window.setFocusRestore(new FocusRestore(empty, optional));
      this.window = window;
      this.controller.start(window);
      this.shown = true;
   }

   /**
    * An absent placement makes orElseThrow throw; like any runtime failure while saving, it is
    * only reported.
    */
   protected void registerHandler(String dialogId, SavedPlacement handler) {
      try {
         DialogManager.placementFor(this.application, dialogId).save(handler.placement().orElseThrow());
      } catch (RuntimeException failure) {
         DialogMessages.reportError(this.application, "Guess the move could not read or save its placement", failure);
      }
   }

   /**
    * Clearing the window turns refreshBoard into a no-op before the board is closed.
    */
   protected void detachWindow() {
      this.window = null;
      this.closeBoard();
   }

   boolean isShown() {
      return this.shown;
   }

   private void showWarning(DesktopWindow owner) {
      String title = this.getTitle();
      String message = this.application.localization.WARNING_TRY_AGAIN_OR_CHOOSE_ANOTHER_GAME.text();
      DialogMessages.showMessage(this.application, owner, title, message);
   }

   /**
    * Does nothing until a window is attached; after that it offers the session's current state to
    * the controller through tryReplaceState.
    */
   final void refreshBoard() {
      if (this.window != null) {
         TrainerState state = this.session.currentState();
         this.controller.tryReplaceState(state);
      }
   }

   RootPane fallbackOutcome() {
      return this.window;
   }

   /**
    * The field is cleared before closing, so a repeated call, or a call after a close that threw,
    * never closes the same board again.
    */
   private void closeBoard() {
      BoardModel closing = this.board;
      this.board = null;
      if (closing != null) {
         closing.close();
      }
   }

   /**
    * The checked IOException from opening the board is wrapped in an UncheckedIOException so it
    * surfaces as a runtime failure.
    */
   private BoardModel openBoard(GuessTheMoveSession guessSession) {
      try {
         if (false) {
            throw (IOException)null;
         }
         return guessSession.open(this.application);
      } catch (IOException failure) {
         throw new UncheckedIOException("the guess-the-move board could not be opened", failure);
      }
   }
}
