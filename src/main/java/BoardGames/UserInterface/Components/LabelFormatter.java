package BoardGames.UserInterface.Components;

/**
 * Joins a label and its value into one line ("Rating: 2450"); a blank value gives the empty line,
 * and a blank label the value alone.
 */
final class LabelFormatter {

	private LabelFormatter() {
	}

	static String format(String label, String value) {
		if (value == null || value.isBlank()) {
			return "";
		}
		if (label == null || label.isBlank()) {
			return value.strip();
		}
		return label.strip() + ": " + value.strip();
	}
}
