package BoardGames.UserInterface.Components;

import BoardGamesCore.Settings.BoardGameLocalization;
import CommonLibrary.Properties.Localization.LocalizedString;

/**
 * The move list source's names for resolving a text with its reference-language fallback; both
 * hand on to {@link GameNames}.
 */
final class LocalizedText {

	private LocalizedText() {
	}

	/** The reference (English) localization, the same as {@link GameNames#getLocalization()}. */
	static BoardGameLocalization english() {
		return GameNames.getLocalization();
	}

	/** The text, or its reference-language value when blank; the same as {@link GameNames#firstNonBlankName}. */
	static String resolve(LocalizedString primary, LocalizedString fallback) {
		return GameNames.firstNonBlankName(primary, fallback);
	}
}
