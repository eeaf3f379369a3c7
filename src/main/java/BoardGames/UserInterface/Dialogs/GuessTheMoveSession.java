package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.MoveTableBuilder;
import BoardGames.UserInterface.Components.board.BoardModel;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A guess-the-move session: it steps through the main line of a game, asks the player for each
 * move, and scores the guesses. A guess is made on the board; Skip shows the game's move and goes
 * on to the next, Next goes on after a guess. The window's texts come from the session too.
 *
 * <p>Actions, as the controller numbers them: 2 skip, 3 next, 4 choose one of the moves the
 * player's input fitted, 5 cancel that choice. A state's last action is 4 after a guess and 5
 * while a choice is open.</p>
 */
final class GuessTheMoveSession implements TrainerActions {
    private static final AccessibilityOptions PLAIN = new AccessibilityOptions(false, false, true);

    private final BoardGameLocalization texts;
    private final RecordSummary game;
    private final String completionDetail;
    private final Runnable listener;
    private final MoveNotation notation;
    private final List<Move> moves;
    /** The position before each move of the line, and the one after the last. */
    private final List<Position<?, ?, ?>> positions = new ArrayList<>();
    private final TrainingBoard board;
    private final TrainerState initialState;

    /** The move to guess (or, after a guess, the move guessed). */
    private int index;
    private boolean answered;
    /** The moves the player's input fitted, while a choice is open; empty otherwise. */
    private List<Move> candidates = List.of();
    private int guessed;
    private int asked;
    private long sequence;
    private TrainerState state;

    private GuessTheMoveSession(final BoardGameApplication application, final RecordSummary game,
            final String completionDetail, final Runnable listener) {
        this.texts = application.getLocalization();
        this.game = game;
        this.completionDetail = completionDetail;
        this.listener = listener;
        this.notation = MoveTableBuilder.chessNotation(application.settings.MOVE_FORMAT.value());
        this.moves = game.lineMoves(RecordSummary.MAIN);
        Position<?, ?, ?> position = game.initialPosition().copy();
        positions.add(position.copy());
        for (final Move move : moves) {
            position.play(move.copy());
            positions.add(position.copy());
        }
        this.board = new TrainingBoard(application.gameType, positions.getFirst(), this::guess, this::offer);
        this.state = waiting(0, "");
        this.initialState = state;
    }

    /** A session over the main line of {@code game}; {@code listener} hears of each guess made on the board. */
    static GuessTheMoveSession create(final BoardGameApplication application, final RecordSummary game,
            final String completionDetail, final Runnable listener) {
        return new GuessTheMoveSession(Objects.requireNonNull(application, "application"),
                Objects.requireNonNull(game, "game"), Objects.requireNonNull(completionDetail, "completionDetail"),
                Objects.requireNonNull(listener, "listener"));
    }

    /**
     * Opens the board the player guesses on.
     *
     * @throws IOException when the board theme cannot be read
     */
    BoardModel open(final BoardGameApplication application) throws IOException {
        return board.open(application, texts.GUESS_MOVE_TITLE.text());
    }

    /** The board the player guesses on, as its moves reach the session. */
    TrainingBoard board() {
        return board;
    }

    /** The window's texts and first state. */
    OpeningView openingView() {
        return new View();
    }

    TrainerState currentState() {
        return state;
    }

    @Override
    public TrainerState requestState(final long expected, final int action, final int ordinal) {
        if (expected != sequence) {
            throw new IllegalStateException("the guess-the-move request was made for an older state");
        }
        if (action == 2 && !answered && candidates.isEmpty() && index < moves.size()) {
            asked++;
            final String shown = filled(texts.GUESS_MOVE_SHOWN, moveText(index));
            return waiting(2, shown + " ");
        }
        if (action == 3 && answered) {
            return waiting(3, "");
        }
        if (action == 4 && !candidates.isEmpty()) {
            return answer(candidates.get(ordinal));
        }
        if (action == 5 && !candidates.isEmpty()) {
            candidates = List.of();
            return publish(prompt(), 1, 0, true, false, true);
        }
        throw new IllegalStateException("the guess-the-move action " + action + " is not available now");
    }

    /** A move made on the board: the guess, while one is asked for. */
    private void guess(final Move move) {
        if (answered || !candidates.isEmpty() || index >= moves.size()) {
            return;
        }
        answer(move);
        listener.run();
    }

    /** The player's input fitted several moves: they are offered as a choice. */
    private void offer(final List<Move> fitting) {
        if (answered || index >= moves.size()) {
            return;
        }
        candidates = fitting;
        final List<AmbiguousMove> offered = new ArrayList<>();
        for (final Move move : fitting) {
            offered.add(new AmbiguousMove(notation.format(move, positions.get(index), PLAIN)));
        }
        sequence++;
        state = new TrainerState(sequence, header(), gameText(), scoreText(), texts.GUESS_MOVE_CHOOSE.text(), 1, 5,
                false, false, offered);
        board.show(positions.get(index), state.status(), false);
        listener.run();
    }

