/*
 * Builds the keyboard shortcuts dialog: a scroll pane over two card grids, then a footer holding
 * reset-all and OK buttons. The editable grid has one card per ShortcutManager group, with an
 * ActionRow per shortcut that runs an EditShortcutAction. editableRows keeps these rows in
 * creation order, so fallbackOutcome can rewrite each row's value from the manager by index and
 * then run the bindingsChanged callback. The read-only grid is built from fixed pairs of localized
 * labels and chord texts. confirmRebind shows a Yes/No warning box and passes the answer to a
 * callback asynchronously.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Aligned;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBarBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Card;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Grid;
import ApplicationFramework.UserInterface.Toolkit.Controls.GridBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.InfoRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.InfoRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.InsetBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.InsetBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollFit;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SingleChildColumn;
import ApplicationFramework.UserInterface.Toolkit.Controls.SingleChildColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skinnable;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlockBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.CardSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollPaneSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Dimensions;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextColor;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogPlacement;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageBox;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageKind;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.SkinBackedPainter;
import BoardGames.UserInterface.shortcuts.Shortcut;
import BoardGames.UserInterface.shortcuts.ShortcutFormatter;
import BoardGames.UserInterface.shortcuts.ShortcutGroup;
import BoardGames.UserInterface.shortcuts.ShortcutManager;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Localization.LocalizedString;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Keyboard shortcuts dialog: the editable menu shortcuts grouped into cards, followed by
 * read-only reference cards for the shortcuts of other windows and of the mouse.
 */
public final class KeyboardShortcutsDialog extends BoardGameDialog<Void> {
    // ── identity & layout constants ──────────────────────────────────────────

    /** Dialog id and name. */
    static final String DIALOG_ID = "keyboard-shortcuts";
    /**
     * Passed to the base constructor together with DIALOG_ID.
     */
    static final String DIALOG_NAME = "KeyboardShortcutsDialog";

    /** Initial dialog size. */
    static final int DIALOG_WIDTH = 1040;
    /**
     * Together with DIALOG_WIDTH, returned by getPreferredSize; since isSizable is false the user
     * cannot change this size.
     */
    static final int DIALOG_HEIGHT = 680;

    /** Number of columns in the card grids. */
    static final int GRID_COLUMNS = 3;

    /** Spacing between the cards of a grid. */
    private static final int GRID_SPACING = 2;

    /**
     * Not read anywhere in this class; the paddings below use ZERO_PADDING.
     */
    private static final int ZERO_INSET = 0;
    private static final int ZERO_PADDING = 0;

    /** Limit handed to the heading renderer. */
    private static final int MAX_TEXT_LENGTH = 256;

    // ── state ────────────────────────────────────────────────────────────────

    final ShortcutManager shortcuts;

    /** Invoked whenever the bindings shown here change. */
    private final Runnable bindingsChanged;

    /** Editable rows in display order, matching the order of the manager's shortcuts. */
    private final List<ActionRow> editableRows = new ArrayList<>();

    /** Counter for the node ids of read-only rows. */
    private int readOnlyRowCount;

    /**
     * Takes the shortcut manager from the application, so the dialog shows and edits the
     * application's own bindings.
     */
    KeyboardShortcutsDialog(BoardGameApplication application, Runnable bindingsChanged) {
        super(application, DIALOG_ID, application.localization.KEYBOARD_SHORTCUTS, DIALOG_NAME, false);
        this.shortcuts = application.shortcuts;
        // A null callback fails here with a NullPointerException naming the parameter, rather than
        // later inside fallbackOutcome.
        this.bindingsChanged = Objects.requireNonNull(bindingsChanged, "bindingsChanged");
    }

