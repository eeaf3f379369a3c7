package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The file name the player details save a player's fetched games under. */
class PlayerDetailDialogTest {

    @Test
    void gamesFileNameKeepsLettersDigitsSpacesAndDashes() {
        assertEquals("ab", PlayerDetailDialog.sanitizeFileName("a.b"));
        assertEquals("José_1 x-y", PlayerDetailDialog.sanitizeFileName(" José_1 x-y! "));
        assertEquals("player", PlayerDetailDialog.sanitizeFileName("!!"));
        assertEquals("player", PlayerDetailDialog.sanitizeFileName(null));
    }
}
