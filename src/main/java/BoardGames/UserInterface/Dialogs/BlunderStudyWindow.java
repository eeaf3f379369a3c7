package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogWindow;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizeLimits;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowPosition;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowSize;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ParentWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowKind;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowState;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ui;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.BoardModel;

import BoardGamesCore.GameRecord.Records.RecordedGame;
import BoardGamesCore.OpeningBook.OpeningTree;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The dialog hosting a blunder review or a blunder trainer: it opens the study's board, places the
 * study panel built by {@link BlunderStudyDialog}, and forwards steps and cancels to it.
 */
public final class BlunderStudyWindow extends BoardGameDialog<Void> {

    /**
     * The base id and the ui root of the controller's content for both modes; REVIEW_ID or
     * TRAINER_ID is chosen per mode by idFor.
     */
    static final String STUDY_ID = "blunderStudy";
    static final String REVIEW_ID = "blunderReview";
    static final String TRAINER_ID = "blunderTrainer";

    /** The window extents of a review and of a trainer. */
    public static final int REVIEW_WIDTH = 600;
    public static final int REVIEW_HEIGHT = 750;
    public static final int TRAINER_WIDTH = 620;
    public static final int TRAINER_HEIGHT = 780;

    private static final String REFUSED_MESSAGE =
            "Blunder study refused a second window while one is open";
    private static final String OPEN_FAILED_MESSAGE =
            "Blunder study failed while opening";
    private static final String STEP_FAILED_MESSAGE =
            "Blunder study could not complete a step and stays open";
    private static final String SAVE_FAILED_MESSAGE =
            "Blunder study could not save its placement";

    /**
     * Chooses the review or the trainer factory in createContent and the window extents in
     * preferredSize.
     */
    private final boolean review;
    private final List<RecordedGame> games;
    private final OpeningTree openingBook;

    /** Built with the content. */
    private StartupFactory session;
    /**
     * Opened by createContent and released through closeBoard after a failed open or on reset.
     */
    private BoardModel boardWindow;
    private BlunderStudyDialog controller;
    /** The attached window; null while none is attached. */
    private DialogWindow window;
    /** Raised by {@link #openWindow}: the content factory refuses any other open. */
    private boolean opening;

    /** Set once the dialog window has been attached. */
    boolean windowAttached;

    private BlunderStudyWindow(final BoardGameApplication application, final boolean review,
            final String title, final List<RecordedGame> games, final OpeningTree openingBook) {
        super(application, STUDY_ID, title, idFor(review), false);
        this.review = review;
        // null degrades to an empty list rather than a rejected open
        this.games = games == null ? List.of() : List.copyOf(games);
        this.openingBook = openingBook;
    }

    /** Creates a blunder review over the given games. */
    public static BlunderStudyWindow openReview(final BoardGameApplication application,
            final List<RecordedGame> games, final OpeningTree openingBook) {
        return new BlunderStudyWindow(application, true,
                application.localization.BLUNDER_REVIEW_TITLE.text(), games,
                openingBook);
    }

    /** Creates a blunder trainer over the given games. */
    public static BlunderStudyWindow openTrainer(final BoardGameApplication application,
            final List<RecordedGame> games, final OpeningTree openingBook) {
        return new BlunderStudyWindow(application, false,
                application.localization.BLUNDER_TRAINER_TITLE.text(), games,
                openingBook);
    }

    private static String idFor(final boolean review) {
        return review ? REVIEW_ID : TRAINER_ID;
    }

    /**
     * Presents the study over {@code parent}. When the study is shown, {@code ended} is left to the
     * window; a refused open reports the refusal and completes {@code ended} at once, and a failed
     * open reports the failure and completes {@code ended} after the notice.
     */
    public void openWindow(final ParentWindow parent, final Consumer<? super Void> ended) {
        // Checked first, because every path below ends by completing ended or handing it to the
        // window.
        Objects.requireNonNull(ended, "ended");
        final EndedCallback endedCallback = new EndedCallback(this, parent, ended);
        // Raised before presentOver, because createContent refuses to build unless this flag is
        // set.
        this.opening = true;
        try {
            // When the window is shown, EndedCallback completes ended, so this path must not
            // complete it.
            if (attemptOpen(parent, endedCallback)) {
                return;
            }
            // A refusal has no cause to report. Control then falls through to complete ended at
            // once.
            DialogMessages.reportError(this.application, REFUSED_MESSAGE, null);
        } catch (final RuntimeException | LinkageError failure) {
            // Release the board the content factory may already have opened.
            closeBoard();
            DialogMessages.reportError(this.application, OPEN_FAILED_MESSAGE, failure);
            // ended is completed when the notice is dismissed; the return keeps the line after the
            // try from completing it a second time.
            reportOpenFailure(parent, ended);
            return;
        } catch (final Error fatalFailure) {
            closeBoard();
            DialogMessages.acceptQuietly(ended, fatalFailure);
            throw fatalFailure;
        } finally {
            this.opening = false;
        }
        ended.accept(null);
    }

