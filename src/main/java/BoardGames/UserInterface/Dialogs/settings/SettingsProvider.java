/*
 * Supplies a Settings dialog with game entries, available and recent, and with one game's settings
 * change, each drawn from the given application.
 */
package BoardGames.UserInterface.Dialogs.settings;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.List;

interface SettingsProvider
{
	List<GameEntry> availableGames(BoardGameApplication application);

	List<GameEntry> recentGames(BoardGameApplication application);

	SettingsChange gameSettings(BoardGameApplication application, String gameName);
}
