/*
 * Builds and runs an editing panel around a virtual table whose rows, columns, fields and enabled
 * actions come from an EditPage, with the page's mode (1, 2 or 3) deciding which controls, editors
 * and buttons exist and show. User actions become numbered table requests or organizer commands
 * sent to GameDialogService. Each asynchronous reply carries a replacement page that applyGame
 * installs as a new TableSnapshot with a higher revision before it refreshes the heading, status,
 * popup and button states. A batch depth counter and a queue of deferred actions keep requests in
 * order: while a reply is outstanding, later actions wait and run once it arrives. setOkCommand
 * must be called before attachWindow, and attached organizers are registered in a shared set so
 * lookupControl can find their controls by key.
 */
package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBarBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckState;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceSelection;
import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.CommandId;
import ApplicationFramework.UserInterface.Toolkit.Controls.CompletionListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.CompletionSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContextMenuHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContextPopup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHandle;
import ApplicationFramework.UserInterface.Toolkit.Controls.DateChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.DateFormatStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.DatePicker;
import ApplicationFramework.UserInterface.Toolkit.Controls.DatePickerMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Heading;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeadingBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalLayoutBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyCode;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledField;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabeledFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuCheckItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuEntry;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.MenuSeparator;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.OptionalDate;
import ApplicationFramework.UserInterface.Toolkit.Controls.PartialDate;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupKey;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShortcutBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalLayoutBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.VisibilityState;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellActivation;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChoiceCellEditor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChoiceColumnEditor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.DateCellEditor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.DateColumnEditor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.HeaderClick;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowRangeRequest;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SortOrder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TextCellEditor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TextColumnEditor;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontSlant;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.PlainText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextIntent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletionStage;

/**
 * Game Organizer data-edit session.
 */
final class GameOrganizer {

  /** An empty flag word. */
  static final long NO_FLAGS = 0L;

  /** The identifier of the edit command. */
  static final String EDIT_COMMAND = "edit";

  /** The semantic key of the quick filter field. */
  static final SemanticKey FILTER_VALUE_KEY = SemanticKey.of("gameOrganizer.filter.value");

  /**
   * Semantic keys for the panel's controls and rows; each option prefix gets a zero-based index
   * appended by keysWithPrefix, so the third field option's key is the field prefix followed by 2.
   */
  private static final String HEADING_KEY = "gameOrganizer.heading";
  private static final String STATUS_KEY = "gameOrganizer.status";
  private static final String FILTER_LABEL_KEY = "gameOrganizer.filter.label";
  private static final String FILTER_FIELD_KEY = "gameOrganizer.filter.field";
  private static final String FILTER_ERROR_KEY = "gameOrganizer.filter.error";
  private static final String FILTER_ROW_KEY = "gameOrganizer.filterRow";
  private static final String FIELD_ROW_KEY = "gameOrganizer.fieldRow";
  private static final String COLUMN_CONTROLS_KEY = "gameOrganizer.columnControls";
  private static final String ACTIONS_PRIMARY_KEY = "gameOrganizer.actions.primary";
  private static final String ACTIONS_SECONDARY_KEY = "gameOrganizer.actions.secondary";
  private static final String ACTIONS_KEY = "gameOrganizer.actions.band";
  private static final String PARKED_KEY = "gameOrganizer.actions.parked";
  private static final String FIELD_SELECTOR_KEY = "gameOrganizer.field";
  private static final String COLUMN_KEY = "gameOrganizer.columnSelector";
  private static final String VALUE_FIELD_KEY = "gameOrganizer.field.value";
  private static final String DATE_FIELD_KEY = "gameOrganizer.date";
  private static final String RESULT_KEY = "gameOrganizer.result";
  private static final String FIELD_OPTION_PREFIX = "gameOrganizer.field.option.";
  private static final String COLUMN_OPTION_PREFIX = "gameOrganizer.column.option.";
  private static final String RESULT_OPTION_PREFIX = "gameOrganizer.result.option.";
  private static final String CELL_RESULT_OPTION_PREFIX = "gameOrganizer.cell.result.option.";

  /**
   * Keys for the table's context menu; the column prefix gets the column index appended, giving
   * one check item key per column.
   */
  private static final String TABLE_CONTEXT_KEY = "gameOrganizer.table.context";
  private static final String VARIANT_FIELDS_KEY = "gameOrganizer.variantFields";
  private static final String TABLE_CONTEXTUAL_SEPARATOR_KEY =
      "gameOrganizer.context.columns.separator";
  private static final String TABLE_CONTEXTUAL_FIELDS_KEY = "gameOrganizer.context.commonFields";
  private static final String TABLE_CONTEXTUAL_COLUMN_PREFIX = "gameOrganizer.context.column.";
  private static final String TABLE_RESET_COLUMNS_SEPARATOR_KEY =
      "gameOrganizer.context.resetColumns.separator";
  private static final String TABLE_POPUP_KEY = "gameOrganizer.table.context.popup";

  /** The organizers attached to a window and not closed, whose controls lookupControl finds. */
  private static final java.util.Set<GameOrganizer> ATTACHED =
      new java.util.concurrent.CopyOnWriteArraySet<>();

  /**
   * Used for both cell padding and row padding of the table.
   */
  private static final int ROW_GAP = 16;
  /**
   * Attribute key under which a row action carries its integer request kind, read back in
   * onAction.
   */
  private static final ActionKindKey DEFAULT_STYLE = new ActionKindKey();
  /**
   * Caps the text copied out of the filter and value fields, and also caps how many rows one range
   * load may ask for.
   */
  private static final int MAX_TEXT_LENGTH = 16_384;
  /**
   * Full dates are written, and strictly read by parseDate, as a four-digit year, two-digit month
   * and two-digit day joined by dots.
   */
  private static final java.time.format.DateTimeFormatter DATE_FORMAT =
      java.time.format.DateTimeFormatter.ofPattern("uuuu.MM.dd");
  /**
   * Used by formatDate for month precision before the unknown day is appended as question marks.
   */
  private static final java.time.format.DateTimeFormatter YEAR_MONTH_FORMAT =
      java.time.format.DateTimeFormatter.ofPattern("uuuu.MM");
  /**
   * Used by formatDate for year precision before unknown month and day are appended.
   */
  private static final java.time.format.DateTimeFormatter YEAR_FORMAT =
      java.time.format.DateTimeFormatter.ofPattern("uuuu");
  /**
   * Cells whose text is longer than this get no text editor, and text editors accept at most this
   * many characters.
   */
  private static final int MAX_CELL_LENGTH = 4_096;
  /**
   * The backreference \2 forces both separators to be the same character, so a form mixing a dot
   * and a dash does not match; groups 1, 3 and 4 are year, month and day.
   */
  private static final java.util.regex.Pattern FULL_DATE_PATTERN =
      java.util.regex.Pattern.compile("([0-9]{4})([.-])([0-9]{2})\\2([0-9]{2})");
  /**
   * Day-first form with the same separator rule; groups 1, 3 and 4 are day, month and year.
   */
  private static final java.util.regex.Pattern DAY_FIRST_PATTERN =
      java.util.regex.Pattern.compile("([0-9]{2})([.-])([0-9]{2})\\2([0-9]{4})");
  /**
   * Year and month known, with the day written as two question marks.
   */
  private static final java.util.regex.Pattern YEAR_MONTH_PATTERN =
      java.util.regex.Pattern.compile("([0-9]{4})\\.([0-9]{2})\\.\\?\\?");
  /**
   * Only the year known, with month and day written as question marks.
   */
  private static final java.util.regex.Pattern YEAR_PATTERN =
      java.util.regex.Pattern.compile("([0-9]{4})\\.\\?\\?\\.\\?\\?");

  private final GameOpening opening;
  private final GameDialogService operations;
  final BoardGameLocalization localization;
  private final VirtualTable table;
  private final Heading heading;
  private final Label status;
  private final TextField filterField;
  private final ChoiceBox fieldChooser;
  /**
   * Keys of the fieldChooser options by field index; fieldChooser appends one placeholder key when
   * there are no fields.
   */
  private final List<SemanticKey> fieldKeys;
  private final TextField valueField;
  private final ChoiceBox resultChooser;
  /**
   * Four keys for resultChooser in the order of resultLabels; cellResultKeys is a separate set of
   * four used by the result cell editor.
   */
  private final List<SemanticKey> resultKeys;
  private final List<SemanticKey> cellResultKeys;
  private final ChoiceBox columnChooser;
  /**
   * Keys of the columnChooser options by column index, plus a placeholder key when there are no
   * columns.
   */
  private final List<SemanticKey> columnKeys;
  private final DatePicker dateField;
  /**
   * Present only in mode 2; null otherwise.
   */
  private final VariantFields variantFields;
  /**
   * Either the variant fields' control or a hidden placeholder label, so layout and visibility
   * code have a node in every mode.
   */
  private final UiNode variantRow;
  /**
   * Player name completer, present only in mode 1; tournamentLink wraps it for the value field.
   */
  private final SuggestionCompleter variantSource;
  private final GatedSuggestions tournamentLink;
  private final List<Command> commands;
  private final List<Button> buttons;
  private final Command findCommand;
  private final Command repeatFindCommand;
  private final Command finishFilesCommand;
  /**
   * The last button built, which is the finishFiles button; its enabled and visible state follows
   * pendingFiles.
   */
  private final Button applyButton;
  private final KeyBindings contextMenu;
  private final UiNode rootRow;
  /**
   * Paths chosen through addGames and not yet sent; duplicates are rejected when added, and
   * finishFiles clears the list.
   */
  private final ArrayList<String> pendingFiles = new ArrayList<>();
  /**
   * Mnemonics assigned to this organizer's buttons, consulted by checksDialog.
   */
  private final ArrayList<Mnemonic> checkedDialogs = new ArrayList<>();

  /**
   * These rows are built in buildRoot after the constructor's final fields, and refreshButtons
   * changes their visibility on each refresh.
   */
  private UiNode filterRow;
  private UiNode columnControlsRow;
  private UiNode fieldRow;
  private UiNode actionsPrimary;
  private UiNode secondaryActionsRow;
  /**
   * Hosts the table with its context popup; applyGame swaps in a new popup for each page.
   */
  private ContextMenuHost contextSource;
  /**
   * Set through setOkCommand; refreshButtons throws while it is still null.
   */
  private Command okCommand;
  /**
   * The current page, replaced in applyGame and read by nearly every method for mode, fields,
   * columns and flags.
   */
  EditPage game;
  private TableSnapshot snapshot;
  /**
   * Revision of the latest snapshot handed to the table; range requests and row actions carrying
   * another revision are ignored.
   */
  private long revision;
  /**
   * Row id and column id of the last selected cell, so updateSelection can skip selecting the same
   * cell again.
   */
  private long selectedGame;
  private long selectedRevision;
  private int selectedFieldIndex;
  private int selectedColumnIndex;
  /**
   * Toggled from the context menu in mode 1; the field row is shown only while this is true.
   */
  private boolean resultEnabled;
  /**
   * True while a sort column highlight is shown, so clearHighlight clears the table only when a
   * highlight exists.
   */
  private boolean scrollPending;
  /**
   * Last text returned by the find prompt; while it is empty the repeat find command stays
   * disabled.
   */
  private String searchText = "";
  /**
   * Set while a find prompt is open, so searchNow does not open a second one.
   */
  private boolean searching;
  /**
   * Set once by bindWindow; windowContext() throws until then.
   */
  private WindowContent windowContent;
  private UpdateContext windowContext;
  /**
   * Actions queued while a request is outstanding, run first-in first-out by drainDeferred.
   */
  private final ArrayDeque<Runnable> deferredActions = new ArrayDeque<>();
  /**
   * Number of outstanding requests raised by beginBatch; each reply lowers it through endBatch,
   * which never lets it go below zero.
   */
  private int batchDepth;
  /**
   * closed and disposed both stop replies from being applied; only disposed stops drainDeferred
   * mid-loop.
   */
  private boolean closed;
  private boolean disposed;

