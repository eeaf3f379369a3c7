package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

/**
 * The source a Game Theory tab explores: the root position and the played line, the moves out of
 * each position with their outline cells, each position's panel and actions, the commands page
 * requests turn into, and the source's lifecycle (prepare, start, stop, pause, reset).
 *
 * @param <P> the position type
 * @param <M> the move type
 */
public interface PositionSolver<P, M> {

	/** Prepares the source; the default has nothing to prepare and completes at once. */
	default CompletionStage<Void> prepareAsync(Executor executor) {
		return CompletableFuture.completedFuture(null);
	}

	void start();

	void stop();

	/** A snapshot of the source's current view, for the tab to compare. */
	Object snapshot();

	/** The opening view the tab shows. */
	OpeningView getSettings();

	P getRootPosition();

	/** The played line. */
	PlayedLine<P> getCache();

	/** The moves out of a position, in the source's order. */
	List<MoveEdge<P, M>> getOutline(P position);

	/** The panel of a position at a depth. */
	PositionPanel buildPositionPanel(P position, long depth);

	/** The actions a position's panel offers. */
	ActionSet buildActions(P position, PositionPanel panel);

	/** The outline cell of a move from one position to another (both null-free only with a move). */
	CellDescriptor buildEdgeCell(P from, P to, M move, boolean best);

	/** The command a page request on a position turns into, along the given line. */
	CommandResult buildCommand(P position, List<P> positions, List<M> moves, PageRequest request, long version);

	/** The outcome as the tab reports it: source indexes replaced by their handles. */
	RequestOutcome transformOutcome(RequestOutcome outcome);

	BoardLayout transformTopology(BoardLayout layout);

	boolean isReady();

	void setPaused(boolean paused);

	boolean isCancelled();

	void reset();

	boolean isSamePosition(P first, P second);
}
