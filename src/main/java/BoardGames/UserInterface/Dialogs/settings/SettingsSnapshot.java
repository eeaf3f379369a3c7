package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.ScreenReaderSupport;

import BoardGamesCore.ArchiveLayout;
import BoardGamesCore.FileStartupStrategy;
import BoardGamesCore.LegendLayout;
import BoardGamesCore.MoveListLayout;
import BoardGamesCore.SquareNotation;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.OpeningBook.OpeningBookStrategy;

/**
 * The values the Settings dialog shows and applies: the engine with its table sizes and threads,
 * the game and database settings, and the visual and sound settings.
 */
public record SettingsSnapshot(
	String engine,
	int transpositionMb,
	int databaseCacheMb,
	int searchThreads,
	FileStartupStrategy fileStrategy,
	OpeningBookStrategy openingBookStrategy,
	String databasePath,
	byte endgameMode,
	int diskFactor,
	int puzzleAttempts,
	MoveNotation<?, ?> moveFormat,
	SquareNotation squareNotation,
	int gameTheorySplit,
	int navigationFade,
	MoveListLayout moveListLayout,
	ArchiveLayout archiveLayout,
	LegendLayout legendLayout,
	int soundVolume,
	ScreenReaderSupport screenReader)
{
	/** The same values with another engine, table sizes and thread count. */
	public SettingsSnapshot withEngine(final String nextEngine, final int nextTranspositionMb, final int nextDatabaseCacheMb, final int nextSearchThreads)
	{
		return new SettingsSnapshot(nextEngine, nextTranspositionMb, nextDatabaseCacheMb, nextSearchThreads, fileStrategy, openingBookStrategy,
			databasePath, endgameMode, diskFactor, puzzleAttempts, moveFormat, squareNotation, gameTheorySplit, navigationFade,
			moveListLayout, archiveLayout, legendLayout, soundVolume, screenReader);
	}

	/** The same values with other game and database settings. */
	public SettingsSnapshot withGameAndDatabase(final FileStartupStrategy nextFileStrategy, final OpeningBookStrategy nextOpeningBookStrategy,
		final String nextDatabasePath, final byte nextEndgameMode, final int nextDiskFactor)
	{
		return new SettingsSnapshot(engine, transpositionMb, databaseCacheMb, searchThreads, nextFileStrategy, nextOpeningBookStrategy,
			nextDatabasePath, nextEndgameMode, nextDiskFactor, puzzleAttempts, moveFormat, squareNotation, gameTheorySplit, navigationFade,
			moveListLayout, archiveLayout, legendLayout, soundVolume, screenReader);
	}
}
