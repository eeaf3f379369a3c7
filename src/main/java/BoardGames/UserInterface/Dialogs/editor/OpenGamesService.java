package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopResponse;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameRecord.records.RecordSummary;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

/**
 * The game organizer's service over the open games: it works on the games of a collection, each
 * copied at its first change here (a move played on the board meanwhile stays), in the games list
 * mode (page type 1, mode 1), and hands the organizer a new page after each request.
 * {@link #saveGame} writes the games back into the collection through {@code save}; until then
 * the collection is untouched.
 */
final class OpenGamesService implements GameDialogService {
  /** The header tags the table shows, in column order; all but the last may be edited. */
  private static final List<String> TAGS =
      List.of("White", "Black", "Event", "Site", "Date", "Round", "Result", "Moves");
  private static final int[] WIDTHS = {130, 130, 140, 110, 90, 60, 70, 60};
  private static final int MAX_VALUE_LENGTH = 4_096;

  /** One game being organized: its row id and the open game, or its working copy once changed. */
  private record Game(long id, GameEntry entry) {
  }

  private final BoardGameLocalization localization;
  private final GameRecord collection;
  private final GameType<?, ?, ?, ?, ?, ?, ?> gameType;
  private final Consumer<GameRecord> save;
  private final List<Game> games = new ArrayList<>();
  private final Set<Long> selected = new LinkedHashSet<>();
  private final List<GameEntry> clipboard = new ArrayList<>();
  private final boolean[] hidden = new boolean[TAGS.size()];
  private final String title;
  private long nextId = 1L;
  private long anchor;
  private long revision = 1L;
  private boolean changed;
  private int sortColumn = -1;
  private int sortDirection = 1;
  private String filterText = "";
  private String statusText = "";
  private Consumer<OrganizerCommand> commands = command -> { };
  private Consumer<Throwable> failures = failure -> { };
  private java.util.function.Function<String, String> textAsker = text -> null;
  private java.util.function.Function<FileChooserRequest, FileChooserResult> chooser =
      request -> FileChooserResult.cancelled();

  /**
   * @param collection the open games
   * @param gameType the game they are of, which new and added games take
   * @param current the game shown, selected at first (null for none)
   * @param save takes the organized games, as a copy of the collection, when they are saved
   */
  OpenGamesService(
      BoardGameLocalization localization,
      GameRecord collection,
      GameType<?, ?, ?, ?, ?, ?, ?> gameType,
      RecordSummary current,
      String title,
      Consumer<GameRecord> save) {
    this.localization = Objects.requireNonNull(localization, "localization");
    this.collection = Objects.requireNonNull(collection, "collection");
    this.gameType = Objects.requireNonNull(gameType, "gameType");
    this.save = Objects.requireNonNull(save, "save");
    this.title = title == null ? "" : title;
    for (GameEntry game : collection.games()) {
      Game added = add(games.size(), game);
      if (game == current) {
        select(added.id());
      }
    }
  }

  /** Who carries out the commands outside the table, asks for text and files and hears of failures. */
  void connect(
      Consumer<OrganizerCommand> commandHandler,
      java.util.function.Function<String, String> askText,
      java.util.function.Function<FileChooserRequest, FileChooserResult> askFile,
      Consumer<Throwable> failureHandler) {
    commands = Objects.requireNonNull(commandHandler, "commandHandler");
    textAsker = Objects.requireNonNull(askText, "askText");
    chooser = Objects.requireNonNull(askFile, "askFile");
    failures = Objects.requireNonNull(failureHandler, "failureHandler");
  }

  /** Whether the games differ from the collection's. */
  boolean isChanged() {
    return changed;
  }

  /** The working copy of the game of a row; null for an unknown row. */
  GameEntry game(long row) {
    Game game = find(row);
    return game == null ? null : game.entry();
  }

  // ---- the page

  /** The page as it stands. */
  EditPage page() {
    List<Game> shown = shown();
    List<GameColumn> columns = new ArrayList<>(TAGS.size());
    for (int index = 0; index < TAGS.size(); index++) {
      columns.add(
          new GameColumn(TAGS.get(index), label(TAGS.get(index)), WIDTHS[index], !hidden[index],
              index < TAGS.size() - 1 && collection.isModifiable()));
    }
    List<Long> ids = new ArrayList<>(shown.size());
    List<GameRow> rows = new ArrayList<>(shown.size());
    for (Game game : shown) {
      ids.add(game.id());
      List<String> cells = new ArrayList<>(TAGS.size());
      for (String tag : TAGS) {
        cells.add(value(game.entry(), tag));
      }
      rows.add(new GameRow(game.id(), cells, selected.contains(game.id())));
    }
    return new EditPage(1, 1, 0L, columns, ids, rows, fields(), revision, title, statusText,
        filterText, anchor, sortColumn, sortDirection, flags(), reasons());
  }

