/*
 * Runs a paged game search in a dialog and returns the chosen game id as its Long result.
 * buildControls creates four filter choice boxes, the results table, the paging row and the
 * footer. On opening, on reload and on each Search, Previous or Next click, runSearch disables the
 * buttons and asks the listener for one page, tagging the request with a new searchId.
 * onSearchResult drops answers to older ids, turns the games into rows and lets showPage set the
 * offset, paging state, table model and labels; any failure ends in fallbackOutcome. The loading
 * flag blocks further actions once the dialog starts closing or a game is picked.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormGrid;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledControlBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ButtonCellEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ButtonCellListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TriStateMapper;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.Settings.BoardGameLocalization;
import lobby.search.results.SearchPage;

import online.lobby.GameRecord2;
import online.lobby.GameStatus;
import online.lobby.TableType;
import online.lobby.TimeControlCategory;
import online.lobby.search.SearchResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The Find Game dialog: searches online games by time control, table type, status and rating, one page at a time.
 * Pages are requested through {@link OnlineSearchListener#fetchPage(FilterSelection, int, int, PageRequest)} and
 * the result arrives via callback.
 */
public final class FindGameDialog extends BoardGameDialog<Long> {

  static final String FIND_GAME_KEY = "findGame";
  /**
   * Reported with the exception when fetchPage throws; the next message is used when turning games
   * into rows throws.
   */
  static final String SEARCH_FAILED_MESSAGE = "Find Game could not start a search";
  static final String RESULTS_FAILED_MESSAGE = "Find Game could not show a page of search results";
  /**
   * Both the page size sent with each request and the step that Previous and Next move the offset
   * by.
   */
  static final int PAGE_SIZE = 25;
  static final int WINDOW_WIDTH = 760;
  static final int WINDOW_HEIGHT = 620;
  /**
   * Filter code of the "Any" choice.
   */
  static final byte NO_FILTER = -1;
  /**
   * Table type filter code of the tournament choice.
   */
  static final byte NO_FILTER_ALT = -2;
  /**
   * Each code array lines up by index with the label list built for it in buildControls, so code i
   * goes with label i. Reordering one side alone sends the wrong filter, and an array shorter than
   * its label list fails in createOptions.
   */
  private static final byte[] TIME_CONTROL_CODES
      = {NO_FILTER, TimeControlCategory.VERY_SHORT.code(), TimeControlCategory.SHORT.code()
      , TimeControlCategory.MEDIUM.code(), TimeControlCategory.LONG.code(), TimeControlCategory.VERY_LONG.code()};
  /**
   * The final NO_FILTER_ALT code goes with the tournament label, which is the fifth table-type
   * choice.
   */
  private static final byte[] TABLE_TYPE_CODES
      = {NO_FILTER, TableType.REAL_TIME.code(), TableType.POSTAL.code(), TableType.ANALYSIS.code(), NO_FILTER_ALT};
  private static final byte[] STATUS_CODES
      = {NO_FILTER, GameStatus.WAITING.code(), GameStatus.ACTIVE.code(), GameStatus.FINISHED.code()};
  /**
   * Code 1 goes with the Rated label and 0 with the Casual label.
   */
  private static final byte[] RATED_CODES = {NO_FILTER, 1, 0};
  private static final int RESULT_ROW_HEIGHT = 48;
  private static final String RANGE_SEPARATOR = "-";
  private static final TriStateMapper<Boolean> BOOLEAN_VALUES = new BooleanChoiceSource();

  /**
   * Supplies the result pages and also resolves player ids to display names when rows are built.
   */
  private final OnlineSearchListener search;

