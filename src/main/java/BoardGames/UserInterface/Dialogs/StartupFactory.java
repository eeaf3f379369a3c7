package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.MoveTableBuilder;
import BoardGames.UserInterface.Components.board.BoardModel;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.Review.MistakePosition;
import BoardGamesCore.GameRecord.analysis.RecordFinder;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.OpeningBook.OpeningTree;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Text.LocalizedText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A blunder study: it goes through the mistakes of the games, showing the position before each.
 * The review (mode 1) shows the move played and a better one, which the toggle puts on the board
 * in turn. The trainer (mode 2) asks for a better move on the board first and scores the answers.
 * The study's texts come from it too.
 *
 * <p>Actions, as the window numbers them: 2 previous mistake, 3 toggle, 4 next mistake, 5 skip (the
 * trainer: this mistake unanswered; the review: to the next game), 6 the mistake on a ply of the
 * timeline, 7 one of the moves the player's squares
 * fitted, 8 cancel that choice. Phases: 2 waiting for the player's move, 3 mistake shown, 4 study
 * over, 6 a choice between moves open.</p>
 */
final class StartupFactory implements OpeningView, OpeningView.FailureMessages {
    private static final AccessibilityOptions PLAIN = new AccessibilityOptions(false, false, true);
    /** The evaluation swing at which a game's move counts as a mistake, capped in pawns. */
    private static final double CAP = 20.0;

    private final BoardGameLocalization texts;
    private final boolean review;
    private final List<MistakePosition> mistakes;
    private final Runnable reload;
    private final MoveNotation notation;
    private final TrainingBoard board;
    /** Per mistake: whether the player's answer was as good as the better move; null before an answer. */
    private final Boolean[] found;
    /** Per mistake: the player's answer, as written; null before an answer. */
    private final String[] answers;
    /** The better move in the position of each mistake, worked out when first shown. */
    private final Move[] better;

    private int index;
    private int phase;
    /** What the board shows of the mistake: 0 the position before it, 1 after the better move, 2 after the move played. */
    private int view;
    private List<Move> candidates = List.of();
    private long revision;
    private StudyState state;

    private StartupFactory(final BoardGameApplication application, final boolean review, final List<?> games,
            final OpeningTree book, final Runnable reload) {
        this.texts = application.getLocalization();
        this.review = review;
        this.reload = Objects.requireNonNull(reload, "reload");
        this.mistakes = findMistakes(games, book);
        this.notation = MoveTableBuilder.chessNotation(application.settings.MOVE_FORMAT.value());
        this.found = new Boolean[mistakes.size()];
        this.answers = new String[mistakes.size()];
        this.better = new Move[mistakes.size()];
        final Position<?, ?, ?> first = mistakes.isEmpty() ? application.gameType.getInitialPosition()
                : mistakes.getFirst().getPositionBefore();
        this.board = new TrainingBoard(application.gameType, first.copy(), this::answer, this::offer);
        this.state = mistakes.isEmpty() ? finish() : show(0);
    }

    /** A review of the mistakes of the games (or of the mistake positions found in them). */
    static StartupFactory createReview(final BoardGameApplication application, final List<?> games,
            final OpeningTree book, final Runnable reload) {
        return new StartupFactory(application, true, games, book, reload);
    }

    /** A trainer over the mistakes of the games (or of the mistake positions found in them). */
    static StartupFactory createTrainer(final BoardGameApplication application, final List<?> games,
            final OpeningTree book, final Runnable reload) {
        return new StartupFactory(application, false, games, book, reload);
    }

    /** The mistake positions among {@code games}, and those found in the other games, in order. */
    private static List<MistakePosition> findMistakes(final List<?> games, final OpeningTree book) {
        final List<MistakePosition> found = new ArrayList<>();
        for (final Object entry : games) {
            if (entry instanceof MistakePosition mistake) {
                found.add(mistake);
            } else {
                found.addAll(RecordFinder.findRecords(List.of(entry), book, CAP, 0));
            }
        }
        return found;
    }

    /** The texts and the current state of the study, as the window reads them. */
    OpeningView model() {
        return this;
    }

    StudyState state() {
        return state;
    }

