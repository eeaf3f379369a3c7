package BoardGames.UserInterface.repertoire;

import BoardGamesCore.Settings.BoardGameLocalization;
import CommonLibrary.Properties.data.PropertyData;

/// Provides no property data.
record NoLocalization() implements variantSource {
	@Override public PropertyData load(BoardGameLocalization localization) {
		// null stands for no property data.
		return null;
	}
}
