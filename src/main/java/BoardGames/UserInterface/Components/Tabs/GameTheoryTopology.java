package BoardGames.UserInterface.Components.Tabs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

/**
 * The Game Theory outline engine: it keeps the outline the tab shows (one row a position, keyed
 * by a handle that is never reused), the position and move behind each row and the selected row,
 * and answers each operation of the tab with a {@link TopologyOutcome}: the rows that changed as a
 * patch, the selected position's panel and actions, or the transaction a book edit or submission
 * runs.
 *
 * <p>Outcome statuses: 1 done, 5 the row is gone, 6 refused (the outline bound), 7 the action was
 * not applied, 10 a transaction to run, 11 the source could not be read or is closed.</p>
 *
 * @param <P> the position type
 * @param <M> the move type
 */
final class GameTheoryTopology<P, M> {

	private static final int STATE_UNEXPANDED = 0;

	private static final int STATE_RESOLVED = 2;

	/** Bit 1 of the drawn flags: the board changed and the outline follows the played line again. */
	private static final int RELOAD_FLAG = 1;

	private final PositionSolver<P, M> source;

	private final Map<Long, OutlineNode> nodes = new HashMap<>();

	private final Map<Long, P> positions = new HashMap<>();

	/** The move that leads into each row but the root. */
	private final Map<Long, M> moves = new HashMap<>();

	/** The rows whose position's moves are listed under them. */
	private final java.util.Set<Long> listed = new java.util.HashSet<>();

	/** The row each pending transaction acts on. */
	private final Map<OutcomeTask, Long> taskTargets = new IdentityHashMap<>();

	private long revision;

	private long highestKey;

	private long rootKey;

	private long selectedKey;

	private BoardLayout layout;

	private int detailMode;

	private String language;

	private boolean started;

	private boolean followLine = true;

	private boolean iconsVisible = true;

	private boolean released;

	/** The played line the outline was last built along. */
	private PlayedLine<P> builtLine;

	/** The position source the outline is built from. */
	PositionSolver<P, M> getSource() {
		return source;
	}

	GameTheoryTopology(PositionSolver<P, M> source) {
		this.source = Objects.requireNonNull(source, "source");
		OpeningView view = source.getSettings();
		revision = view.getOutlineRevision();
		rootKey = view.findRootKey();
		for (OutlineNode node : view.getInitialOutline().nodes()) {
			nodes.put(node.key(), node);
			highestKey = Math.max(highestKey, node.key());
		}
		positions.put(rootKey, source.getRootPosition());
		selectedKey = rootKey;
		layout = view.getLayout();
		ArchiveRanking initial = view.getInitialView();
		detailMode = initial.detailMode();
		language = initial.language();
	}

	/** Whether an action removes the position it acts on from the book it was listed by. */
	static boolean removesPosition(BookAction kind) {
		return kind == BookAction.REMOVE_USER_BOOK || kind == BookAction.REMOVE_REPERTOIRE;
	}

	/** Prepares the source; a released topology answers with the source closing. */
	CompletionStage<Void> prepare(Executor workers) {
		if (released) {
			return CompletableFuture.failedFuture(
					new GameTheoryTopology$SourceClosingException("the Game Theory outline was released"));
		}
		return source.prepareAsync(workers);
	}

	TopologyCursor cursor() {
		return new TopologyCursor(revision, selectedKey);
	}

	boolean contains(long key) {
		return nodes.containsKey(key);
	}

	boolean isIconsVisible() {
		return iconsVisible;
	}

	TopologyOutcome applyIconsVisible(boolean visible) {
		if (released) {
			return closed();
		}
		iconsVisible = visible;
		return done(null, null);
	}

	/** The source's state changed (a sign-in): the next request starts it again, so it reads that state. */
	void restartSource() {
		if (started && !released) {
			source.stop();
			started = false;
		}
	}

	/** Takes the drawn flags: a changed board makes the next read follow the played line again. */
	TopologyOutcome applyFlags(int flags) {
		if (released) {
			return closed();
		}
		if ((flags & RELOAD_FLAG) != 0) {
			followLine = true;
		}
		return done(null, null);
	}

