package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ListModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

import java.util.List;

/**
 * The rows of the puzzle's solution list: one row a solution line. The version tells one set of
 * lines from the next, so that a list shown again with new lines is a new model.
 */
record TournamentRow(long version, List<String> lines) implements ListModel {

	TournamentRow {
		lines = List.copyOf(lines);
	}

	/** The list before any solution is known. */
	static TournamentRow empty() {
		return new TournamentRow(0L, List.of());
	}

	@Override
	public long modelId() {
		return version;
	}

	@Override
	public long rowCount() {
		return lines.size();
	}

	/** Rows are numbered from 1 in their order. */
	@Override
	public long rowIdAt(long index) {
		return index + 1;
	}

	@Override
	public long indexOfRow(long itemId) {
		return itemId >= 1 && itemId <= lines.size() ? itemId - 1 : -1;
	}

	@Override
	public void writeRow(long index, TextBuilder builder) {
		builder.append(lines.get(Math.toIntExact(index)));
	}
}