  /** The header fields of the selected games: a value they share, else empty. */
  private List<FieldSpec> fields() {
    List<FieldSpec> fields = new ArrayList<>(TAGS.size() - 1);
    for (String tag : TAGS.subList(0, TAGS.size() - 1)) {
      String common = null;
      for (Game game : selectedGames()) {
        String value = value(game.entry(), tag);
        common = common == null || common.equals(value) ? value : "";
      }
      fields.add(new FieldSpec(tag, label(tag), common == null ? "" : common,
          collection.isModifiable() && !selected.isEmpty()));
    }
    return fields;
  }

  private long flags() {
    boolean modifiable = collection.isModifiable();
    int count = selectedGames().size();
    long flags = 0L;
    flags |= count == 1 ? 1L : 0L;
    flags |= modifiable && count > 0 ? 2L | 64L | 512L : 0L;
    flags |= modifiable ? 4L | 8L | 1_024L : 0L;
    flags |= modifiable && count == 1 && filterText.isEmpty() ? 16L : 0L;
    flags |= modifiable && count > 1 ? 32L : 0L;
    flags |= modifiable && !games.isEmpty() ? 32_768L : 0L;
    flags |= !games.isEmpty() ? 128L : 0L;
    flags |= changed ? 16_384L : 0L;
    return flags;
  }

  private Map<Long, String> reasons() {
    Map<Long, String> reasons = new HashMap<>();
    if (!collection.isModifiable()) {
      String text = localization.COMMAND_DISABLED_PROTECTED_COLLECTION.text();
      for (long flag = 1L; flag <= 32_768L; flag <<= 1) {
        reasons.put(flag, text);
      }
    }
    return reasons;
  }

  private String label(String tag) {
    return switch (tag) {
      case "White" -> localization.WHITE.text();
      case "Black" -> localization.BLACK.text();
      case "Event" -> localization.EVENT.text();
      case "Site" -> localization.ORGANIZER_SITE.text();
      case "Date" -> localization.DATE.text();
      case "Round" -> localization.ORGANIZER_ROUND.text();
      case "Result" -> localization.RESULT.text();
      default -> localization.MOVES.text();
    };
  }

  /** The text a game shows for a tag: the result as the winner's name, the moves as their count. */
  private String value(GameEntry game, String tag) {
    if (tag.equals("Result")) {
      return resultLabel(game.result());
    }
    if (tag.equals("Moves")) {
      return Integer.toString(game.lastMoveNumber(RecordSummary.MAIN));
    }
    return game.tag(tag);
  }

  private String resultLabel(Colour result) {
    return switch (result) {
      case BLACK -> localization.BLACK.text();
      case WHITE -> localization.WHITE.text();
      case DRAWN -> localization.DRAWN.text();
      default -> "?";
    };
  }

  // ---- the requests

  @Override
  public CompletionStage<EditPage> sort(TableRequest request) {
    int column = request.column();
    if (column >= 0 && column < TAGS.size()) {
      sortDirection = column == sortColumn ? -sortDirection : 1;
      sortColumn = column;
      String tag = TAGS.get(column);
      Comparator<Game> order =
          tag.equals("Moves")
              ? Comparator.comparingInt(game -> game.entry().lastMoveNumber(RecordSummary.MAIN))
              : Comparator.comparing(game -> value(game.entry(), tag).toLowerCase(Locale.ROOT));
      games.sort(sortDirection == 1 ? order : order.reversed());
      changed = true;
    }
    return reply("");
  }

  @Override
  public CompletionStage<EditPage> search(TableRequest request) {
    String text = FilterParser.normalize(request.text());
    List<Game> shown = shown();
    int start = indexOf(shown, anchor);
    for (int step = 1; step <= shown.size(); step++) {
      Game game = shown.get(Math.floorMod(start + step, shown.size()));
      for (String tag : TAGS) {
        if (FilterParser.normalize(value(game.entry(), tag)).contains(text)) {
          select(game.id());
          return reply("");
        }
      }
    }
    return reply(BoardGameLocalization.filled(localization.ORGANIZER_TEXT_NOT_FOUND.text(), request.text()));
  }