  /**
   * These lists are filled in buildControls and read by runSearch through findOptionCode to turn
   * the selected choice back into a filter code.
   */
  private List<FilterOption> timeControlOptions;
  private List<FilterOption> tableTypeOptions;
  private List<FilterOption> statusOptions;
  private List<FilterOption> ratedOptions;
  private ChoiceBox timeControlFilter;
  private ChoiceBox tableTypeFilter;
  private ChoiceBox statusFilter;
  private ChoiceBox ratedFilter;
  /**
   * The current table model; it is replaced on each new page.
   */
  private FindGameTable results;
  /**
   * Receives a new model from setRows each time rows change; the table itself is created once.
   */
  private VirtualTable table;
  private Label resultStatusLabel;
  private Label rangeLabel;
  private Button searchButton;
  private Button previousButton;
  private Button nextButton;
  /**
   * onSearchResult wrapped by onUiThread, created once in buildControls and passed with every
   * PageRequest.
   */
  private Consumer<SearchPage> resultsListener;
  /**
   * Incremented by each runSearch; onSearchResult ignores any page whose request id differs from
   * the latest value.
   */
  private long               searchId;
  /**
   * Offset of the page on screen. Only showPage sets it, so a failed request keeps the earlier
   * offset for Previous and Next.
   */
  private int                offset;
  /**
   * Whether Next may request another page; fallbackOutcome clears it.
   */
  private boolean            hasMore;
  /**
   * Number of games the server sent for the page on screen, before rows are filtered.
   */
  private int                pageGames;
  /**
   * Set by beforeClose, onDispose, onClose and openGame, and never cleared in this class, so once
   * set the search, paging and selection handlers do nothing.
   */
  private boolean            loading;

  FindGameDialog (BoardGameApplication application, OnlineSearchListener search) {
    super( application
         , FIND_GAME_KEY
         , application.localization.ONLINE_PLAY_FIND_GAME_TITLE
         , FIND_GAME_KEY
         , false);
    // A null listener fails at construction with the message "search".
    this.search = Objects.requireNonNull(search, "search");
  }

  public static void show (BoardGameApplication application) {
    new FindGameLauncher(application).run();
  }

  static void open (BoardGameApplication application, DesktopWindow owner, OnlineSearchListener search) {
    // The same listener serves both the dialog and the page loader it is opened with.
    new FindGameDialog(application, search).open(owner, new SearchPageLoader(search));
  }

