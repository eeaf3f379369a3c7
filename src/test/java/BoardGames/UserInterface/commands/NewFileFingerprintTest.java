/*
 * Takes a fingerprint of the session's collection for a game parsed from a string, and so read
 * from no file. A fresh fingerprint of the unchanged collection must match it, and one taken after
 * a move is played must not.
 */
package BoardGames.UserInterface.commands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** File > New pins the games shown, also games read from no file (a game loaded from View players, a search result). */
class NewFileFingerprintTest {
    /** Game squares count from 1 at a8. */
    private static final int E2 = 53, E4 = 37;

    @TempDir
    Path home;

    @Test
    void gamesFromNoFileArePinnedAndTheirChangeIsSeen() {
        BoardGameApplication application = TestApplication.chess(home);
        application.session.start(null, application.fileFormat.parseGame("[Game \"chess\"]\n[Line \"main\"]\nd4 d5 *\n", null));
        // A second fingerprint computed at once must match the first, showing that two
        // fingerprints of an unchanged collection agree.
        CollectionFingerprint pin = CollectionFingerprint.compute(application.session.getCollection());
        assertTrue(pin.matches(CollectionFingerprint.compute(application.session.getCollection())));

        Position position = application.session.getCurrentPosition();
        // With a8 as 1, rank 2 covers 49 to 56, so e2 is 53; rank 4 covers 33 to 40, so e4 is 37.
        // The first move between the two squares is played, and the changed collection no longer
        // matches the pin.
        application.session.playMoves(List.of((Move) position.getMoves(E2, E4).getFirst()));
        assertFalse(pin.matches(CollectionFingerprint.compute(application.session.getCollection())));
    }
}