    protected List<Control> createContent() {
        // Content is built only while openWindow is running, because the session and board depend
        // on this dialog's own setup.
        if (this.opening == false) {
            throw new IllegalStateException(
                    "A blunder study opens through openWindow, never the base's open");
        }
        final game reload = new game(this);
        // The session comes first: the board and the controller are both built from it.
        this.session = this.review ? StartupFactory.createReview(this.application,
                this.games, this.openingBook, reload)
                : StartupFactory.createTrainer(this.application, this.games,
                        this.openingBook, reload);
        // Opened before the controller, which takes the board. An IOException surfaces as
        // UncheckedIOException, so openWindow's RuntimeException handler closes the board and
        // shows the notice.
        this.boardWindow = openBoard(this.session);

        this.controller = new BlunderStudyDialog(this.session.model(),
                new StudySource(this.session),
                this.boardWindow,
                new snapshot(this),
                ui.root(STUDY_ID),
                new selectedGame(this.application));
        return List.of(this.controller.getRootView());
    }

    @Override
    protected void onReload() {
        this.controller.closeWindow();
    }

    /**
     * Always returns false: the base never closes the window on a cancel, and the controller
     * decides what happens.
     */
    protected boolean tryClose() {
        // The controller decides how the cancel is handled; the window never closes inline here.
        this.controller.onCancel();
        return false;
    }

    protected boolean allowsMultipleWindows() {
        return true;
    }

    protected WindowSize preferredSize() {
        return WindowSize.of(this.review ? REVIEW_WIDTH : TRAINER_WIDTH,
                this.review ? REVIEW_HEIGHT : TRAINER_HEIGHT);
    }

    protected WindowPosition defaultLayout() {
        return WindowPosition.centered();
    }

    protected WindowKind windowKind() {
        return WindowKind.POPUP;
    }

    protected void onAttached(final DialogWindow newWindow) {
        // Keep the window's current maximum size and drop any minimum.
        final Optional maximum = newWindow.sizing().maximum();
        final Optional minimum = Optional.empty();
        newWindow.setSizeLimits(new SizeLimits(minimum, maximum));
        // Stored before the controller starts, so advance already accepts steps while start is
        // running.
        this.window = newWindow;
        this.controller.start(newWindow);
        // Set only after start returns, so a throwing start leaves it false.
        this.windowAttached = true;
    }

    protected void registerHandler(final String type, final WindowState handler) {
        try {
            // A save failure is caught and reported, so it never stops the window state from being
            // handled.
            DialogManager.placementFor(this.application,
                    type).save(WindowPlacement.of(handler));
        } catch (final RuntimeException failure) {
            // A failed save is reported, never propagated.
            DialogMessages.reportError(this.application, SAVE_FAILED_MESSAGE, failure);
        }
    }

    protected void onReset() {
        // Cleared first, so advance ignores steps from here on even if closing the board fails.
        this.window = null;
        closeBoard();
    }

    /** Shows a notice that the study could not open, completing {@code ended} once it is dismissed. */
    private void reportOpenFailure(final ParentWindow parent, final Consumer<? super Void> ended) {
        final String title = getTitle();
        // The notice completes ended with null when it is dismissed, the same value the refusal
        // path passes.
        final Runnable notified = DialogMessages.runnableFor(ended, null);
        DialogMessages.showMessageThen(this.application, parent, title,
                this.application.localization.BLUNDER_REVIEW_OPEN_FAILED_NEXT_STEP.text(),
                notified);
    }

    /** Advances the study by one step; ignored while no window is attached. */
    final void advance() {
        // Steps that arrive before onAttached or after onReset are dropped here.
        if (this.window == null) {
            return;
        }

        final StudyState state = this.session.state();
        this.controller.tryAdvance(state);
    }

    /** The attached window, or null. */
    DialogWindow fallbackOutcome() {
        return this.window;
    }

    private void closeBoard() {
        if (this.boardWindow != null) {
            this.boardWindow.close();
        }
    }

    private BoardModel openBoard(final StartupFactory startup) {
        try {
            // IOException is checked, so it is wrapped to pass through createContent.
            return startup.openBoard(this.application);
        } catch (final IOException cause) {
            throw new UncheckedIOException("the blunder study's board could not be opened", cause);
        }
    }
}