  @Override
  protected List<Control> buildControls () {
    // The order of steps matters: option lists must exist before their choice boxes, and results
    // must be set before createTable passes it to the table builder.
    final BoardGameLocalization localization = application.localization;
    final String               scope   = getIdentity();
    final String any = localization.ONLINE_PLAY_FIND_GAME_ANY.text();

    timeControlOptions = createOptions( "timeControl"
                                      , List.of( any
                                               , localization.formatTimeControlCategory(TimeControlCategory.VERY_SHORT)
                                               , localization.formatTimeControlCategory(TimeControlCategory.SHORT)
                                               , localization.formatTimeControlCategory(TimeControlCategory.MEDIUM)
                                               , localization.formatTimeControlCategory(TimeControlCategory.LONG)
                                               , localization.formatTimeControlCategory(TimeControlCategory.VERY_LONG))
                                      , TIME_CONTROL_CODES);
    // Five labels against the five TABLE_TYPE_CODES entries, ending with the tournament choice.
    tableTypeOptions = createOptions( "tableType"
                                    , List.of( any
                                             , localization.ONLINE_PLAY_FIND_GAME_TYPE_REAL_TIME.text()
                                             , localization.ONLINE_PLAY_FIND_GAME_TYPE_POSTAL.text()
                                             , localization.ONLINE_PLAY_FIND_GAME_TYPE_ANALYSIS.text()
                                             , localization.ONLINE_PLAY_FIND_GAME_TYPE_TOURNAMENT.text())
                                    , TABLE_TYPE_CODES);
    statusOptions = createOptions( "status"
                                 , List.of( any
                                          , localization.ONLINE_PLAY_FIND_GAME_STATUS_WAITING.text()
                                          , localization.ONLINE_PLAY_FIND_GAME_STATUS_ACTIVE.text()
                                          , localization.ONLINE_PLAY_FIND_GAME_STATUS_FINISHED.text())
                                 , STATUS_CODES);
    ratedOptions = createOptions( "rated"
                                , List.of( any
                                         , localization.ONLINE_PLAY_FIND_GAME_RATED.text()
                                         , localization.ONLINE_PLAY_FIND_GAME_CASUAL.text())
                                , RATED_CODES);

    final String timeControlLabel = localization.ONLINE_PLAY_FIND_GAME_TIME_CONTROL.text();
    timeControlFilter = createFilter("timeControl", timeControlLabel, timeControlOptions);
    final String tableTypeLabel = localization.ONLINE_PLAY_FIND_GAME_TABLE_TYPE.text();
    tableTypeFilter = createFilter("tableType", tableTypeLabel, tableTypeOptions);
    final String statusLabel = localization.ONLINE_PLAY_FIND_GAME_STATUS.text();
    statusFilter = createFilter("status", statusLabel, statusOptions);
    final String ratedLabel = localization.ONLINE_PLAY_FIND_GAME_RATED_LABEL.text();
    ratedFilter = createFilter("rated", ratedLabel, ratedOptions);
    final FormGrid filterBar = FormGrid.builder
        (List.of( wrapWithLabel(timeControlLabel, timeControlFilter)
                , wrapWithLabel(tableTypeLabel, tableTypeFilter)
                , wrapWithLabel(statusLabel, statusFilter)
                , wrapWithLabel(ratedLabel, ratedFilter))).build();

    // These three column titles are kept in the model and carried into every later model by
    // setRows.
    final String versusLabel = localization.ONLINE_PLAY_CARD_VERSUS.text();
    final List<String> searchListTitles = List.of(versusLabel, tableTypeLabel, statusLabel);
    // The first model is empty and has revision 1; each setRows raises the revision by one.
    results = new FindGameTable(1L, searchListTitles, List.of());
    table = createTable(scope);

    // Previous, Next and Search all start disabled with the "working" tip; only Close starts
    // enabled. A finished or failed search re-enables Search.
    String blockedTip = application.localization.ANNOTATIONS_DISABLED_WORKING.text();
    previousButton = createButton("previous", "\u25c0", this::onPreviousPage, false, blockedTip);
    rangeLabel = createLabel(key("range"), scope, RANGE_SEPARATOR);
    nextButton = createButton("next", "\u25b6", this::onNextPage, false, blockedTip);
    final ControlRow previousRow = ControlRow.builder(List.of( previousButton
                                                 , rangeLabel
                                                 , nextButton)).build();

    resultStatusLabel = createLabel(key("resultStatus"), scope, localization.ONLINE_PLAY_FIND_GAME_SEARCHING.text());

    searchButton = createButton("search", localization.ONLINE_PLAY_FIND_GAME_SEARCH.text(), this::onRefresh, false, blockedTip);
    final Button closeButton
        = createButton("close", localization.ONLINE_PLAY_TOURNAMENT_CLOSE.text(), this::onClose, true, "");
    final ControlRow footerRow = ControlRow.builder(List.of( resultStatusLabel
                                                , searchButton
                                                , closeButton)).build();

    // Stored for every request that runSearch sends.
    resultsListener = onUiThread(this::onSearchResult);
    // Controls are laid out top to bottom: filters, results, paging row, footer.
    return List.of(filterBar, table, previousRow, footerRow);
  }

  @Override
  protected void onOpened () {
    // Shows the first page as soon as the dialog opens.
    runSearch(0);
  }

  @Override
  protected boolean isCloseable () {
    return false;
  }

  @Override
  protected Optional<String> getFooterText () {
    return nonBlank(application.localization.ANNOTATIONS_DISABLED_WORKING.text());
  }

  @Override
  protected boolean shouldCloseOnEscape () {
    return false;
  }

  /**
   * Blocks further searches, paging and game selection once closing has begun.
   */
  @Override
  protected boolean beforeClose () {
    // Returning true lets the close go ahead; the flag only stops later handlers.
    loading = true;
    return true;
  }

  @Override
  protected void onDispose () {
    loading = true;
  }

  @Override
  protected Size getPreferredSize () {
    return Size.of(WINDOW_WIDTH, WINDOW_HEIGHT);
  }

  /**
   * Searches again from the first page.
   */
  @Override
  protected void onReload () {
    // Moves focus to the first filter, then restarts at offset 0 with the current filters.
    timeControlFilter.focus();
    runSearch(0);
  }

  FindGameTable getResults () {
    return results;
  }

  VirtualTable getTable () {
    return table;
  }

