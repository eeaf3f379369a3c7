package BoardGames.UserInterface.Components.Tabs;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Turns a player's name into the key it is searched by: accents dropped, lower case, and runs of
 * white space folded into single spaces, with none at either end. A null name gives "".
 */
final class NameNormalizer {

	private NameNormalizer() {
	}

	static String normalize(String name) {
		if (name == null) {
			return "";
		}
		// Decomposing first lets the accent marks be removed as separate characters.
		String decomposed = Normalizer.normalize(name, Normalizer.Form.NFD);
		String plain = decomposed.replaceAll("\\p{M}+", "");
		return plain.strip().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
	}
}