  GameOrganizer(GameOpening opening, GameDialogService operations) {
    this.opening = Objects.requireNonNull(opening, "opening");
    this.operations = Objects.requireNonNull(operations, "operations");
    localization = opening.localization();
    game = opening.state();
    revision = game.revision();
    // The first snapshot has no renderer because no window is bound yet; refreshSnapshot replaces
    // it once a window exists.
    snapshot = new TableSnapshot(game, revision, null);
    String title = game.title();
    HeadingBuilder headingBuilder = Heading.builder(SemanticKey.of(HEADING_KEY), title);
    headingBuilder.text(titleText(title));
    heading = headingBuilder.build();
    String statusText = game.statusText();
    LabelBuilder statusBuilder =
        Label.builder(SemanticKey.of(STATUS_KEY), PlainText.of(statusText));
    // The status line starts hidden when the page's status text is blank.
    statusBuilder.visibility(visibility(!statusText.isBlank()));
    // Mode 2 pages get the list of warning messages that warnings() builds.
    if (game.mode() == 2) {
      statusBuilder.messages(warnings());
    }
    status = statusBuilder.build();
    filterField =
        new TextField(
            FILTER_VALUE_KEY,
            localization.FILTER_LABEL.text(),
            game.filterText());
    // Tooltip markup is reduced to plain text, and a tooltip that ends up blank is not set at all.
    String filterTooltip = stripHtml(localization.QUICK_FILTER_TOOLTIP.text());
    if (!filterTooltip.isBlank()) {
      filterField.setTooltip(filterTooltip);
    }
    // In mode 1 a page without fields gets fields derived from its editable columns, so the
    // chooser still has entries.
    List<FieldSpec> fields = fieldsOf(game);
    // The keys must exist before fieldChooser runs, because it reads them by index and may append
    // a placeholder.
    fieldKeys = keysWithPrefix(FIELD_OPTION_PREFIX, fields.size());
    fieldChooser = fieldChooser(fields);
    selectedFieldIndex = 0;
    // The value field starts hidden when the first field is a result field, because resultChooser
    // stands in for it; with no fields it stays visible.
    valueField =
        TextField.builder(
                SemanticKey.of(VALUE_FIELD_KEY),
                localization.DIALOG_OK.text(),
                firstFieldValue(fields))
            .visibility(visibility(fields.isEmpty() || !isResultField(fields.getFirst())))
            .build();
    // Four keys, one per entry of resultLabels.
    resultKeys = keysWithPrefix(RESULT_OPTION_PREFIX, 4);
    resultChooser = resultChooser();
    // Keys are made before columnChooser, which reads them and may append a placeholder.
    columnKeys = keysWithPrefix(COLUMN_OPTION_PREFIX, game.columns().size());
    columnChooser = columnChooser(game.columns());
    selectedColumnIndex = 0;
    dateField = dateField();
    // Edits made in the variant fields come back through applyVariant as field index and value.
    variantFields =
        game.mode() == 2
            ? new VariantFields(
                game,
                resultLabels(),
                localization.SELECTED.text(),
                opening.playerNames(),
                this::applyVariant)
            : null;
    // The placeholder label is hidden, so modes without variant fields show nothing in this row.
    variantRow =
        variantFields != null
            ? (UiNode) variantFields.getControl()
            : Label.titledBuilder(
                    SemanticKey.of(VARIANT_FIELDS_KEY),
                    title,
                    PlainText.of(""))
                .visibility(new Visibility(true, VisibilityState.HIDDEN))
                .build();
    variantSource = variantCompleter(opening);
    // Without a completer there is nothing to gate, so the value field gets no completion in modes
    // other than 1.
    tournamentLink = variantSource == null ? null : new GatedSuggestions(this, variantSource);

    VirtualTableBuilder tableBuilder =
        VirtualTable.builder(
            OrganizerIds.TABLE_KEY,
            title,
            snapshot);
    tableBuilder.cellPadding(ROW_GAP);
    tableBuilder.rowPadding(ROW_GAP);
    tableBuilder.stripeRows();
    // Sorting is enabled in every mode except 3.
    tableBuilder.sortable(game.mode() != 3);
    // Only mode 1 allows multiple selection, disables select on focus and sends header clicks to
    // onRowSelected, which requests a sort by that column.
    if (game.mode() == 1) {
      tableBuilder.selectOnFocus(false);
      tableBuilder.multipleSelection();
      tableBuilder.onHeaderClick(this::onRowSelected);
    }
    tableBuilder.showGrid();
    tableBuilder.showHeader();
    // Range requests, selection changes, row actions and cell activations each turn into a table
    // request in their handlers.
    tableBuilder.onRangeRequest(this::onRangeRequest);
    tableBuilder.onSelectionChange(this::onSelectionChanged);
    tableBuilder.onRowAction(this::onAction);
    tableBuilder.onCellActivation(this::onValueChanged);
    cellResultKeys = keysWithPrefix(CELL_RESULT_OPTION_PREFIX, 4);
    // Column ids are (index + 1) * 10, so 0 can mean no such column: a Result column at index 2
    // has id 30 and gets the choice editor.
    long resultColumn = resultColumnId(game);
    if (resultColumn > 0L) {
      tableBuilder.choiceEditors(
          List.of(
              new ChoiceColumnEditor(
                  resultColumn,
                  this::resultEditor,
                  true)));
    }
    // Only mode 1 has a date column editor.
    long dateColumn = dateColumnId(game);
    if (dateColumn > 0L) {
      tableBuilder.dateEditors(
          List.of(
              new DateColumnEditor(
                  dateColumn,
                  this::dateEditor)));
    }
    // In mode 1 every other editable column gets a text editor; in mode 2 only an editable Id
    // column does.
    List<Long> columnIds = columnIds(game);
    if (!columnIds.isEmpty()) {
      List<TextColumnEditor> textEditors = new ArrayList<>(columnIds.size());
      for (Long columnId : columnIds) {
        textEditors.add(new TextColumnEditor(columnId.longValue(), this::textEditor));
      }
      tableBuilder.textEditors(textEditors);
    }
    table = tableBuilder.build();

    // Button order follows these calls, and the last call must add finishFiles, because
    // applyButton is taken as the last button in the list.
    boolean oneGame = game.mode() == 1;
    boolean variant = game.mode() == 2;
    boolean variantAction = opening.selectsVariant();
    ArrayList<Command> commandList = new ArrayList<>();
    ArrayList<Button> buttonList = new ArrayList<>();
    // Commands from addIndexedCommand go through repeatFind to dispatchCommand with the given
    // kind; those from addDeleteCommand send a table request with that kind and the selected rows.
    addIndexedCommand(
        commandList,
        buttonList,
        EDIT_COMMAND,
        variantAction ? localization.SELECT_VARIANT.text() : localization.EDIT_GAME.text(),
        oneGame
            ? variantAction
                ? localization.SELECT_VARIANT_MNEMONIC.text()
                : localization.EDIT_VARIANT_MNEMONIC.text()
            : "",
        3);
    // The delete mnemonic is set in modes 1 and 2, with the variant text and mnemonic in mode 2.
    addDeleteCommand(
        commandList,
        buttonList,
        "delete",
        variant ? localization.DELETE_VARIANT.text() : localization.DELETE_GAME.text(),
        oneGame || variant
            ? variant
                ? localization.DELETE_VARIANT_MNEMONIC.text()
                : localization.DELETE_GAME_MNEMONIC.text()
            : "",
        7);
    addDeleteCommand(
        commandList,
        buttonList,
        "insertAbove",
        localization.INSERT_GAME_ABOVE.text(),
        "",
        8);
    addDeleteCommand(
        commandList,
        buttonList,
        "insertBelow",
        localization.INSERT_GAME.text(),
        oneGame ? localization.INSERT_GAME_MNEMONIC.text() : "",
        9);
    addAddCommand(commandList, buttonList, oneGame ? localization.ADD_GAMES_MNEMONIC.text() : "");
    addDeleteCommand(
        commandList,
        buttonList,
        "up",
        localization.MOVE_UP.text(),
        oneGame ? localization.MOVE_UP_MNEMONIC.text() : "",
        14);
    addDeleteCommand(
        commandList,
        buttonList,
        "down",
        localization.MOVE_DOWN.text(),
        oneGame ? localization.MOVE_DOWN_MNEMONIC.text() : "",
        15);
    addDeleteCommand(
        commandList,
        buttonList,
        "clear",
        localization.CLEAR_ANALYSIS.text(),
        "",
        17);
    addDeleteCommand(
        commandList,
        buttonList,
        "clearAll",
        localization.CLEAR_ALL_ANALYSIS.text(),
        "",
        18);
    addIndexedCommand(
        commandList,
        buttonList,
        "tournament",
        localization.TOURNAMENT_TABLE_TITLE.text(),
        "",
        6);
    addDeleteCommand(
        commandList,
        buttonList,
        "merge",
        localization.MERGE_GAMES.text(),
        "",
        16);
    addIndexedCommand(
        commandList,
        buttonList,
        "guess",
        localization.ARCHIVE_GUESS_MOVE.text(),
        "",
        5);
    addDeleteCommand(
        commandList,
        buttonList,
        "duplicate",
        localization.SHORTCUTS_DUPLICATE.text(),
        "",
        10);
    addDeleteCommand(
        commandList,
        buttonList,
        "reverse",
        localization.SHORTCUTS_INSERT_REVERSE.text(),
        "",
        11);
    addDeleteCommand(
        commandList,
        buttonList,
        "copy",
        localization.EDIT_COPY_GAME.text(),
        "",
        12);
    addDeleteCommand(
        commandList,
        buttonList,
        "paste",
        localization.EDIT_PASTE.text(),
        "",
        13);
    addApplyCommand(commandList, buttonList);
    addIndexedCommand(
        commandList,
        buttonList,
        "back",
        localization.BACK.text(),
        variant ? localization.BACK_MNEMONIC.text() : "",
        4);
    addDeleteCommand(
        commandList,
        buttonList,
        "swap",
        localization.SWAP_MOVES.text(),
        "",
        22);
    addDeleteCommand(
        commandList,
        buttonList,
        "renumber",
        localization.RENUMBER_VARIANTS.text(),
        "",
        23);
    // Find and repeat find are kept in fields for the key bindings; repeat find gets no button.
    addFilterCommand(commandList, buttonList);
    findCommand = addFindCommand(commandList, buttonList);
    repeatFindCommand = addRepeatFindCommand(commandList);
    addToggleCommand(commandList, buttonList);
    addResetCommand(commandList, buttonList);
    finishFilesCommand = addFinishFilesCommand(commandList, buttonList);
    // The lists are frozen only after every command is added; the button and command lookups below
    // read these fields.
    commands = List.copyOf(commandList);
    buttons = List.copyOf(buttonList);
    applyButton = buttons.getLast();
    // Must run after commands is assigned, because shortcuts looks up delete, copy, paste, reverse
    // and duplicate by key.
    contextMenu = KeyBindings.builder().bind(shortcuts(findCommand, repeatFindCommand));
    // Built last, as it looks up buttons by key and passes applyButton to the action rows.
    rootRow = buildRoot();
  }

  VirtualTable table() {
    return table;
  }

  UiNode getRootRow() {
    return rootRow;
  }

  List<Command> commands() {
    return commands;
  }

  KeyBindings contextMenu() {
    return contextMenu;
  }

  /**
   * Must be called before attachWindow, because refreshButtons enables this command and throws
   * when it is missing.
   */
  void setOkCommand(Command command) {
    okCommand = Objects.requireNonNull(command, "command");
  }

  /**
   * Direction 1 reaches dispatchCommand unchanged outside mode 3; in mode 3 it becomes kind 6.
   */
  void repeatForward() {
    repeatFind(1);
  }

  /**
   * Direction 2 becomes kind 4 in mode 3.
   */
  void repeatBackward() {
    repeatFind(2);
  }

  /**
   * Binds the window, pushes every control's state in one batch, then builds the themed snapshot
   * and relays out the table in a second batch through flush.
   */
  void attachWindow(WindowContent content) {
    bindWindow(content);
    UpdateBatch batch = windowContext.begin();
    refreshAll(batch);
    batch.commit();
    flush();
  }

  /** Returns the opening this organizer was created with. */
  GameOpening opening() {
    return opening;
  }

  /** Returns the current organizer state. */
  EditPage game() {
    return game;
  }

