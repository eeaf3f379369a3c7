package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameTypes.GameType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/// Drills the lines of one opening repertoire.
public final class RepertoireDrill implements AutoCloseable {
	/// Delay before the automatic reply, in milliseconds.
	static final int MAX_REPLY_DELAY=450;
	private static final AccessibilityOptions PLAIN_FORMAT=new AccessibilityOptions(false, true, true);
	private final BookSource request;
	private final GameType gameType;
	private List<List<Move>> lines;
	private List<Position> positions;
	private final List<Integer> order=new ArrayList<>();
	private final List<Move> playedMoves=new ArrayList<>();
	private final Random random;
	private final ReviewService reviews;
	private final TrainerScheduler scheduler;
	private final TrainerListener changeSink;
	private final RepertoireBoard board;
	/**
	 * Starts at 1 and only grows, once per publish(). Actions 7 and 8 that carry an older value
	 * are ignored in handleAction.
	 */
	private long revision=1;
	/**
	 * Source of timer tokens. It is incremented before use, so every armed token is at least 1 and
	 * unique.
	 */
	private long timerSequence;
	/**
	 * Token of the reply that may still run; 0 means none. onTimer ignores any other token.
	 */
	private long pendingTimer;
	/**
	 * Index into order, not into lines. It is -1 before the first line so that advanceLine's
	 * increment selects position 0.
	 */
	private int lineIndex=-1;
	private int correctCount;
	private int attemptCount;
	private int dueCount;
	/**
	 * 1 lets the player enter every ply; 2 (White) only when white is to move; 3 (Black) only
	 * when black is to move (see isSideToMove).
	 */
	private int side=1;
	private boolean dueOnly=true;
	private boolean lineActive;
	private boolean reviewRequested;
	private boolean initialized;
	private boolean awaitingLines;
	private boolean closed;
	private boolean applyingMove;
	private Position position;
	private String statusText;
	private String feedback=" ";
	private int feedbackKind=1;
	/**
	 * Set to 15 whenever a new line is queued; feedbackText shows the ready prompt only while it
	 * equals 15 and no line is active.
	 */
	private int countdown;
	private List<Move> hintMoves=List.of();
	/// Creates the model that owns one repertoire-training session.
	/// @param request             opening lines, labels and notation
	/// @param random              source of randomized line order
	/// @param reviews             available-or-disabled review adapter
	/// @param scheduler           adapter scheduling the next automatic reply
	/// @param changeSink          listener receiving model snapshots
	RepertoireDrill(BookSource request, Random random, ReviewService reviews,
			TrainerScheduler scheduler, TrainerListener changeSink) {
		this.request=Objects.requireNonNull(request, "request");
		gameType=request.gameType();
		this.random=Objects.requireNonNull(random, "random");
		this.reviews=Objects.requireNonNull(reviews, "reviews");
		this.scheduler=Objects.requireNonNull(scheduler, "scheduler");
		this.changeSink=Objects.requireNonNull(changeSink, "changeSink");
		// The request's lines are stored at once, so the queue and board have data before
		// loadLines replaces them.
		storeLines(request.lines());
		position=startPosition();
		// position must be assigned first, because the board rejects a null position.
		board=new RepertoireBoard(gameType, position, this);
	}
	/// Creates a fully adapted trainer and leaves it in its setting page.
	///
	/// @param application the application
	/// @param request    opening lines, labels and notation
	/// @param changeSink listener receiving every published revision
	/// @param executor   non-null executor used for reply delays
	/// @return initialized trainer
	static RepertoireDrill create(BoardGameApplication application, BookSource request,
			TrainerListener changeSink, Executor executor) {
		var reviews=RepertoireFactory.createBookAccess(application, request);
		var scheduler=new ExecutorScheduler(executor);
		var random=new Random();
		var trainer=new RepertoireDrill(request, random, reviews, scheduler, changeSink);
		// initialize, not resume: the trainer waits on its settings page until loadLines arrives.
		trainer.initialize();
		return trainer;
	}
	/// Creates the executor used to delay drill replies.
	static Executor createDelayedExecutor(BoardGameApplication application) {
		var executor=application.backgroundExecutor();
		return CompletableFuture.delayedExecutor(MAX_REPLY_DELAY, TimeUnit.MILLISECONDS, executor);
	}
	/// Initializes the trainer and immediately selects the first line.
	void resume() {
		requireNotClosed();
		reviews.refresh();
		if(initialized)
			throw new IllegalStateException("the repertoire trainer is already initialized");
		initialized=true;
		refreshQueue();
	}
	/// Shows the training settings while the lines are loading.
	void initialize() {
		requireNotClosed();
		reviews.refresh();
		if(initialized)
			throw new IllegalStateException("the repertoire trainer is already initialized");
		initialized=true;
		awaitingLines=true;
		resetLine();
		lineActive=false;
		statusText=request.labels().loadingStatus();
		clearFeedback();
		countdown=0;
	}
	/// Stores opening lines and starts the first drill.
	///
	/// @param requestedLines repertoire lines and their positions
	void loadLines(List<OpeningLine> requestedLines) {
		requireInitialized();
		if(!awaitingLines)
			throw new IllegalStateException("the repertoire trainer already has its lines");
		reviews.refresh();
		awaitingLines=false;
		storeLines(requestedLines);
		refreshQueue();
		publish();
	}
	/// Splits requested lines into the parallel move and position
	/// collections used by the drill.
	///
	/// @param requestedLines lines belonging to the repertoire
	private void storeLines(List<OpeningLine> requestedLines) {
		ArrayList<List<Move>> storedLines=new ArrayList<>();
		ArrayList<Position> storedPositions=new ArrayList<>();
		for(OpeningLine line:requestedLines) {
			// Moves and positions are appended in step, so lines.get(i) and positions.get(i)
			// always describe the same line.
			storedLines.add(List.copyOf(line.moves()));
			storedPositions.add(line.position());
		}
		lines=List.copyOf(storedLines);
		positions=List.copyOf(storedPositions);
	}
	/// Shuffles the current lines and selects the first available drill.
	private void refreshQueue() {
		shuffleLines();
		if(lines.isEmpty())
			showNoLines();
		else if(order.isEmpty())
			showNoDue();
		else
			advanceLine();
	}
	public TrainerState snapshot() {
		var translated=request.labels();
		return new TrainerState(new TrainerOptions(translated.title(), translated.sideLabel(), translated.bothSides(),
				translated.whiteSide(), translated.blackSide(), translated.dueOnlyLabel(), translated.hintLabel(),
				translated.startLabel(), translated.stopLabel(), translated.restartLabel(), translated.historyLabel(),
				translated.dialogTexts()), status());
	}
	public BoardGames.UserInterface.Components.board.BoardModel createBoardView(
			BoardGameApplication application) {
		return RepertoireFactory.createBoardView(application, board);
	}
	public BoardEvent handleAction(long revision, int action, int value) {
		requireInitialized();
		// Only board-originated actions 7 and 8 are checked against the revision, so a stale hint
		// click is dropped. Other actions always apply.
		var boardMove=action==7 || action==8;
		if(boardMove && revision!=this.revision)
			return status();
		// While set, publish() still bumps the revision but skips the listener. The caller
		// receives the state through the return value instead.
		applyingMove=true;
		try {
			dispatch(action, value);
		} finally {
			applyingMove=false;
		}
		return status();
	}
	RepertoireBoard board() {
		return board;
	}
	/// Returns the complete current event.
	public BoardEvent status() {
		requireInitialized();
		reviews.refresh();
		return new BoardEvent(revision, side, dueOnly, reviews.isEnabled(), countdown,
				Objects.requireNonNull(statusText, "trainer status"), feedback, feedbackKind,
				historyText(), buildHintRows());
	}
	/// Applies one action to the current state.
	boolean dispatch(int action, int value) {
		requireInitialized();
		reviews.refresh();
		// Before the lines arrive, only side (1) and due-only (2) are accepted; every other action
		// returns false.
		if(awaitingLines)
			return applySetting(action, value);
		return switch(action) {
			case 1 -> setSide(value);
			case 2 -> setDueOnly(value!=0);
			case 3 -> showHint();
			case 4 -> startLine();
			case 5 -> stopPractice();
			case 6 -> restartLine();
			case 7 -> playHint(value);
			case 8 -> cancelHint();
			default -> throw new IllegalArgumentException("unknown repertoire-trainer action");
		};
	}
	/// Plays the automatic reply when its timer fires.
	void onTimer(long token) {
		if(closed)
			return;
		requireInitialized();
		reviews.refresh();
		if(token!=pendingTimer || token==0)
			return;
		pendingTimer=0;
		// The timer can fire after a miss, a stop or the end of the line; it then does nothing.
		if(!lineActive || playedMoves.size()>=currentMoves().size())
			return;
		var ply=playedMoves.size();
		appendMove(currentMoves().get(ply));
		clearFeedback();
		scheduleNext();
		publish();
	}
	/// Applies settings shown before the first line begins.
	private boolean applySetting(int action, int value) {
		if(action==1) {
			if(value<1 || value>3)
				throw new IllegalArgumentException("repertoire-trainer side is invalid");
			side=value;
			return true;
		}
		// The due-only choice is kept only while reviews are available.
		if(action==2 && reviews.isEnabled()) {
			dueOnly=value!=0;
			return true;
		}
		return false;
	}
	/// Applies an active-drill side change and reschedules the reply
	/// when a line is active.
	private boolean setSide(int value) {
		if(value<1 || value>3)
			throw new IllegalArgumentException("repertoire-trainer side is invalid");
		if(side==value)
			return true;
		side=value;
		// Changing the side can turn the waiting ply into the player's or the opponent's, so
		// control is reassigned.
		if(lineActive)
			scheduleNext();
		updateStatus();
		publish();
		return true;
	}
	/// Applies whether only due lines or the every-line practice set is drilled.
	private boolean setDueOnly(boolean requestedDueOnly) {
		if(!reviews.isEnabled())
			return false;
		if(dueOnly==requestedDueOnly)
			return true;
		dueOnly=requestedDueOnly;
		// The queue depends on dueOnly, so the order and the score are rebuilt from scratch.
		// lineIndex -1 makes advanceLine start at the first queued line.
		cancelTimer();
		lineActive=false;
		correctCount=0;
		attemptCount=0;
		lineIndex=-1;
		shuffleLines();
		if(order.isEmpty())
			showNoDue();
		else
			advanceLine();
		publish();
		return true;
	}
	/// Plays the expected repertoire move as a hint and records the miss.
	private boolean showHint() {
		if(!lineActive || !isSideToMove() || playedMoves.size()>=currentMoves().size())
			return true;
		hintMoves=List.of();
		var ply=playedMoves.size();
		var expected=currentMoves().get(ply);
		// Notated before appendMove, while position is still the one the expected move is played
		// from.
		var displayedMove=expectedMoveText();
		setFeedback(String.format(request.labels().expectedMoveFeedback(), displayedMove), 4);
		// A hint counts as a miss; only the first miss or completion per line reaches the review
		// service.
		requestReview(false);
		appendMove(expected);
		scheduleNext();
		publish();
		return true;
	}
	/// Starts or restarts the selected drill from its first ply.
	private boolean startLine() {
		if(lineIndex<0 || lineIndex>=order.size())
			return true;
		hintMoves=List.of();
		resetLine();
		lineActive=true;
		clearFeedback();
		updateStatus();
		scheduleNext();
		publish();
		return true;
	}
	/// Stops the active drill and moves to the next line.
	private boolean stopPractice() {
		hintMoves=List.of();
		cancelTimer();
		lineActive=false;
		advanceLine();
		publish();
		return true;
	}
	/// Moves on to the next line.
	private boolean restartLine() {
		hintMoves=List.of();
		advanceLine();
		publish();
		return true;
	}
	/// Displays candidate moves while this drill is waiting for the side
	/// selected by the user.
	///
	/// @param moves candidate moves for the current position
	void setHintMoves(List<Move> moves) {
		if(closed || !initialized || !lineActive || !isSideToMove())
			return;
		// Copied before the empty check, so later changes to the caller's list do not alter the
		// shown rows.
		var displayedMoves=List.copyOf(moves);
		if(displayedMoves.isEmpty())
			return;
		reviews.refresh();
		hintMoves=displayedMoves;
		setFeedback(request.labels().hintFeedback(), 2);
		publish();
	}
	/// Plays the chosen hint move.
	private boolean playHint(int index) {
		if(hintMoves.isEmpty())
			return false;
		if(index<0 || index>=hintMoves.size())
			return false;
		var chosen=hintMoves.get(index);
		hintMoves=List.of();
		onMove(chosen);
		return true;
	}
	/// Returns a hint selection to manual move entry.
	private boolean cancelHint() {
		if(hintMoves.isEmpty())
			return false;
		hintMoves=List.of();
		setFeedback(request.labels().yourMoveFeedback(), 2);
		// false hands move entry back to the player after the board locked itself to offer the
		// candidates.
		board.setInteractive(false);
		publish();
		return true;
	}
	/// Formats the waiting hint moves for their buttons.
	private List<HintRow> buildHintRows() {
		var count=hintMoves.size();
		if(count==0)
			return List.of();
		var rows=new ArrayList<HintRow>(count);
		for(var row=0; row<count; row++)
			rows.add(new HintRow(row, formatMove(hintMoves.get(row), position)));
		return List.copyOf(rows);
	}
	/// Formats one hint move, or returns an empty string on failure.
	private String formatMove(Move move, Position position) {
		var scheme=gameType.notations().display();
		try {
			var text=new StringBuilder();
			scheme.format(move, text, position, PLAIN_FORMAT);
			return text.toString();
		} catch(RuntimeException ignored) {
			return "";
		}
	}
	/// Applies or rejects a player move at the current drill position.
	void onMove(Move move) {
		if(closed || !initialized || !lineActive || !isSideToMove())
			return;
		reviews.refresh();
		hintMoves=List.of();
		Move accepted=null;
		// Any queued line sharing the played prefix may supply the next move, so branching
		// repertoires accept every book reply.
		for(var expected:matchingNextMoves())
			if(expected.equals(move)) {
				accepted=expected;
				break;
			}
		// Counts every judged move, right or wrong; correctCount counts only the accepted ones.
		attemptCount++;
		if(accepted==null) {
			var displayedMove=expectedMoveText();
			setFeedback(String.format(request.labels().expectedMoveFeedback(), displayedMove), 4);
			// A wrong move ends the line. The board is repainted at the position before that move,
			// so the rejected move is not shown.
			lineActive=false;
			board.setInteractive(true);
			board.refreshPosition(position);
			requestReview(false);
			updateStatus();
			publish();
			return;
		}
		correctCount++;
		appendMove(accepted);
		// Switches to a queued line that still fits the played moves, so the automatic replies
		// follow the branch the player chose.
		var nextLine=findNextLine();
		if(nextLine>=0)
			lineIndex=nextLine;
		setFeedback(request.labels().correctFeedback(), 3);
		updateStatus();
		scheduleNext();
		publish();
	}
	/// Randomizes all current lines and keeps only due ones in due-only mode.
	private void shuffleLines() {
		order.clear();
		var due=new ArrayList<Integer>();
		var ready=new ArrayList<Integer>();
		for(var line=0; line<lines.size(); line++) {
			var position=positions.get(line);
			// With reviews disabled, every line counts as due, so due-only mode still drills the
			// whole repertoire.
			var now=request.currentTime();
			var current=reviews.isEnabled() && !reviews.isDue(position, now);
			if(current)
				ready.add(line);
			else
				due.add(line);
		}
		dueCount=due.size();
		Collections.shuffle(due, random);
		Collections.shuffle(ready, random);
		// Due lines always come first; the lines that are not due follow only when due-only mode
		// is off.
		order.addAll(due);
		if(!dueOnly)
			order.addAll(ready);
	}
	/// Shows that the loaded repertoire has no lines to train.
	private void showNoLines() {
		resetLine();
		lineActive=false;
		statusText=request.labels().noLinesStatus();
		clearFeedback();
		countdown=0;
	}
	/// Shows that due-only mode has no currently scheduled lines.
	private void showNoDue() {
		resetLine();
		lineActive=false;
		statusText=request.labels().noDueStatus();
		clearFeedback();
		countdown=0;
	}
	/// Shows the completion status.
	private void showFinished() {
		resetLine();
		lineActive=false;
		statusText=request.labels().finishedStatus();
		clearFeedback();
		countdown=0;
	}
	/// Advances to the next queued line.
	private void advanceLine() {
		if(lines.isEmpty()) {
			showNoLines();
			return;
		}
		lineIndex++;
		// Past the last queued line, the session is finished.
		if(lineIndex>=order.size()) {
			showFinished();
			return;
		}
		resetLine();
		countdown=15;
		lineActive=true;
		// Each line may send one review result.
		reviewRequested=false;
		clearFeedback();
		updateStatus();
		scheduleNext();
	}
	/// Returns the prompt shown beside the board.
	String feedbackText() {
		var text=request.labels().boardTexts();
		if(!hintMoves.isEmpty())
			return text.hintPrompt();
		if(lineActive)
			return text.movePrompt();
		if(countdown==15)
			return text.readyPrompt();
		return statusText==null?"":statusText;
	}
	/// Returns the board to the initial line position.
	private void resetLine() {
		cancelTimer();
		board.setInteractive(true);
		playedMoves.clear();
		position=startPosition();
		board.refreshPosition(position);
	}
	/// Gives control to the player on their turn, else schedules the automatic reply.
	private void scheduleNext() {
		if(!lineActive)
			return;
		if(playedMoves.size()>=currentMoves().size()) {
			finishLine();
			return;
		}
		if(isSideToMove()) {
			cancelTimer();
			// false unlocks the squares for the player (see RepertoireBoard.canSelectSquare).
			board.setInteractive(false);
			updateStatus();
			setFeedback(request.labels().yourMoveFeedback(), 2);
			return;
		}
		board.setInteractive(true);
		armTimer();
	}
	/// Completes the drill when the player has reproduced the whole line.
	private void finishLine() {
		cancelTimer();
		lineActive=false;
		board.setInteractive(true);
		requestReview(true);
		setFeedback(request.labels().lineCompleteFeedback(), 1);
		updateStatus();
	}
	/// Cancels any timer and registers the next reply with the scheduler.
	private void armTimer() {
		cancelTimer();
		// Stops the counter before it wraps, so a token can never become 0 or repeat.
		if(timerSequence==Long.MAX_VALUE)
			throw new IllegalStateException("repertoire-trainer timer identities are exhausted");
		pendingTimer=++timerSequence;
		scheduler.schedule(pendingTimer, this);
	}
	/// Cancels the current pending reply request.
	private void cancelTimer() {
		pendingTimer=0;
		scheduler.cancel();
	}
	/// Records a replayed or player move and repaints the confirmed position.
	private void appendMove(Move move) {
		playedMoves.add(move);
		position=position.play(move);
		board.refreshPosition(position);
	}
	/// Marks the current position for review if applicable, at most once per line.
	private void requestReview(boolean correct) {
		if(reviewRequested || !reviews.isEnabled())
			return;
		// The review key is the line's stored position, not the current board position.
		var position=currentPosition();
		if(position==null)
			return;
		reviewRequested=true;
		if(correct)
			reviews.markDue(position);
		else
			reviews.markUnknown(position);
	}
	/// Returns the distinct next moves of all queued lines matching the played prefix.
	private List<Move> matchingNextMoves() {
		var moves=new ArrayList<Move>();
		for(var line:order.stream().map(lines::get).toList())
			if(line.size()>playedMoves.size() && startsWith(line, playedMoves)) {
				var move=line.get(playedMoves.size());
				if(!moves.contains(move))
					moves.add(move);
			}
		return moves;
	}
	/// Finds the next queued line on which the played prefix is still valid.
	private int findNextLine() {
		// Searches from the current entry to the end, then wraps. With 5 queued lines and
		// lineIndex 3, it checks 3, 4, 0, 1, 2.
		for(var index=lineIndex; index<order.size(); index++)
			if(startsWith(lines.get(order.get(index)), playedMoves))
				return index;
		for(var index=0; index<lineIndex; index++)
			if(startsWith(lines.get(order.get(index)), playedMoves))
				return index;
		return -1;
	}
	/// Determines whether a complete line starts with the supplied prefix.
	private static boolean startsWith(List<Move> line, List<Move> prefix) {
		if(line.size()<prefix.size())
			return false;
		for(var index=0; index<prefix.size(); index++)
			if(!line.get(index).equals(prefix.get(index)))
				return false;
		return true;
	}
	/// Tests whether the player of the current position controls the next ply.
	private boolean isSideToMove() {
		if(side==1)
			return true;
		var currentSide=position.isWhiteToMove()?Side.WHITE:Side.BLACK;
		return side==2 && currentSide==Side.WHITE
				|| side==3 && currentSide==Side.BLACK;
	}
	/// Notates the next expected move from the current position.
	private String expectedMoveText() {
		if(playedMoves.size()>=currentMoves().size())
			return "";
		return notate(currentMoves().get(playedMoves.size()), position);
	}
	/// Notates the accepted prefix for the history view.
	private String historyText() {
		var text=new StringBuilder();
		var historyPosition=startPosition();
		for(var ply=0; ply<playedMoves.size(); ply++) {
			var move=playedMoves.get(ply);
			// Plies 0 and 1 share number 1, and ply 2 starts number 2. The first ply of a pair
			// ends with a space, the second with a line separator.
			if(ply%2==0)
				text.append(ply/2+1).append(". ");
			text.append(notate(move, historyPosition));
			text.append(ply%2==0?" ":System.lineSeparator());
			historyPosition=historyPosition.play(move);
		}
		return text.toString();
	}
	/// Notates one move from an explicit position.
	private String notate(Move move, Position position) {
		var text=new StringBuilder();
		request.notation().format(move, text, position, PLAIN_FORMAT);
		return text.toString();
	}
	/// Refreshes the drill progress and current review scheduling status.
	private void updateStatus() {
		var lineCount=order.size();
		// After the last line, lineIndex equals order.size(). With 5 lines it then shows 5 of 5,
		// not 6 of 5.
		var current=Math.min(lineIndex+1, lineCount);
		var status=new StringBuilder();
		var translated=request.labels();
		status.append(String.format(translated.progressFormat(), current, lineCount, correctCount, attemptCount));
		if(reviews.isEnabled()) {
			status.append("  ·  ");
			status.append(String.format(translated.dueCountFormat(), dueCount));
			var position=currentPosition();
			if(position!=null) {
				var review=reviews.findReview(position);
				if(review!=null) {
					status.append("  ·  ");
					status.append(String.format(translated.reviewFormat(), review.interval()));
				}
			}
		}
		statusText=status.toString();
	}
	/// Returns the scheduled line currently being drilled.
	private List<Move> currentMoves() {
		return lines.get(order.get(lineIndex));
	}
	/// Returns the review position of the current line, or null.
	private Position currentPosition() {
		if(lineIndex<0 || lineIndex>=order.size())
			return null;
		var line=order.get(lineIndex);
		if(line<0 || line>=positions.size())
			return null;
		return positions.get(line);
	}
	/// Returns the starting position of every line.
	private Position startPosition() {
		return gameType.rules().startPosition();
	}
	/// Stores feedback text and its kind.
	private void setFeedback(String text, int kind) {
		feedback=Objects.requireNonNull(text, "feedback");
		feedbackKind=kind;
	}
	/// Clears the feedback to a blank placeholder.
	private void clearFeedback() {
		feedback=" ";
		feedbackKind=1;
	}
	/// Increments the revision and delivers one complete value snapshot.
	private void publish() {
		if(closed)
			return;
		// Stops before overflow, so revisions stay strictly increasing.
		if(revision==Long.MAX_VALUE)
			throw new IllegalStateException("repertoire-trainer revisions are exhausted");
		revision++;
		if(applyingMove)
			return;
		changeSink.accept(status());
	}
	/// Rejects operations before the trainer has entered its settings page.
	private void requireInitialized() {
		requireNotClosed();
		if(!initialized)
			throw new IllegalStateException("the repertoire trainer is not initialized");
	}
	/// Rejects reuse after board and timer resources have been released.
	private void requireNotClosed() {
		if(closed)
			throw new IllegalStateException("the repertoire trainer is closed");
	}
	@Override public void close() {
		// close is idempotent. Afterwards publish() and onTimer do nothing, and other entry points
		// throw.
		if(closed)
			return;
		closed=true;
		lineActive=false;
		cancelTimer();
		board.setInteractive(true);
	}
}
