// Stand-in for the game core's MessageListener: told the messages and errors of a file task
package BoardGamesCore.Services;

import BoardGamesCore.FileHandling.FileError;

public interface MessageListener {
    void message(String message);

    void error(FileError error);
}