  void bindWindow(WindowContent content) {
    WindowContent source = Objects.requireNonNull(content, "windowContent");
    // A second bind throws, so one organizer serves one window.
    if (windowContent != null) {
      throw new IllegalStateException("a Game Organizer table is already attached");
    }
    windowContent = source;
    windowContext = source.updateContext();
    // Registering here makes the controls reachable through lookupControl until close or dispose.
    ATTACHED.add(this);
  }

  /** The control with the key {@code id} in an attached organizer's window, if there is one. */
  static Optional<ControlHandle> lookupControl(String id) {
    // Returns the first attached organizer in the set's iteration whose root holds a control with
    // the key.
    SemanticKey key = SemanticKey.of(id);
    for (GameOrganizer organizer : ATTACHED) {
      ApplicationFramework.UserInterface.Toolkit.Controls.Control found =
          organizer.rootRow.findByKey(key);
      if (found != null) {
        return Optional.of(new ControlHandle(found));
      }
    }
    return Optional.empty();
  }

  void replaceGame(EditPage value) {
    EditPage replacement = Objects.requireNonNull(value, "replacement");
    // Applied at once when idle; otherwise queued behind the outstanding request and any earlier
    // deferred actions.
    runOrDefer(() -> applyGame(replacement));
  }

  void beginBatch() {
    batchDepth += 1;
  }

  void endBatch(EditPage replacement) {
    // Each finished request calls this once through onReplaced, with the new page or null on
    // failure.
    if (batchDepth > 0) {
      batchDepth -= 1;
    }
    // After close or dispose, queued actions are dropped and the reply is ignored.
    if (closed || disposed) {
      deferredActions.clear();
      return;
    }
    // A failing apply is reported, and the queued actions still run afterwards.
    try {
      if (replacement != null) {
        applyGame(replacement);
      }
    } catch (RuntimeException | LinkageError exception) {
      operations.reportFailure(exception);
    }
    drainDeferred();
  }

  void close() {
    // Removal stops lookups; the flag makes later replies and deferred work be dropped.
    closed = true;
    ATTACHED.remove(this);
  }

  void dispose() {
    disposed = true;
    ATTACHED.remove(this);
  }

  boolean isClosed() {
    return closed;
  }

  void runOrDefer(Runnable action) {
    // A non-empty queue also defers, so an action never runs ahead of actions queued earlier, even
    // while the depth is back at zero during draining.
    if (batchDepth > 0 || !deferredActions.isEmpty()) {
      deferredActions.addLast(action);
    } else {
      action.run();
    }
  }

  private void requestAction(
      int kind,
      long row,
      int column,
      List<Long> selectedRows,
      String text) {
    // A deferred request is queued as a closure, so its revision and the page it reads come from
    // the newer page when it finally runs.
    if (batchDepth > 0) {
      deferredActions.addLast(
          () -> requestAction(kind, row, column, selectedRows, text));
      return;
    }
    long baseRevision = game.revision();
    TableRequest request =
        new TableRequest(
            baseRevision,
            kind,
            row,
            column,
            selectedRows,
            text);
    // Kinds 13, 5, 28, 3 and 16 go to paste, sort, search, filter and merge; every other kind goes
    // to the general request method.
    if (kind == 13) {
      sendRequest(request);
      return;
    }
    if (kind == 5) {
      // beginBatch must precede whenComplete: an already completed stage may call onReplaced at
      // once, and if endBatch ran before the depth was raised, the depth would stay at one and
      // block the queue.
      CompletionStage<EditPage> operation = operations.sort(request);
      beginBatch();
      operation.whenComplete(this::onReplaced);
      return;
    }
    if (kind == 28) {
      CompletionStage<EditPage> operation = operations.search(request);
      beginBatch();
      operation.whenComplete(this::onReplaced);
      return;
    }
    if (kind == 3) {
      CompletionStage<EditPage> operation = operations.filter(request);
      beginBatch();
      operation.whenComplete(this::onReplaced);
      return;
    }
    if (kind == 16) {
      CompletionStage<EditPage> operation = operations.merge(request);
      beginBatch();
      operation.whenComplete(this::onReplaced);
      return;
    }
    CompletionStage<EditPage> operation = operations.request(request);
    beginBatch();
    operation.whenComplete(this::onReplaced);
  }

  private void sendRequest(TableRequest request) {
    CompletionStage<EditPage> operation = operations.paste(request);
    beginBatch();
    operation.whenComplete(this::onReplaced);
  }

  private void onReplaced(EditPage replacement, Throwable failure) {
    // A failed request passes null so the current page stays, but the depth still drops and the
    // queue still drains.
    endBatch(failure == null ? replacement : null);
  }

  private void drainDeferred() {
    // The loop stops as soon as a run action starts a new request, because that raises the depth;
    // the reply to that request drains the rest.
    while (batchDepth == 0 && !deferredActions.isEmpty()) {
      if (disposed) {
        deferredActions.clear();
        return;
      }
      Runnable action = deferredActions.pollFirst();
      try {
        // A throwing action is reported and the remaining actions still run.
        action.run();
      } catch (RuntimeException | LinkageError exception) {
        operations.reportFailure(exception);
      }
    }
  }

  void refreshAll(UpdateBatch context) {
    UpdateBatch batch = Objects.requireNonNull(context, "batch");
    // Listeners and completion sources are installed inside the caller's batch before button
    // states, selection, snapshot and sort highlight are refreshed.
    filterField.setSubmitListener(batch, this::setFilterFromIntent);
    if (variantFields != null) {
      variantFields.applyBatch(MutationBatch.within(batch));
    }
    if (tournamentLink != null) {
      valueField.setCompletionSource(batch, (CompletionSource) tournamentLink);
      valueField.setCompletionListener(batch, (CompletionListener) tournamentLink);
    }
    refreshButtons(batch);
    updateSelection();
    refreshSnapshot(batch);
    refreshHighlight(batch);
  }

  private void refreshSnapshot(UpdateBatch context) {
    UpdateBatch batch = Objects.requireNonNull(context, "batch");
    // The expected count is the current snapshot's column count; when the table shows a different
    // number of columns no renderer is made and the snapshot stays.
    CellPredicate renderer = renderState(Math.toIntExact(snapshot.columnCount()));
    if (renderer == null) {
      return;
    }
    // Raising the revision makes range requests and row actions tied to the previous model be
    // ignored.
    revision += 1L;
    snapshot = new TableSnapshot(game, revision, renderer);
    table.setModel(batch, snapshot);
  }

  /**
   * Returns null before a window is bound or when rowIndexes reports a column count mismatch;
   * otherwise a renderer built from the theme's table foreground, font height and the table's
   * current column widths.
   */
  private CellPredicate renderState(int expectedCount) {
    WindowContent content = windowContent;
    if (content == null) {
      return null;
    }
    RenderContext context = content.renderContext();
    Theme sheet = content.appearance().theme();
    Paint foreground =
        sheet.get(ThemeKeys.TABLE_FOREGROUND);
    Integer fontHeight = sheet.get(ThemeKeys.TABLE_FONT_HEIGHT);
    int[] rowIndexes = rowIndexes(expectedCount);
    return new ThemedCellRenderer(context, foreground, fontHeight, rowIndexes);
  }

  /**
   * Collects the table's width for each column index in order, or null when the table's column
   * count is not the expected one.
   */
  private int[] rowIndexes(int expectedCount) {
    int rowCount = table.columnCount();
    if (rowCount != expectedCount) {
      return null;
    }
    int[] indexes = new int[rowCount];
    for (int index = 0; index < rowCount; index++) {
      indexes[index] = table.columnWidth(index);
    }
    return indexes;
  }

  /**
   * Needs a bound window; rebuilds the snapshot and relays out the table within one committed
   * batch.
   */
  void flush() {
    UpdateBatch batch = windowContext().begin();
    refreshSnapshot(batch);
    table.relayout(batch);
    batch.commit();
  }

  /**
   * Stacks, top to bottom, the filter row, heading, variant row, table with its context menu,
   * column controls, field row, status, the action band and a hidden band holding the filter and
   * find buttons.
   */
  private UiNode buildRoot() {
    String title = opening.tableTitle();
    boolean oneGame = game.mode() == 1;
    boolean variant = game.mode() == 2;
    // Initial visibility only; refreshButtons sets these rows again once a window is bound.
    Visibility leading = visibility(oneGame);
    Visibility hidden = visibility(false);
    String filterLabel = localization.FILTER_LABEL.text();
    Label filterCaption =
        new Label(
            SemanticKey.of(FILTER_LABEL_KEY),
            filterLabel,
            filterLabel);
    LabeledFieldBuilder filterBuilder =
        LabeledField.builder(
            SemanticKey.of(FILTER_FIELD_KEY),
            filterLabel,
            filterField,
            SemanticKey.of(FILTER_ERROR_KEY));
    filterBuilder.label(filterCaption);
    HorizontalLayoutBuilder filterRowBuilder =
        HorizontalLayout.builder(List.of(filterBuilder.build()));
    filterRowBuilder.key(SemanticKey.of(FILTER_ROW_KEY));
    filterRowBuilder.visibility(leading);
    filterRow = filterRowBuilder.build();
    // The apply button sits at the end of the field row, and in mode 1 the value, date and result
    // editors take spare width.
    Button apply = button("apply");
    FieldRowBuilder fieldRowBuilder =
        FieldRow.builder(
            List.of(
                fieldChooser,
                valueField,
                dateField,
                resultChooser,
                apply));
    fieldRowBuilder.key(SemanticKey.of(FIELD_ROW_KEY));
    fieldRowBuilder.visibility(hidden);
    if (oneGame) {
      fieldRowBuilder.grow(valueField);
      fieldRowBuilder.grow(dateField);
      fieldRowBuilder.grow(resultChooser);
    }
    fieldRow = fieldRowBuilder.build();
    ButtonBarBuilder columnControlsBuilder =
        ButtonBar.builder(
            List.of(
                columnChooser,
                button("toggleColumn"),
                button("resetColumns")));
    columnControlsBuilder.key(SemanticKey.of(COLUMN_CONTROLS_KEY));
    columnControlsBuilder.visibility(hidden);
    columnControlsRow = columnControlsBuilder.build();
    // Primary actions start visible in modes 1 and 2, secondary actions in every mode except 1.
    actionsPrimary =
        actionRow(
            ACTIONS_PRIMARY_KEY,
            List.of(
                EDIT_COMMAND,
                "delete",
                "insertBelow",
                "add",
                "finishFiles",
                "up",
                "down",
                "clear",
                "merge",
                "tournament"),
            oneGame || variant);
    secondaryActionsRow =
        actionRow(
            ACTIONS_SECONDARY_KEY,
            List.of(
                "insertAbove",
                "clearAll",
                "guess",
                "duplicate",
                "reverse",
                "copy",
                "paste",
                "swap",
                "renumber",
                "back"),
            !oneGame);
    ButtonBarBuilder actionsBandBuilder =
        ButtonBar.builder(
            List.of(
                actionsPrimary,
                secondaryActionsRow));
    actionsBandBuilder.key(SemanticKey.of(ACTIONS_KEY));
    ButtonBar actionsBand = actionsBandBuilder.build();
    // The filter and find buttons are built but kept out of sight; find stays reachable through
    // the context menu and key bindings.
    ButtonBarBuilder parkedBuilder =
        ButtonBar.builder(
            actionButtons(
                List.of("filter", "find")));
    parkedBuilder.key(SemanticKey.of(PARKED_KEY));
    parkedBuilder.visibility(hidden);
    ButtonBar parkedBand = parkedBuilder.build();
    ContextPopup popup = contextPopup();
    contextSource =
        new ContextMenuHost(
            SemanticKey.of(TABLE_CONTEXT_KEY),
            title,
            table,
            popup);
    VerticalLayoutBuilder root =
        VerticalLayout.builder(
            List.of(
                filterRow,
                heading,
                variantRow,
                contextSource,
                columnControlsRow,
                fieldRow,
                status,
                actionsBand,
                parkedBand));
    // Only mode 1 lets the field row grow, while the status line may grow in every mode.
    if (oneGame) {
      root.grow(fieldRow);
    }
    root.grow(status);
    return root.build();
  }