	/** Reads the outline: after a board change it is rebuilt along the played line. */
	TopologyOutcome read(TopologyCursor cursor) {
		if (released) {
			return closed();
		}
		try {
			OutlinePatch patch = null;
			if (!started || followLine) {
				boolean restarted = !started;
				if (started) {
					source.stop();
				}
				source.start();
				started = true;
				followLine = false;
				// The same played line read again (after a refused request, or after the books
				// changed) keeps the outline and its rows' keys, which an open editor holds; the
				// rows' cells are read again.
				PlayedLine<P> line = source.getCache();
				if (restarted || !isSameLine(line, builtLine)) {
					patch = rebaseAlongLine(line);
				} else {
					patch = refreshCells();
				}
			}
			return done(settingsOf(selectedKey), patch);
		} catch (GameTheoryTopology$OutlineBoundException bound) {
			// The tab never saw a half-built outline; the next read builds it again.
			followLine = true;
			return refused();
		} catch (RuntimeException | LinkageError failure) {
			followLine = true;
			return readFailure(failure);
		}
	}

	/** Selects a row and lists the moves out of its position. */
	TopologyOutcome select(TopologyCursor cursor, long target) {
		return open(cursor, target);
	}

	/** Opens a row: it becomes the selected one, and its position's moves are listed under it. */
	TopologyOutcome open(TopologyCursor cursor, long key) {
		if (released) {
			return closed();
		}
		if (!nodes.containsKey(key)) {
			return status(5);
		}
		try {
			ensureStarted();
			OutlinePatch patch = expand(key);
			selectedKey = key;
			return done(settingsOf(key), patch);
		} catch (GameTheoryTopology$OutlineBoundException bound) {
			return refused();
		} catch (RuntimeException | LinkageError failure) {
			return readFailure(failure);
		}
	}

	/**
	 * Performs a page request on a row: the source builds the command along the line from the root;
	 * a command still to run comes back as a transaction (status 10).
	 */
	TopologyOutcome perform(TopologyCursor cursor, long key, PageRequest request) {
		if (released) {
			return closed();
		}
		if (!nodes.containsKey(key)) {
			return status(5);
		}
		try {
			ensureStarted();
			P position = positions.get(key);
			List<P> line = new ArrayList<>();
			List<M> path = new ArrayList<>();
			for (long step : pathTo(key)) {
				line.add(positions.get(step));
				M move = moves.get(step);
				if (move != null) {
					path.add(move);
				}
			}
			PositionPanel panel = source.buildPositionPanel(position, 0L);
			long handle = sourceHandle(panel, request);
			CommandResult command = source.buildCommand(position, List.copyOf(line), List.copyOf(path), request,
					handle);
			if (command.getCommand() != null) {
				OutcomeTask task = new OutcomeTask(command.getCommand(), null);
				taskTargets.put(task, key);
				return new TopologyOutcome(10, false, null, null, null, revision, null, null, task);
			}
			return settle(key, command.getOutcome(), request.getAction() == BookAction.MOVE_HERE);
		} catch (GameTheoryTopology$OutlineBoundException bound) {
			return refused();
		} catch (RuntimeException | LinkageError failure) {
			return readFailure(failure);
		}
	}

	/** Settles an update transaction once its task ran. */
	TopologyOutcome finishUpdate(OutcomeTask task) {
		Long key = taskTargets.remove(task);
		if (released) {
			return closed();
		}
		if (task.fatal != null) {
			return new TopologyOutcome(12, true, task.fatal, null, null, revision, null, null, null);
		}
		RequestOutcome outcome = task.outcome != null ? source.transformOutcome(task.outcome)
				: RequestOutcome.failed(SubmitOutcome.REMOTE_FAILURE);
		long target = key == null || !nodes.containsKey(key) ? selectedKey : key;
		try {
			return settle(target, outcome, false);
		} catch (RuntimeException | LinkageError failure) {
			return readFailure(failure);
		}
	}

	/** Settles a follow-home transaction; a board that changed meanwhile is followed again. */
	TopologyOutcome finishFollowHome(OutcomeTask task, boolean boardChanged) {
		if (boardChanged) {
			followLine = true;
		}
		return finishUpdate(task);
	}

	/**
	 * Applies a layout change through the source; a layout without changed fields asks for the
	 * current one.
	 */
	TopologyOutcome layout(BoardLayout requested) {
		if (released) {
			return closed();
		}
		if (requested.getChangedFields() == 0) {
			return new TopologyOutcome(1, false, null, null, null, revision, layout, null, null);
		}
		try {
			layout = source.transformTopology(requested);
			return new TopologyOutcome(1, false, null, null, null, revision, layout, null, null);
		} catch (RuntimeException | LinkageError failure) {
			return readFailure(failure);
		}
	}