    private TrainerState answer(final Move move) {
        candidates = List.of();
        asked++;
        final String played = moveText(index);
        final boolean right = move.sameAs(moves.get(index));
        String status;
        if (right) {
            guessed++;
            status = filled(texts.GUESS_MOVE_RIGHT, played);
        } else {
            status = filled(texts.GUESS_MOVE_WRONG, notation.format(move, positions.get(index), PLAIN), played);
        }
        answered = true;
        sequence++;
        state = new TrainerState(sequence, header(), gameText(), scoreText(), status, right ? 2 : 3, 4, false, true,
                List.of());
        board.show(positions.get(index + 1), status, false);
        return state;
    }

    /** Goes on to the next move to guess (after a skip or a guess), or to the end of the game. */
    private TrainerState waiting(final int lastAction, final String before) {
        if (answered || lastAction == 2) {
            index++;
        }
        answered = false;
        if (index >= moves.size()) {
            final String end = completionDetail.isEmpty() ? texts.GUESS_MOVE_END.text()
                    : texts.GUESS_MOVE_END.text() + " " + completionDetail;
            return publish(before + end, 1, lastAction, false, false, false);
        }
        return publish(before + prompt(), 1, lastAction, true, false, true);
    }

    /** Asks for the move to guess, by its number and the side that played it. */
    private String prompt() {
        return filled(texts.GUESS_MOVE_GUESS, String.valueOf(index / 2 + 1),
                sideName(positions.get(index).sideToMove()));
    }

    private TrainerState publish(final String status, final int style, final int lastAction, final boolean skip,
            final boolean next, final boolean playerMoves) {
        sequence++;
        state = new TrainerState(sequence, header(), gameText(), scoreText(), status, style, lastAction, skip, next,
                List.of());
        board.show(positions.get(index), status, playerMoves);
        return state;
    }

    private String moveText(final int ply) {
        return notation.format(moves.get(ply), positions.get(ply), PLAIN);
    }

    private String sideName(final Side side) {
        return side == Side.BLACK ? texts.BLACK.text() : texts.WHITE.text();
    }

    private String header() {
        return game.getWhite() + " – " + game.getBlack();
    }

    private String gameText() {
        final List<String> parts = new ArrayList<>();
        for (final String part : new String[] {game.tag("Event"), game.tag("Site"), game.tag("Date")}) {
            if (part != null && !part.isBlank() && !part.startsWith("?")) {
                parts.add(part);
            }
        }
        return String.join(", ", parts);
    }

    private String scoreText() {
        return filled(texts.GUESS_MOVE_SCORE, String.valueOf(guessed), String.valueOf(asked));
    }

    private static String filled(final CommonLibrary.Properties.Text.LocalizedText template, final String... values) {
        return BoardGameLocalization.filled(template.text(), values);
    }

    /** The window's texts, in the language of the application, and its first state. */
    private final class View implements OpeningView, OpeningView.FailureTexts {

        @Override
        public TrainerState getInitialState() {
            return initialState;
        }

        @Override
        public String getTitle() {
            return texts.GUESS_MOVE_TITLE.text();
        }

        @Override
        public String getSkipText() {
            return texts.GUESS_MOVE_SKIP.text();
        }

        @Override
        public String getNextText() {
            return texts.NEXT.text();
        }

        @Override
        public String getAcceptText() {
            return texts.DIALOG_OK.text();
        }

        @Override
        public String getCancelText() {
            return texts.DIALOG_CANCEL.text();
        }

        @Override
        public String getMoveText() {
            return texts.MOVE.text();
        }

        @Override
        public FailureTexts getFailureTexts() {
            return View.this;
        }

        @Override
        public TrainerTexts getPhrases() {
            return new TrainerTexts(texts.GUESS_MOVE_AFTER_NEXT.text(), texts.GUESS_MOVE_AFTER_SKIP.text(),
                    texts.GUESS_MOVE_AFTER_CANCEL.text(), texts.GUESS_MOVE_AFTER_CHOICE.text(),
                    texts.GUESS_MOVE_STANDARD.text());
        }

        @Override
        public String forAction(final String action) {
            return filled(texts.GUESS_MOVE_FAILED, action.isEmpty() ? getTitle() : action);
        }

        @Override
        public String forActions(final String first, final String second) {
            return filled(texts.GUESS_MOVE_FAILED_EITHER, first, second);
        }
    }
}