    @Override
    protected List<Widget> createContent() {
        BoardGameLocalization strings = application.localization;

        // Built first because it also fills editableRows, which fallbackOutcome depends on.
        ScrollPane body = createEditableSection(strings);

        // Reset-all gets a plain action built around this dialog; OK is a dialog button wired to
        // ConfirmShortcutsAction.
        ButtonBarBuilder toolbar = ButtonBar.builder(List.of(
                createButton("reset-all", strings.SHORTCUTS_RESET_ALL.get(),
                        (Runnable) new ResetAllShortcutsAction(this)),
                createDialogButton("ok", strings.DIALOG_OK.get(),
                        new ConfirmShortcutsAction(this), true)));
        // Gives the footer a stable node id under this dialog's id space.
        toolbar.setId(nodeId("footer"));

        // Two widgets in order: the scrollable body, then the padded footer with its buttons
        // pushed to the end edge and centred vertically.
        return List.of(body, createRowCell(
                Aligned.of(toolbar.build())
                        .horizontal(HorizontalAlignment.END)
                        .vertical(VerticalAlignment.CENTER)
                        .build()));
    }

    @Override
    protected void onReload() {
        // A reload rebuilds the layout rather than patching rows, so all widgets are made again
        // from the manager's current state.
        rebuildLayout();
    }

    /** OK below the dialog closes it, as its own OK does: the bindings are written as they change. */
    @Override
    protected void onAccept() {
        // Nothing is saved on accept, since each edit has already been applied when made.
        closeDialog();
    }

    @Override protected boolean isSizable() { return false; }
    @Override protected DialogPlacement getPlacement() { return DialogPlacement.CENTERED; }
    @Override protected Dimensions getPreferredSize() {
        return Dimensions.of(DIALOG_WIDTH, DIALOG_HEIGHT);
    }

    // ── static helpers ───────────────────────────────────────────────────────

    /** Applies one colour and role to the whole text; empty text gets no style run. */
    static StyledText createStyledText(String text, TextColor color,
                                          TextRole kind) {
    	// Builds from the plain text first so a style run can be laid over the full range.
    	StyledTextBuilder builder = StyledText.builder(text);
        int length = text.length();
        // Guards the empty case: for "" no run is added, while "Ctrl+F" gets one run over 0 to 6.
        if (length > 0) {
            builder.style(0, length, color, kind);
        }
        return builder.build();
    }

    /** Text block named after its text, or after the dialog id when the text is blank. */
    static TextBlock createHeadingRow(SemanticId id, String text,
            TextColor color, TextRole kind, boolean attachHeadingRenderer) {
    	// The block's name falls back to the dialog id when the text is blank, so a blank hint
    	// still gets a non-empty name; the displayed text stays as given.
    	TextBlockBuilder builder = TextBlock
                .builder(id, text.isBlank()
                        ? DIALOG_ID
                        : text);
        builder.setText(createStyledText(text, color, kind));
        // Only headings ask for this; hint rows pass false and keep the default text rendering.
        if (attachHeadingRenderer) {
            HeadingRenderer heading = new HeadingRenderer(MAX_TEXT_LENGTH);
            builder.addStyle(new StyleBinding<>(TextBlock.STYLE, heading));
        }
        return builder.build();
    }

    /** Asks a Yes/No warning question; {@code onConfirm} receives the answer, No being the
     *  cancel value. Does nothing when there is no owner window. */
    void confirmRebind(String title, String message, Consumer<Boolean> onConfirm) {
        // Without an owner window there is nowhere to show the box, so the callback is never run
        // in that case.
        DesktopWindow window = getOwnerWindow();
        if (window == null) {
            return;
        }
        BoardGameLocalization strings = application.localization;

        MessageBoxBuilder builder = MessageBox.builder(
                "keyboard-shortcuts.confirmation", title, message);
        String dialogTitle = strings.DIALOG_WARNING.get();
        builder.setKind(MessageKind.WARNING, dialogTitle);
        builder.addOption(strings.DIALOG_YES.get(), Boolean.TRUE);
        builder.addOption(strings.DIALOG_NO.get(), Boolean.FALSE);
        // Closing the box without choosing counts as No, so onConfirm receives FALSE rather than
        // nothing.
        builder.setCancelValue(Boolean.FALSE);

        // Returns at once; onConfirm runs later with TRUE for Yes or FALSE for No or cancel.
        builder.build().showAsync(window, onConfirm);
    }

