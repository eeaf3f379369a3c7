/*
 * Feeds OnlinePlayManager hand-built server messages (table records, move events and a game-id
 * message) and checks what reaches the application's GameSession: which record is current, its ply
 * count, side to move, result, players and whether the session has unsaved changes. signIn gives
 * every test a chess application in the temp home, a session started on an empty GameRecord, and a
 * manager whose session reports player 7. Work queued on the Swing event thread is flushed with an
 * empty invokeAndWait before the checks. Moves travel as shorts from PackedMoveCodec, as the
 * server sends them.
 */
package BoardGames.UserInterface.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineModeController;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.PackedMoveCodec;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;


import OnlineProtocol.Client.Tables.TableRecord;
import OnlineProtocol.Messages.Events.AnalysisMoveEvent;
import OnlineProtocol.Messages.Events.AnalysisVariantEntry;
import OnlineProtocol.Model.GameStatus;
import OnlineProtocol.Model.TableType;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Moves at a seated online table: the opponent's move lands on the board's game, and taking a seat plays online. */
class OnlineTableMoveTest {

    private static final long TABLE = 5;
    /**
     * The same id that SignedIn reports; a record that names 7 in a seat puts the user there.
     */
    private static final int ME = 7;
    private static final int OPPONENT = 8;

    @TempDir
    Path home;

    private BoardGameApplication application;
    private OnlinePlayManager manager;

    /** The signed-in session over which the manager plays (requests over it are not sent anywhere). */
    private static final class SignedIn implements OnlineProtocol.Client.ClientSession {
        /**
         * Reports an open session for player ME with no account object.
         */
        @Override public boolean isOpen() { return true; }
        @Override public int getPlayerId() { return ME; }
        @Override public Services.Accounts.OnlinePlayer getUser() { return null; }
    }

    @BeforeEach
    void signIn() {
        application = TestApplication.chess(home);
        application.session.start(null, new GameRecord());
        manager = new OnlinePlayManager(application.session);
        application.onlinePlay = manager;
        // The session is handed to the manager last, after the manager is installed on the
        // application.
        manager.setSession(new SignedIn());
    }

