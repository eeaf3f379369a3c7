/*
 * Tests PlayerDetailDialog with an inline-task application and a hand-written OnlinePlayService.
 * Its requestTables answers at once with a profile holding one game summary, and its fetchGames
 * only records the player asked for. The first test builds the controls, refreshes the data and
 * waits for queued Swing events. It then selects the single row and checks that no games are
 * fetched. The second test checks sanitizeFileName on punctuation, surrounding blanks, input with
 * nothing valid, and null.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import Protocol.Data.GameRecordData;
import Protocol.Data.GameSummary;
import Protocol.Data.PlayerQuery;
import Protocol.Data.Profiles.PlayerProfile;
import Protocol.Data.TimeControlCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The player details: the file name a player's fetched games are saved under, and the list of the player's games. */
class PlayerDetailDialogTest {

    @Test
    void aGameOfThePlayerIsListedAndSelectingItFetchesNothingYet() throws Exception {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
            InlineTaskScope.INLINE);
        application.localization = new BoardGameLocalization();
        // Player ids passed to fetchGames; a plain selection must leave this empty.
        List<Integer> fetched = new ArrayList<>();
        OnlinePlayService players = new OnlinePlayService() {
            public boolean isConnected() { return true; }
            public int getMaxPlayers() { return 7; }
            public String getPlayerName(int userId) { return userId == 7 ? "ann" : "bob"; }
            public void requestTables(int userId, byte count, Consumer<PlayerProfile> callback) {
                // Answers synchronously with a single GameSummary, which should become the games
                // model's only row.
                callback.accept(new PlayerProfile(List.of(), List.of(new GameSummary(30L, 8, 7, 1, true, 0L))));
            }
            public void sendFriendRequest(int userId, CommonLibrary.Serialization.Packet request,
                Consumer<RequestResult> callback) { }
            public void fetchGames(int player, Consumer<List<GameRecordData>> callback) { fetched.add(player); }
            public void createTable(String name, long type, List<GameRecordData> staged,
                Consumer<ComponentRenderer> callback) { }
        };
        PlayerQuery bob = new PlayerQuery() {
            public int playerId() { return 8; }
            public int rating() { return 150_000; }
            public int deviation() { return 35_000; }
            public int gamesPlayed() { return 1; }
        };
        PlayerDetailDialog dialog = new PlayerDetailDialog(application, players, bob, TimeControlCategory.fromCode(1),
            false);
        List<Control> controls = dialog.buildControls();
        // refreshData leads to requestTables. The empty invokeAndWait returns only after every
        // event already queued on the Swing thread has run, including any update the callback
        // posted.
        dialog.refreshData();
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(1, dialog.getGamesModel().getRowCount());
        VirtualTable games = gamesTable(controls, dialog.getGamesModel());
        // Selecting cell 0,0 is a plain selection, not an open action, so nothing is fetched.
        games.select(0, 0);
        assertEquals(List.of(), fetched, "a plain selection opens no game");
    }

    /**
     * Searches depth first and matches the table by model identity, not equality; returns null
     * when no table uses the model.
     */
    private static VirtualTable gamesTable(List<Control> controls, Object model) {
        for (Control control : controls) {
            if (control instanceof VirtualTable table && table.model() == model) return table;
            VirtualTable found = gamesTable(control.getChildren(), model);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    void gamesFileNameKeepsLettersDigitsSpacesAndDashes() {
        // The dot is dropped, so a.b gives ab. The outer blanks and the exclamation mark go, while
        // the underscore, accented letter, inner space and dash stay. Input with nothing left, or
        // null, falls back to player.
        assertEquals("ab", PlayerDetailDialog.sanitizeFileName("a.b"));
        assertEquals("José_1 x-y", PlayerDetailDialog.sanitizeFileName(" José_1 x-y! "));
        assertEquals("player", PlayerDetailDialog.sanitizeFileName("!!"));
        assertEquals("player", PlayerDetailDialog.sanitizeFileName(null));
    }
}