  /**
   * Requests the page at {@code newOffset} with the current filters. Each request gets a new id, so only the answer
   * to the latest request is shown.
   */
  private void runSearch (int newOffset) {
    // The id is raised before it is captured. Example: a request with id 3 is pending and the user
    // clicks Next; the new request gets 4, and the later answer for 3 fails the check in
    // onSearchResult and is dropped.
    searchId++;
    final long id = searchId;
    // Each code comes from the selected choice; findOptionCode gives NO_FILTER when no option
    // matches.
    final byte timeControl = findOptionCode(timeControlFilter, timeControlOptions);
    final byte tableType = findOptionCode(tableTypeFilter, tableTypeOptions);
    final byte status = findOptionCode(statusFilter, statusOptions);
    final byte rated = findOptionCode(ratedFilter, ratedOptions);
    final FilterSelection filters =
        new FilterSelection(timeControl, tableType, status, rated);

    final String blockedTip = application.localization.ANNOTATIONS_DISABLED_WORKING.text();
    showOrDismiss(false, blockedTip);
    // Search, Previous and Next stay disabled with the "working" tip until showPage or
    // fallbackOutcome runs.
    BoardGames.UserInterface.Components.ControlStates.applyText(searchButton, false, blockedTip);
    BoardGames.UserInterface.Components.ControlStates.applyText(previousButton, false, blockedTip);
    BoardGames.UserInterface.Components.ControlStates.applyText(nextButton, false, blockedTip);
    final String searching = application.localization.ONLINE_PLAY_FIND_GAME_SEARCHING.text();
    resultStatusLabel.setText(StyledText.plain(searching));

    // The request carries its id and offset, so the answer can be matched to it; showPage uses the
    // offset of the answered page, not newOffset.
    final PageRequest pageRequest = new PageRequest(id, newOffset, resultsListener);
    boolean requested;
    // A false return or a thrown exception both lead to fallbackOutcome at once, which re-enables
    // Search; only the exception is also reported.
    try {
      requested = search.fetchPage(filters, newOffset, PAGE_SIZE, pageRequest);
    } catch (RuntimeException failure) {
      DialogMessages.reportError(application, SEARCH_FAILED_MESSAGE, failure);
      requested = false;
    }
    if (!requested) {
      fallbackOutcome();
    }
  }

  private void onSearchResult (SearchPage page) {
    // A stale answer changes nothing on screen; the newer request still owns the buttons and will
    // restore them.
    if (page.getRequestId() != searchId) {
      return;  // answer to an older request
    }
    final SearchResult outcome = page.getResult();
    // A missing result or game list is shown as an error page, like a failed request.
    if (outcome == null || outcome.getGames() == null) {
      fallbackOutcome();
      return;
    }
    final List<ResultRow> rows;
    try {
      // pageGames is set only after conversion succeeds, so a throw leaves the earlier count. It
      // counts every game the server sent, including games that toSearchRows drops.
      rows = toSearchRows(application.localization, search, outcome.getGames());
      pageGames = outcome.getGames().size();
    } catch (RuntimeException failure) {
      DialogMessages.reportError(application, RESULTS_FAILED_MESSAGE, failure);
      fallbackOutcome();
      return;
    }
    // The total from the server decides the paging state and the status line.
    showPage(page.getOffset(), outcome.getTotal(), rows);
  }

