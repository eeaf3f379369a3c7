package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.Position.Position;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A line the Game Theory tab captured while the model was changing: the captured line, every
 * position on it, and the positions from its root along its moves, which the tab reads instead of
 * the model while the capture is current.
 */
final class PendingSnapshot {

	private final NodeRequest request;
	private final Set<Position> positions;
	private final List<Position> playedLine;

	PendingSnapshot(NodeRequest request, Set<Position> positions, List<Position> playedLine) {
		this.request = Objects.requireNonNull(request, "request");
		this.positions = Set.copyOf(positions);
		this.playedLine = List.copyOf(playedLine);
	}

	NodeRequest getRequest() {
		return request;
	}

	Set<Position> getPositions() {
		return positions;
	}

	List<Position> getPlayedLine() {
		return playedLine;
	}
}