	/** Releases the source for good. */
	void release() {
		if (released) {
			return;
		}
		released = true;
		taskTargets.clear();
		try {
			if (started) {
				source.stop();
			}
		} finally {
			source.reset();
		}
	}

	private void ensureStarted() {
		if (!started) {
			source.start();
			started = true;
		}
	}

	/** The outcome of a settled request on a row. */
	private TopologyOutcome settle(long key, RequestOutcome outcome, boolean moved) {
		SubmitOutcome status = outcome.getStatus();
		if (status != SubmitOutcome.SUCCESS) {
			return new TopologyOutcome(7, false, null, null, null, revision, null, status, null);
		}
		if (moved) {
			followLine = true;
		}
		// A book edit changes the cell of the row and of its siblings' parent listing: the row's
		// cell is read again.
		OutlinePatch patch = refreshCell(key);
		return done(settingsOf(key), patch);
	}

	/** Whether two played lines have the same root and positions, in the same language and detail mode. */
	private boolean isSameLine(PlayedLine<P> line, PlayedLine<P> other) {
		if (other == null || line.positions().size() != other.positions().size()
				|| !line.language().equals(other.language()) || line.detailMode() != other.detailMode()
				|| !source.isSamePosition(line.root(), other.root())) {
			return false;
		}
		for (int i = 0; i < line.positions().size(); i++) {
			if (!source.isSamePosition(line.positions().get(i), other.positions().get(i))) {
				return false;
			}
		}
		return true;
	}

	/** Rebuilds the whole outline along the played line and selects the last position on it. */
	private OutlinePatch rebaseAlongLine(PlayedLine<P> line) {
		builtLine = null;
		detailMode = line.detailMode();
		language = line.language();
		nodes.clear();
		positions.clear();
		moves.clear();
		listed.clear();
		P root = line.root();
		long key = ++highestKey;
		rootKey = key;
		positions.put(key, root);
		nodes.put(key, row(key, 0L, 0, source.buildEdgeCell(root, null, null, false), STATE_UNEXPANDED));
		List<P> played = line.positions();
		long current = key;
		// The played line starts with the root; each later position is looked up among the
		// listed moves of the one before it.
		for (int i = 0; i < played.size(); i++) {
			P position = played.get(i);
			if (i == 0 && source.isSamePosition(position, root)) {
				continue;
			}
			expandInto(current, null);
			long next = 0L;
			for (Map.Entry<Long, OutlineNode> entry : nodes.entrySet()) {
				OutlineNode node = entry.getValue();
				if (node.parentKey() == current && source.isSamePosition(positions.get(node.key()), position)) {
					next = node.key();
					break;
				}
			}
			if (next == 0L) {
				break;
			}
			current = next;
		}
		expandInto(current, null);
		selectedKey = current;
		builtLine = line;
		revision++;
		return new OutlinePatch(true, List.copyOf(nodes.values()));
	}

	/** Lists the moves out of a row's position under it; null when it was listed already. */
	private OutlinePatch expand(long key) {
		if (listed.contains(key)) {
			return null;
		}
		OutlineNode before = nodes.get(key);
		List<OutlineNode> changed = new ArrayList<>();
		expandInto(key, changed);
		// A row with no moves that already stood resolved changes nothing, and keeps the revision.
		if (changed.size() == 1 && changed.getFirst().equals(before)) {
			return null;
		}
		revision++;
		return new OutlinePatch(false, changed);
	}

	private void expandInto(long key, List<OutlineNode> changed) {
		OutlineNode node = nodes.get(key);
		// The source's cell may already call a row resolved; its moves are listed here once.
		if (!listed.add(key)) {
			return;
		}
		P position = positions.get(key);
		List<MoveEdge<P, M>> edges = source.getOutline(position);
		OutlineNode resolved = withState(node, STATE_RESOLVED);
		nodes.put(key, resolved);
		if (changed != null) {
			changed.add(resolved);
		}
		int ordinal = 0;
		for (MoveEdge<P, M> edge : edges) {
			long child = ++highestKey;
			positions.put(child, edge.child());
			moves.put(child, edge.move());
			OutlineNode row = row(child, key, ordinal++, edge.cell(), STATE_UNEXPANDED);
			nodes.put(child, row);
			if (changed != null) {
				changed.add(row);
			}
		}
	}