  private void showPage (int pageOffset, int total, List<ResultRow> rows) {
    offset = pageOffset;
    // Summed as long so a large offset cannot overflow. Example: offset 25 with 25 games and a
    // total of 60 gives 50 < 60, so Next is enabled. Offset 50 with 10 games gives 60 < 60, so Next
    // is disabled.
    hasMore = (long) pageOffset + pageGames < total;
    setRows(rows);
    // Previous is enabled on every page except the one at offset 0.
    final boolean hasPrevious = pageOffset > 0;

    final BoardGameLocalization localization = application.localization;
    final String disabled = localization.TRAINER_DISABLED_FIRST.text();
    BoardGames.UserInterface.Components.ControlStates.applyText(previousButton, hasPrevious, disabled);
    BoardGames.UserInterface.Components.ControlStates.applyText(nextButton, hasMore, localization.TRAINER_DISABLED_LAST.text());

    // A total of 0 shows the no-results text; otherwise the prefix text is followed by the number,
    // for example the prefix then "60".
    final String status = total == 0
        ? localization.ONLINE_PLAY_FIND_GAME_NO_RESULTS.text()
        : localization.ONLINE_PLAY_FIND_GAME_TOTAL_PREFIX.text() + total;
    resultStatusLabel.setText(StyledText.plain(status));
    // The range uses pageGames rather than the row count. Example: offset 25 with 25 games sent,
    // two of them dropped, still shows 26 to 50. When every game was dropped, the separator is
    // shown instead.
    rangeLabel.setText(StyledText.plain(rangeText(pageOffset, rows.isEmpty() ? 0 : pageGames)));
    enableSearch();
  }

  /**
   * Shows the error in the status line and an empty page.
   */
  private void fallbackOutcome () {
    // Only paging and display are reset; offset and pageGames keep their last values. Both paging
    // buttons are disabled with the error text as their tip.
    hasMore = false;
    setRows(List.of());
    final String error = application.localization.ONLINE_PLAY_FIND_GAME_ERROR.text();
    BoardGames.UserInterface.Components.ControlStates.applyText(previousButton, false, error);
    BoardGames.UserInterface.Components.ControlStates.applyText(nextButton, false, error);
    resultStatusLabel.setText(StyledText.plain(error));
    rangeLabel.setText(StyledText.plain(RANGE_SEPARATOR));
    enableSearch();
  }

  private void enableSearch () {
    // Called at the end of every outcome, successful or not, so the user can always search again
    // after an answer.
    searchButton.setEnabled(true);
    setAcceptEnabled(true);
  }

  /**
   * (Re)builds the immutable search-page table model with an incremented content revision.
   */
  private void setRows (List<ResultRow> rows) {
    // The new model takes the next revision and the same titles. Example: a model with id 1 is
    // replaced by one with id 2 holding the new rows.
    final long nextRevision = results.getTableId() + 1;
    final List<String> searchListTitles = results.getTitles();
    final FindGameTable nextResults =
        new FindGameTable(nextRevision, searchListTitles, rows);
    results = nextResults;
    table.setModel(nextResults);
  }

  /**
   * Example: offset 25 with 25 rows puts "26" in place of {0} and "50" in place of {1} in the
   * localized range text. Zero rows give the separator alone.
   */
  private String rangeText (int pageOffset, int pageRows) {
    if (pageRows == 0) {
      return RANGE_SEPARATOR;
    }
    final String from = Integer.toString(pageOffset + 1);
    final String to = Integer.toString(pageOffset + pageRows);
    return application.localization.ONLINE_PLAY_RATINGS_LEADERBOARD_RANGE.text()
        .replace("{0}", from)
        .replace("{1}", to);
  }

  /**
   * Search button: requests the first page.
   */
  private void onRefresh (ButtonEvent event) {
    // Ignored once closing has begun or a game has been chosen.
    if (loading) {
      return;
    }
    runSearch(0);
  }

  /**
   * Previous button: requests the page before the current one.
   */
  private void onPreviousPage (ButtonEvent event) {
    // The offset steps back one page and never goes below 0. Example: offset 50 goes to 25, and
    // offset 10 goes to 0.
    if (loading || offset <= 0) {
      return;
    }
    runSearch(Math.max(0, offset - PAGE_SIZE));
  }

  /**
   * Next button: requests the page after the current one.
   */
  private void onNextPage (ButtonEvent event) {
    if (loading || !hasMore) {
      return;
    }
    // Only runs when the last page reported more games; offset 25 requests 50.
    runSearch(offset + PAGE_SIZE);
  }

  private void onClose (ButtonEvent event) {
    // The flag is set before closing, so clicks and answers that arrive during the close do
    // nothing.
    loading = true;
    close();
  }

  /**
   * Button cell of a row: opens the game when the cell state maps to {@code true}.
   */
  private void onGameSelected (ButtonCellEvent event) {
    // A button cell whose state does not map to true does nothing.
    if (!event.getState().map(BOOLEAN_VALUES)) {
      return;
    }
    // Both the button cell and a row selection end in openGame with the row key.
    openGame(event.getRowKey());
  }

