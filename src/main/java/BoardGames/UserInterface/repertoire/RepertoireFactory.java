/*
 * Static wiring for the repertoire trainer. One method builds the session from the application's
 * current opening book, repertoire, game type, move-format setting and today's date. Others build
 * the board view model with its presenter, wrap a book source in a review service, and gather the
 * localized texts into one DrillStrings. Each call reads the application's state when it runs.
 */
package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.MoveTableBuilder;
import BoardGames.UserInterface.Components.board.AccessibilityDescriber;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPresenter;
import BoardGames.UserInterface.Components.board.BoardVariant;
import BoardGames.UserInterface.Components.board.BoardViewModel;
import BoardGames.UserInterface.Components.board.PieceNamer;
import BoardGames.UserInterface.Components.board.SettingsStore;
import BoardGames.UserInterface.Dialogs.SideNames;
import BoardGames.UserInterface.Dialogs.StepFailureMessages;
import BoardGames.UserInterface.commands.BoardActions;

import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.OpeningBook.OpeningBook;
import BoardGamesCore.OpeningBook.Repertoire;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;

final class RepertoireFactory {

    /**
     * Only the static factories are used; no instance is made.
     */
    private RepertoireFactory() {
    }

    static RepertoireSession createSession(final BoardGameApplication application) {
        final BoardGameApplication app = Objects.requireNonNull(application, "application");
        final OpeningBook openingBook = app.openingLibrary.getOpeningBook();
        final Repertoire repertoire =
                app.openingLibrary.getRepertoire();
        // A missing book gives a null summary, and the session is still created.
        final RecordSummary summary = openingBook == null ? null : openingBook.summary();
        final GameType gameType = app.gameType;
        // Today is captured once as an epoch day in the system default time zone and passed to the
        // session as a plain value. A session kept open past midnight keeps the earlier day.
        final long today = LocalDate.now().toEpochDay();
        final MoveNotation moveNotation =
                MoveTableBuilder.chessNotation(app.settings.MOVE_FORMAT.value());
        final DrillStrings strings = createDrillStrings(app);
        // The same DrillStrings goes to the session twice: directly, and inside the DrillTexts
        // built from it.
        return new RepertoireSession(gameType, openingBook, repertoire, summary, today,
                moveNotation, strings, DrillTexts.of(app.localization, strings));
    }

    static BoardModel createBoardView(final BoardGameApplication application,
                                      final RepertoireBoard repertoire) {
        // Board errors are sent to the application's error handler from BoardActions.
        return BoardPresenter.create(createBoard(application, repertoire),
                BoardActions.createErrorHandler(application));
    }

    static BoardViewModel createBoard(final BoardGameApplication application,
                                      final RepertoireBoard repertoire) {
        final var app = Objects.requireNonNull(application, "application");
        final GameType gameType = app.gameType;
        final BoardVariant variant = BoardVariant.forGameType(gameType);
        final var describer = new AccessibilityDescriber(app);
        // One describer names the pieces and also serves as the model's label source below, so
        // piece names and square labels come from the same object.
        final List<String> pieceNames = variant.pieceNames(new PieceNamer(describer));
        final BoardViewModel model =
                BoardViewModel.create(repertoire, gameType, SettingsStore.boardStyle(app),
                        app.localization.REPERTOIRE_TRAINER_TITLE.text(),
                        app.localization.ACCESSIBILITY_EMPTY_SQUARE.text(), pieceNames,
                        SettingsStore.boardOptions(app));
        model.setLabelSource(describer);
        return model;
    }

    static ReviewService createBookAccess(final BoardGameApplication application,
                                          final BookSource source) {
        final BoardGameApplication app = Objects.requireNonNull(application, "application");
        // The book and repertoire come from the source, not from the application.
        // OpeningBookAccess pins them and later compares them with the application's current pair.
        final OpeningBook openingBook = source.getOpeningBook();
        final Repertoire repertoire = source.getRepertoire();
        return new OpeningBookAccess(app, openingBook, repertoire);
    }

    private static DrillStrings createDrillStrings(final BoardGameApplication application) {
        return createStrings(application.localization);
    }

    /**
     * Each text is read once here. The resulting DrillStrings receives plain strings, so a later
     * change in the localization does not reach a session that already exists.
     */
    static DrillStrings createStrings(final BoardGameLocalization labels) {
        final String labelBoth = labels.REPERTOIRE_TRAINER_DRILL_BOTH.text();
        final String labelWhite = labels.REPERTOIRE_TRAINER_DRILL_WHITE.text();
        final String labelBlack = labels.REPERTOIRE_TRAINER_DRILL_BLACK.text();
        final String labelDueOnly = labels.REPERTOIRE_TRAINER_DUE_ONLY.text();
        final String labelShowAnswer =
                labels.REPERTOIRE_TRAINER_SHOW_ANSWER.text();
        final String labelRestartLine =
                labels.REPERTOIRE_TRAINER_RESTART_LINE.text();
        final String labelSkipLine =
                labels.REPERTOIRE_TRAINER_SKIP_LINE.text();
        final String labelNextLine =
                labels.REPERTOIRE_TRAINER_NEXT_LINE.text();
        final String labelEmpty = labels.REPERTOIRE_TRAINER_EMPTY.text();
        final String labelAllReviewed =
                labels.REPERTOIRE_TRAINER_ALL_REVIEWED.text();
        final String labelLinesExhausted =
                labels.REPERTOIRE_TRAINER_LINES_EXHAUSTED.text();
        final String labelYourMove =
                labels.REPERTOIRE_TRAINER_YOUR_MOVE.text();
        final String labelWrong =
                labels.REPERTOIRE_TRAINER_WRONG.text();
        final String labelCorrect =
                labels.REPERTOIRE_TRAINER_CORRECT.text();
        final String labelLineDone =
                labels.REPERTOIRE_TRAINER_LINE_DONE.text();
        final String labelSessionStats =
                labels.REPERTOIRE_TRAINER_SESSION_STATS.text();
        final String labelDueToday =
                labels.REPERTOIRE_TRAINER_DUE_TODAY.text();
        final String labelStreak =
                labels.REPERTOIRE_TRAINER_STREAK_LABEL.text();
        final String labelPossibleMoves =
                labels.POSSIBLE_MOVES_ARE.text();
        final String labelEngaged = labels.SELECT_MOVE.text();
        // The engaged label and the select-move label both read SELECT_MOVE, so they show the same
        // text.
        final String labelSelectMove = labels.SELECT_MOVE.text();
        final String labelCancel = labels.DIALOG_CANCEL.text();
        final String labelLoading =
                labels.LOADING.text();
        // Step-failure messages pair the next-step hint with the notice that the board stopped.
        final StepFailureMessages stepFailure = StepFailureMessages.create(labels,
                labels.GUESS_MOVE_STEP_FAILED_NEXT_STEP,
                labels.REPERTOIRE_TRAINER_BOARD_STOPPED);
        final SideNames sideNames = SideNames.of(labels);
        // The argument order must match the DrillStrings constructor. All but the last two
        // arguments are Strings, so a swap still compiles and only shows up as the wrong label on
        // screen.
        return new DrillStrings(labelBoth, labelWhite, labelBlack, labelDueOnly,
                labelShowAnswer, labelRestartLine, labelSkipLine, labelNextLine, labelEmpty,
                labelAllReviewed, labelLinesExhausted, labelYourMove, labelWrong,
                labelCorrect, labelLineDone, labelSessionStats, labelDueToday,
                labelStreak, labelPossibleMoves, labelEngaged, labelSelectMove, labelCancel,
                labelLoading, stepFailure, sideNames);
    }
}