    /** The board the study shows its positions on, as the player's moves reach the study. */
    TrainingBoard board() {
        return board;
    }

    /**
     * Opens the board the study shows its positions on.
     *
     * @throws IOException when the board theme cannot be read
     */
    BoardModel openBoard(final BoardGameApplication application) throws IOException {
        return board.open(application, title());
    }

    /** Applies one of the window's actions to the state with {@code expected} as its revision. */
    StudyState advance(final long expected, final int action, final int suggestion) {
        if (expected != revision) {
            throw new IllegalStateException("the blunder study's action was made for an older state");
        }
        final boolean shown = phase == 3 || phase == 4;
        if (action == 2 && (index > 0 || phase == 4) && phase != 6) {
            state = show(phase == 4 ? index : index - 1);
        } else if (action == 3 && phase == 3) {
            view = view == 1 ? 2 : 1;
            state = publish();
        } else if (action == 4 && shown && index + 1 < mistakes.size()) {
            state = show(index + 1);
        } else if (action == 4 && phase == 3 && !review) {
            state = finish();
        } else if (action == 5 && phase != 4 && phase != 6 && !review) {
            state = index + 1 < mistakes.size() ? show(index + 1) : finish();
        } else if (action == 5 && phase != 4 && phase != 6 && nextGame() >= 0) {
            state = show(nextGame());
        } else if (action == 6 && phase != 6) {
            final int target = mistakeAt(suggestion);
            state = target < 0 ? state : show(target);
        } else if (action == 7 && phase == 6) {
            return judge(candidates.get(suggestion));
        } else if (action == 8 && phase == 6) {
            candidates = List.of();
            state = show(index);
        } else {
            throw new IllegalStateException("the blunder study's action " + action + " is not available now");
        }
        return state;
    }

    /** A move made on the board: the player's answer, while one is asked for. */
    private void answer(final Move move) {
        if (phase != 2) {
            return;
        }
        judge(move);
        reload.run();
    }

    /** The player's squares fitted several moves: they are offered as a choice. */
    private void offer(final List<Move> fitting) {
        if (phase != 2) {
            return;
        }
        candidates = fitting;
        phase = 6;
        state = publish();
        reload.run();
    }

    private StudyState judge(final Move move) {
        candidates = List.of();
        final Position<?, ?, ?> before = mistakes.get(index).getPositionBefore();
        answers[index] = notation.format(move, before, PLAIN);
        found[index] = outcome(before, move) >= outcome(before, betterMove(index));
        phase = 3;
        view = 1;
        state = publish();
        return state;
    }

    /** Shows the mistake: answered or reviewed as shown, otherwise waiting for the player's move. */
    private StudyState show(final int target) {
        index = target;
        view = 0;
        phase = review || found[target] != null ? 3 : 2;
        return publish();
    }

    private StudyState finish() {
        index = Math.max(0, mistakes.size() - 1);
        phase = 4;
        view = 0;
        return publish();
    }

