/*
 * Feeds server messages to a LobbyController the way the lobby stream does, by classifying each
 * one with OnlineMessageMapper and passing the route on to handleRoute. It also runs the lobby's
 * commands against a host fake that records every call. Setting failure makes each recorded call
 * throw afterwards. whileShown runs inside getEntries, so a message can arrive while a snapshot is
 * being built. The assertions read the lists, status text and revision of the snapshot that
 * getStatus returns.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGamesCore.Settings.BoardGameLocalization;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.Test;

/** The lobby: what the server reports through the lobby stream, and the lobby's commands. */
class LobbyControllerTest {

    /** The host side of the lobby, recording what the lobby asks of it. */
    private static final class Host implements LobbyModel {
        /**
         * Records each host action as text, including the actions that then fail.
         */
        final List<String> calls = new ArrayList<>();
        final BoardGameLocalization texts = new BoardGameLocalization();
        /**
         * When set, every action that goes through call throws this exception after it has been
         * recorded.
         */
        RuntimeException failure;
        /** What the server reports while the lobby is being shown. */
        Runnable whileShown = () -> { };

        /**
         * The call is recorded before the throw, so a refused command still shows up in calls.
         */
        private void call(String what) {
            calls.add(what);
            if (failure != null) {
                throw failure;
            }
        }

        @Override public BoardGameLocalization getLocalization() { return texts; }
        @Override public PlayerLookup getSettings() {
            return new PlayerLookup() {
                @Override public String nameOf(int userId) { return userId == 7 ? "alice" : "bob"; }
                @Override public boolean isKnown(int userId) { return true; }
                @Override public boolean isFriend(int userId) { return false; }
            };
        }
        @Override public RowOptions getFilter() { return new RowOptions(true, true, true, true, true, true, true); }
        @Override public IntOpenHashSet getSelectedIds() { return new IntOpenHashSet(); }
        @Override public int getPlayerId() { return 7; }
        /**
         * Runs whileShown before answering, which lets a message arrive while getStatus is in
         * progress.
         */
        @Override public List<ResultRow> getEntries() { whileShown.run(); return List.of(); }
        @Override public void syncVersion(long playerId) { }
        @Override public void removeEntry(long listingId) { call("cancel seek " + listingId); }
        @Override public void postChallenge() { call("create table"); }
        /**
         * postChallenge and createTable record the same text, so the calls list cannot tell these
         * two apart.
         */
        @Override public void createTable() { call("create table"); }
        @Override public void findGame() { call("find game"); }
        @Override public void joinTable(long listingId) { call("open table " + listingId); }
        @Override public void leaveTable(long gameId) { call("leave " + gameId); }
        @Override public void setSeatReady(long gameId, boolean ready) { call("ready " + gameId + " " + ready); }
        @Override public void updateVisibleIds(int[] ids) { }
        /**
         * The "Denied: " prefix marks which status texts went through translate.
         */
        @Override public String translate(String key) { return "Denied: " + key; }
        @Override public String formatText(String text) { return text; }
        /**
         * The reported status "Table 21" is built here from the listing id.
         */
        @Override public String describeTable(long listingId) { return "Table " + listingId; }
        /**
         * Logging does not go through call, so it is recorded even while failure is set.
         */
        @Override public void logFailure(String action, Throwable error) { calls.add("log " + action); }
    }

    /**
     * Builds a registering game table with the given players in its two seats.
     */
    private static protocol.model.GameRecord2 table(long id, String name, int first, int second) {
        return new protocol.model.GameRecord2(id, name, Protocol.Lobby.GameStatus.REGISTERING,
                Protocol.Lobby.TableType.GAME, first, second, false);
    }

    private final Host host = new Host();
    private final LobbyController lobby = LobbyController.create(host);
    private final OnlineMessageMapper routes = new OnlineMessageMapper();

    /**
     * Classifies and routes each message the same way the lobby stream does.
     */
    private void receive(Object message) {
        lobby.handleRoute(routes.classify(message), message);
    }