  @Override
  public CompletionStage<EditPage> filter(TableRequest request) {
    filterText = request.text().strip();
    selected.retainAll(shown().stream().map(Game::id).toList());
    if (!selected.contains(anchor)) {
      anchor = selected.isEmpty() ? 0L : selected.iterator().next();
    }
    return reply("");
  }

  @Override
  public CompletionStage<EditPage> merge(TableRequest request) {
    List<Game> merged = selectedGames();
    if (merged.size() < 2) {
      return reply("");
    }
    GameEntry target = merged.getFirst().entry();
    for (Game game : merged.subList(1, merged.size())) {
      if (!sameStart(target, game.entry())) {
        return reply(localization.ORGANIZER_MERGE_REFUSED.text());
      }
    }
    target = own(merged.getFirst());
    for (Game game : merged.subList(1, merged.size())) {
      mergeInto(target, game.entry());
      games.remove(game);
      selected.remove(game.id());
    }
    anchor = merged.getFirst().id();
    changed = true;
    return reply("");
  }

  @Override
  public CompletionStage<EditPage> paste(TableRequest request) {
    int at = insertionPoint(false);
    List<GameEntry> pasted = new ArrayList<>(clipboard);
    selected.clear();
    for (GameEntry game : pasted) {
      Game added = add(at++, game.copy());
      selected.add(added.id());
      anchor = added.id();
    }
    changed |= !pasted.isEmpty();
    return reply("");
  }

  @Override
  public CompletionStage<EditPage> request(TableRequest request) {
    try {
      return reply(apply(request));
    } catch (RuntimeException failure) {
      return CompletableFuture.failedFuture(failure);
    }
  }

  private String apply(TableRequest request) {
    switch (request.kind()) {
      case 1, 25 -> choose(request.row(), request.kind() == 1 ? request.column() : 0);
      case 6 -> {
        return setField(request.row(), request.column(), request.text());
      }
      case 7 -> {
        games.removeAll(selectedGames());
        selected.clear();
        anchor = 0L;
        changed = true;
      }
      case 8, 9 -> {
        GameEntry created = new GameEntry(gameType);
        select(add(insertionPoint(request.kind() == 8), created).id());
        changed = true;
      }
      case 10, 11 -> {
        int at = insertionPoint(false);
        for (Game game : selectedGames()) {
          GameEntry copy = game.entry().copy();
          if (request.kind() == 11) {
            copy.setTag("White", game.entry().tag("Black"));
            copy.setTag("Black", game.entry().tag("White"));
          }
          add(at++, copy);
        }
        changed = true;
      }
      case 12 -> {
        clipboard.clear();
        for (Game game : selectedGames()) {
          clipboard.add(game.entry().copy());
        }
      }
      case 14, 15 -> {
        Game game = find(anchor);
        int index = games.indexOf(game);
        int target = index + (request.kind() == 14 ? -1 : 1);
        if (game != null && target >= 0 && target < games.size()) {
          games.set(index, games.get(target));
          games.set(target, game);
          sortColumn = -1;
          changed = true;
        }
      }
      case 17, 18 -> {
        for (Game game : request.kind() == 17 ? selectedGames() : games) {
          own(game).setAnalysis(null);
        }
        changed = true;
      }
      case 26 -> java.util.Arrays.fill(hidden, false);
      case 27 -> {
        if (request.column() >= 0 && request.column() < hidden.length) {
          hidden[request.column()] = !hidden[request.column()];
        }
      }
      default -> {
        // Variant and tournament pages only (swap, renumber); every row is always loaded (29).
      }
    }
    return "";
  }

  /** Selects a row: alone (flags 0), up to it from the anchor (1), toggled (2) or all rows (4). */
  private void choose(long row, int flags) {
    List<Game> shown = shown();
    if ((flags & 4) != 0) {
      shown.forEach(game -> selected.add(game.id()));
      return;
    }
    if (find(row) == null) {
      return;
    }
    if ((flags & 1) != 0 && anchor > 0L) {
      int from = indexOf(shown, anchor);
      int to = indexOf(shown, row);
      selected.clear();
      for (int index = Math.min(from, to); index <= Math.max(from, to) && index >= 0; index++) {
        selected.add(shown.get(index).id());
      }
      return;
    }
    if ((flags & 2) != 0) {
      if (!selected.remove(row)) {
        selected.add(row);
      }
      anchor = row;
      return;
    }
    select(row);
  }