    /**
     * Refreshes every editable row from the manager's current bindings, then reports the change.
     */
    final void fallbackOutcome() {
        // Relies on editableRows having been built from the same shortcuts in the same order; row
        // i is updated from shortcut i, and a longer shortcut list than row list throws
        // IndexOutOfBoundsException at get(i).
        List<Shortcut> shortcutList = shortcuts.getShortcuts();
        for (int i = 0; i < shortcutList.size(); ++i) {
            PlainTextLabel content =
                    toEditableRow(shortcutList.get(i));
            editableRows.get(i).setValue(content);
        }
        // Runs once after all rows are updated, not once per row.
        bindingsChanged.run();
    }

    // ── editable section ─────────────────────────────────────────────────────

    /** Row value for a shortcut: its formatted binding, or the "unbound" text flagged as
     *  unbound when it has none. */
    private PlainTextLabel toEditableRow(Shortcut shortcut) {
        // A null display string is taken to mean the shortcut has no binding.
        String chord = ShortcutFormatter.toDisplay(shortcut.getBinding());
        boolean bound = chord != null;
        String text = bound ? chord
                            : this.application.localization.SHORTCUTS_UNBOUND.get();
        // The third argument flags unbound shortcuts, so "unbound" text can be told apart from a
        // real chord that reads the same.
        return new PlainTextLabel(
                shortcut.getLabel(),
                text,
                !bound);
    }

    /**
     * Stacks the title, drawn with the heading renderer, above the hint in secondary style, with
     * no padding between them.
     */
    private SingleChildColumn createHeadingWithHint(String title, String hint) {
        SingleChildColumnBuilder header = SingleChildColumn
                .builder(List.of(
                        createHeadingRow(nodeId("editable-heading"),
                                title, TextColor.DEFAULT, TextRole.HEADING, true),
                        createHeadingRow(nodeId("edit-hint"),
                                hint, TextColor.DEFAULT, TextRole.SECONDARY, false)));
        header.setPadding(ZERO_PADDING);
        return header.build();
    }

    /** Binds the given style slot to a painter backed by a truncating label skin. */
    static <C extends Skinnable> StyleBinding<C> createDefaultCell(StyleValue<C> token) {
        // Each call makes its own skin and painter; callers make one binding per group and reuse
        // it for that group's rows.
        SkinBackedPainter painter =
                SkinBackedPainter.wrap(new TruncatingLabelSkin());
        return new StyleBinding<>(token, painter);
    }

    /**
     * The scrollable body: the editable heading and hint, the editable card grid, then the
     * read-only heading and card grid.
     */
    private ScrollPane createEditableSection(BoardGameLocalization strings) {
        SingleChildColumn header = createHeadingWithHint(
                strings.SHORTCUTS_SECTION_MENU.get(),
                strings.SHORTCUTS_EDIT_HINT.get());
        List<Widget> bodyContent = createEditableGroups();
        // The first entry is the first group card, not a single row; it becomes the pane's initial
        // focus. getFirst throws NoSuchElementException when the manager has no groups.
        Widget firstEditableRow =
                bodyContent.getFirst();

        Grid editableGrid =
                createGroupGrid("editable-grid", bodyContent);
        // Order is fixed: editable heading and hint, editable grid, read-only heading, read-only
        // grid.
        SingleChildColumn subGrid = SingleChildColumn.builder(List
                .of(header,
                        editableGrid,
                        createHeadingRow(nodeId("read-only-heading"),
                                strings.SHORTCUTS_SECTION_DIALOGS.get(), TextColor.DEFAULT, TextRole.HEADING, true),
                        createGroupGrid("read-only-grid",
                                createReadOnlyGroups(strings)))).build();

        ScrollPaneBuilder builder = ScrollPane
                .builder(createRowCell(subGrid));
        builder.setId(nodeId("body-viewport"));
        // Sizes the viewport to its content, so the pane scrolls only when the content exceeds the
        // dialog's fixed size.
        builder.setFit(ScrollFit.CONTENT);
        ScrollPaneSkin painter =
                ScrollPaneSkin.create();
        // The skin is cast to Painter to fit the binding's painter parameter.
        builder.addStyle(new StyleBinding<>(ScrollPane.STYLE, (Painter) painter));
        builder.setFocusable(true);
        // Focus lands on the first editable card when the dialog opens.
        builder.setInitialFocus(firstEditableRow);
        return builder.build();
    }