  private UiNode actionRow(String rowKey, List<String> commandKeys, boolean visible) {
    List<UiNode> buttons = actionButtons(commandKeys);
    ButtonBarBuilder row = ButtonBar.builder(buttons);
    row.key(SemanticKey.of(rowKey));
    row.visibility(visibility(visible));
    // In mode 1 the row holding finishFiles makes applyButton, the finishFiles button, its default
    // button.
    if (game.mode() == 1 && commandKeys.contains("finishFiles")) {
      row.defaultButton(applyButton);
    }
    return row.build();
  }

  /**
   * Each key must name a built button, or button() throws.
   */
  private List<UiNode> actionButtons(List<String> keys) {
    List<UiNode> controls = new ArrayList<>(keys.size());
    for (String key : keys) {
      controls.add(button(key));
    }
    return List.copyOf(controls);
  }

  /**
   * Mode 1 gets the fixed commands, a check item for the field row, one check item per column and
   * reset columns; mode 2 gets only find, and other modes only back.
   */
  private ContextPopup contextPopup() {
    List<GameColumn> columns = game.columns();
    boolean oneGame = game.mode() == 1;
    boolean editedTournament = game.mode() == 2;
    List<String> fixedCommands =
        oneGame
            ? List.of(
                "find",
                "insertAbove",
                "clearAll",
                "guess",
                "duplicate",
                "reverse",
                "copy",
                "paste")
            : editedTournament
                ? List.of("find")
                : List.of("back");
    // The capacity is exact for mode 1: two entries before the columns, then a separator and the
    // reset item after them.
    List<MenuEntry> items =
        new ArrayList<>(fixedCommands.size() + (oneGame ? columns.size() + 4 : 0));
    addContextItems(items, fixedCommands);
    if (oneGame) {
      String separator = localization.COMMON_FIELDS.text();
      items.add(
          new MenuSeparator(
              SemanticKey.of(
                  TABLE_CONTEXTUAL_SEPARATOR_KEY),
              separator));
      // The check item starts from resultEnabled and toggles the field row through
      // setResultEnabled.
      items.add(
          MenuCheckItem.of(
              SemanticKey.of(TABLE_CONTEXTUAL_FIELDS_KEY),
              separator,
              separator,
              new CheckState(
                  resultEnabled,
                  this::setResultEnabled)));
      for (int index = 0; index < columns.size(); index++) {
        GameColumn column = columns.get(index);
        String label = column.label();
        // A column without a label is listed by its key.
        if (label.isBlank()) {
          label = column.key();
        }
        // Ticking a column does not change visibility locally; it requests kind 27 for that column
        // index.
        int columnIndex = index;
        items.add(
            MenuCheckItem.of(
                SemanticKey.of(TABLE_CONTEXTUAL_COLUMN_PREFIX + index),
                label,
                label,
                new CheckState(
                    column.isVisible(),
                    checked -> requestColumn(columnIndex))));
      }
      String reset = localization.RESET_COLUMNS.text();
      items.add(
          new MenuSeparator(
              SemanticKey.of(TABLE_RESET_COLUMNS_SEPARATOR_KEY),
              reset));
      addContextItems(items, List.of("resetColumns"));
    }
    return new ContextPopup(
        new PopupKey(TABLE_POPUP_KEY),
        items);
  }

  private void addContextItems(List<MenuEntry> items, List<String> keys) {
    for (String key : keys) {
      // Each menu item reuses the button's label and runs the same command object as the button.
      String label = button(key).label();
      items.add(
          new MenuItem(
              SemanticKey.of("gameOrganizer.context." + key),
              label,
              PlainText.of(label),
              command(key)));
    }
  }

  /**
   * Linear search by the button key; unknown keys throw rather than returning null.
   */
  private Button button(String key) {
    SemanticKey identity = OrganizerIds.buttonKey(key);
    for (Button control : buttons) {
      if (control.key().equals(identity)) {
        return control;
      }
    }
    throw new IllegalArgumentException("an unknown Game Organizer button " + key);
  }

  /**
   * Sends the page's selected row plus the ids of every loaded row the page marks selected, with
   * column 0 and no text.
   */
  private void requestWithSelection(int kind) {
    requestAction(
        kind,
        game.selectedRow(),
        0,
        selectedRowIds(),
        "");
  }

  private void onRangeRequest(RowRangeRequest request) {
    // Requests raised for an older snapshot, or before a window is bound, are ignored.
    if (windowContent == null || request.revision() != revision) {
      return;
    }
    long firstRow = request.firstRow();
    int rowCount = request.rowCount();
    long available = game.rowCount();
    // Nothing is loaded when the range is empty, starts past the end or already lies in the loaded
    // rows: with rows 100 to 199 loaded, a request for 50 rows from 120 ends at 170, within 200,
    // so it is skipped.
    long requestedStart = Math.min(available, firstRow + rowCount);
    int start = game.firstLoadedRow();
    int end = start + game.rows().size();
    if (rowCount <= 0
        || firstRow >= available
        || (firstRow >= start && requestedStart <= end)) {
      return;
    }

    // A request for 50 rows from 180 loads min(16,384, max(128, 82)) = 128 rows, starting min(16,
    // 39) = 16 rows earlier, at 164, so nearby scrolling is served by the same load.
    long loadCount = Math.min(MAX_TEXT_LENGTH, Math.max(128L, rowCount + 32L));
    long loadStart = Math.min(16L, (loadCount - rowCount) / 2L);
    long requestedFirst = Math.max(0L, firstRow - loadStart);
    // Kind 29 carries the count in the row slot and the first row in the column slot;
    // Math.toIntExact throws if the first row exceeds the int range.
    requestAction(29, loadCount, Math.toIntExact(requestedFirst), List.of(), "");
  }

  final void requestFilter() {
    // filterText gives null for text over MAX_TEXT_LENGTH characters, and then nothing is sent.
    String value = filterText(filterField);
    if (value == null) {
      return;
    }
    requestAction(3, game.selectedRow(), 0, List.of(), value);
  }

  private void setFilterFromIntent(TextIntent intent) {
    // Runs when the filter field is submitted; the intent is only checked for null.
    Objects.requireNonNull(intent, "intent");
    requestFilter();
  }

  final void searchNow() {
    if (searching) {
      return;
    }
    // Pending variant edits are committed before the prompt opens.
    if (variantFields != null) {
      variantFields.commitChanges();
    }
    // The prompt starts from the last search text, and its reply arrives in onSearchDone.
    CompletionStage<String> operation = operations.requestText(searchText);
    searching = true;
    operation.whenComplete(this::onSearchDone);
  }

  private void onSearchDone(String value, Throwable failure) {
    // Cleared first, so a failed or cancelled prompt still allows a new one; a null value keeps
    // the previous search text.
    searching = false;
    if (closed || disposed || failure != null || value == null) {
      return;
    }
    try {
      searchText = value;
      // An empty answer disables repeat find and sends no search.
      boolean enabled = !value.isEmpty();
      repeatFindCommand.setEnabled(enabled);
      if (enabled) {
        requestSearch(value);
      }
    } catch (RuntimeException | LinkageError exception) {
      operations.reportFailure(exception);
    }
  }

  final void searchAgain() {
    if (variantFields != null) {
      variantFields.commitChanges();
    }
    // Repeats the last search without prompting, and does nothing until a non-empty search text
    // exists.
    if (searchText.isEmpty()) {
      return;
    }
    requestSearch(searchText);
  }

  private void requestSearch(String value) {
    requestAction(28, game.selectedRow(), 0, List.of(), value);
  }

  private static long resultColumnId(EditPage game) {
    int mode = game.mode();
    // Only modes 1 and 2 have a result column; the first column keyed Result wins.
    if (mode != 1 && mode != 2) {
      return 0L;
    }
    List<GameColumn> columns = game.columns();
    for (int index = 0; index < columns.size(); index++) {
      if (columns.get(index).key().equals("Result")) {
        return (index + 1L) * 10L;
      }
    }
    return 0L;
  }

  private static long dateColumnId(EditPage game) {
    // Only mode 1 has a date column; the first column keyed Date wins.
    if (game.mode() != 1) {
      return 0L;
    }
    List<GameColumn> columns = game.columns();
    for (int index = 0; index < columns.size(); index++) {
      if (columns.get(index).key().equals("Date")) {
        return (index + 1L) * 10L;
      }
    }
    return 0L;
  }

  private static List<Long> columnIds(EditPage game) {
    int mode = game.mode();
    boolean variants = mode == 2;
    // Mode 1 takes every editable column except Result and Date, mode 2 only an editable Id
    // column, and other modes none.
    if (mode != 1 && !variants) {
      return List.of();
    }
    List<GameColumn> columns = game.columns();
    List<Long> identifiers = new ArrayList<>(columns.size());
    for (int index = 0; index < columns.size(); index++) {
      GameColumn column = columns.get(index);
      String key = column.key();
      if (column.isEditable()
          && !RESULT_AND_DATE_FIELDS.contains(key)
          && (!variants || key.equals("Id"))) {
        identifiers.add((index + 1L) * 10L);
      }
    }
    return List.copyOf(identifiers);
  }

  private Optional<TextCellEditor> textEditor(CellContext context) {
    // Called when editing a cell starts; each failed check returns empty, leaving the cell
    // read-only.
    TableSnapshot tableSnapshot = context.model(TableSnapshot.class);
    int column = tableSnapshot.columnIndex(context.columnId());
    if (column < 0) {
      return Optional.empty();
    }
    List<GameColumn> columns = game.columns();
    if (column >= columns.size()) {
      return Optional.empty();
    }
    GameColumn columnSpecification = columns.get(column);
    String key = columnSpecification.key();
    // The column must be editable, not Result or Date, and map to an editable page field; the row
    // must be in the snapshot and hold a value for the column.
    if (!columnSpecification.isEditable() || RESULT_AND_DATE_FIELDS.contains(key)) {
      return Optional.empty();
    }
    int fieldIndex = fieldIndex(key);
    if (fieldIndex < 0 || !game.fields().get(fieldIndex).isEditable()) {
      return Optional.empty();
    }
    long row = context.rowId();
    GameRow visibleRow = tableSnapshot.row(row);
    if (visibleRow == null) {
      return Optional.empty();
    }
    List<String> values = visibleRow.values();
    if (column >= values.size()) {
      return Optional.empty();
    }
    // In mode 2 the Id column is edited as the variant id held by the snapshot rather than the
    // shown text.
    boolean identifier = game.mode() == 2 && key.equals("Id");
    String initial = identifier ? tableSnapshot.variantId(row) : values.get(column);
    if (initial.length() > MAX_CELL_LENGTH) {
      return Optional.empty();
    }
    String title = columnSpecification.label();
    boolean playerField = isPlayerField(key);
    // White and Black cells get name completion, which exists only in mode 1.
    if (playerField && variantSource != null) {
      return Optional.of(
          new TextCellEditor(
              title,
              initial,
              MAX_CELL_LENGTH,
              true,
              variantSource,
              variantSource,
              (original, value) -> applyEdit(row, key, original, value)));
    }
    return Optional.of(
        new TextCellEditor(
            title,
            initial,
            MAX_CELL_LENGTH,
            true,
            (original, value) -> applyEdit(row, key, original, value)));
  }

  private int fieldIndex(String key) {
    // Mode 2 maps the Id column to the VariantId field; other keys map to the field with the same
    // key.
    String fieldKey = game.mode() == 2 && key.equals("Id") ? "VariantId" : key;
    List<FieldSpec> fields = game.fields();
    for (int index = 0; index < fields.size(); index++) {
      if (fields.get(index).key().equals(fieldKey)) {
        return index;
      }
    }
    return -1;
  }

  private void applyEdit(long row, String key, String original, String value) {
    // Unchanged text sends nothing.
    if (value.equals(original)) {
      return;
    }
    String fieldKey = game.mode() == 2 && key.equals("Id") ? "VariantId" : key;
    setField(row, fieldKey, value);
  }

  private void setField(long row, String key, String value) {
    // When the row is not selected, the select request raises the depth, so the edit is queued and
    // runs after that reply.
    if (game.selectedRow() != row) {
      requestSelect(row);
    }
    runOrDefer(() -> editField(row, key, value));
  }

