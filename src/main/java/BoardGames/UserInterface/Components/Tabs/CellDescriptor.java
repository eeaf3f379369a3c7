package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * What one position shows as a Game Theory outline row, before the outline places it: its child
 * state (kind), where its value comes from, its result code (rank), its status flags, and its
 * label, whose first and second runs (main segment and suffix) are styled apart — the row content
 * of an {@link OutlineNode}.
 */
record CellDescriptor(int childState, TabSource source, int result, int flags, String label, int firstRunLength,
		int secondRunLength) {

	CellDescriptor {
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(label, "label");
	}

	/** The row's child state (its kind). */
	int getKind() {
		return childState;
	}

	TabSource getSource() {
		return source;
	}

	/** The row's result code (its rank). */
	int getResult() {
		return result;
	}

	int getFlags() {
		return flags;
	}

	String getLabel() {
		return label;
	}

	/** The length of the label's main segment: its first run. */
	int getMainLength() {
		return firstRunLength;
	}

	/** The length of the label's suffix: its second run. */
	int getSuffixLength() {
		return secondRunLength;
	}
}
