package BoardGames.UserInterface.Components;

import BoardGamesCore.GameOptions;
import BoardGamesCore.GameTypes.GameType;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

/**
 * What the game record formatter takes from the application at one moment: the game type, the
 * player index, the portrait, flag and database locations ({@code null} when unknown), the country
 * names by country code, the translated titles by title abbreviation, the labels of the profile
 * lines, and the language players are looked up in (the user's, by its English name, such as
 * "English").
 */
final class GameSettings {
	final GameType gameType;
	final GameOptions playerIndex;
	final Path portraitDirectory;
	final Path flagDirectory;
	final Path databasePath;
	final Map<String, String> countryNamesByCode;
	final Map<String, String> titleNames;
	final String titleLabel;
	final String ratingLabel;
	final String bornLabel;
	final String countryLabel;
	final String language;

	GameSettings(GameType gameType, GameOptions playerIndex, Path portraitDirectory,
			Path flagDirectory, Path databasePath, Map<String, String> countryNames,
			Map<String, String> titleNames, String titleLabel, String ratingLabel,
			String bornLabel, String countryLabel) {
		this.gameType = gameType;
		this.playerIndex = playerIndex;
		this.portraitDirectory = portraitDirectory;
		this.flagDirectory = flagDirectory;
		this.databasePath = databasePath;
		this.countryNamesByCode = Map.copyOf(countryNames);
		this.titleNames = Map.copyOf(titleNames);
		this.titleLabel = titleLabel;
		this.ratingLabel = ratingLabel;
		this.bornLabel = bornLabel;
		this.countryLabel = countryLabel;
		this.language = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
	}
}