  final void editField(long row, String key, String value) {
    // The edit is dropped when the selection did not end on this row, so it is not sent for a
    // different row.
    if (game.selectedRow() != row) {
      return;
    }
    int index = indexOfField(key);
    if (index < 0 || !game.fields().get(index).isEditable()) {
      return;
    }
    // Kind 6 carries the field index in the column slot and the new text.
    requestAction(
        6,
        row,
        index,
        List.of(),
        value);
  }

  private int indexOfField(String key) {
    // Exact key match with no Id to VariantId mapping, unlike fieldIndex.
    List<FieldSpec> editableFields = game.fields();
    for (int index = 0; index < editableFields.size(); index++) {
      if (editableFields.get(index).key().equals(key)) {
        return index;
      }
    }
    return -1;
  }

  private Optional<ChoiceCellEditor> resultEditor(CellContext context) {
    // Applies the same column, field and row checks as textEditor, but only for an editable Result
    // column.
    TableSnapshot fieldValues = context.model(TableSnapshot.class);
    int column = fieldValues.columnIndex(context.columnId());
    if (column < 0) {
      return Optional.empty();
    }
    List<GameColumn> columns = game.columns();
    if (column >= columns.size()) {
      return Optional.empty();
    }
    GameColumn columnSpecification = columns.get(column);
    if (!columnSpecification.isEditable() || !columnSpecification.key().equals("Result")) {
      return Optional.empty();
    }
    int fieldIndex = resultFieldIndex();
    if (fieldIndex < 0 || !game.fields().get(fieldIndex).isEditable()) {
      return Optional.empty();
    }
    long row = context.rowId();
    GameRow visibleRow = fieldValues.row(row);
    if (visibleRow == null) {
      return Optional.empty();
    }
    List<String> values = visibleRow.values();
    if (column >= values.size()) {
      return Optional.empty();
    }
    String current = values.get(column);
    List<ChoiceOption> options = resultOptions();
    // The current cell text picks the selected option; text matching no label selects the question
    // mark option.
    SemanticKey selected = resultKey(current);
    String title = columnSpecification.label();
    return Optional.of(
        new ChoiceCellEditor(title, options, selected, true, key -> setResult(row, key)));
  }

  private Optional<DateCellEditor> dateEditor(CellContext context) {
    // Applies the same checks as textEditor for an editable Date column.
    TableSnapshot fieldValues = context.model(TableSnapshot.class);
    int column = fieldValues.columnIndex(context.columnId());
    if (column < 0) {
      return Optional.empty();
    }
    List<GameColumn> columns = game.columns();
    if (column >= columns.size()) {
      return Optional.empty();
    }
    GameColumn columnSpecification = columns.get(column);
    if (!columnSpecification.isEditable() || !columnSpecification.key().equals("Date")) {
      return Optional.empty();
    }
    int fieldIndex = dateFieldIndex();
    if (fieldIndex < 0 || !game.fields().get(fieldIndex).isEditable()) {
      return Optional.empty();
    }
    long row = context.rowId();
    GameRow visibleRow = fieldValues.row(row);
    if (visibleRow == null) {
      return Optional.empty();
    }
    List<String> values = visibleRow.values();
    if (column >= values.size()) {
      return Optional.empty();
    }
    Optional<PartialDate> parsed = parseDateText(values.get(column));
    // Cells whose text parseDateText cannot read get no editor.
    if (parsed.isEmpty()) {
      return Optional.empty();
    }
    PartialDate incomplete = parsed.get();
    // An empty or fully unknown date opens the picker on today.
    LocalDate initial =
        incomplete.isKnown()
            ? incomplete.referenceDate()
            : LocalDate.now();
    String title = columnSpecification.label();
    return Optional.of(
            new DateCellEditor(
                title,
                DateFormatStyle.standard(),
                incomplete,
                initial,
                Locale.ROOT,
                DatePickerMode.CALENDAR,
                true,
                value -> setDate(row, value)));
  }

  private List<ChoiceOption> resultOptions() {
    // Uses cellResultKeys, so the cell editor's option keys differ from resultChooser's.
    List<String> labels = resultLabels();
    List<ChoiceOption> options = new ArrayList<>(labels.size());
    for (int index = 0; index < labels.size(); index++) {
      String label = labels.get(index);
      options.add(
          ChoiceOption.of(
              cellResultKeys.get(index),
              label,
              label,
              true));
    }
    return options;
  }

  private List<String> resultLabels() {
    // Order matters: indexes 0 to 3 line up with resultKeys, cellResultKeys and resultChoiceText.
    return List.of(
            localization.BLACK.text(),
            localization.WHITE.text(),
            localization.DRAWN.text(),
            "?");
  }

  private SemanticKey resultKey(String value) {
    // Text matching none of the labels maps to the last key, the question mark option.
    int index = resultLabels().indexOf(value);
    if (index < 0) {
      return cellResultKeys.getLast();
    }
    return cellResultKeys.get(index);
  }

  private String resultLabelOf(SemanticKey key) {
    // Null for a key not in cellResultKeys, which setResult then ignores.
    int index = cellResultKeys.indexOf(key);
    if (index < 0) {
      return null;
    }
    return resultLabels().get(index);
  }

  private int resultFieldIndex() {
    // Mode 2 edits VariantResult, other modes Result.
    String required = game.mode() == 2 ? "VariantResult" : "Result";
    List<FieldSpec> fields = game.fields();
    for (int index = 0; index < fields.size(); index++) {
      if (fields.get(index).key().equals(required)) {
        return index;
      }
    }
    return -1;
  }

  private int dateFieldIndex() {
    List<FieldSpec> fields = game.fields();
    for (int index = 0; index < fields.size(); index++) {
      if (fields.get(index).key().equals("Date")) {
        return index;
      }
    }
    return -1;
  }

  private void setResult(long row, SemanticKey key) {
    // The label text, not the key, is written into the field.
    String value = resultLabelOf(key);
    if (value == null) {
      return;
    }
    setField(row, game.mode() == 2 ? "VariantResult" : "Result", value);
  }

  private void setDate(long row, PartialDate value) {
    // The date is stored in the text form formatDate gives, keeping unknown parts as question
    // marks.
    setField(row, "Date", formatDate(value));
  }

  /**
   * Applies the value field, or the result choice for result fields, to the selected field.
   * A field that cannot be edited is left alone.
   */
  final void applyCurrentField() {
    List<FieldSpec> fields = game.fields();
    // A stale index after a page with fewer fields sends nothing.
    if (selectedFieldIndex < 0 || selectedFieldIndex >= fields.size()) {
      return;
    }
    FieldSpec field = fields.get(selectedFieldIndex);
    if (!field.isEditable()) {
      return;
    }
    // Result fields take the chooser's label; other fields take the value field, which gives null
    // when too long.
    String updated = isResultField(field) ? resultChoiceText() : filterText(valueField);
    if (updated == null) {
      return;
    }
    // Sends row 0 with kind 6 and the selected field index in the column slot.
    requestAction(
        6,
        0L,
        selectedFieldIndex,
        List.of(),
        updated);
  }

  private void applyVariant(int column, String value) {
    // Called by VariantFields with a field index; acts only in mode 2, only for editable fields,
    // and only when the value differs from the page's.
    List<FieldSpec> fields = game.fields();
    if (game.mode() != 2 || column < 0 || column >= fields.size()) {
      return;
    }
    FieldSpec field = fields.get(column);
    if (field.isEditable() && !field.value().equals(value)) {
      requestAction(
          6,
          0L,
          column,
          List.of(),
          value);
    }
  }

  final void requestSelectedColumn() {
    requestColumn(selectedColumnIndex);
  }

  private void requestColumn(int column) {
    List<GameColumn> columns = game.columns();
    // Out-of-range indexes send nothing; otherwise kind 27 carries the column index.
    if (column < 0 || column >= columns.size()) {
      return;
    }
    requestAction(
        27,
        game.selectedRow(),
        column,
        List.of(),
        "");
  }

  private void setResultEnabled(boolean enabled) {
    List<FieldSpec> fields = game.fields();
    // Outside mode 1, or with no fields, the check item changes nothing.
    if (game.mode() != 1 || fields.isEmpty()) {
      return;
    }
    resultEnabled = enabled;
    // Set outside an update batch; refreshButtons also reads resultEnabled on the next refresh.
    VisibilityState fieldVisibility = visibilityKey(resultEnabled);
    fieldRow.setVisibility(fieldVisibility);
  }

  final void requestReset() {
    // Kind 26 with the selected row and no text.
    requestAction(26, game.selectedRow(), 0, List.of(), "");
  }

  private void repeatFind(int direction) {
    // Variant edits are committed at once, while the command itself waits behind any outstanding
    // request.
    if (variantFields != null) {
      variantFields.commitChanges();
    }
    runOrDefer(() -> dispatchCommand(direction));
  }

  private void dispatchCommand(int kind) {
    long row = game.selectedRow();
    int requestKind = kind;
    String text = "";
    // In mode 3, kind 1 becomes kind 6 carrying the SelectedTournament value and kind 2 becomes
    // kind 4; in other modes kind 6 carries tournamentValue().
    if (game.mode() == 3) {
      if (kind == 1) {
        requestKind = 6;
        text = selectedTournamentValue();
      } else if (kind == 2) {
        requestKind = 4;
      }
    } else if (kind == 6) {
      text = tournamentValue();
    }
    // The command carries the page revision read when it runs, not when it was queued.
    OrganizerCommand command =
        new OrganizerCommand(
            game.revision(),
            requestKind,
            row,
            text,
            List.of());
    operations.execute(command);
  }

  final void requestOpen() {
    // Queued like repeatFind, with kind 3.
    runOrDefer(() -> dispatchCommand(3));
  }

  final void finishFiles() {
    if (pendingFiles.isEmpty()) {
      return;
    }
    // The list is copied and cleared before sending, so files chosen afterwards form a new group.
    List<String> files = List.copyOf(pendingFiles);
    pendingFiles.clear();
    // Buttons and status are refreshed to the no-files state before the command goes out.
    UpdateBatch batch = windowContext().begin();
    refreshButtons(batch);
    status.setText(batch, PlainText.of(game.statusText()));
    batch.commit();
    // Kind 7 carries the file paths in the list slot.
    OrganizerCommand command =
        new OrganizerCommand(
            game.revision(),
            7,
            game.selectedRow(),
            "",
            files);
    operations.execute(command);
  }

  final void addGames() {
    String currentDirectory = opening.directory();
    // A blank directory gives no starting folder.
    Optional<Path> fallback =
        Optional.ofNullable(
            currentDirectory.isBlank() ? null : Path.of(currentDirectory));
    FileChooserRequest request =
        FileChooserRequest.open(
            localization.ADD_GAMES.text(),
            fallback,
            List.of());
    operations.chooseFile(request).whenComplete(this::onFilesChosen);
  }

  private void onFilesChosen(FileChooserResult result, Throwable failure) {
    // Failures, cancellations and missing results are ignored.
    if (failure != null || result == null || !result.isAccepted()) {
      return;
    }
    try {
      String text = result.path().orElseThrow().toString();
      // Paths over 32,768 characters and paths already pending are ignored.
      if (text.length() > 32_768 || pendingFiles.contains(text)) {
        return;
      }
      pendingFiles.add(text);
      UpdateBatch batch = windowContext().begin();
      // Enables the finish command and its button and shows the pending count in the status line.
      finishFilesCommand.setEnabled(batch, true);
      applyButton.setEnabled(batch, true);
      applyButton.setVisibility(batch, VisibilityState.VISIBLE);
      status.setText(batch, PlainText.of(selectedLabel()));
      status.setVisibility(batch, VisibilityState.VISIBLE);
      batch.commit();
    } catch (RuntimeException | LinkageError exception) {
      operations.reportFailure(exception);
    }
  }

  private void onSelectionChanged(SelectionChange value) {
    // Remembers the cell the table now shows as selected, so updateSelection does not select it
    // again.
    selectedGame = value.rowId();
    selectedRevision = value.columnId();
    long row = selectedGame;
    // Extend sets 1 and toggle sets 2, so both give 3; select all replaces them with 4. The flags
    // travel in the column slot of kind 1.
    int flags = 0;
    if (value.extendsSelection()) {
      flags |= 1;
    }
    if (value.togglesSelection()) {
      flags |= 2;
    }
    if (value.selectsAll()) {
      flags = 4;
    }
    requestAction(
        1,
        row,
        flags,
        List.of(),
        "");
  }