    /**
     * A running table with OPPONENT in the first seat and ME in the second, named alice and bob
     * with 60 000 ms each; the tests read the first seat as White, so the user plays Black here.
     * Only the move count varies.
     */
    private static TableRecord table(int moves) {
        return new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0, OPPONENT, ME,
                "alice", "bob", 60_000, 60_000, 0, moves);
    }

    /** The user's file, read and opened as the library. */
    private GameRecord open(Path file) throws Exception {
        // parseGame reads the whole file's text, and the same record then becomes both arguments
        // of start.
        GameRecord games = application.fileFormat.parseGame(java.nio.file.Files.readString(file), file.toFile());
        application.session.start(games, games);
        return games;
    }

    @Test
    void theOpponentsMoveLandsOnTheBoardAndItIsTheUsersTurn() throws Exception {
        ((BoardGameSettings) application.settings).MODE.select(PlayMode.ONLINE);
        GameSession session = application.session;
        manager.handleMessage(table(0));
        // An empty invokeAndWait returns once everything queued earlier on the event thread has
        // run.
        SwingUtilities.invokeAndWait(() -> { });
        // White, the opponent, is to move, so the manager is not waiting on the user.
        assertFalse(manager.isAwaitingMove());

        // e2-e4 (squares counted from a8), packed as the server hands it on.
        short e4 = PackedMoveCodec.encode(session.getPosition().getMoves(52, 36).getFirst());
        // Move event for table 5 on variant 0 named main; plies 0 to 1 make e4 the line's first
        // move, and table(1) then brings the count the server holds.
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 0, 1, e4));
        manager.handleMessage(table(1));
        SwingUtilities.invokeAndWait(() -> { });

        // One ply in the main line and Black to move: the user's turn.
        assertEquals(1, session.getCurrentRecord().lastPly("main"));
        assertEquals(Side.BLACK, session.getPosition().getSideToMove());
        assertTrue(manager.isAwaitingMove());
        // The board answers e7-e5 against the position shown; a pawn cannot go back.
        assertFalse(session.getPosition().getMoves(12, 28).isEmpty());
        // e5 back to e4's rank would be a pawn moving backwards, so there is no such move.
        assertTrue(session.getPosition().getMoves(28, 44).isEmpty());
    }

    @Test
    void onTheUsersTurnTheirPiecesCanBeTakenOnTheBoard() throws Exception {
        ((BoardGameSettings) application.settings).MODE.select(PlayMode.ONLINE);
        application.appearance = new BoardGameAppearance();
        BoardGamePanel board = BoardGamePanel.create(application);
        manager.handleMessage(table(0));
        SwingUtilities.invokeAndWait(() -> { });
        // e7 (squares counted from 1 at a8) is Black's, the user's side; White is to move.
        assertFalse(board.isDraggable(13));

        // The opponent's e4; after it the test expects the user's pawn on square 13, not draggable
        // before, to be draggable.
        short e4 = PackedMoveCodec.encode(application.session.getPosition().getMoves(53, 37).getFirst());
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 0, 1, e4));
        manager.handleMessage(table(1));
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(board.isDraggable(13));
    }

    @Test
    void theMoveListHearsOfTheOpponentsMove() throws Exception {
        GameSession session = application.session;
        manager.handleMessage(table(0));
        SwingUtilities.invokeAndWait(() -> { });
        // A one-element array so the listener, an inner class, can count.
        int[] changes = {0};
        session.events().addListener(new BoardGamesCore.model.GameListener() {
            @Override public void onGameChanged() { changes[0]++; }
        });

        short e4 = PackedMoveCodec.encode(session.getPosition().getMoves(52, 36).getFirst());
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 0, 1, e4));
        // Only the move event is sent here, no table record after it, and the listener is still
        // expected to fire.
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(changes[0] > 0);
    }

    @Test
    void theOpponentsMoveMadeWhileTheUserIsInTheLobbyIsKeptOnTheTablesGame() throws Exception {
        GameSession session = application.session;
        manager.handleMessage(table(0));
        SwingUtilities.invokeAndWait(() -> { });
        // unfocusTable leaves the table for the lobby; the move that follows is expected to land
        // on the table's game anyway.
        manager.unfocusTable();

        // The move is played before the table's record brings the table back into focus.
        short e4 = PackedMoveCodec.encode(session.getPosition().getMoves(52, 36).getFirst());
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 0, 1, e4));
        SwingUtilities.invokeAndWait(() -> { });
        manager.handleMessage(table(1));
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(1, session.getCurrentRecord().lastPly("main"));
    }

    @Test
    void aTableTakenBackIntoFocusShowsItsOwnGameAndTakesItsMoves() throws Exception {
        GameSession session = application.session;
        manager.handleMessage(table(0));
        SwingUtilities.invokeAndWait(() -> { });
        short e4 = PackedMoveCodec.encode(session.getPosition().getMoves(52, 36).getFirst());
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 0, 1, e4));
        SwingUtilities.invokeAndWait(() -> { });
        // Kept to check later that focusing back returns this very record.
        var tableGame = session.getCurrentRecord();
        // e5 is encoded now, from the position after e4, before the board switches games.
        short e5 = PackedMoveCodec.encode(session.getPosition().getMoves(12, 28).getFirst());

        // Back to the lobby, where another table's game (1.d4) begins and takes the board; then the user's choice is the first table.
        manager.unfocusTable();
        // Table 6, same players, no moves; it takes the board while table 5 is out of focus.
        manager.handleMessage(new TableRecord(TABLE + 1, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 0));
        SwingUtilities.invokeAndWait(() -> { });
        // Encoded from the start position, since d4 opens table 6's game.
        short d4 = PackedMoveCodec.encode(session.getStartPosition().getMoves(51, 35).getFirst());
        manager.handleMessage(new AnalysisMoveEvent(TABLE + 1, 1, new AnalysisVariantEntry(0, "main"), 0, 1, d4));
        SwingUtilities.invokeAndWait(() -> { });
        // Table 6's d4 pawn is on the board, so its game is the one shown.
        assertEquals(Side.WHITE, session.getPosition().getSideAt(35));
        manager.focusTable(TABLE);
        SwingUtilities.invokeAndWait(() -> { });
        // The board shows the table's position, not the one before with as many moves.
        assertEquals(Side.WHITE, session.getPosition().getSideAt(36));
        // The reply reaches table 5 as plies 1 to 2 and is expected to join tableGame although
        // another table's game was shown in between.
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 1, 2, e5));
        SwingUtilities.invokeAndWait(() -> { });

        assertSame(tableGame, session.getCurrentRecord());
        assertEquals(2, session.getCurrentRecord().lastPly("main"));
    }

    @Test
    void movesOnAnotherGameWhileSeatedStayThereAndTheTablesGameTakesItsResultAndComesBackInOnlineMode() throws Exception {
        BoardGameSettings settings = (BoardGameSettings) application.settings;
        settings.MODE.select(PlayMode.ONLINE);
        GameSession session = application.session;
        manager.handleMessage(table(0));
        SwingUtilities.invokeAndWait(() -> { });
        short e4 = PackedMoveCodec.encode(session.getPosition().getMoves(52, 36).getFirst());
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 0, 1, e4));
        manager.handleMessage(table(1));
        SwingUtilities.invokeAndWait(() -> { });
        // The table's game after e4, kept for the checks at the end.
        var tableGame = session.getCurrentRecord();

        // On the user's turn, Analyse on another game of the library: 1.c4 e5, a move more than the table's.
        settings.MODE.select(PlayMode.ANALYSIS);
        // A new library game takes the board in ANALYSIS; its two moves make it one ply longer
        // than the table's game.
        session.newGame();
        var other = session.getCurrentRecord();
        session.makeMove(session.getPosition().getMoves(50, 34).getFirst(), false);
        session.makeMove(session.getPosition().getMoves(12, 28).getFirst(), false);
        // The opponent, playing white, wins the table's game.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.CLOSED, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 1, 0, OPPONENT));
        SwingUtilities.invokeAndWait(() -> { });
        // The CLOSED record names OPPONENT, in the first seat, as winner: the table's game takes
        // White's result and the library game keeps none.
        assertEquals(BoardGamesCore.GameRecord.Colour.WHITE, tableGame.result());
        assertEquals(BoardGamesCore.GameRecord.Colour.NONE, other.result());

        // Back in ONLINE the table's game returns with its one ply, untouched by the analysis
        // moves.
        settings.MODE.select(PlayMode.ONLINE);
        assertSame(tableGame, session.getCurrentRecord());
        assertEquals(1, session.getCurrentRecord().lastPly("main"));
    }

    @Test
    void theOpponentsMoveWhileAnotherFileIsOpenReachesTheTablesGameWhenItsFileIsOpenAgain() throws Exception {
        // The user's file holds the table's game (1.e4), the user playing white; the table comes back at sign-in.
        Path file = java.nio.file.Files.writeString(home.resolve("mine.games"),
                "[Game \"chess\"]\n[White \"alice\"]\n[Black \"bob\"]\n[Result \"*\"]\n[Line \"main\"]\ne4 *\n");
        // The file's one game is opened as the library before any table record arrives.
        GameRecord games = open(file);
        short e4 = PackedMoveCodec.encode(games.games().getFirst().lineMoves("main").getFirst());
        // ME in the first seat makes the user White; the record carries the move list {e4}.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0, ME,
                OPPONENT, "alice", "bob", 60_000, 60_000, 0, 1, 0, 0, 0, new short[] {e4}));
        SwingUtilities.invokeAndWait(() -> { });
        short e5 = PackedMoveCodec.encode(application.session.getPosition().getMoves(12, 28).getFirst());

        // File > New, and the opponent answers 1...e5; then the user's file is read again.
        application.session.start(null, new GameRecord());
        // With the file replaced by an empty record, e5 arrives as plies 1 to 2 while no open game
        // holds the table's moves.
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 1, 2, e5));
        // This record carries both moves.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0, ME,
                OPPONENT, "alice", "bob", 60_000, 60_000, 0, 2, 0, 0, 0, new short[] {e4, e5}));
        SwingUtilities.invokeAndWait(() -> { });
        // The file is read from disk again, giving new objects.
        GameRecord again = open(file);

        // loadGame finds the reopened file's game, and that game now holds the reply: two plies.
        assertSame(again.games().getFirst(), manager.loadGame(TABLE));
        assertEquals(2, again.games().getFirst().lastPly("main"));
    }

    @Test
    void aGameBegunAtATableOrAgainThereStartsOnANewBoardGame() throws Exception {
        ((BoardGameSettings) application.settings).MODE.select(PlayMode.ONLINE);
        GameSession session = application.session;
        // The board's game has a move from elsewhere: the game begun at the table takes a new one.
        session.getCurrentRecord().appendMove("main", session.getPosition().getMoves(52, 36).getFirst());
        // The board's record already holds e4, made outside any table.
        manager.handleMessage(table(0));
        SwingUtilities.invokeAndWait(() -> { });
        // The table is expected to start a new record with no moves instead of reusing the one
        // holding e4.
        assertEquals(0, session.getCurrentRecord().lastPly("main"));

        short e4 = PackedMoveCodec.encode(session.getPosition().getMoves(52, 36).getFirst());
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 0, 1, e4));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, session.getCurrentRecord().lastPly("main"));

        // The game ends, then both ask again: the table runs with no move.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.CLOSED, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 1));
        // After the CLOSED record, table(0) opens the table again with no moves.
        manager.handleMessage(table(0));
        SwingUtilities.invokeAndWait(() -> { });

        // The new start again gets a record with no moves.
        assertEquals(0, session.getCurrentRecord().lastPly("main"));
    }

    @Test
    void aTableThatComesBackInFocusShowsItsGamesMovesOnANewBoardGameAndAgainWhenResynced() throws Exception {
        GameSession session = application.session;
        var fileGame = session.getCurrentRecord();
        // 1.e4 e5 2.Nf3 Nc6 (squares counted from 1 at a8), packed as the server keeps them.
        var position = session.getStartPosition();
        // Each move is encoded against a position advanced with applyMove, since each one is legal
        // only after those before it.
        short[] moves = new short[4];
        int[] squares = {53, 37, 13, 29, 63, 46, 2, 19};
        for (int i = 0; i < moves.length; i++) {
            var move = position.getMoves(squares[2 * i], squares[2 * i + 1]).getFirst();
            moves[i] = PackedMoveCodec.encode(move);
            position.applyMove(move);
        }
        // After a restart the table in focus comes back; its first record brings its moves.
        java.nio.file.Files.writeString(home.resolve("online.txt"), "focusedTable=" + TABLE);
        // The settings file names table 5 as focused, as after a restart.
        manager.configure(home.resolve("online.txt"));
        // The first record carries just the first three moves.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 3, 0, 0, 0, java.util.Arrays.copyOf(moves, 3)));
        SwingUtilities.invokeAndWait(() -> { });
        // A new board game is made instead of writing into the file's game.
        assertNotSame(fileGame, session.getCurrentRecord());
        assertEquals(3, session.getCurrentRecord().lastPly("main"));
        // White's name comes from the first seat.
        assertEquals("alice", session.getCurrentRecord().getWhite());

        // A resync takes the moves of the record that answers it.
        manager.resyncTable(TABLE);
        // After resyncTable, the answering record's full list of four moves is taken.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 4, 0, 0, 0, moves));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(4, session.getCurrentRecord().lastPly("main"));
        // Four plies played, so White is to move again.
        assertEquals(Side.WHITE, session.getPosition().getSideToMove());
    }

    @Test
    void aGameThatEndsIsKeptWithItsResultAndTheTablesPlayers() throws Exception {
        GameSession session = application.session;
        // The user, playing white, plays e2-e4 on the board; then the opponent wins.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0,
                ME, OPPONENT, "alice", "bob", 60_000, 60_000, 0, 0));
        // The user's e4 is played on the event thread, as a move on the board would be.
        SwingUtilities.invokeAndWait(() -> session.makeMove(session.getPosition().getMoves(52, 36).getFirst(), false));
        // The opponent in the second seat wins, so the result is expected to be Black's.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.CLOSED, 0, 2, 0,
                ME, OPPONENT, "alice", "bob", 60_000, 60_000, 0, 1, 0, OPPONENT));
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(1, session.getCurrentRecord().lastPly("main"));
        assertEquals(BoardGamesCore.GameRecord.Colour.BLACK, session.getCurrentRecord().result());
        // Players come from the table: alice in the first seat as White, bob as Black.
        assertEquals("alice", session.getCurrentRecord().getWhite());
        assertEquals("bob", session.getCurrentRecord().getBlack());
    }

    @Test
    void aGameThatComesBackAsTheFileKeptItLeavesTheFileUnchanged() throws Exception {
        // The user's file holds the table's game (1.e4 e5 2.Nf3) with its players, as saved before a restart.
        Path file = java.nio.file.Files.writeString(home.resolve("mine.games"),
                "[Game \"chess\"]\n[White \"alice\"]\n[Black \"bob\"]\n[Line \"main\"]\ne4 e5 Nf3 *\n");
        GameRecord games = open(file);
        // The file's main line is encoded so that the table's record carries the same three moves.
        var line = games.games().getFirst().lineMoves("main");
        short[] moves = new short[line.size()];
        for (int i = 0; i < moves.length; i++) moves[i] = PackedMoveCodec.encode(line.get(i));
        java.nio.file.Files.writeString(home.resolve("online.txt"), "focusedTable=" + TABLE);
        manager.configure(home.resolve("online.txt"));
        // With table 5 focused, this record matches the file's game move for move.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 3, 0, 0, 0, moves));
        SwingUtilities.invokeAndWait(() -> { });

        // The file's own game object is put on the board, and no change is recorded.
        assertSame(games.games().getFirst(), application.session.getCurrentRecord());
        assertFalse(application.session.hasChanges());
    }

    @Test
    void aFinishedGameThatComesBackWithTheResultTheFileKeptLeavesTheFileUnchanged() throws Exception {
        // The user's file holds the table's game (1.e4), won by the opponent playing white, as saved before a restart.
        Path file = java.nio.file.Files.writeString(home.resolve("mine.games"),
                "[Game \"chess\"]\n[White \"alice\"]\n[Black \"bob\"]\n[Result \"1-0\"]\n[Line \"main\"]\ne4 1-0\n");
        GameRecord games = open(file);
        short e4 = PackedMoveCodec.encode(games.games().getFirst().lineMoves("main").getFirst());
        // CLOSED, won by the opponent in the first seat, with the move list {e4}; the file already
        // holds 1-0.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.CLOSED, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 1, 0, OPPONENT, 0, new short[] {e4}));
        SwingUtilities.invokeAndWait(() -> { });

        // White's win equals what the file kept, so the session has no changes.
        assertEquals(BoardGamesCore.GameRecord.Colour.WHITE, games.games().getFirst().result());
        assertFalse(application.session.hasChanges());
    }

    @Test
    void aFinishedTableTakenIntoFocusFromTheUsersGamesShowsItsGameWithItsResult() throws Exception {
        // The table's game (1.e4, won by the opponent playing white) ended while the program was not there.
        short e4 = PackedMoveCodec.encode(application.session.getStartPosition().getMoves(52, 36).getFirst());
        // The record arrives CLOSED with its move and OPPONENT as winner before the table is ever
        // focused.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.CLOSED, 0, 2, 0,
                OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, 1, 0, OPPONENT, 0, new short[] {e4}));
        // focusTable follows the record at once, before the event thread is flushed.
        manager.focusTable(TABLE);
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(1, application.session.getCurrentRecord().lastPly("main"));
        assertEquals(BoardGamesCore.GameRecord.Colour.WHITE, application.session.getCurrentRecord().result());
    }

    @Test
    void aSeatTakenAtATablePlaysOnlineFromThatSidesView() {
        // The controller starts with a callback that does nothing and puts the mode to PLAY.
        OnlineModeController modes = OnlineModeController.forApplication(application, () -> { });
        modes.start();
        assertEquals(PlayMode.PLAY, ((BoardGameSettings) application.settings).MODE.value());

        // The user takes the second seat; the checks follow at once, without flushing the event
        // thread.
        manager.handleMessage(table(0));

        assertEquals(PlayMode.ONLINE, ((BoardGameSettings) application.settings).MODE.value());
        assertEquals(Side.BLACK, application.perspective.side.getValue());
        // The main board turns with PLAYER_IS_FIRST: Black moves second, so it is at the bottom.
        assertFalse(((BoardGameSettings) application.settings).PLAYER_IS_FIRST.get());
    }

    @Test
    void theTableOfACancelledSeekLeavesTheUsersGames() {
        // An OPEN seek with ME in one seat; the other seat is 0 with an empty name and clocks of
        // -1.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.OPEN, 0, 1, 5, ME, 0,
                "bob", "", -1, -1, 0, 0));
        assertEquals(1, manager.getActiveTableIds().length);
        // A GameIdMessage with the same id is expected to remove the table from the active list.
        manager.handleMessage(new protocol.model.messages.GameIdMessage(TABLE));
        assertEquals(0, manager.getActiveTableIds().length);
    }

    @Test
    void theLobbyCardOfARunningGameSaysWhoseMoveItIs() {
        var lobby = BoardGames.UserInterface.Components.OnlinePlay.OnlineLobbyController.create(application,
                new BoardGames.UserInterface.Components.OnlinePlay.SeatStatusModel());
        // A five-minute game where the opponent plays white: before the first move it is theirs, after it the user's.
        for (int moves = 0; moves < 2; moves++) {
            // OPPONENT in the first seat plays White: with 0 moves it is their move, with 1 the
            // user's.
            manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 5,
                    OPPONENT, ME, "alice", "bob", 60_000, 60_000, 0, moves));
            assertEquals(moves == 0 ? "Their move" : "Your move", lobby.getEntries().getFirst().moveStatus());
        }
    }

    @Test
    void theChatOfATableIsKeptUnderTheTablesIdWhileTheManagerHoldsIt() {
        // Before the table's first record the value is 0.
        assertEquals(0, manager.getLastUpdateTime(TABLE));
        manager.handleMessage(table(0));
        assertEquals(TABLE, manager.getLastUpdateTime(TABLE));
    }

    @Test
    void anotherFilesGameThatBeginsWithTheTablesMovesIsLeftAlone() throws Exception {
        // The table's game (1.e4) is on the board, the user playing white; then File > Open of a study of other players.
        short e4 = PackedMoveCodec.encode(application.session.getStartPosition().getMoves(53, 37).getFirst());
        // The user in the first seat, White, with the record carrying {e4}.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.RUNNING, 0, 2, 0, ME,
                OPPONENT, "alice", "bob", 60_000, 60_000, 0, 1, 0, 0, 0, new short[] {e4}));
        SwingUtilities.invokeAndWait(() -> { });
        // Encoded now, while the table's game is on the board.
        short e5 = PackedMoveCodec.encode(application.session.getPosition().getMoves(13, 29).getFirst());
        // The study's game also starts with e4 but has other players.
        GameRecord study = open(java.nio.file.Files.writeString(home.resolve("other2.games"), "[Game \"chess\"]\n"
                + "[White \"Study White\"]\n[Black \"Study Black\"]\n[Result \"*\"]\n[Line \"main\"]\ne4 *\n"));
        manager.handleMessage(new AnalysisMoveEvent(TABLE, 1, new AnalysisVariantEntry(0, "main"), 1, 2, e5));
        SwingUtilities.invokeAndWait(() -> { });

        // loadGame finds no game for the table, so the reply did not go into the study.
        assertEquals(null, manager.loadGame(TABLE));
        // The study keeps its single ply, and the session has no changes.
        assertEquals(1, study.games().getFirst().lastPly("main"));
        assertFalse(application.session.hasChanges());
    }

    @Test
    void aTableOutOfFocusThatMovedOnAndEndedWhileTheUserWasAwayBringsItsMovesAndResultAtSignIn() throws Exception {
        // The user's file holds the table's game at 1.e4, the user playing white; the opponent answered e5 and resigned.
        GameRecord games = open(java.nio.file.Files.writeString(home.resolve("mine.games"),
                "[Game \"chess\"]\n[White \"alice\"]\n[Black \"bob\"]\n[Result \"*\"]\n[Line \"main\"]\ne4 *\n"));
        // e5 is encoded from the session's position after ply 1 of the opened game.
        short[] moves = {PackedMoveCodec.encode(games.games().getFirst().lineMoves("main").getFirst()),
                PackedMoveCodec.encode(application.session.getPosition(1).getMoves(13, 29).getFirst())};
        // CLOSED with two moves and ME, in the first seat, named as winner.
        manager.handleMessage(new TableRecord(TABLE, "Blitz", TableType.values()[0], GameStatus.CLOSED, 0, 2, 0, ME,
                OPPONENT, "alice", "bob", 60_000, 60_000, 0, 2, 0, ME, 0, moves));
        SwingUtilities.invokeAndWait(() -> { });

        // The file's game takes the reply and White's result while out of focus, so the session
        // now has changes.
        assertEquals(2, games.games().getFirst().lastPly("main"));
        assertEquals(BoardGamesCore.GameRecord.Colour.WHITE, games.games().getFirst().result());
        assertTrue(application.session.hasChanges());
    }
}
