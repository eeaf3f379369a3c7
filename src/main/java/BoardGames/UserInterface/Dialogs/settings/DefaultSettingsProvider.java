/*
 * Builds the game lists for a Settings dialog. The application's settings give a game path, the
 * engines find setups under that path, and each setup is described and turned into an entry. A
 * game's own settings come from SettingsChange.
 */
package BoardGames.UserInterface.Dialogs.settings;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Engine.GameDescriptor;
import BoardGamesCore.Settings.GameLocation;

import java.util.ArrayList;
import java.util.List;

final class DefaultSettingsProvider
implements SettingsProvider
{
	@Override
	public List<GameEntry> availableGames(final BoardGameApplication application)
	{
		// The cast requires the application's settings to be a GameLocation. Any other type throws
		// ClassCastException.
		final var path = ((GameLocation)application.settings).getPath();
		final var setups = application.engines.findSetups(path);
		return DefaultSettingsProvider.toEntries(application, setups);
	}

	@Override
	public List<GameEntry> recentGames(final BoardGameApplication application)
	{
		final var path = ((GameLocation)application.settings).getPath();
		// This uses the same path as availableGames but asks for removed setups, and these fill
		// the recent list.
		final var removedSetups = application.engines.findRemovedSetups(path);
		return DefaultSettingsProvider.toEntries(application, removedSetups);
	}

	@Override
	public SettingsChange gameSettings(final BoardGameApplication application, final String gameName)
	{ return SettingsChange.gameSettings(application, gameName); }

	private static List<GameEntry> toEntries
	(
		final BoardGameApplication application,
		final List<EngineSetup> setups
	)
	{
		final List<GameDescriptor> descriptors = application.engines.describe(setups);
		final var entries = new ArrayList<GameEntry>(descriptors.size());
		for (final GameDescriptor descriptor : descriptors)
		{
			// Each entry keeps the descriptor's name and flags whether it is a generic or a chess
			// descriptor. Any other descriptor gets false for both flags.
			entries.add(new GameEntry
			(
				descriptor.getName(),
				descriptor instanceof BoardGamesCore.GameTypes.generic.descriptors.GenericDescriptor,
				descriptor instanceof BoardGamesCore.GameTypes.Chess.engine.descriptors.ChessDescriptor
			));
		}
		// Callers get an unmodifiable list.
		return List.copyOf(entries);
	}
}