    @Test
    void theLobbyListsTheTablesAndSeeksTheServerReports() {
        // The handlers only keep what they receive after start.
        lobby.start();
        receive(new protocol.model.messages.RowsMessage(List.of(table(1, "Rapid", 7, 0), table(2, "Blitz", 8, 0))));
        receive(new protocol.model.messages.TableMessage(table(3, "Classic", 8, 0)));
        // Seek 11 is posted by player 8 and seek 12 by player 7.
        receive(new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(11, 8)));
        receive(new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(12, 7)));
        receive(new protocol.model.messages.GameIdMessage(11));
        // The GameIdMessage for 11 and this IdMessage for 2 remove entries, which leaves tables 1
        // and 3 and seek 12.
        receive(new protocol.model.messages.IdMessage(2));

        LobbySnapshot shown = lobby.getStatus();

        // The ids are sorted because only the set of tables is asserted, not their order.
        assertEquals(List.of(1L, 3L), shown.feed().stream().map(MatchRow::id).sorted().toList());
        assertEquals(List.of(12L), shown.seeks().stream().map(SeekRow::id).toList());
    }

    @Test
    void aStoppedLobbyDropsWhatTheServerReports() {
        // No start was called, so the table must be dropped.
        receive(new protocol.model.messages.TableMessage(table(3, "Classic", 8, 0)));

        assertTrue(lobby.getStatus().feed().isEmpty());
    }

    @Test
    void theLobbyCommandsAskTheHost() {
        // Per the expected calls, createTable, listEvents, cancelSeek(12) and acceptSeek(11)
        // become "create table", "find game", "cancel seek 12" and "ready 11 true".
        lobby.createTable().toCompletableFuture().join();
        lobby.listEvents().toCompletableFuture().join();
        lobby.cancelSeek(12).toCompletableFuture().join();
        lobby.acceptSeek(11).toCompletableFuture().join();

        assertEquals(List.of("create table", "find game", "cancel seek 12", "ready 11 true"), host.calls);
    }

    @Test
    void aRefusedCommandShowsItsReasonAndFailsItsStage() {
        // From here on every host action throws after it has been recorded.
        host.failure = new IllegalArgumentException("the table needs a name");

        CompletionException failed = org.junit.jupiter.api.Assertions.assertThrows(CompletionException.class,
                () -> lobby.createTable().toCompletableFuture().join());

        // The stage fails with a Refusal, and the status shows the translated host message.
        assertInstanceOf(OnlineLobbyView.Refusal.class, failed.getCause());
        assertEquals("Denied: the table needs a name", lobby.getStatus().status());
        // The failure is logged under "post a challenge".
        assertTrue(host.calls.contains("log post a challenge"));
    }

    @Test
    void theServersAnswerToACreatedTableIsShownAndItsSeatReleased() {
        lobby.start();
        // The answer to a created table shows the table's description and then leaves that table.
        receive(new protocol.model.messages.TableIdMessage(21));

        assertEquals("Table 21", lobby.getStatus().status());
        assertEquals(List.of("leave 21"), host.calls);
    }

    @Test
    void anAcceptedSeekLeavesTheListAndReadiesOnlyItsTwoSides() {
        lobby.start();
        // Seek 31 belongs to the user (7) and seek 32 to player 9.
        receive(new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(31, 7)));
        receive(new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(32, 9)));

        // The user (7) posted seek 31 and player 8 took it; seek 32 went to two others.
        receive(new protocol.model.messages.MatchSettingsMessage(31, 31, 8, 7, true));
        // Both seeks leave the list, but only seek 31, which involves user 7, leads to a host
        // call.
        receive(new protocol.model.messages.MatchSettingsMessage(32, 32, 8, 9, true));

        assertTrue(lobby.getStatus().seeks().isEmpty());
        assertEquals(List.of("ready 31 false"), host.calls);
    }

    @Test
    void aSeekReportedWhileTheLobbyIsShownIsShownNext() {
        lobby.start();
        // This message arrives during the first getStatus, so the snapshot being built must not
        // contain it yet.
        host.whileShown = () -> receive(new protocol.model.messages.GameInfoMessage(new protocol.model.GameInfo(41, 7)));
        LobbySnapshot first = lobby.getStatus();
        host.whileShown = () -> { };
        LobbySnapshot next = lobby.getStatus();

        assertTrue(first.seeks().isEmpty());
        // The view takes only a snapshot newer than the one it shows.
        assertTrue(next.revision() > first.revision());
        assertEquals(List.of(41L), next.seeks().stream().map(SeekRow::id).toList());
    }
}