    /** One card per shortcut group, holding an editable row for each of its shortcuts. */
    private List<Widget> createEditableGroups() {
        List<Widget> groups = new ArrayList<>();
        // Cleared so a rebuild starts again from index 0 and the rows stay aligned with the
        // manager's shortcut order for fallbackOutcome.
        editableRows.clear();
        StyleBinding<ActionRow> commandCell =
                createDefaultCell(ActionRow.STYLE);

        for (ShortcutGroup group : shortcuts.getGroups()) {
            List<Widget> tiles = new ArrayList<>();
            for (Shortcut shortcut : group.getShortcuts()) {
                // Read before the add, so numbering runs across groups: with groups of 2 and 3
                // shortcuts the rows are numbered 0 to 1, then 2 to 4.
                int rowNumber = editableRows.size();
                EditShortcutAction logic =
                        new EditShortcutAction(this, shortcut);
                RowAction attachment =
                        createRowAction("edit." + rowNumber, logic, true);

                ActionRowBuilder builder =
                        ActionRow.builder(
                                nodeId("editable-row." + rowNumber + ".label"),
                                shortcut.getLabel());
                builder.setValue(toEditableRow(shortcut));
                builder.setAction(attachment);
                builder.addStyle(commandCell);
                ActionRow tile = builder.build();
                editableRows.add(tile);
                tiles.add(tile);
            }

            // The card index is taken before adding, giving "editable-group.0", ".1" and so on;
            // the fixed text is used as the card's name when the group name is blank.
            groups.add(createGroupPanel(
                    "editable-group." + groups.size(),
                    group.getName(),
                    "Editable keyboard shortcut group",
                    tiles));
        }
        return groups;
    }

    private List<Widget> createReadOnlyGroups(BoardGameLocalization strings) {
        List<Widget> groups = new ArrayList<>();

        // Labels and chords are paired by index in addReadOnlyGroup, so both lists must stay the
        // same length and order.
        List<LocalizedString> organizerLabels = List.of(
                strings.SHORTCUTS_FIND, strings.SHORTCUTS_FIND_NEXT,
                strings.SHORTCUTS_DELETE, strings.SHORTCUTS_COPY_GAME, strings.SHORTCUTS_PASTE_GAME, strings.SHORTCUTS_INSERT_REVERSE, strings.SHORTCUTS_DUPLICATE);
        List<String> organizerChords = List.of(
                "Ctrl+F", "F3", "Del", "Ctrl+C", "Ctrl+V", "Ctrl+R", "Ctrl+D");

        addReadOnlyGroup(groups, strings.TOOLS_GAME_ORGANIZER, organizerLabels, organizerChords);

        List<LocalizedString> editLabels = List.of(
                strings.SHORTCUTS_FIND, strings.SHORTCUTS_FIND_NEXT);
        List<String> editChords = List.of("Ctrl+F", "F3");

        addReadOnlyGroup(groups, strings.TOOLS_EDIT_GAME, editLabels, editChords);

        List<LocalizedString> insightsLabels = List.of(
                strings.SHORTCUTS_FIND, strings.SHORTCUTS_FIND_NEXT,
                strings.SHORTCUTS_COPY_ROW);
        List<String> insightsChords = List.of("Ctrl+F", "F3",
                "Ctrl+C");
        addReadOnlyGroup(groups, strings.PROFILE_VIEW_PLAYERS, insightsLabels, insightsChords);

        List<LocalizedString> reviewLabels = List.of(
                strings.SHORTCUTS_NEXT_TAB, strings.SHORTCUTS_PREVIOUS_TAB,
                strings.SHORTCUTS_CYCLE_MOVES);
        // The last entry is a localized description of a mouse gesture, not a key chord, so it is
        // read from the strings.
        List<String> reviewChords = List.of("Ctrl+Tab", "Ctrl+Shift+Tab",
                strings.SHORTCUTS_VALUE_MOUSE_WHEEL.get());

        addReadOnlyGroup(groups, strings.SHORTCUTS_CARD_TABS_AND_MOUSE, reviewLabels, reviewChords);

        /* Each premove step has its own row, since each uses a different gesture. */
        List<LocalizedString> premoveLabels = List.of(
                strings.SHORTCUTS_PREMOVE_FROM, strings.SHORTCUTS_PREMOVE_TO,
                strings.SHORTCUTS_PREMOVE_CANCEL);
        // Each entry is localized text for a gesture, matched by index with premoveLabels.
        List<String> premoveChords = List.of(
                strings.SHORTCUTS_VALUE_CLICK_OWN_PIECE.get(),
                strings.SHORTCUTS_VALUE_CLICK_DESTINATION.get(),
                strings.SHORTCUTS_VALUE_RIGHT_CLICK.get());

        addReadOnlyGroup(groups, strings.SHORTCUTS_CARD_BOARD_ONLINE, premoveLabels, premoveChords);

        List<LocalizedString> windowLabels = List.of(
                strings.SHORTCUTS_OPEN_FILE);
        // A single row; the value is the localized description of dropping a file.
        List<String> windowChords = List.of(strings.SHORTCUTS_VALUE_DROP_FILE.get());
        addReadOnlyGroup(groups, strings.SHORTCUTS_CARD_WINDOW, windowLabels, windowChords);

        return groups;
    }

