/*
 * Checks that the organizer service works on the record the session holds. A helper puts a
 * two-game chess file into the session and builds an OpenGamesService over it, whose save goes
 * back through the session. One test needs a display: it opens the organizer dialog, then replaces
 * the session's record, and expects the dialog's callback to report false. The other two send
 * table requests to the service, save, and read the session back. A pick with nothing edited must
 * leave no changes, and a move played on the board before the save must stay beside the
 * organizer's edit.
 */
package BoardGames.UserInterface.Dialogs.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.TestApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The organizer acts on the games open now: another file opened closes it, a game picked with nothing edited changes
 * nothing, and a move played on the board while it is open stays when it saves.
 */
class OrganizerOpenGamesTest {

  @TempDir
  Path home;

  /**
   * Builds a record whose path and title are both the given name, with one chess game per White
   * tag, in the given order; no names give a record with no games.
   */
  private static GameRecord file(String name, String... whites) {
    List<GameEntry> games = new java.util.ArrayList<>();
    for (String white : whites) {
      GameEntry game = new GameEntry(GameType.Chess);
      game.setTag("White", white);
      games.add(game);
    }
    return new GameRecord(games, Path.of(name), name);
  }

  /** The organizer's service over the file of Ann's and Bob's games, opened in the session, which it saves into. */
  private static OpenGamesService organizer(BoardGameApplication application) {
    // The service is built over the record the session returns after setRecord, with its current
    // game and the session's save as the save callback, so saving goes back through the session.
    application.session.setRecord(file("first.games", "Ann", "Bob"));
    GameRecord open = application.session.collection();
    return new OpenGamesService(application.localization, open, application.gameType, open.current(), "first",
        application.session::save);
  }

  @Test
  void anotherFileOpenedClosesTheOrganizerOfTheFirst() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
    BoardGameApplication application = TestApplication.chess(home);
    application.session.setRecord(file("first.games", "Ann", "Bob"));
    CompletableFuture<Boolean> closed = new CompletableFuture<>();
    // Shows the organizer on the event thread; its callback completes the future with the Boolean
    // it is handed.
    EventQueue.invokeAndWait(() -> KeyFactory.show(application, true, closed::complete));

    // Replacing the record is the event the open organizer must react to; the get below fails on a
    // timeout if the callback has not run within ten seconds.
    EventQueue.invokeAndWait(() -> application.session.setRecord(file("second.games", "Cid", "Dan")));
    assertFalse(closed.get(10, TimeUnit.SECONDS), "the first file's organizer closed, saving nothing");
  }

  @Test
  void aGamePickedWithNothingEditedLeavesTheFileUnchanged() {
    BoardGameApplication application = TestApplication.chess(home);
    OpenGamesService service = organizer(application);

    // Index 1 of the page's row ids is the second game of the file, Bob's.
    long second = service.page().rowIds().get(1);
    service.request(new TableRequest(0, 1, second, 0, List.of(), ""));
    // With nothing edited, the save must leave the picked game current and the session without
    // changes.
    service.saveGame(null);
    assertEquals("Bob", application.session.getRecordSummary().tag("White"));
    assertFalse(application.session.hasChanges());
  }

  @Test
  void aMovePlayedOnTheBoardWhileTheOrganizerIsOpenStays() {
    BoardGameApplication application = TestApplication.chess(home);
    OpenGamesService service = organizer(application);

    // Plays the first move the position lists from square 53 to 37, so the record holds a change
    // the organizer did not make.
    application.session.playMoves(List.of((Move) application.session.getCurrentPosition().getMoves(53, 37).getFirst()));
    long second = service.page().rowIds().get(1);
    // The assertions below expect "Cid" to end up as the second game's White tag after the save.
    service.request(new TableRequest(0, 6, second, 0, List.of(), "Cid"));
    service.saveGame(null);
    GameRecord saved = application.session.collection();
    // A last ply of 1 on the first game's main line shows the save kept the board move rather than
    // the organizer's older copy.
    assertEquals(1, saved.games().getFirst().lastPly(RecordSummary.MAIN), "the move played on the board");
    assertEquals("Cid", saved.games().get(1).tag("White"), "the organizer's change");
  }
}