  private void requestSelect(long row) {
    // A plain select: kind 1 with flags 0.
    requestAction(
        1,
        row,
        0,
        List.of(),
        "");
  }

  private void onAction(RowAction value) {
    // Ignored when it belongs to an older snapshot.
    if (value.revision() != revision) {
      return;
    }
    // The request kind comes from the action's attributes, and a missing row id becomes 0.
    int kind = (Integer) value.attributes().get(DEFAULT_STYLE);
    long row = value.rowId().orElse(0L);
    List<Long> selectedRows = List.of();
    requestAction(kind, row, 0, selectedRows, "");
  }

  private void onRowSelected(HeaderClick event) {
    long selectedRevision = event.columnId();
    // Maps the clicked column id back to its snapshot index; kind 5 goes to the sort service.
    int index = snapshot.columnIndex(selectedRevision);
    if (index < 0) {
      return;
    }
    requestAction(5, game.selectedRow(), index, List.of(), "");
  }

  private void onValueChanged(CellActivation value) {
    long selectedRevision = value.columnId();
    // Activation of a column the snapshot does not know sends nothing; otherwise kind 25 carries
    // the row and column index.
    int column = snapshot.columnIndex(selectedRevision);
    if (column < 0) {
      return;
    }
    requestAction(
        25,
        value.rowId(),
        column,
        List.of(),
        "");
  }

  private void onFieldChosen(ChoiceSelection value) {
    SemanticKey key = value.key();
    // The placeholder key used when there are no fields has no matching field and is ignored.
    int index = fieldKeys.indexOf(key);
    List<FieldSpec> fields = game.fields();
    if (index < 0 || index >= fields.size()) {
      return;
    }
    // Loads the chosen field's value into the value field and shows the matching editor; nothing
    // is sent until apply.
    selectedFieldIndex = index;
    FieldSpec selectedField = fields.get(index);
    setValueText(selectedField.value());
    UpdateBatch batch = windowContext().begin();
    applyField(batch, selectedField);
    batch.commit();
  }

  private void onColumnChosen(ChoiceSelection value) {
    SemanticKey key = value.key();
    int index = columnKeys.indexOf(key);
    List<GameColumn> columns = game.columns();
    if (index < 0 || index >= columns.size()) {
      return;
    }
    // Only records the index; requestSelectedColumn uses it later.
    selectedColumnIndex = index;
  }

  private void onDateChanged(DateChange value) {
    // Copies the picked date into the value field in the dotted full form; a cleared picker
    // empties the field.
    OptionalDate date = value.value();
    String text = "";
    if (date.isPresent()) {
      text = date.get().format(DATE_FORMAT);
    }
    setValueText(text);
  }

  private void applyGame(EditPage value) {
    // Replies arriving after close or dispose are ignored.
    if (disposed || closed) {
      return;
    }
    game = Objects.requireNonNull(value, "replacement");
    // The expected column count is the number of visible columns, at least 1 when any column
    // exists; a mismatch with the table gives a null renderer.
    CellPredicate renderer = renderState(countFlagged(game));
    // The revision only grows and never falls behind the page's: local 7 with page 5 gives 8,
    // local 7 with page 12 gives 12.
    revision = Math.max(revision + 1L, game.revision());
    snapshot = new TableSnapshot(game, revision, renderer);
    UpdateBatch batch = windowContext().begin();
    table.setModel(batch, snapshot);
    refreshHighlight(batch);
    ContextPopup popup = contextPopup();
    contextSource.setPopup(batch, popup);
    heading.setText(
        batch,
        titleText(game.title()));
    // While files are pending the status shows their count instead of the page's text.
    status.setText(
        batch,
        PlainText.of(
            pendingFiles.isEmpty()
                ? game.statusText()
                : selectedLabel()));
    if (variantFields != null) {
      variantFields.refreshFields(MutationBatch.within(batch), game.fields());
    }
    refreshButtons(batch);
    batch.commit();
    // Checked again after commit, so nothing more runs if the organizer was closed or disposed
    // meanwhile.
    if (disposed || closed) {
      return;
    }
    List<FieldSpec> fields = game.fields();
    // The value field is reset to the page's value for the selected field, so typing not yet
    // applied is replaced by each new page.
    if (selectedFieldIndex >= 0 && selectedFieldIndex < fields.size()) {
      setValueText(fields.get(selectedFieldIndex).value());
    }
    updateSelection();
  }

  private void refreshButtons(UpdateBatch context) {
    int mode = game.mode();
    boolean oneGame = mode == 1;
    boolean variant = mode == 2;
    boolean tournament = mode == 3;
    boolean edited = oneGame || variant;
    // Each command is enabled by its bit in the page's enabledFlags and shown by mode: flags 6
    // enable delete (2) and both inserts (4) but not edit (1). Shared bits switch commands
    // together, as with duplicate, reverse and copy.
    applyCommand(context, EDIT_COMMAND, 1L, oneGame);
    applyCommand(context, "delete", 2L, edited);
    applyCommand(context, "insertAbove", 4L, oneGame);
    applyCommand(context, "insertBelow", 4L, oneGame);
    applyCommand(context, "add", 8L, oneGame);
    applyCommand(context, "up", 16L, oneGame);
    applyCommand(context, "down", 16L, oneGame);
    applyCommand(context, "merge", 32L, oneGame);
    applyCommand(context, "clear", 64L, edited);
    applyCommand(context, "clearAll", 32_768L, oneGame);
    applyCommand(context, "tournament", 128L, oneGame);
    applyCommand(context, "guess", 256L, oneGame);
    applyCommand(context, "duplicate", 512L, oneGame);
    applyCommand(context, "reverse", 512L, oneGame);
    applyCommand(context, "copy", 512L, oneGame);
    applyCommand(context, "paste", 1_024L, oneGame);
    applyCommand(context, "swap", 4_096L, variant);
    applyCommand(context, "renumber", 8_192L, variant);
    // back is both shown and enabled by bit 2,048.
    applyCommand(
        context,
        "back",
        2_048L,
        optionEnabled(2_048L));
    applyCommandEnabled(context, "filter", oneGame, oneGame);
    boolean searchable = oneGame || variant;
    applyCommandEnabled(context, "find", searchable, searchable);
    // Repeat find needs a searchable mode and a previous search text.
    repeatFindCommand.setEnabled(context, searchable && !searchText.isEmpty());
    List<GameColumn> columns = game.columns();
    boolean columnsRequest = oneGame && !columns.isEmpty();
    // Column controls are enabled only in mode 1 with columns, while their row is hidden further
    // down.
    applyCommandEnabled(context, "toggleColumn", columnsRequest, oneGame);
    applyCommandEnabled(context, "resetColumns", columnsRequest, oneGame);

    List<FieldSpec> fields = game.fields();
    boolean showValue = oneGame;
    VisibilityState valueVisibility = visibilityKey(showValue);
    columnChooser.setVisibility(context, valueVisibility);
    // The window's OK follows bit 16,384; the null check fails when setOkCommand was never called.
    boolean apply = optionEnabled(16_384L);
    Objects.requireNonNull(okCommand, "the window's OK was not handed to the table")
        .setEnabled(context, apply);
    // The finish command and applyButton are enabled only while files are pending, and the button
    // shows only in mode 1.
    boolean finish = !pendingFiles.isEmpty();
    finishFilesCommand.setEnabled(context, finish);
    applyButton.setEnabled(context, finish);
    VisibilityState applyVisibility = visibilityKey(showValue && finish);
    applyButton.setVisibility(context, applyVisibility);
    if (!fields.isEmpty()) {
      // The selected index is clamped to the last field, so a page with fewer fields still shows
      // an editor.
      int index = Math.min(selectedFieldIndex, fields.size() - 1);
      applyField(context, fields.get(index));
    }
    VisibilityState filterVisibility = visibilityKey(oneGame);
    filterRow.setVisibility(context, filterVisibility);
    VisibilityState variantVisibility = visibilityKey(variant);
    variantRow.setVisibility(context, variantVisibility);
    columnControlsRow.setVisibility(context, VisibilityState.HIDDEN);
    // The field row needs fields, mode 1 and the context menu toggle.
    VisibilityState fieldVisibility = visibilityKey(!fields.isEmpty() && oneGame && resultEnabled);
    fieldRow.setVisibility(context, fieldVisibility);
    VisibilityState primaryActionsVisibility = visibilityKey(edited);
    actionsPrimary.setVisibility(context, primaryActionsVisibility);
    // Secondary actions show in modes 2 and 3.
    VisibilityState secondaryActionsVisibility = visibilityKey(variant || tournament);
    secondaryActionsRow.setVisibility(context, secondaryActionsVisibility);
    // The status line shows while files are pending or the page has status text.
    VisibilityState statusVisibility = visibilityKey(finish || !game.statusText().isBlank());
    status.setVisibility(context, statusVisibility);
  }

  private void refreshHighlight(UpdateBatch context) {
    int column = game.sortColumn();
    // A negative sort column, an out-of-range or hidden column, or a column missing from the
    // snapshot removes the highlight.
    if (column < 0) {
      clearHighlight();
      return;
    }
    List<GameColumn> columns = game.columns();
    if (column >= columns.size() || !columns.get(column).isVisible()) {
      clearHighlight();
      return;
    }
    // Sort column 0 has id 10, matching the (index + 1) * 10 rule.
    long columnIdentifier = (column + 1L) * 10L;
    if (snapshot.columnPosition(columnIdentifier) < 0L) {
      clearHighlight();
      return;
    }
    // Direction 1 is ascending; any other value is descending.
    SortOrder highlight =
        game.sortDirection() == 1
            ? SortOrder.ASCENDING
            : SortOrder.DESCENDING;
    table.showSortColumn(context, columnIdentifier, highlight);
    // Marks that a highlight exists for clearHighlight.
    scrollPending = true;
  }

  private String selectedLabel() {
    // The localized SELECTED text, a colon and the count of pending files, such as the text
    // followed by ": 2" with two files.
    return localization.SELECTED.text() + ": " + pendingFiles.size();
  }

  private void clearHighlight() {
    if (!scrollPending) {
      return;
    }
    table.clearSortColumn();
    scrollPending = false;
  }

  private void applyField(UpdateBatch context, FieldSpec field) {
    // Result fields swap the value field for the result chooser, and Date fields also show the
    // date picker.
    boolean result = isResultField(field);
    boolean date = field.key().equals("Date");
    valueField.setVisibility(context, visibilityKey(!result));
    dateField.setVisibility(context, visibilityKey(date));
    resultChooser.setVisibility(context, visibilityKey(result));
    if (result) {
      resultChooser.select(context, resultKeyForLabel(field.value()));
    }
    // The picker always receives the parsed value, empty unless the value is a full dotted date.
    dateField.setValue(context, parseDate(field.value()));
    // Read-only fields disable apply with a reason naming tournament fields or protected
    // collections.
    BoardGames.UserInterface.Components.CommandStates.applyLabelInBatch(
        context,
        command("apply"),
        field.isEditable(),
        field.isEditable() ? "" : disabledReason(field));
  }

  private String disabledReason(FieldSpec field) {
    String key = field.key();
    return key.startsWith("Tournament:") || key.equals("SelectedTournament")
        ? localization.ORGANIZER_DISABLED_TOURNAMENT_FIELD.text()
        : localization.COMMAND_DISABLED_PROTECTED_COLLECTION.text();
  }

  private void applyCommand(UpdateBatch context, String key, long flag, boolean visible) {
    // Both the enabled state and the page's reason text come from the same flag bit.
    boolean enabled = optionEnabled(flag);
    String disabledReason = game.disabledReason(flag);
    BoardGames.UserInterface.Components.CommandStates.applyLabelInBatch(
        context,
        command(key),
        enabled,
        disabledReason);
    button(key).setVisibility(context, visibilityKey(visible));
  }

  private void applyCommandEnabled(UpdateBatch context, String key, boolean enabled, boolean visible) {
    // Sets enabled without a reason text.
    command(key).setEnabled(context, enabled);
    button(key).setVisibility(context, visibilityKey(visible));
  }

