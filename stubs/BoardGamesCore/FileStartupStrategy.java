// Stand-in for the game core's FileStartupStrategy: the name some callers give to StartupStrategy
package BoardGamesCore;

public interface FileStartupStrategy {
    StartupStrategy EMPTY = StartupStrategy.EMPTY;
    StartupStrategy LAST_FILE = StartupStrategy.LAST_FILE;
    StartupStrategy AUTO_SAVE_LIBRARY = StartupStrategy.AUTO_SAVE_LIBRARY;
}
