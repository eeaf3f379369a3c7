// Stand-in for the game core's GameState: the sounds the game makes as it goes on
package BoardGamesCore.session.control;

import java.nio.file.Path;
import java.util.List;

public interface GameState {
    void playComputerMoved();

    void playComputerMovedSound();

    void playStartOver();

    void playCorrectMove();

    void playIncorrectMove();

    void playCapture();

    void playCheck();

    void playMate();

    void playIllegal();

    /** The volume, from 0 (silent) to 1. */
    void setVolume(float volume);

    /** Loads the game's sounds from its folder; the list holds what could not be loaded. */
    List<Exception> loadSounds(Path gameFilePath);

    boolean isReady();
}
