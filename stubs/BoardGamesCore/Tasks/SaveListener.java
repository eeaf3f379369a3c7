// Stand-in for the game core's SaveListener: told the messages and failures of saving
package BoardGamesCore.Tasks;

import BoardGamesCore.FileHandling.FileError;

public interface SaveListener {
    void onMessage(String text);

    void onFailure(FileError error);
}