  private Command command(String key) {
    // Matches on the identifier OrganizerIds builds for the key; unknown keys throw.
    String identity = OrganizerIds.commandId(key);
    for (Command command : commands) {
      if (command.id().value().equals(identity)) {
        return command;
      }
    }
    throw new IllegalArgumentException("an unknown Game Organizer command " + key);
  }

  private void updateSelection() {
    // The selection sits on the snapshot's first column; it is cleared when there is no selected
    // row, no first column or the row is not in the snapshot.
    long selectedRow = game.selectedRow();
    long publishedRev = snapshot.firstColumnId();
    if (selectedRow <= 0L || publishedRev <= 0L || snapshot.rowPosition(selectedRow) < 0L) {
      table.clearSelection();
      selectedGame = 0L;
      selectedRevision = 0L;
    } else if (!isSelectedRevision(selectedRow)) {
      table.selectCell(selectedRow, publishedRev);
      selectedGame = selectedRow;
      selectedRevision = publishedRev;
    }
  }

  private boolean isSelectedRevision(long selectedRow) {
    if (selectedGame != selectedRow) {
      return false;
    }
    return snapshot.columnPosition(selectedRevision) >= 0L;
  }

  private List<Long> selectedRowIds() {
    // Only rows loaded in the page can be reported.
    List<Long> values = new ArrayList<>();
    for (GameRow row : game.rows()) {
      if (row.isSelected()) {
        values.add(row.id());
      }
    }
    return List.copyOf(values);
  }

  private String tournamentValue() {
    // Prefers the selected field when it is a Tournament: field, then the first such field, else
    // an empty string.
    if (selectedFieldIndex >= 0 && selectedFieldIndex < game.fields().size()) {
      FieldSpec selected = game.fields().get(selectedFieldIndex);
      if (selected.key().startsWith("Tournament:")) {
        return selected.value();
      }
    }
    for (FieldSpec field : game.fields()) {
      if (field.key().startsWith("Tournament:")) {
        return field.value();
      }
    }
    return "";
  }

  private String selectedTournamentValue() {
    // Empty when the page has no SelectedTournament field.
    for (FieldSpec field : game.fields()) {
      if (field.key().equals("SelectedTournament")) {
        return field.value();
      }
    }
    return "";
  }

  private String resultChoiceText() {
    SemanticKey key = resultChooser.selectedKey();
    // An unknown key gives index -1 and falls through to the question mark, as index 3 does.
    int index = resultKeys.indexOf(key);
    if (index == 0) {
      return localization.BLACK.text();
    }
    if (index == 1) {
      return localization.WHITE.text();
    }
    if (index == 2) {
      return localization.DRAWN.text();
    }
    return "?";
  }

  private void setValueText(String value) {
    // Set outside an update batch.
    valueField.setText((CharSequence) value);
  }

  /** Player suggestions are offered only while the organizer is open. */
  boolean suggestionsEnabled() {
    return !closed && !disposed;
  }

  private boolean optionEnabled(long flag) {
    // Tests one bit of the page's enabledFlags; zero means disabled.
    return (game.enabledFlags() & flag) != 0L;
  }

  private static boolean isResultField(FieldSpec field) {
    // Mode 1 uses Result and mode 2 uses VariantResult; both count as result fields.
    String value = field.key();
    return value.equals("Result") || value.equals("VariantResult");
  }

  private static String stripHtml(String value) {
    // Line breaks become newlines and other tags are dropped: "a<br/>b <i>c</i>" becomes "a", a
    // newline and "b c".
    return value
        .replace("<br>", "\n")
        .replace("<br/>", "\n")
        .replace("<br />", "\n")
        .replaceAll("<[^>]+>", "");
  }

  private ChoiceBox fieldChooser(List<FieldSpec> fields) {
    // Tournament: fields show their value after the label.
    List<ChoiceOption> options = new ArrayList<>(fields.size());
    for (int index = 0; index < fields.size(); index++) {
      FieldSpec field = fields.get(index);
      String optionLabel =
          field.key().startsWith("Tournament:")
              ? field.label() + ": " + field.value()
              : field.label();
      options.add(
          ChoiceOption.of(
              fieldKeys.get(index),
              optionLabel,
              optionLabel,
              true));
    }
    // With no fields, a disabled dash option is added and its key appended to fieldKeys, which is
    // why keysWithPrefix returns a mutable list.
    if (options.isEmpty()) {
      SemanticKey disabled = SemanticKey.of(FIELD_OPTION_PREFIX + "empty");
      fieldKeys.add(disabled);
      options.add(
          ChoiceOption.of(
              disabled,
              "\u2014",
              "\u2014",
              false));
    }
    ChoiceBoxBuilder chooser =
        ChoiceBox.builder(
            SemanticKey.of(FIELD_SELECTOR_KEY),
            localization.DIALOG_OK.text(),
            new PopupKey(FIELD_SELECTOR_KEY + ".popup"),
            options);
    chooser.selected(fieldKeys.getFirst());
    chooser.listener(this::onFieldChosen);
    return chooser.build();
  }

  private ChoiceBox resultChooser() {
    List<String> labels = resultLabels();
    List<ChoiceOption> options = new ArrayList<>(labels.size());
    for (int index = 0; index < labels.size(); index++) {
      String label = labels.get(index);
      options.add(
          ChoiceOption.of(
              resultKeys.get(index),
              label,
              label,
              true));
    }
    ChoiceBoxBuilder chooser =
        ChoiceBox.builder(
            SemanticKey.of(RESULT_KEY),
            localization.DIALOG_OK.text(),
            new PopupKey(RESULT_KEY + ".popup"),
            options);
    // Starts on the question mark option and is visible only when the first field is a result
    // field.
    chooser.selected(resultKeys.getLast());
    chooser.visibility(visibility(
        !game.fields().isEmpty()
            && isResultField(game.fields().getFirst())));
    return chooser.build();
  }

  private ChoiceBox columnChooser(List<GameColumn> columns) {
    List<ChoiceOption> options = new ArrayList<>(columns.size());
    for (int index = 0; index < columns.size(); index++) {
      String label = columns.get(index).label();
      options.add(
          ChoiceOption.of(
              columnKeys.get(index),
              label,
              label,
              true));
    }
    // With no columns, a disabled dash option keeps the chooser selectable-free but non-empty, and
    // its key is appended to columnKeys.
    if (options.isEmpty()) {
      SemanticKey disabled = SemanticKey.of(COLUMN_OPTION_PREFIX + "empty");
      columnKeys.add(disabled);
      options.add(
          ChoiceOption.of(
              disabled,
              "\u2014",
              "\u2014",
              false));
    }
    ChoiceBoxBuilder chooser =
        ChoiceBox.builder(
            SemanticKey.of(
                COLUMN_KEY),
            localization.COMMON_FIELDS.text(),
            new PopupKey("gameOrganizer.column.popup"),
            options);
    chooser.selected(columnKeys.getFirst());
    chooser.listener(this::onColumnChosen);
    return chooser.build();
  }

  private SuggestionCompleter variantCompleter(GameOpening opening) {
    // Only mode 1 gets player name suggestions.
    if (game.mode() != 1) {
      return null;
    }
    return VariantFields.createSuggestions(opening.playerNames());
  }

  /** Reports whether the selected field holds a player name. */
  final boolean isPlayerSelected() {
    List<FieldSpec> fields = game.fields();
    if (fields.isEmpty()) {
      return false;
    }
    // The index is clamped as in refreshButtons.
    int index = Math.min(selectedFieldIndex, fields.size() - 1);
    return isPlayerField(fields.get(index).key());
  }

  /** Reports whether a column key is a player data field. */
  private static boolean isPlayerField(String key) {
    return key.equals("White") || key.equals("Black");
  }

  private DatePicker dateField() {
    // Starts empty, with today as reference date and the default locale; visible only when the
    // first field is Date.
    return DatePicker.builder(
            SemanticKey.of(DATE_FIELD_KEY),
            localization.DATE.text(),
            DateFormatStyle.standard(),
            OptionalDate.empty(),
            LocalDate.now(),
            Locale.getDefault())
        .popup(new PopupKey(DATE_FIELD_KEY + ".popup"))
        .listener(this::onDateChanged)
        .visibility(visibility(
            !game.fields().isEmpty()
                && game.fields().getFirst().key().equals("Date")))
        .build();
  }

  private SemanticKey resultKeyForLabel(String label) {
    // Compares against the localized labels; anything else selects the question mark option.
    if (label.equals(localization.BLACK.text())) {
      return resultKeys.get(0);
    }
    if (label.equals(localization.WHITE.text())) {
      return resultKeys.get(1);
    }
    if (label.equals(localization.DRAWN.text())) {
      return resultKeys.get(2);
    }
    return resultKeys.get(3);
  }

  private static OptionalDate parseDate(String value) {
    // Only the full dotted form parses; partial dates and other text give an empty value.
    try {
      return OptionalDate.of(LocalDate.parse(value, DATE_FORMAT));
    } catch (DateTimeParseException exception) {
      return OptionalDate.empty();
    }
  }

  /** Parses a year-first or day-first date, keeping unknown month or day parts. */
  static Optional<PartialDate> parseDateText(String source) {
    // Null gives an empty Optional, while an empty string or a fully unknown date gives an empty
    // PartialDate.
    if (source == null) {
      return Optional.empty();
    }
    if (source.isEmpty() || source.equals("????.??.??")) {
      return Optional.of(PartialDate.empty());
    }
    // The full form is tried first, then day-first, then year and month, then year only; anything
    // else gives an empty result.
    java.util.regex.Matcher full = FULL_DATE_PATTERN.matcher(source);
    if (full.matches()) {
      return fullDate(full.group(1), full.group(3), full.group(4));
    }
    java.util.regex.Matcher dayFirst = DAY_FIRST_PATTERN.matcher(source);
    if (dayFirst.matches()) {
      String day = dayFirst.group(1);
      String month = dayFirst.group(3);
      return fullDate(dayFirst.group(4), month, day);
    }
    java.util.regex.Matcher yearMonth = YEAR_MONTH_PATTERN.matcher(source);
    if (yearMonth.matches()) {
      return yearMonth(yearMonth.group(1), yearMonth.group(2));
    }
    java.util.regex.Matcher incompleteYear = YEAR_PATTERN.matcher(source);
    if (incompleteYear.matches()) {
      return year(incompleteYear.group(1));
    }
    return Optional.empty();
  }

  private static Optional<PartialDate> fullDate(String year, String month, String day) {
    try {
      // LocalDate.of rejects impossible values such as month 13 or day 31 of a thirty-day month,
      // and the exception becomes an empty result.
      return Optional.of(
          PartialDate.ofDate(
              LocalDate.of(
                  Integer.parseInt(year),
                  Integer.parseInt(month),
                  Integer.parseInt(day))));
    } catch (java.time.DateTimeException | NumberFormatException exception) {
      return Optional.empty();
    }
  }

  private static Optional<PartialDate> yearMonth(String year, String month) {
    try {
      // YearMonth.of rejects months outside 1 to 12.
      return Optional.of(
          PartialDate.ofMonth(
              java.time.YearMonth.of(
                  Integer.parseInt(year),
                  Integer.parseInt(month))));
    } catch (java.time.DateTimeException | NumberFormatException exception) {
      return Optional.empty();
    }
  }

  private static Optional<PartialDate> year(String source) {
    try {
      return Optional.of(PartialDate.ofYear(Integer.parseInt(source)));
    } catch (java.time.DateTimeException | NumberFormatException exception) {
      return Optional.empty();
    }
  }

  /** Formats a partial date, keeping its precision. */
  static String formatDate(PartialDate value) {
    PartialDate date = Objects.requireNonNull(value, "value");
    // An unknown date is written as an empty string.
    if (!date.isKnown()) {
      return "";
    }
    // Precision 3 gives the full form, 2 appends an unknown day and any other level an unknown
    // month and day, which parseDateText reads back to the same precision.
    int precision = date.precision().level();
    if (precision == 3) {
      return date.exactDate().format(DATE_FORMAT);
    }
    LocalDate reference = date.referenceDate();
    if (precision == 2) {
      return reference.format(YEAR_MONTH_FORMAT) + ".??";
    }
    return reference.format(YEAR_FORMAT) + ".??.??";
  }