    private StudyState publish() {
        revision++;
        if (mistakes.isEmpty()) {
            board.show(board.getPosition(), texts.BLUNDER_STUDY_NONE.text(), false);
            return new StudyState(revision, 4, texts.BLUNDER_STUDY_NONE.text(), "", "", "", 0,
                    new MoveInfo(-1, new int[0], List.of(), new int[0], new int[0], 0), "",
                    texts.BLUNDER_STUDY_SHOW_BEST.text(), false, false, false, false, List.of());
        }
        final MistakePosition mistake = mistakes.get(index);
        final Position<?, ?, ?> before = mistake.getPositionBefore();
        final String headline = phase == 4 ? texts.BLUNDER_STUDY_DONE.text()
                : filled(texts.BLUNDER_STUDY_POSITION, String.valueOf(index + 1), String.valueOf(mistakes.size()),
                        sideName(mistake.getSideToMove()));
        final String played = notation.format(mistake.getPlayedMove(), before, PLAIN);
        final String betterText = notation.format(betterMove(index), before, PLAIN);
        String detail;
        int tone = 0;
        if (phase == 4) {
            detail = "";
        } else if (phase == 2 || phase == 6) {
            detail = filled(texts.BLUNDER_STUDY_FIND, played);
        } else if (review || answers[index] == null) {
            detail = filled(texts.BLUNDER_STUDY_PLAYED, played,
                    String.valueOf(Math.round(mistake.getLossPercent())), betterText);
        } else if (found[index]) {
            detail = filled(texts.BLUNDER_STUDY_FOUND, answers[index], betterText);
            tone = 1;
        } else {
            detail = filled(texts.BLUNDER_STUDY_MISSED, answers[index], betterText);
            tone = 3;
        }
        final Position<?, ?, ?> shown = view == 0 ? before
                : after(before, view == 1 ? betterMove(index) : mistake.getPlayedMove());
        board.show(shown.copy(), headline, phase == 2);
        final List<AmbiguityOption> options = new ArrayList<>();
        for (final Move candidate : candidates) {
            options.add(new AmbiguityOption(notation.format(candidate, before, PLAIN)));
        }
        final boolean open = phase != 6 && phase != 4;
        return new StudyState(revision, phase, headline, players(mistake.getGame()), review ? "" : score(), detail,
                tone, timeline(mistake), players(mistake.getGame()),
                view == 1 ? texts.BLUNDER_STUDY_SHOW_PLAYED.text() : texts.BLUNDER_STUDY_SHOW_BEST.text(),
                (index > 0 || phase == 4) && phase != 6, phase == 3, open && (nextGame() >= 0 || !review),
                (phase == 3 || phase == 4) && index + 1 < mistakes.size() || phase == 3 && !review, options);
    }

    /** The first mistake of the next game, or -1 when the current game is the last. */
    private int nextGame() {
        for (int other = index + 1; other < mistakes.size(); other++) {
            if (mistakes.get(other).getGame() != mistakes.get(index).getGame()) {
                return other;
            }
        }
        return -1;
    }

    /** The mistake of the current game played at {@code ply}, or -1 when there is none. */
    private int mistakeAt(final int ply) {
        for (int other = 0; other < mistakes.size(); other++) {
            final MistakePosition mistake = mistakes.get(other);
            if (mistake.getGame() == mistakes.get(index).getGame() && mistake.getPly() == ply) {
                return other;
            }
        }
        return -1;
    }

    /** The timeline of the mistake's game: the material balance after each ply, and the game's mistakes. */
    private MoveInfo timeline(final MistakePosition mistake) {
        final RecordSummary game = mistake.getGame();
        final List<Move> moves = game.lineMoves(RecordSummary.MAIN);
        final int[] evaluations = new int[moves.size() + 1];
        final List<String> labels = new ArrayList<>();
        Position<?, ?, ?> position = game.initialPosition().copy();
        evaluations[0] = percent(position);
        labels.add("");
        for (int ply = 0; ply < moves.size(); ply++) {
            labels.add(notation.format(moves.get(ply), position, PLAIN));
            position.play(moves.get(ply).copy());
            evaluations[ply + 1] = percent(position);
        }
        final List<MistakePosition> own = new ArrayList<>();
        for (final MistakePosition other : mistakes) {
            if (other.getGame() == game && other.getPly() <= moves.size()) {
                own.add(other);
            }
        }
        final int[] highlights = new int[own.size()];
        final int[] swings = new int[own.size()];
        for (int at = 0; at < own.size(); at++) {
            highlights[at] = own.get(at).getPly();
            swings[at] = (int) Math.round(own.get(at).getLossPercent());
        }
        return new MoveInfo(moves.size(), evaluations, labels, highlights, swings, mistake.getPly());
    }

    /** White's share of the material balance as a percentage: 50 when even, 5 points a pawn. */
    private static int percent(final Position<?, ?, ?> position) {
        return Math.clamp(50 + 5L * balance(position, Side.WHITE), 0, 100);
    }

    /** The better move at a mistake: the move whose outcome is best, the recorded best move when none beats the played one. */
    private Move betterMove(final int at) {
        if (better[at] == null) {
            final MistakePosition mistake = mistakes.get(at);
            final Position<?, ?, ?> before = mistake.getPositionBefore();
            Move best = mistake.getBestMove() == null ? mistake.getPlayedMove() : mistake.getBestMove();
            int bestOutcome = outcome(before, mistake.getPlayedMove());
            for (final Move move : before.legalMoves()) {
                final int result = outcome(before, move);
                if (result > bestOutcome) {
                    bestOutcome = result;
                    best = move;
                }
            }
            better[at] = best;
        }
        return better[at];
    }