	/** Reads a row's cell again after its position's book entry changed. */
	private OutlinePatch refreshCell(long key) {
		OutlineNode node = nodes.get(key);
		if (node == null) {
			return null;
		}
		P position = positions.get(key);
		long parent = node.parentKey();
		CellDescriptor cell = parent == 0L ? source.buildEdgeCell(position, null, null, false)
				: source.buildEdgeCell(position, positions.get(parent), moves.get(key), false);
		OutlineNode updated = row(key, parent, node.ordinal(), cell, node.childState());
		if (updated.equals(node)) {
			return null;
		}
		nodes.put(key, updated);
		revision++;
		return new OutlinePatch(false, List.of(updated));
	}

	/**
	 * Reads the rows' cells again as a new outline would: the root's, and each other row's from its
	 * parent's moves, where the move at its place still leads to its position; null when none changed.
	 */
	private OutlinePatch refreshCells() {
		Map<Long, List<MoveEdge<P, M>>> outlines = new HashMap<>();
		List<OutlineNode> changed = new ArrayList<>();
		for (OutlineNode node : List.copyOf(nodes.values())) {
			long parent = node.parentKey();
			CellDescriptor cell;
			if (parent == 0L) {
				cell = source.buildEdgeCell(positions.get(node.key()), null, null, false);
			} else {
				List<MoveEdge<P, M>> edges = outlines.computeIfAbsent(parent, key -> source.getOutline(positions.get(key)));
				if (node.ordinal() >= edges.size()
						|| !source.isSamePosition(edges.get(node.ordinal()).child(), positions.get(node.key()))) {
					continue;
				}
				cell = edges.get(node.ordinal()).cell();
			}
			OutlineNode updated = row(node.key(), parent, node.ordinal(), cell, node.childState());
			if (!updated.equals(node)) {
				nodes.put(node.key(), updated);
				changed.add(updated);
			}
		}
		if (changed.isEmpty()) {
			return null;
		}
		revision++;
		return new OutlinePatch(false, changed);
	}

	/** The panel and actions of a row, for the page. */
	private ArchiveRanking settingsOf(long key) {
		P position = positions.get(key);
		PositionPanel panel = source.buildPositionPanel(position, 0L);
		ActionSet actions = source.buildActions(position, panel);
		return new ArchiveRanking(detailMode, key, pathTo(key), panel, actions, language);
	}

	/** The handle of the source a vote is for: the one the request names by its place, else the first. */
	private static long sourceHandle(PositionPanel panel, PageRequest request) {
		if (panel.selection() != 0L) {
			return panel.selection();
		}
		List<ChoiceOption> sources = panel.getSources();
		if (sources.isEmpty()) {
			return 0L;
		}
		int place = request.getResultSelector();
		return place >= 1 && place <= sources.size() ? sources.get(place - 1).getHandle()
				: sources.getFirst().getHandle();
	}

	private List<Long> pathTo(long key) {
		ArrayList<Long> path = new ArrayList<>();
		long step = key;
		while (step != 0L) {
			path.addFirst(step);
			OutlineNode node = nodes.get(step);
			step = node == null ? 0L : node.parentKey();
		}
		return path;
	}

	private static OutlineNode row(long key, long parent, int ordinal, CellDescriptor cell, int childState) {
		return new OutlineNode(key, parent, ordinal, childState, cell.getSource(), cell.getResult(),
				cell.getFlags(), cell.getLabel(), cell.getMainLength(), cell.getSuffixLength());
	}

	private static OutlineNode withState(OutlineNode node, int childState) {
		return new OutlineNode(node.key(), node.parentKey(), node.ordinal(), childState, node.source(),
				node.result(), node.flags(), node.label(), node.firstRunLength(), node.secondRunLength());
	}

	private TopologyOutcome done(ArchiveRanking settings, OutlinePatch patch) {
		return new TopologyOutcome(1, false, null, settings, patch, revision, null, null, null);
	}

	private TopologyOutcome status(int status) {
		return new TopologyOutcome(status, false, null, null, null, revision, null, null, null);
	}

	private TopologyOutcome refused() {
		return status(6);
	}

	private TopologyOutcome closed() {
		return status(11);
	}

	private TopologyOutcome readFailure(Throwable failure) {
		return new TopologyOutcome(11, false, failure, null, null, revision, null, null, null);
	}
}