  private void onRowSelected (RowEvent event) {
    openGame(event.getRowKey());
  }

  /**
   * Row keys are the game ids given to ResultRow, so the key is returned directly as the dialog
   * result. A key that is not in the current model is ignored, and loading is set before finish so
   * a second selection cannot finish the dialog again.
   */
  private void openGame (long rowKey) {
    if (loading) {
      return;
    }
    final long row = results.indexOfKey(rowKey);
    if (row < 0) {
      return;
    }
    final long gameId = rowKey;
    loading = true;
    finish(Long.valueOf(gameId));
  }

  private VirtualTable createTable (String title) {
    final TableBuilder builder =
        VirtualTable.builder(key("table"), title, results);
    // Ten rows of RESULT_ROW_HEIGHT are visible; row and button-cell events each use their own
    // listener.
    builder.setVisibleRowCount(10);
    builder.setRowHeight(RESULT_ROW_HEIGHT);
    builder.setRowListener((RowListener) this::onRowSelected);
    builder.setButtonListener((ButtonCellListener) this::onGameSelected);
    return builder.build();
  }

  private Button createButton (
      String id
      , String label
      , ButtonListener listener
      , boolean enabled
      , String blockedTip) {
    final ButtonBuilder builder = Button.builder(key(id));
    builder.setLabel(label);
    builder.setListener(listener);
    // The initial enabled state and the tip shown while disabled both come from the shared
    // control-state helper.
    builder.status(BoardGames.UserInterface.Components.ControlStates.createStatus(enabled, blockedTip));
    return builder.build();
  }

  /**
   * Creates filter choices with stable keys, each paired with its filter code.
   *
   * @param prefix    the semantic-key prefix
   * @param labels    display labels (first = "Any")
   * @param query     filter codes in the order of {@code labels}; {@link #NO_FILTER} = "Any"
   * @return immutable choices
   */
  private List<FilterOption> createOptions (
      String prefix
      , List<String> labels
      , byte[] query) {
    // Key i is the prefix plus "." plus i, for example "status.2", so keys stay the same across
    // localizations. query needs at least as many entries as labels.
    final List<FilterOption> options = new ArrayList<>(labels.size());
    for (int i = 0; i < labels.size(); i++) {
      final SemanticKey key = key(prefix + "." + i);
      final String text = labels.get(i);
      options.add(new FilterOption(key, text, query[i]));
    }
    // The returned list is immutable, so the pairing of labels and codes cannot change after it is
    // built.
    return List.copyOf(options);
  }

  private ChoiceBox createFilter (
      String id
      , String label
      , List<FilterOption> options) {
    final List<ChoiceItem> choices = new ArrayList<>(options.size());
    for (FilterOption option : options) {
      final SemanticKey key = option.getKey();
      final String textValue = option.getLabel();
      // The same text serves as both text arguments of each choice item, and every item is passed
      // true.
      choices.add(ChoiceItem.of(key, textValue, textValue, true));
    }
    final ChoiceBoxBuilder builder = ChoiceBox.builder(key(id), label, choices);
    // Every filter starts on its first option, "Any", whose code is NO_FILTER; getFirst fails on
    // an empty option list.
    builder.select(options.getFirst().getKey());
    return builder.build();
  }

  private static Label createLabel (SemanticKey id, String title, String content) {
    final LabelBuilder builder = Label.builder(id, title, StyledText.plain(content));
    builder.setStyle(LabelStyle.STATUS);
    return builder.build();
  }

  private static LabeledControl wrapWithLabel (String labelText, Control control) {
    final Label label = Label.textBuilder(StyledText.plain(labelText)).build();
    final LabeledControlBuilder builder = LabeledControl.builder(control);
    builder.setLabel(label);
    return builder.build();
  }

  /**
   * Linear search on the selected key; when no option matches, for example when nothing is
   * selected, the result is NO_FILTER, the same as choosing "Any".
   */
  private static byte findOptionCode (ChoiceBox control, List<FilterOption> options) {
    final SemanticKey selected = control.getSelectedKey();
    for (FilterOption option : options) {
      if (option.getKey().equals(selected)) {
        return option.getCode();
      }
    }
    return NO_FILTER;
  }

