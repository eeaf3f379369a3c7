// Stand-in for the game core's GameController: what the game session needs from the program that runs it
package BoardGamesCore.session.control;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.scheduling.Scheduler;

/** The program that a game session works for: its files, settings, game, file format and event thread. */
@SuppressWarnings("rawtypes")
public interface GameController extends BoardGamesCore.context.GameContext {
    GameLocation getGameLocation();

    BoardGameSettings getSettings();

    GameType getGameType();

    FileFormat getFileFormat();

    Scheduler getScheduler();
}