    /**
     * The mover's material balance after the move, the reply that is worst for the mover, and the
     * mover's best capture back (or none, when no capture gains).
     */
    static int outcome(final Position<?, ?, ?> before, final Move move) {
        final Side mover = before.sideToMove();
        final Position<?, ?, ?> after = after(before, move);
        int worst = balance(after, mover);
        for (final Move reply : after.legalMoves()) {
            final Position<?, ?, ?> replied = after(after, reply);
            int back = balance(replied, mover);
            for (final Move capture : replied.legalMoves()) {
                if (capture.isCapture()) {
                    back = Math.max(back, balance(after(replied, capture), mover));
                }
            }
            worst = Math.min(worst, back);
        }
        return worst;
    }

    private static Position<?, ?, ?> after(final Position<?, ?, ?> before, final Move move) {
        final Position<?, ?, ?> after = before.copy();
        after.play(move.copy());
        return after;
    }

    private static int balance(final Position<?, ?, ?> position, final Side side) {
        return position.scoreOf(side) - position.scoreOf(side.opposite());
    }

    private String score() {
        int right = 0;
        int asked = 0;
        for (final Boolean answer : found) {
            if (answer != null) {
                asked++;
                right += answer ? 1 : 0;
            }
        }
        return filled(texts.BLUNDER_STUDY_SCORE, String.valueOf(right), String.valueOf(asked));
    }

    private String sideName(final Side side) {
        return side == Side.BLACK ? texts.BLACK.text() : texts.WHITE.text();
    }

    private static String players(final RecordSummary game) {
        return game.getWhite() + " – " + game.getBlack();
    }

    private static String filled(final LocalizedText template, final String... values) {
        return BoardGameLocalization.filled(template.text(), values);
    }

    // ---- the window's texts

    @Override
    public StudyState currentState() {
        return state;
    }

    @Override
    public String title() {
        return review ? texts.BLUNDER_REVIEW_TITLE.text() : texts.BLUNDER_TRAINER_TITLE.text();
    }

    @Override
    public int mode() {
        return review ? 1 : 2;
    }

    @Override
    public String timelineLabel() {
        return texts.BLUNDER_STUDY_TIMELINE.text();
    }

    @Override
    public String timelinePlaceholder() {
        return texts.BLUNDER_STUDY_TIMELINE_EMPTY.text();
    }

    @Override
    public String previousLabel() {
        return texts.BLUNDER_STUDY_PREVIOUS.text();
    }

    @Override
    public String nextLabel() {
        return texts.NEXT.text();
    }

    @Override
    public String alternateNextLabel() {
        return texts.BLUNDER_STUDY_ALTERNATE_NEXT.text();
    }

    @Override
    public String skipLabel() {
        return texts.BLUNDER_STUDY_SKIP.text();
    }

    @Override
    public String selectLabel() {
        return texts.BLUNDER_STUDY_SELECT.text();
    }

    @Override
    public String acceptLabel() {
        return texts.DIALOG_OK.text();
    }

    @Override
    public String cancelLabel() {
        return texts.DIALOG_CANCEL.text();
    }

    @Override
    public String ambiguityPrompt() {
        return texts.BLUNDER_STUDY_AMBIGUITY_PROMPT.text();
    }

    @Override
    public SideNames sideNames() {
        return SideNames.of(texts);
    }

    @Override
    public Mnemonic toggleShortcut() {
        return new Mnemonic(texts.BLUNDER_STUDY_TOGGLE_KEY.text().charAt(0));
    }

    @Override
    public FailureMessages failureMessages() {
        return this;
    }

    @Override
    public String format() {
        return texts.BLUNDER_STUDY_FAILED_SHOWING.text();
    }

    @Override
    public String format(final String template) {
        return template.isEmpty() ? format() : filled(texts.BLUNDER_STUDY_FAILED, template);
    }
}
