package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Endgame.drill.EndgameCategory;
import BoardGamesCore.Endgame.drill.EndgameDrill;
import BoardGamesCore.Endgame.drill.EndgameSupport;
import BoardGamesCore.Endgame.drill.EndgameVerdict;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Move.MoveColour;
import BoardGamesCore.GameRecord.Move.MoveHighlight;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * Drives an endgame drill session: the user plays winning moves against a
 * randomly replying computer until the drill is won, stalls or is lost.
 *
 * <p>
 * The trainer owns the session state (the offered categories, the current
 * position, the user's colour, the pending computer move, the offered
 * promotions and the shown move highlight) and the running counters (drills
 * started and won, mistakes and reveals). It exposes the resulting state as
 * immutable {@link DrillState} snapshots and applies user actions through
 * {@link #perform}, {@link #playMoveText} and {@link #setPromotionChoices}.
 * </p>
 *
 * <p>
 * Every produced snapshot carries a version that increases with each
 * snapshot, so an action carrying an older version returns the current
 * snapshot unchanged.
 * </p>
 */
public final class EndgameDrillTrainer implements AutoCloseable {
	/**
	 * The number of plies without progress after which the drill is reported
	 * as stalled.
	 */
	private static final int NO_PROGRESS_LIMIT = 100;

	/** The dialog's request, supplying the strings and the preferred category. */
	private final DrillRequest request;

	/** The game the drill is for (moves are formatted in its notation). */
	private final GameType gameType;

	/** The game's endgame-drill support, or {@code null} when it offers none. */
	private final EndgameSupport endgameSupport;

	/** The random source driving drills and the computer's replies. */
	private final Random random;

	/** Receives the key of a category the user picks. */
	private final MaterialSink materialSink;

	/** The offered categories; empty while the support is absent or offers none. */
	private List<EndgameCategory> categories = List.of();

	/** The user's legal moves in the current position. */
	private List<Move> legalMoves = List.of();

	/** The offered promotions, in rendering order, while awaiting the pick. */
	private List<PromotionChoice> promotionChoices = List.of();

	/** The position of the current drill, or {@code null} outside one. */
	private Position position;

	/** The user's colour in the current drill. */
	private Side userSide = Side.FIRST;

	/** The category currently selected for the drills, or -1 before a pick. */
	private int categoryIndex = -1;

	/** The current screen phase. */
	private int phase = Phases.NO_DRILL;

	/** The plies played since the last progress, as judged by the endgame support. */
	private int movesWithoutProgress;

	/** The user's plies in the current drill. */
	private int solvedCount;

	/** The user's rejected moves in the current drill. */
	private int drillMistakeCount;

	/** The winning moves revealed in the current drill. */
	private int drillRevealCount;

	/** The version of the latest snapshot. */
	private long version;

	/** The drills started in this session, across all categories. */
	private int drillCount;

	/** The drills won in this session. */
	private int completedCount;

	/** The user's rejected moves in this session. */
	private int mistakeCount;

	/** The winning moves revealed in this session. */
	private int revealCount;

	/** The display name of the selected category, or an empty string. */
	private String categoryName = "";

	/** The current coach feedback line. */
	private String message;

	/** The current kind of coach feedback line. */
	private int messageKind = MessageKinds.NORMAL;

	/** The latest snapshot delivered to the surface. */
	private DrillState state;

	/** The computer's reply, awaiting the play-computer action. */
	private Move opponentMove;

	/** The move whose highlight is currently shown, if any. */
	private Move shownMove;

	/** Whether the trainer has been closed. */
	private boolean closed;

	/**
	 * Assembles a trainer; {@link #start()} produces the first snapshot.
	 *
	 * @param request the dialog request
	 * @param gameType the game the drill is for (moves are formatted in its
	 *            notation)
	 * @param endgameSupport the support whose categories to offer, or
	 *            {@code null} when it offers none
	 * @param random the random source driving drills and the computer's replies
	 * @param materialSink receives the key of a category the user picks
	 */
	public EndgameDrillTrainer(DrillRequest request, GameType gameType, EndgameSupport endgameSupport, Random random,
			MaterialSink materialSink) {
		// Only the endgame support may be null; every other collaborator is required.
		this.request = Objects.requireNonNull(request, "request");
		this.gameType = Objects.requireNonNull(gameType, "gameType");
		this.endgameSupport = endgameSupport;
		this.random = Objects.requireNonNull(random, "random");
		this.materialSink = Objects.requireNonNull(materialSink, "materialSink");
		this.message = request.strings().readyMessage();
		this.messageKind = MessageKinds.NORMAL;
	}

	/**
	 * Fetches the offered categories and returns the opening snapshot.
	 *
	 * @return the opening snapshot
	 */
	public DrillState start() {
		requireOpen();
		// Version stays 0 until the first snapshot and every snapshot raises it, so this allows
		// exactly one start.
		if (version != 0L)
			throw new IllegalStateException("endgame drill is already initialized");
		// Without support the opening snapshot is already the closing one, with no retry.
		if (endgameSupport == null)
			return finishSession(false);
		List<EndgameCategory> offered = endgameSupport.categories();
		if (offered == null)
			throw new IllegalStateException("endgame-drill support returned no categories");
		// Category indices used by actions refer to this fixed list.
		categories = List.copyOf(offered);
		if (categories.isEmpty())
			return finishSession(false);
		// An unknown or null preferred key falls back to the first category.
		categoryIndex = indexOfCategory(request.preferredCategory());
		return startCategory();
	}

	/**
	 * Routes one semantic action from the surface.
	 *
	 * @param token the snapshot version the action was confirmed against
	 * @param action the semantic action identifier
	 * @param index the category or promotion index, ignored by other actions
	 * @return the new snapshot, or the current one for a stale token
	 */
	public DrillState perform(long token, int action, int index) {
		requireOpen();
		if (state == null)
			throw new IllegalStateException("endgame-drill action preceded initialization");
		// Each snapshot carries its version; an action confirmed against an older one is dropped
		// and the existing snapshot returned without a new version.
		if (token != version)
			return state;
		return switch (action) {
			case Actions.NEXT_DRILL -> startCategory();
			case Actions.PICK_CATEGORY -> selectCategory(index);
			case Actions.PICK_PROMOTION -> selectPromotion(index);
			case Actions.DISMISS_PROMOTION -> declinePromotion();
			case Actions.PLAY_COMPUTER -> playPendingMove();
			case Actions.SHOW_WINNING_MOVE -> revealWinningMove();
			// Unknown actions throw rather than being ignored.
			default -> throw new IllegalArgumentException("endgame-drill action is invalid for an initialized trainer");
		};
	}

	/**
	 * Applies {@code engineText} as the user's move when the user may move and
	 * the text denotes a current legal move, otherwise returns the current
	 * state.
	 *
	 * @param engineText the move in the game's engine notation
	 * @return the updated snapshot
	 */
	public DrillState playMoveText(String engineText) {
		requireOpen();
		Objects.requireNonNull(engineText, "engineText");
		// Typed moves count only on the user's turn; other phases still get a fresh snapshot.
		if (phase != Phases.USER_TURN)
			return snapshot();
		Move move = findMoveByText(engineText);
		if (move == null)
			return snapshot();
		return applyUserMove(move);
	}

	/**
	 * Installs the offered promotions and awaits the pick-promotion answer; an
	 * empty list is ignored.
	 *
	 * @param choices the promotions, in rendering order
	 * @return the updated snapshot
	 */
	public DrillState setPromotionChoices(List<PromotionChoice> choices) {
		requireOpen();
		// The list is copied before the phase check, so a null list throws even when the choices
		// would be ignored.
		List<PromotionChoice> copied = List.copyOf(choices);
		if (phase != Phases.USER_TURN || copied.isEmpty())
			return snapshot();
		promotionChoices = copied;
		phase = Phases.CHOOSE_PROMOTION;
		return snapshot();
	}

	/**
	 * Ends the session and returns the closing snapshot.
	 *
	 * @return the updated snapshot
	 */
	public DrillState continueSession() {
		requireOpen();
		// Retrying is offered only when categories exist.
		return finishSession(!categories.isEmpty());
	}

	/**
	 * Returns a view of the trainer for the board: the shown position, whether
	 * the user may move, the highlighted move and the hand-over text.
	 *
	 * @return the view of the current state
	 */
	public DrillView describe() {
		Position shownPosition = position == null ? null : position.copy();
		boolean userMayMove = phase == Phases.USER_TURN;
		boolean perspectiveKnown = userSide != Side.NONE;
		// While the user may move, the hand-over surface shows no text.
		String handTurnText = userMayMove ? "" : phaseText();
		return new DrillView(shownPosition, userMayMove, shownMove, perspectiveKnown, handTurnText);
	}

	/**
	 * Returns the hand-over text for the current phase, falling back to the
	 * current feedback line.
	 *
	 * @return the plain text for the hand-over surface
	 */
	private String phaseText() {
		SideNames names = request.strings().handOverTexts();
		if (phase == Phases.AWAIT_COMPUTER)
			return names.computerTurn();
		if (phase == Phases.DRILL_COMPLETE)
			return names.drillOver();
		if (phase == Phases.CHOOSE_PROMOTION)
			return names.choosePromotion();
		return message;
	}

	/**
	 * Selects a category, reports its key to the material sink and starts a
	 * drill.
	 *
	 * @param index the offered category's position
	 * @return the updated snapshot
	 */
	private DrillState selectCategory(int index) {
		if (index < 0 || index >= categories.size())
			throw new IllegalArgumentException("endgame-drill category index is outside the offered list");
		categoryIndex = index;
		String name = categories.get(index).key();
		// The sink hears the pick before generation, even if no drill can be generated.
		materialSink.accept(name);
		return startCategory();
	}

	/**
	 * Starts a freshly generated drill of the currently selected category.
	 *
	 * @return the updated snapshot
	 */
	private DrillState startCategory() {
		if (categoryIndex < 0 || categoryIndex >= categories.size())
			return finishSession(false);
		// Per-drill state is cleared before generating, so a failed generation leaves nothing from
		// the previous drill; session counters are kept.
		phase = Phases.NO_DRILL;
		position = null;
		legalMoves = List.of();
		promotionChoices = List.of();
		opponentMove = null;
		movesWithoutProgress = 0;
		solvedCount = 0;
		drillMistakeCount = 0;
		drillRevealCount = 0;
		clearHighlight();
		EndgameCategory category = categories.get(categoryIndex);
		categoryName = category.displayName();
		message = request.strings().readyMessage();
		messageKind = MessageKinds.NORMAL;
		EndgameDrill drill = endgameSupport.generateDrill(category, random);
		// A category that yields no drill closes the session but allows picking another.
		if (drill == null)
			return finishSession(true);
		beginDrill(drill);
		return snapshot();
	}

	/**
	 * Arms one generated drill by loading its position and user's colour, then
	 * by listing the user's legal moves.
	 *
	 * @param drill the generated drill
	 */
	private void beginDrill(EndgameDrill drill) {
		// Only drills actually generated are counted.
		drillCount = drillCount + 1;
		position = Objects.requireNonNull(drill.position(), "drill position");
		userSide = Objects.requireNonNull(drill.userSide(), "drill user colour");
		phase = Phases.USER_TURN;
		message = userSide == Side.FIRST ? request.strings().firstSideToMove() : request.strings().secondSideToMove();
		messageKind = MessageKinds.NORMAL;
		clearHighlight();
		loadLegalMoves();
	}

	/**
	 * Plays the move of the chosen promotion.
	 *
	 * @param index the chosen promotion's position
	 * @return the updated snapshot
	 */
	private DrillState selectPromotion(int index) {
		requirePhase(Phases.CHOOSE_PROMOTION);
		if (index < 0 || index >= promotionChoices.size())
			throw new IllegalArgumentException("endgame-drill promotion answer is outside the offered list");
		// Choices are cleared and the turn returned before the lookup, so a choice matching no
		// legal move just reopens the user's turn.
		String engineText = promotionChoices.get(index).engineText();
		promotionChoices = List.of();
		phase = Phases.USER_TURN;
		Move move = findMoveByText(engineText);
		if (move == null)
			return snapshot();
		return applyUserMove(move);
	}

	/**
	 * Discards the offered promotions and returns to the user's turn.
	 *
	 * @return the updated snapshot
	 */
	private DrillState declinePromotion() {
		requirePhase(Phases.CHOOSE_PROMOTION);
		promotionChoices = List.of();
		phase = Phases.USER_TURN;
		return snapshot();
	}

	/**
	 * Applies one candidate user move: a move that ends the game is scored at
	 * once, otherwise {@link EndgameSupport#judgeMove} decides; a drawn or lost
	 * win rejects it, a kept win lets the computer choose its reply.
	 *
	 * @param move the candidate user move
	 * @return the updated snapshot
	 */
	private DrillState applyUserMove(Move move) {
		Position before = position;
		// Playing a move changes the position it is played on, so it is played on a copy.
		Position after = before.copy().play(move);
		// A move that ends the game is not judged. Only a win for the user counts, and any other
		// ending is rejected as a drawn win with the position left unchanged.
		if (after.isFinished()) {
			if (after.winner() == colourOf(userSide)) {
				recordAdvance(before, after);
				celebrate();
			} else {
				rejectMove(move, EndgameVerdict.WIN_TO_DRAW);
			}
			return snapshot();
		}
		// The support judges against a copy of the position before the move.
		Position opponentToMove = before.copy();
		EndgameVerdict verdict = endgameSupport.judgeMove(opponentToMove, move, userSide);
		// An unknown verdict is accepted like a kept win.
		if (verdict == EndgameVerdict.WIN_KEPT || verdict == EndgameVerdict.UNKNOWN) {
			recordAdvance(before, after);
			// Stalling is checked after the user's ply; 100 plies is 50 moves per side.
			if (movesWithoutProgress >= NO_PROGRESS_LIMIT) {
				reportStalled();
			} else {
				Position forComputer = position.copy();
				// The reply is fixed now but played only on the play-computer action. A null reply
				// means the game is scored then.
				opponentMove = endgameSupport.chooseReply(forComputer, random);
				phase = Phases.AWAIT_COMPUTER;
				message = request.strings().computerThinking();
				messageKind = MessageKinds.NORMAL;
				legalMoves = List.of();
				clearHighlight();
			}
		} else if (verdict == EndgameVerdict.WIN_TO_DRAW || verdict == EndgameVerdict.WIN_TO_LOSS) {
			rejectMove(move, verdict);
		} else {
			// Any other verdict value, including null, throws.
			throw new IllegalArgumentException("unknown endgame-drill verdict");
		}
		return snapshot();
	}

	/**
	 * Makes a user ply the current position and counts it.
	 *
	 * @param before the position before the ply
	 * @param after the position after the ply
	 */
	private void recordAdvance(Position before, Position after) {
		position = after;
		solvedCount = solvedCount + 1;
		recordProgress(before, after);
	}

	/**
	 * Reports one rejected (drawing or losing) user move and re-lists the legal
	 * moves for another try.
	 *
	 * @param move the rejected user move
	 * @param verdict the verdict that rejected it
	 */
	private void rejectMove(Move move, EndgameVerdict verdict) {
		mistakeCount = mistakeCount + 1;
		drillMistakeCount = drillMistakeCount + 1;
		phase = Phases.USER_TURN;
		// Position still holds the pre-move position, so the rejected move is formatted where it
		// applies.
		String moveText = formatMove(move, position);
		boolean loses = verdict == EndgameVerdict.WIN_TO_LOSS;
		String template = loses ? request.strings().lossMistakeFormat() : request.strings().drawMistakeFormat();
		message = String.format(template, moveText);
		messageKind = loses ? MessageKinds.LOST : MessageKinds.DRAW;
		clearHighlight();
		loadLegalMoves();
	}

	/**
	 * Plays the computer's pending reply and returns the move to the user, or
	 * scores the drill when it has ended.
	 *
	 * @return the updated snapshot
	 */
	private DrillState playPendingMove() {
		requirePhase(Phases.AWAIT_COMPUTER);
		Move reply = opponentMove;
		opponentMove = null;
		// With no reply, the position after the user's move is scored.
		if (reply == null) {
			reportOutcome();
			return snapshot();
		}
		Position before = position;
		// Highlight squares are computed against the position before the reply.
		Position forComputer = before.copy();
		Position after = before.copy().play(reply);
		position = after;
		recordProgress(before, after);
		highlightMove(reply, forComputer, MoveColour.BLUE);
		if (after.isFinished()) {
			reportOutcome();
		} else if (movesWithoutProgress >= NO_PROGRESS_LIMIT) {
			reportStalled();
		} else {
			phase = Phases.USER_TURN;
			message = userSide == Side.FIRST ? request.strings().firstSideToMove()
					: request.strings().secondSideToMove();
			messageKind = MessageKinds.NORMAL;
			loadLegalMoves();
		}
		return snapshot();
	}

	/**
	 * Highlights one randomly chosen winning move for the user.
	 *
	 * @return the updated snapshot
	 */
	private DrillState revealWinningMove() {
		requirePhase(Phases.USER_TURN);
		Position forUser = position.copy();
		List<Move> winning = endgameSupport.winningMoves(forUser, userSide);
		if (winning == null)
			throw new IllegalStateException("endgame-drill support returned no winning-move list");
		// An empty list counts nothing and keeps the message, though the snapshot still gets a new
		// version.
		if (!winning.isEmpty()) {
			revealCount = revealCount + 1;
			drillRevealCount = drillRevealCount + 1;
			highlightMove(winning.get(random.nextInt(winning.size())), forUser, MoveColour.GREEN);
			message = request.strings().revealMessage();
			messageKind = MessageKinds.NORMAL;
		}
		return snapshot();
	}

	/**
	 * Counts a won drill and shows the win message.
	 */
	private void celebrate() {
		completedCount = completedCount + 1;
		// A clean win needs no mistakes and no reveals in this drill; the count passed is the
		// user's plies.
		String template = drillMistakeCount == 0 && drillRevealCount == 0 ? request.strings().cleanWinFormat()
				: request.strings().winFormat();
		showMessage(String.format(template, Integer.valueOf(solvedCount)), MessageKinds.WIN);
	}

	/**
	 * Reports a drill stalled past the no-progress limit.
	 */
	private void reportStalled() {
		showMessage(request.strings().stalledMessage(), MessageKinds.LOST);
	}

	/**
	 * Scores a drill whose game has ended.
	 */
	private void reportOutcome() {
		Colour outcome = position.winner();
		if (outcome == colourOf(userSide)) {
			celebrate();
			return;
		}
		DrillStrings strings = request.strings();
		// A winner of NONE is reported as a draw and anything else as a loss; both use the LOST
		// kind.
		String template = outcome == Colour.NONE ? strings.drawMessage() : strings.lossMessage();
		showMessage(template, MessageKinds.LOST);
	}

	/**
	 * Ends the drill with one feedback line and clears the in-drill state.
	 *
	 * @param text the feedback line
	 * @param kind the feedback line's kind
	 */
	private void showMessage(String text, int kind) {
		// The position is kept so the board still shows how the drill ended.
		phase = Phases.DRILL_COMPLETE;
		message = text;
		messageKind = kind;
		legalMoves = List.of();
		promotionChoices = List.of();
		opponentMove = null;
		clearHighlight();
	}

	/**
	 * Ends the session, leaving the closing line and the session statistics.
	 *
	 * @param canRetry whether categories can be selected again
	 * @return the updated snapshot
	 */
	private DrillState finishSession(boolean canRetry) {
		phase = Phases.NO_DRILL;
		position = null;
		legalMoves = List.of();
		promotionChoices = List.of();
		opponentMove = null;
		clearHighlight();
		message = request.strings().closingMessage();
		messageKind = MessageKinds.LOST;
		// The closing snapshot raises the version itself and always forbids moving, with no
		// progress line.
		version = version + 1L;
		List<CategoryView> categoryViews = categoryViews();
		List<PromotionView> promotionViews = List.of();
		// Statistics appear only once any session counter is non-zero.
		boolean statsAvailable = !(drillCount == 0 && completedCount == 0 && mistakeCount == 0 && revealCount == 0);
		String statsText = statsAvailable ? statsText() : "";
		String progressText = "";
		boolean endgameDrill = !categories.isEmpty();
		state = new DrillState(version, phase, categoryIndex, categoryViews, promotionViews, categoryName, message,
				messageKind, statsText, progressText, false, canRetry, endgameDrill);
		return state;
	}

	/**
	 * Captures the current trainer state for the surface.
	 *
	 * @return the immutable snapshot
	 */
	private DrillState snapshot() {
		version += 1L;
		List<CategoryView> categoryViews = categoryViews();
		List<PromotionView> promotionViews = promotionViews();
		boolean userMayMove = phase == Phases.USER_TURN;
		// Category picking stays available whenever categories are offered.
		boolean collectingCategory = !categories.isEmpty();
		boolean endgameDrill = !categories.isEmpty();
		String statsText = statsText();
		String progressText = progressText();
		state = new DrillState(version, phase, categoryIndex, categoryViews, promotionViews, categoryName, message,
				messageKind, statsText, progressText, userMayMove, collectingCategory, endgameDrill);
		return state;
	}

	/**
	 * Lowers the offered categories to their state cards.
	 *
	 * @return the category views in rendering order
	 */
	private List<CategoryView> categoryViews() {
		ArrayList<CategoryView> views = new ArrayList<>(categories.size());
		for (EndgameCategory category : categories)
			views.add(new CategoryView(category.key(), category.displayName()));
		return List.copyOf(views);
	}

	/**
	 * Lowers the offered promotions to their state options.
	 *
	 * @return the promotion views in rendering order
	 */
	private List<PromotionView> promotionViews() {
		ArrayList<PromotionView> views = new ArrayList<>(promotionChoices.size());
		for (int index = 0; index < promotionChoices.size(); index = index + 1)
			views.add(new PromotionView(index, promotionChoices.get(index).label()));
		return List.copyOf(views);
	}

	/**
	 * Refreshes the user's legal moves from the current position.
	 */
	private void loadLegalMoves() {
		ArrayList<Move> moves = new ArrayList<>();
		for (Move move : position.legalMoves())
			moves.add(move);
		// Reloaded whenever the turn returns to the user, so typed moves are matched against the
		// current position.
		legalMoves = List.copyOf(moves);
	}

	/**
	 * Looks up one legal user move by its text in the game's engine notation.
	 *
	 * @param engineText the move text
	 * @return the first matching legal move, or {@code null} for no match
	 */
	private Move findMoveByText(String engineText) {
		for (Move legal : legalMoves) {
			// A move is found by formatting each legal move and comparing; the first match wins.
			if (engineText.equals(formatMoveOrNull(legal, position)))
				return legal;
		}
		return null;
	}

	/**
	 * Formats one move in the game's engine notation, or returns {@code null}
	 * when the notation rejects it.
	 *
	 * @param move the move to format
	 * @param contextPosition the position the move applies to
	 * @return the notation text, or {@code null}
	 */
	private String formatMoveOrNull(Move move, Position contextPosition) {
		MoveNotation notation = gameType.notations().engineNotation();
		try {
			return notation.format(move, contextPosition, AccessibilityOptions.DEFAULT);
		} catch (RuntimeException rejected) {
			return null;
		}
	}

	/**
	 * Highlights one move from its first to its last square, replacing the
	 * previous highlight.
	 *
	 * @param move the move to highlight
	 * @param forPosition the position the move applies to
	 * @param overlayColour the highlight's colour
	 */
	private void highlightMove(Move move, Position forPosition, MoveColour overlayColour) {
		clearHighlight();
		int[] area;
		try {
			// If the squares cannot be computed the move stays unhighlighted; the previous
			// highlight is already gone.
			area = move.squares(forPosition);
		} catch (RuntimeException rejected) {
			return;
		}
		// The highlight runs from the first to the last square, so squares 12, 20, 28 give 12 to
		// 28.
		if (area == null || area.length < 2)
			return;
		// The move carries only the trainer's highlight afterwards.
		move.removeHighlights();
		int from = area[0];
		int to = area[area.length - 1];
		move.addHighlight(new MoveHighlight(from, to, overlayColour));
		shownMove = move;
	}

	/**
	 * Removes the highlight the trainer last added, if it is still shown.
	 */
	private void clearHighlight() {
		Move overlaid = shownMove;
		shownMove = null;
		// Highlights already removed elsewhere are left alone.
		if (overlaid != null && overlaid.hasHighlight()) {
			overlaid.removeHighlights();
		}
	}

	/**
	 * Resets the no-progress count when the endgame support sees progress,
	 * otherwise counts the ply.
	 *
	 * @param before the position before the ply
	 * @param after the position after the ply
	 */
	private void recordProgress(Position before, Position after) {
		// Any ply the support sees as progress restarts the stall count.
		movesWithoutProgress = endgameSupport.madeProgress(before, after) ? 0 : movesWithoutProgress + 1;
	}

	/**
	 * Builds the session statistics line.
	 *
	 * @return the session statistics line
	 */
	private String statsText() {
		return String.format(request.strings().statsFormat(), Integer.valueOf(completedCount),
				Integer.valueOf(drillCount), Integer.valueOf(mistakeCount), Integer.valueOf(revealCount));
	}

	/**
	 * Builds the drill-progress line shown with an active drill position.
	 *
	 * @return the drill-progress line
	 */
	private String progressText() {
		return String.format(request.strings().progressFormat(), Integer.valueOf(solvedCount),
				Integer.valueOf(movesWithoutProgress / 2));
	}

	/**
	 * Formats one move in the game's notation for messages.
	 *
	 * @param move the move to format
	 * @param contextPosition the position the move applies to
	 * @return the notation text
	 */
	private String formatMove(Move move, Position contextPosition) {
		return gameType.notations().displayNotation().format(move, contextPosition, AccessibilityOptions.DEFAULT);
	}

	/**
	 * Finds one category's row by its key.
	 *
	 * @param name the preferred category key
	 * @return the category's row, or 0 for no match
	 */
	private int indexOfCategory(String name) {
		for (int index = 0; index < categories.size(); index = index + 1) {
			if (categories.get(index).key().equals(name))
				return index;
		}
		// No match, including a null key, selects the first category.
		return 0;
	}

	/**
	 * Fails when the requested action does not match the current phase.
	 *
	 * @param expected the expected screen phase
	 */
	private void requirePhase(int expected) {
		if (phase != expected)
			throw new IllegalStateException("endgame-drill action is unavailable in the current phase");
	}

	/**
	 * Maps a drill side to the colour compared against a finished position's
	 * winner to decide whether the user won.
	 *
	 * @param side the drill side
	 * @return the corresponding colour
	 */
	private static Colour colourOf(Side side) {
		return side == Side.FIRST ? Colour.FIRST : Colour.SECOND;
	}

	/**
	 * Fails once the trainer is closed.
	 */
	private void requireOpen() {
		if (closed)
			throw new IllegalStateException("endgame-drill trainer is closed");
	}

	@Override
	public void close() {
		// Closing twice releases the support only once.
		if (closed)
			return;
		closed = true;
		if (endgameSupport != null)
			endgameSupport.release();
	}

	/** The screen phases reported in each snapshot. */
	private static final class Phases {
		static final int USER_TURN = 1;
		static final int AWAIT_COMPUTER = 2;
		static final int DRILL_COMPLETE = 3;
		static final int NO_DRILL = 4;
		static final int CHOOSE_PROMOTION = 5;

		private Phases() {
		}
	}

	/** The kinds of coach feedback line. */
	private static final class MessageKinds {
		static final int NORMAL = 0;
		static final int WIN = 1;
		static final int DRAW = 2;
		static final int LOST = 3;

		private MessageKinds() {
		}
	}

	/** The semantic action identifiers accepted by {@link #perform}. */
	private static final class Actions {
		static final int NEXT_DRILL = 2;
		static final int PICK_CATEGORY = 3;
		static final int PICK_PROMOTION = 4;
		static final int DISMISS_PROMOTION = 5;
		static final int PLAY_COMPUTER = 6;
		static final int SHOW_WINNING_MOVE = 7;

		private Actions() {
		}
	}
}