  /**
   * Sets a header field of the row's game, or of every selected game for row 0. A date must read
   * as one (yyyy.MM.dd, with ?? for what is unknown) and a result must be one of the four result
   * labels; other values are refused, and the status says so.
   */
  private String setField(long row, int field, String text) {
    if (field < 0 || field >= TAGS.size() - 1) {
      return "";
    }
    String tag = TAGS.get(field);
    String value = text.strip();
    Colour result = null;
    boolean refused = value.length() > MAX_VALUE_LENGTH;
    if (tag.equals("Date")) {
      refused |= GameOrganizer.parseDateText(value).isEmpty();
    } else if (tag.equals("Result")) {
      result = resultOf(value);
      refused |= result == null;
    }
    if (refused) {
      return BoardGameLocalization.filled(localization.ORGANIZER_VALUE_REFUSED.text(), text, label(tag));
    }
    List<Game> targets = row == 0L ? selectedGames() : find(row) == null ? List.of() : List.of(find(row));
    for (Game game : targets) {
      if (result != null) {
        own(game).setResult(result);
      } else {
        own(game).setTag(tag, value);
      }
      changed = true;
    }
    return "";
  }

  private Colour resultOf(String label) {
    if (label.equals(localization.WHITE.text())) {
      return Colour.WHITE;
    }
    if (label.equals(localization.BLACK.text())) {
      return Colour.BLACK;
    }
    if (label.equals(localization.DRAWN.text())) {
      return Colour.DRAWN;
    }
    return label.equals("?") ? Colour.NONE : null;
  }

  // ---- commands, questions and the game actions

  @Override
  public void execute(OrganizerCommand command) {
    if (command.kind() == 7) {
      // The chosen files' games are added behind the selected game.
      for (String file : command.files()) {
        try {
          GameRecord read = new BoardGamesCore.FileHandling.FileFormat.FileFormat(
              gameType,
              BoardGamesCore.GameRecord.RecordFactory.standard(), null, 1)
              .load(new java.io.File(file), (CommonLibrary.loading.LoadOptions) null);
          int at = insertionPoint(false);
          for (GameEntry game : read.games()) {
            add(at++, game.copy());
          }
          changed = true;
        } catch (BoardGamesCore.FileHandling.LoadException | RuntimeException failure) {
          failures.accept(failure);
        }
      }
    }
    commands.accept(command);
  }

  @Override
  public CompletionStage<FileChooserResult> chooseFile(FileChooserRequest request) {
    return CompletableFuture.completedFuture(chooser.apply(request));
  }

  /** Asks for a text (the organizer's search text), starting from the one given; null when cancelled. */
  @Override
  public CompletionStage<String> requestText(String message) {
    return CompletableFuture.completedFuture(textAsker.apply(message));
  }

  @Override
  public void reportFailure(Throwable error) {
    failures.accept(error);
  }

  /** Reads the games of the collection again, dropping the changes made since. */
  @Override
  public CompletionStage<EditPage> loadGame(ActionRequest request) {
    games.clear();
    selected.clear();
    anchor = 0L;
    for (GameEntry game : collection.games()) {
      add(games.size(), game);
    }
    changed = false;
    return reply("");
  }

  /** The organized games, in their order, as a copy of the collection. */
  GameRecord organized() {
    GameRecord organized = collection.emptyCopy();
    for (Game game : games) {
      organized.add(game.entry());
    }
    return organized;
  }

  /** Hands the organized games, in their order, to {@code save} as a copy of the collection. */
  @Override
  public CompletionStage<EditPage> saveGame(ActionRequest request) {
    GameRecord saved = organized();
    Game first = find(anchor);
    if (first != null) {
      saved.select(saved.games().get(games.indexOf(first)));
    }
    save.accept(saved);
    changed = false;
    return reply("");
  }

  @Override
  public CompletionStage<EditPage> resumeGame(ActionRequest request) {
    return reply(statusText);
  }

  @Override
  public CompletionStage<EditPage> discardGame(ActionRequest request) {
    return loadGame(request);
  }

  @Override
  public CompletionStage<EditPage> exportGame(ActionRequest request) {
    return reply(statusText);
  }

  @Override
  public CompletionStage<EditPage> importGame(ActionRequest request) {
    return reply(statusText);
  }

  @Override
  public void showNotice(CommandRequest request) {
    statusText = String.valueOf(request);
  }

