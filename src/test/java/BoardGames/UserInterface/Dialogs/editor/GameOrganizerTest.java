/*
 * Drives the game organizer and its open-games service over small in-memory game records, without
 * a screen. A stub window content lets the organizer attach, and each test then sends table
 * requests to the service. Each test waits on the returned page and feeds it back to the organizer
 * with replaceGame, or checks it directly. Edits, sorting, searching, filtering, pasting and
 * merging work on the service's own copy of the games. The given record is left unchanged until
 * saveGame hands a new record to the save callback. Further tests cover the tournament command, an
 * empty record and name completion.
 */
package BoardGames.UserInterface.Dialogs.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.CommandId;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateScope;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateSession;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowMarker;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRoot;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The organizer over two open games: edit, refuse, sort, search, filter, merge, paste and save. */
class GameOrganizerTest {

  /** A window the organizer can attach to without a screen. */
  private static final class Content implements WindowContent {
    /**
     * The one panel is shared by every update context this content hands out.
     */
    private final ControlHostPanel host = new ControlHostPanel();

    /**
     * Each accessor returns a fresh, inert object, and the semantic-root and focus calls do
     * nothing, so the organizer can attach without a real window.
     */
    public UiHost host() { return () -> new UpdateBatch(); }
    public ContentLifecycle lifecycle() { return ContentLifecycle.SHOWN; }
    public UpdateScope updateScope() { return new UpdateScope(() -> { }); }
    public UpdateSession updateSession() { return new UpdateSession(() -> { }); }
    public UpdateContext updateContext() { return new UpdateContext(host); }
    public RenderContext renderContext() { return new RenderContext(null, Theme.create("light", new ThemeSheet())); }
    public void setSemanticRoot(SemanticRoot root) { }
    public void focus(FocusRequest request) { }
  }

  /**
   * Builds an entry of the given type with only its White and Black tags set.
   */
  private static GameEntry game(GameType<?, ?, ?, ?, ?, ?, ?> type, String white, String black) {
    GameEntry game = new GameEntry(type);
    game.setTag("White", white);
    game.setTag("Black", black);
    return game;
  }

  @Test
  void editsSortsSearchesFiltersMergesPastesAndSaves() {
    BoardGameLocalization localization = new BoardGameLocalization();
    GameType<?, ?, ?, ?, ?, ?, ?> type = GameType.Chess;
    GameRecord collection = new GameRecord(List.of(game(type, "Zoe", "Bob"), game(type, "Alice", "Carl")), null, "two");
    List<GameRecord> saved = new ArrayList<>();
    // Saved records are collected in a list, so the test can check what a save hands over.
    OpenGamesService service = new OpenGamesService(localization, collection, type, null, "two", saved::add);
    GameOrganizer organizer = new GameOrganizer(
        new GameOpening(localization, service.page(), List.of("Alice"), false, "two", ""), service);
    organizer.setOkCommand(new Command(new CommandId("ok"), () -> { }));
    organizer.attachWindow(new Content());

    // Row ids are fetched from the organizer's page, and the first id is the game of Zoe against
    // Bob.
    long first = organizer.game().rowIds().get(0);
    // A request naming this row id yields a page with that row selected, and replaceGame installs
    // it in the organizer.
    organizer.replaceGame(service.request(new TableRequest(0, 1, first, 0, List.of(), "")).toCompletableFuture().join());
    assertEquals(first, organizer.game().selectedRow());
    organizer.editField(first, "White", "x");
    // Column 0 of a row holds the White tag, so the edit shows up there at once.
    assertEquals("x", organizer.game().rows().get(0).values().get(0));
    // Month 13 and day 45 make the date invalid, so the edit is refused. The status text names the
    // bad value and the game's Date tag stays empty.
    organizer.editField(first, "Date", "2024.13.45");
    assertTrue(organizer.game().statusText().contains("2024.13.45"), organizer.game().statusText());
    assertEquals("", service.game(first).tag("Date"));

    // After the rename, sorting the rows by White puts "Alice" before "x".
    organizer.replaceGame(service.sort(new TableRequest(0, 5, 0, 0, List.of(), "")).toCompletableFuture().join());
    assertEquals(List.of("Alice", "x"), whites(organizer));

    // The search "CARL" matches the Black tag "Carl" regardless of case, and the found row becomes
    // the selected one.
    EditPage found = service.search(new TableRequest(0, 28, 0, 0, List.of(), "CARL")).toCompletableFuture().join();
    assertEquals(found.rowIds().get(0), found.selectedRow());
    // With no match, the status text names the query.
    EditPage none = service.search(new TableRequest(0, 28, 0, 0, List.of(), "nobody")).toCompletableFuture().join();
    assertTrue(none.statusText().contains("nobody"));

    // The field-qualified query "white:ali" leaves just the game whose White is Alice.
    EditPage filtered = service.filter(new TableRequest(0, 3, 0, 0, List.of(), "white:ali")).toCompletableFuture().join();
    assertEquals(1, filtered.rowCount());
    // The result of this empty filter is not awaited.
    service.filter(new TableRequest(0, 3, 0, 0, List.of(), ""));

    service.request(new TableRequest(0, 1, 0, 4, List.of(), ""));
    service.request(new TableRequest(0, 12, 0, 0, List.of(), ""));
    // Pasting brings the table from its two games to four rows, which the two requests just before
    // it set up.
    EditPage pasted = service.paste(new TableRequest(0, 13, 0, 0, List.of(), "")).toCompletableFuture().join();
    assertEquals(4, pasted.rowCount());
    organizer.replaceGame(service.request(new TableRequest(0, 1, 0, 4, List.of(), "")).toCompletableFuture().join());
    // The table's model is cast to RowMarker to ask which rows it draws as marked.
    RowMarker table = (RowMarker) organizer.table().model();
    assertTrue(organizer.game().rowIds().stream().allMatch(table::isRowMarked), "the table marks every selected row");
    // Merging the marked rows leaves a single row.
    EditPage merged = service.merge(new TableRequest(0, 16, 0, 0, List.of(), "")).toCompletableFuture().join();
    assertEquals(1, merged.rowCount());

    // The page reports its enabled commands as a bit mask, and this test checks one bit of it.
    assertTrue((merged.enabledFlags() & 16_384L) != 0L, "OK is enabled once the games changed");
    service.saveGame(null);
    // The save hands over one record holding the one merged game.
    assertEquals(1, saved.getFirst().size());
    assertFalse(service.isChanged());
    // The record passed in still holds its two games, and the service reports no unsaved change
    // after the save.
    assertEquals(2, collection.size(), "the open games change only through save");
  }