  /**
   * Converts found games into result rows, skipping games without a positive id and repeated ids.
   *
   * @param localization  the active localization
   * @param search        resolves player names from ids
   * @param records       the found games
   * @return unmodifiable list of rows
   */
  static List<ResultRow> toSearchRows (
      BoardGameLocalization localization
      , OnlineSearchListener search
      , List<GameRecord2> records) {
    // Keeps the first record for each positive id, because HashSet.add returns false for an id
    // already seen. Example: ids 7, 7, 0, 9 give rows for 7 and 9 only.
    final List<ResultRow> rows = new ArrayList<>(records.size());
    final HashSet<Long> seenIds = new HashSet<>();
    for (GameRecord2 record : records) {
      final long id = record.getId();
      if (id > 0 && seenIds.add(id)) {
        rows.add(toSearchRow(localization, search, record));
      }
    }
    return List.copyOf(rows);
  }

  static ResultRow toSearchRow (
      BoardGameLocalization localization
      , OnlineSearchListener search
      , GameRecord2 r) {
    // Builds the metadata from the time control and the type, separated by middle dots. The
    // explicit type name wins over the localized table type. The rated or casual mark and the
    // assist mark are added only for a type other than UNRATED that has no explicit name. A
    // spectator count above 0 adds the count and the watching suffix.
    final String players = describePlayers(localization, search, r);
    final String cadence = localization.formatTimeControlCategory(r.getTimeControlCategory());
    final String explicitType = nullToEmpty(r.getTypeName());
    final TableType type = r.getTableType();
    final String typeName = explicitType.isEmpty()
        ? localization.formatTableType(type)
        : explicitType;
    final StringBuilder meta = new StringBuilder();
    meta.append(cadence).append(" \u00b7 ").append(typeName);
    // An explicit type name counts as informal even when the table type is rated.
    final boolean informal = TableType.UNRATED.equals(type) || !explicitType.isEmpty();
    if (!informal) {
      final String ratedMark = r.isRated()
          ? localization.ONLINE_PLAY_FIELD_RATED.text()
          : localization.ONLINE_PLAY_CARD_CASUAL.text();
      meta.append(" \u00b7 ").append(ratedMark);
      if (r.hasAssist()) {
        meta.append(" \u00b7 ").append(localization.ONLINE_PLAY_LOBBY_COL_ASSIST.text());
      }
    }
    final int spectators = r.getSpectatorCount();
    if (spectators > 0) {
      meta.append(" \u00b7 ").append(spectators)
          .append(' ').append(localization.ONLINE_PLAY_CARD_WATCHING_SUFFIX.text());
    }
    final String status = localization.formatStatus(r.getStatus());
    return new ResultRow(
        r.getId(),
        players, 
        meta.toString(),
        status);
  }

  /**
   * "Name vs Name" from the player names of the record; otherwise the creator's name, followed by the
   * opponent's name when there is an opponent.
   */
  private static String describePlayers (
      BoardGameLocalization localization
      , OnlineSearchListener search
      , GameRecord2 r) {
    // Uses both player names when both are non-empty. Otherwise it falls back to the label for the
    // creator id, adding the opponent's label only when the opponent id is not 0. Null names or
    // labels count as empty.
    final String vs = localization.ONLINE_PLAY_CARD_VERSUS.text();
    final String whiteName = nullToEmpty(r.getFirstPlayerName());
    final String blackName = nullToEmpty(r.getSecondPlayerName());
    if (!whiteName.isEmpty() && !blackName.isEmpty()) {
      return whiteName + "  " + vs + "  " + blackName;
    }
    final String creator = nullToEmpty(search.describeLabel(r.getCreatorId()));
    final int opponent = r.getOpponentId();
    return opponent == 0
        ? creator
        : creator + "  " + vs + "  " + nullToEmpty(search.describeLabel(opponent));
  }

  private static String nullToEmpty (String s) {
    return s == null ? "" : s;
  }
}