  @Override
  public CompletionStage<DesktopResponse> requestPlayer(DesktopRequest request) {
    return CompletableFuture.failedFuture(
        new UnsupportedOperationException("the games list asks for no player"));
  }

  // ---- helpers

  private CompletionStage<EditPage> reply(String status) {
    statusText = status;
    revision += 1L;
    return CompletableFuture.completedFuture(page());
  }

  private Game add(int index, GameEntry entry) {
    Game game = new Game(nextId++, entry);
    games.add(Math.clamp(index, 0, games.size()), game);
    return game;
  }

  /** The game of a row, to change: an open game is first replaced in its row by the organizer's own copy. */
  private GameEntry own(Game game) {
    if (!collection.games().contains(game.entry())) {
      return game.entry();
    }
    Game copy = new Game(game.id(), game.entry().copy());
    games.set(games.indexOf(game), copy);
    return copy.entry();
  }

  private void select(long row) {
    selected.clear();
    selected.add(row);
    anchor = row;
  }

  private Game find(long row) {
    for (Game game : games) {
      if (game.id() == row) {
        return game;
      }
    }
    return null;
  }

  private static int indexOf(List<Game> list, long row) {
    for (int index = 0; index < list.size(); index++) {
      if (list.get(index).id() == row) {
        return index;
      }
    }
    return -1;
  }

  /** Where a game goes: before or behind the selected game, else at the end. */
  private int insertionPoint(boolean before) {
    int index = games.indexOf(find(anchor));
    if (index < 0) {
      return games.size();
    }
    return before ? index : index + 1;
  }

  /** The selected games, in list order. */
  private List<Game> selectedGames() {
    return games.stream().filter(game -> selected.contains(game.id())).toList();
  }

  /** The games the filter lets through, in list order: each of its terms in one of their columns. */
  private List<Game> shown() {
    List<Column> columns = new ArrayList<>(TAGS.size());
    for (String tag : TAGS) {
      columns.add(new TagColumn(tag, label(tag)));
    }
    ParsedQuery query = FilterParser.parseQuery(columns, filterText);
    List<Game> shown = new ArrayList<>();
    for (Game game : games) {
      boolean matches = true;
      for (QueryTerm term : query.terms()) {
        boolean found = false;
        for (int index = 0; index < TAGS.size() && !found; index++) {
          Column column = columns.get(index);
          String name = term.getColumn();
          found = (name.isEmpty()
                  || FilterParser.normalize(column.getId()).equals(name)
                  || FilterParser.normalize(column.getLabel()).equals(name))
              && FilterParser.normalize(value(game.entry(), TAGS.get(index))).contains(term.getValue());
        }
        matches &= found;
      }
      if (matches) {
        shown.add(game);
      }
    }
    return shown;
  }

  private static boolean sameStart(GameEntry one, GameEntry other) {
    return Objects.equals(
        String.valueOf(one.initialPosition()), String.valueOf(other.initialPosition()));
  }

  /**
   * Adds the other game's main line to the game as a variation, from the first move where they
   * part; a line the game already holds adds nothing.
   */
  private static void mergeInto(GameEntry game, GameEntry other) {
    List<?> mine = game.lineMoves(RecordSummary.MAIN);
    List<?> theirs = other.lineMoves(RecordSummary.MAIN);
    int common = 0;
    while (common < mine.size() && common < theirs.size()
        && String.valueOf(mine.get(common)).equals(String.valueOf(theirs.get(common)))) {
      common++;
    }
    if (common == theirs.size()) {
      return;
    }
    if (common == mine.size()) {
      for (Object move : theirs.subList(common, theirs.size())) {
        game.addMove(RecordSummary.MAIN, (BoardGamesCore.GameRecord.Move.Move) move, null);
      }
      return;
    }
    String name = RecordSummary.MAIN + "." + (game.variationCount() + 1);
    game.addLine(name, RecordSummary.MAIN, common);
    for (Object move : theirs.subList(common, theirs.size())) {
      game.addMove(name, (BoardGamesCore.GameRecord.Move.Move) move, null);
    }
  }

  /** A column of the games list, for the filter's qualifiers: its tag and label. */
  private record TagColumn(String id, String label) implements Column {
    @Override
    public String getId() {
      return id;
    }

    @Override
    public String getLabel() {
      return label;
    }

    @Override
    public String getValue(BoardGamesCore.GameRecord.nodes.RecordSummary summary) {
      return summary.tag(id);
    }
  }
}