    private void addReadOnlyGroup(List<Widget> groups,
                                  LocalizedString title,
                                  List<LocalizedString> labels,
                                  List<String> chords) {
        // Taken before the add so the first read-only card is "read-only-group.0".
        int groupIndex = groups.size();
        List<Widget> rows = new ArrayList<>();
        StyleBinding<RowControl> valueCell =
                createDefaultCell(InfoRow.STYLE);

        // Iterates over labels, so a chord list shorter than the label list throws
        // IndexOutOfBoundsException, and extra chords are ignored.
        for (int index = 0; index < labels.size(); ++index) {
            rows.add(createReadOnlyRow(
                    labels.get(index).get(), chords.get(index), valueCell));
        }
        groups.add(createGroupPanel("read-only-group." + groupIndex, title.get(), "Read-only keyboard shortcut group", rows));
    }

    private InfoRow createReadOnlyRow(String label,
                                             String chord,
                                             StyleBinding<RowControl> valueCell) {
        InfoRowBuilder builder =
                InfoRow.builder(
                        nodeId("read-only-row." + readOnlyRowCount++ + ".label"),
                        label);
        // The label text is passed again as the value's label, and false marks the chord as a real
        // value rather than "unbound".
        builder.setValue(new PlainTextLabel(label, chord, false));
        builder.addStyle(valueCell);
        return builder.build();
    }

    private Card createGroupPanel(String nodeBase,
                                     String title,
                                     String fallbackToken,
                                     List<Widget> children) {
        // The fallback is only the card's name; the title set below is the original one, even when
        // blank.
        String name = title.isBlank() ? fallbackToken : title;
        SingleChildColumnBuilder contentBuilder =
                SingleChildColumn.builder(children);
        // Content ids extend the card's base id, e.g. "read-only-group.0.content".
        contentBuilder.setId(nodeId(nodeBase + ".content"));
        contentBuilder.setPadding(ZERO_PADDING);
        SingleChildColumn content = contentBuilder.build();

        CardBuilder builder = Card
                .builder(
                        nodeId(nodeBase),
                        name,
                        content);
        builder.setTitle(title);
        CardSkin painter =
                CardSkin.create();
        builder.addStyle(new StyleBinding<>(Card.STYLE, (Painter) painter));
        return builder.build();
    }

    /**
     * Cards fill a grid of GRID_COLUMNS columns; the six read-only cards make two rows of three.
     */
    private Grid createGroupGrid(String id, List<Widget> groups) {
        GridBuilder builder =
                Grid
                        .builder(groups, GRID_COLUMNS);
        builder.setId(nodeId(id));
        builder.setSpacing(GRID_SPACING);
        return builder.build();
    }

    private InsetBox createRowCell(Widget child) {
        InsetBoxBuilder builder = InsetBox
                .builder(child);
        // Padding comes from the theme's content padding key, not a fixed number.
        builder.setPadding(StyleKeys.CONTENT_PADDING);
        return builder.build();
    }
}
