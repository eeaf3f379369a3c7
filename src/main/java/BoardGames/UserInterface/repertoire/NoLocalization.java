package BoardGames.UserInterface.repertoire;

import BoardGamesCore.Settings.BoardGameLocalization;
import CommonLibrary.Properties.text.LocalizedText;

/// Provides no localized title.
record NoLocalization() implements TitleResolver {
	@Override public LocalizedText resolve(BoardGameLocalization localization) {
		// null stands for no localized title.
		return null;
	}
}