  @Test
  void theTournamentTableButtonAsksForTheCrossTablesOfTheOrganizedGames() {
    BoardGameLocalization localization = new BoardGameLocalization();
    GameType<?, ?, ?, ?, ?, ?, ?> type = GameType.Chess;
    GameRecord event = new GameRecord(List.of(game(type, "Ann", "Bob"), game(type, "Cid", "Dan"),
        game(type, "Ann", "Cid"), game(type, "Bob", "Dan")), null, "cup");
    // Four games among four players form the event, and saving is ignored here.
    OpenGamesService service = new OpenGamesService(localization, event, type, null, "cup", saved -> { });
    List<OrganizerCommand> sent = new ArrayList<>();
    // Every command the service sends is collected, and the other three callbacks return null or
    // do nothing.
    service.connect(sent::add, text -> null, request -> null, failure -> { });
    GameOrganizer organizer = new GameOrganizer(
        new GameOpening(localization, service.page(), List.of(), false, "cup", ""), service);
    organizer.setOkCommand(new Command(new CommandId("ok"), () -> { }));
    organizer.attachWindow(new Content());

    // The tournament command is found by its id among the organizer's commands.
    Command tournament = organizer.commands().stream()
        .filter(command -> command.id().value().equals(OrganizerIds.commandId("tournament"))).findFirst().orElseThrow();
    assertTrue(tournament.isEnabled(), "the page enables the tournament table while it has games");
    tournament.run();
    // Running the command sends one command of kind 6, and the service's organized list then holds
    // all four games.
    assertEquals(6, sent.getFirst().kind());
    assertEquals(4, service.organized().size());
  }

  @Test
  void aNewGameIsMadeWhileTheOpenGamesHoldNone() {
    GameRecord none = new GameRecord(List.of(), null, "none");
    OpenGamesService service =
        new OpenGamesService(new BoardGameLocalization(), none, GameType.Chess, null, "none", saved -> { });
    // An empty record still yields a page of one row, a new game made by the service.
    EditPage page = service.request(new TableRequest(0, 9, 0, 0, List.of(), "")).toCompletableFuture().join();
    assertEquals(1, page.rowCount());
    // That new game takes the service's game type, chess.
    assertEquals(GameType.Chess, service.game(page.selectedRow()).gameType());
  }

  @Test
  void eachTypedNameIsCompletedOnItsOwn() {
    // Each call gets a fresh text snapshot, and the second must complete "b" to "Bert" regardless
    // of the earlier "a".
    SuggestionCompleter completer = new SuggestionCompleter(List.of("Anna", "Bert"));
    ApplicationFramework.UserInterface.Toolkit.Core.Text.CompletionTarget target =
        new ApplicationFramework.UserInterface.Toolkit.Core.Text.CompletionTarget();
    completer.complete(new ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot("a"), target);
    completer.complete(new ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSnapshot("b"), target);
    assertEquals("Bert", target.completion());
  }

  /**
   * Collects column 0, the White tag, of each row on the organizer's current page, in table order.
   */
  private static List<String> whites(GameOrganizer organizer) {
    return organizer.game().rows().stream().map(row -> row.values().get(0)).toList();
  }
}