  private Command addIndexedCommand(
      List<Command> commands,
      List<Button> buttons,
      String key,
      String label,
      String mnemonic,
      int requestKind) {
    // The returned command lets the constructor keep a reference; the kind reaches
    // operations.execute through repeatFind and dispatchCommand.
    return addCommand(
        commands,
        buttons,
        key,
        label,
        mnemonic,
        () -> repeatFind(requestKind));
  }

  private void addDeleteCommand(
      List<Command> commands,
      List<Button> buttons,
      String key,
      String label,
      String mnemonic,
      int requestKind) {
    // The kind is sent by requestWithSelection with the selected row and the ids of all selected
    // rows.
    addCommand(
        commands,
        buttons,
        key,
        label,
        mnemonic,
        () -> requestWithSelection(requestKind));
  }

  private void addAddCommand(
      List<Command> commands,
      List<Button> buttons,
      String mnemonic) {
    // Opens the file chooser; nothing is sent until finishFiles.
    addCommand(
        commands,
        buttons,
        "add",
        localization.ADD_GAMES.text(),
        mnemonic,
        this::addGames);
  }

  private void addApplyCommand(
      List<Command> commands,
      List<Button> buttons) {
    // Runs applyCurrentField for the chosen field.
    addCommand(
        commands,
        buttons,
        "apply",
        localization.DIALOG_OK.text(),
        "",
        this::applyCurrentField);
  }

  private void addFilterCommand(
      List<Command> commands,
      List<Button> buttons) {
    // Sends the filter text as kind 3.
    addCommand(
        commands,
        buttons,
        "filter",
        localization.FILTER_LABEL.text(),
        "",
        this::requestFilter);
  }

  private Command addFindCommand(
      List<Command> commands,
      List<Button> buttons) {
    // Opens the find prompt through searchNow.
    return addCommand(
        commands,
        buttons,
        "find",
        localization.SHORTCUTS_FIND.text(),
        "",
        this::searchNow);
  }

  private Command addRepeatFindCommand(
      List<Command> commands) {
    // Has no button and starts disabled until a non-empty search text exists.
    Command command =
        Command.builder(
                new CommandId("gameOrganizer.repeatFind"),
                new CommandAction(this::searchAgain))
            .enabled(false)
            .build();
    commands.add(command);
    return command;
  }

  private void addToggleCommand(
      List<Command> commands,
      List<Button> buttons) {
    // Toggles the column picked in columnChooser.
    addCommand(
        commands,
        buttons,
        "toggleColumn",
        localization.SELECTED.text(),
        "",
        this::requestSelectedColumn);
  }

  private void addResetCommand(
      List<Command> commands,
      List<Button> buttons) {
    // Sends kind 26.
    addCommand(
        commands,
        buttons,
        "resetColumns",
        localization.RESET_COLUMNS.text(),
        "",
        this::requestReset);
  }

  private Command addFinishFilesCommand(
      List<Command> commands,
      List<Button> buttons) {
    // Sends the pending files as kind 7.
    return addCommand(
        commands,
        buttons,
        "finishFiles",
        localization.FILE_OPEN.text(),
        "",
        this::finishFiles);
  }

  private Command addCommand(
      List<Command> commands,
      List<Button> buttons,
      String key,
      String label,
      String mnemonic,
      Runnable action) {
    // Command and button identifiers both derive from the key, which button() and command() use
    // for lookup.
    String identity = OrganizerIds.commandId(key);
    Command command =
        new Command(
            new CommandId(identity),
            new CommandAction(action));
    commands.add(command);
    ButtonBuilder buttonControl =
        Button.builder(
            OrganizerIds.buttonKey(key),
            label.isBlank() ? key : label);
    // Initial visibility comes from the construction page; refreshButtons recomputes it once a
    // window is bound.
    buttonControl.visibility(visibility(optionEnabledFor(key)));
    buttonControl.text(label);
    buttonControl.command(command);
    // A mnemonic found for the label is set on the button and recorded for checksDialog.
    Optional<Mnemonic> checked =
        BoardGames.UserInterface.Dialogs.MnemonicFinder.findMnemonic(mnemonic, label);
    if (checked.isPresent()) {
      Mnemonic match = checked.orElseThrow();
      buttonControl.mnemonic(match);
      checkedDialogs.add(match);
    }
    buttons.add(buttonControl.build());
    return command;
  }

  /** Reports whether the mnemonic belongs to one of this organizer's buttons. */
  boolean checksDialog(Mnemonic candidate) {
    return checkedDialogs.contains(candidate);
  }

  private List<ShortcutBinding> shortcuts(
      Command findCommand,
      Command repeatFind) {
    // F with either modifier set opens find, F3 repeats it, and DELETE, C, V, R and D act only
    // when the table is the target.
    ArrayList<ShortcutBinding> shortcuts = new ArrayList<>();
    KeyCode f = new KeyCode("F");
    // The set named none is built with its second flag on, so it differs from KeyModifiers.none()
    // used for F3 and DELETE.
    KeyModifiers none = new KeyModifiers(false, true, false, false, false);
    KeyModifiers control = new KeyModifiers(false, false, false, true, false);
    shortcuts.add(
        ShortcutBinding.of(
            new KeyStroke(f, none),
            findCommand));
    shortcuts.add(
        ShortcutBinding.of(
            new KeyStroke(f, control),
            findCommand));
    KeyModifiers plain = KeyModifiers.none();
    shortcuts.add(
        ShortcutBinding.of(
            new KeyStroke(new KeyCode("F3"), plain),
            repeatFind));
    Command delete =
        command("delete");
    shortcuts.add(
        ShortcutBinding.forTarget(
            new KeyStroke(new KeyCode("DELETE"), plain),
            table,
            delete));
    addShortcut(shortcuts, "C", none, control, command("copy"));
    addShortcut(shortcuts, "V", none, control, command("paste"));
    addShortcut(shortcuts, "R", none, control, command("reverse"));
    addShortcut(shortcuts, "D", none, control, command("duplicate"));
    return List.copyOf(shortcuts);
  }

  private void addShortcut(
      List<ShortcutBinding> shortcuts,
      String key,
      KeyModifiers none,
      KeyModifiers control,
      Command command) {
    // Binds the key twice, once with each modifier set, to the same command for the table.
    KeyCode codePoint = new KeyCode(key);
    shortcuts.add(
        ShortcutBinding.forTarget(
            new KeyStroke(codePoint, none),
            table,
            command));
    shortcuts.add(
        ShortcutBinding.forTarget(
            new KeyStroke(codePoint, control),
            table,
            command));
  }

  private static List<SemanticKey> keysWithPrefix(String prefix, int count) {
    // Keys are the prefix plus 0 to count - 1; the list stays mutable for the placeholder key that
    // the choosers may append.
    List<SemanticKey> keys = new ArrayList<>(count);
    for (int index = 0; index < count; index++) {
      keys.add(SemanticKey.of(prefix + index));
    }
    return keys;
  }

  private static String firstFieldValue(List<FieldSpec> fields) {
    // Empty when there are no fields.
    if (fields.isEmpty()) {
      return "";
    }
    return fields.getFirst().value();
  }

  private static List<FieldSpec> fieldsOf(EditPage game) {
    List<FieldSpec> fields = game.fields();
    // Pages with fields, and modes other than 1, use the page's fields as they are.
    if (!fields.isEmpty() || game.mode() != 1) {
      return fields;
    }
    List<FieldSpec> derived = new ArrayList<>();
    for (GameColumn column : game.columns()) {
      if (!column.isEditable()) {
        continue;
      }
      String key = column.key();
      String label = column.label();
      // Derived fields start with empty values.
      derived.add(new FieldSpec(key, label, "", false));
    }
    return List.copyOf(derived);
  }

  private static String filterText(TextField source) {
    TextContent text =
        source.content();
    long length = text.length();
    // Text over MAX_TEXT_LENGTH characters gives null, which callers treat as nothing to send.
    if (length > MAX_TEXT_LENGTH) {
      return null;
    }
    int textLength = Math.toIntExact(length);
    TextBuffer builder =
        new TextBuffer(0, MAX_TEXT_LENGTH);
    text.copyTo(0L, textLength, builder);
    return builder.text();
  }

  private List<String> warnings() {
    // Two find messages plus two per entry of the five variant labels, twelve messages in all.
    ArrayList<String> messages = new ArrayList<>();
    String heading = localization.WARNING_CAPTIONED_SENTENCE.text();
    String commandFailure = localization.WARNING_COMMAND_FAILED.text();
    String fallbackGameName = localization.GAME_NAME.text();
    String fallbackFailure =
        BoardGames.UserInterface.Dialogs.DialogMessages.formatMessage(
            commandFailure,
            fallbackGameName);
    String find = localization.FIND.text();
    messages.add(
        BoardGames.UserInterface.Dialogs.DialogMessages.prefixedSentence(
            heading,
            find,
            localization.WARNING_SEARCH_OVERTAKEN.text()));
    messages.add(
        BoardGames.UserInterface.Dialogs.DialogMessages.prefixedSentence(
            heading,
            find,
            fallbackFailure));
    List<String> variantFields =
        List.of(
            localization.VARIANT_NAME.text(),
            localization.RESULT.text(),
            localization.DELETE_VARIANT.text(),
            localization.SWAP_MOVES.text(),
            localization.RENUMBER_VARIANTS.text());
    String tryAnotherGame =
        localization.WARNING_TRY_AGAIN_OR_CHOOSE_ANOTHER_GAME.text();
    for (String label : variantFields) {
      messages.add(
          BoardGames.UserInterface.Dialogs.DialogMessages.prefixedSentence(
              heading,
              label,
              tryAnotherGame));
      messages.add(
          BoardGames.UserInterface.Dialogs.DialogMessages.prefixedSentence(
              heading,
              label,
              fallbackFailure));
    }
    return messages;
  }

  private static StyledText titleText(
      String title) {
    String value = Objects.requireNonNull(title, "value");
    StyledTextBuilder text =
        StyledText.builder(
            value);
    // A non-empty title is bold and upright over its full length; a null title throws.
    if (!value.isEmpty()) {
      text.style(
          0,
          value.length(),
          FontWeight.BOLD,
          FontSlant.UPRIGHT);
    }
    return text.build();
  }

  private boolean optionEnabledFor(String key) {
    // Decides initial button visibility from the construction page only.
    int mode = game.mode();
    boolean oneGame = mode == 1;
    boolean variant = mode == 2;
    // apply starts visible and finishFiles hidden; delete, clear and find show in modes 1 and 2,
    // swap and renumber in mode 2, back by bit 2,048, the rest in mode 1.
    if (key.equals("apply")) return true;
    if (key.equals("finishFiles")) return false;
    if (key.equals("delete")
        || key.equals("clear")
        || key.equals("find")) {
      return oneGame || variant;
    }
    if (key.equals("swap")
        || key.equals("renumber")) return variant;
    if (key.equals("back")) {
      return optionEnabled(2_048L);
    }
    return oneGame;
  }

  private static Visibility visibility(boolean visible) {
    // The first Visibility argument is true in every case.
    VisibilityState key = visibilityKey(visible);
    return new Visibility(true, key);
  }

  private static VisibilityState visibilityKey(boolean visible) {
    return visible ? VisibilityState.VISIBLE
        : VisibilityState.HIDDEN;
  }

  /**
   * Columns with their own choice and date editors, kept out of text editing.
   */
  private static final List<String> RESULT_AND_DATE_FIELDS =
      List.of(
          "Result",
          "Date");

  private static int countFlagged(EditPage value) {
    // Counts visible columns, but at least 1 when any column exists: five hidden columns give 1,
    // no columns give 0.
    List<GameColumn> columns = value.columns();
    int flagged = 0;
    for (GameColumn column : columns) {
      if (column.isVisible()) {
        flagged += 1;
      }
    }
    if (flagged == 0 && !columns.isEmpty()) {
      flagged = 1;
    }
    return flagged;
  }

  private UpdateContext windowContext() {
    // Throws before bindWindow has run.
    return Objects.requireNonNull(windowContext, "context");
  }
}
