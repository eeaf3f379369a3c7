package BoardGames.UserInterface.Components.Tabs;

/**
 * Display names made from the archive's player keys when no identity gives a better one: the
 * key's words, split at underscores and spaces, each with a capital first letter.
 */
final class PlayerNames {

	private PlayerNames() {
	}

	/** The display name of a player key, e.g. "john_smith" gives "John Smith"; null gives "". */
	static String format(String key) {
		if (key == null) {
			return "";
		}
		StringBuilder name = new StringBuilder(key.length());
		for (String word : key.strip().split("[_\\s]+")) {
			if (word.isEmpty()) {
				continue;
			}
			if (name.length() > 0) {
				name.append(' ');
			}
			int first = word.codePointAt(0);
			name.appendCodePoint(Character.toTitleCase(first));
			name.append(word.substring(Character.charCount(first)));
		}
		return name.toString();
	}
}
