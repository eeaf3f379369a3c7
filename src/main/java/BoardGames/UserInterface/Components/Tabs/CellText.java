package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * The text of one Game Theory outline cell: the whole text, the length of its main segment (the
 * move or label) and the length of the suffix after it (a space and a named label, or nothing).
 */
record CellText(String text, int mainLength, int suffixLength) {

	CellText {
		Objects.requireNonNull(text, "text");
		if (mainLength < 0 || suffixLength < 0 || mainLength + suffixLength > text.length()) {
			throw new IllegalArgumentException("a cell text's segments must lie within its text");
		}
	}

	String getText() {
		return text;
	}

	int getMainLength() {
		return mainLength;
	}

	int getSuffixLength() {
		return suffixLength;
	}
}
