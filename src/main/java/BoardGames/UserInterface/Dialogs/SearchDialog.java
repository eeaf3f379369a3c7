/*
 * Runs a modal game search form whose OK press produces a SearchCriteria only after a chain of
 * pattern questions has been answered. buildContent first resolves the type-ahead patterns and the
 * normalizer, loads the saved searches from settings, and creates the field controls that every
 * later method reads. onReload builds the criteria and stops at the first value whose pattern does
 * not parse. Otherwise it asks one plain-text question per checked value, then one question per
 * broadly matching value, and calls complete once all are accepted. Saved searches are picked by a
 * 1-based id that is also their list position, and they are written back to settings after each
 * save or delete.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActivationEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignmentBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Card;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoicePopup;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComboBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComboBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DateFormatter;
import ApplicationFramework.UserInterface.Toolkit.Controls.DatePicker;
import ApplicationFramework.UserInterface.Toolkit.Controls.Form;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormField;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Heading;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeadingBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeightBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeightBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.OptionalDate;
import ApplicationFramework.UserInterface.Toolkit.Controls.Padding;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaddingBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupKey;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinSetting;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextEdit;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.PlainText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ChoiceDialog;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ChoiceDialogBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.HostWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageType;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.NumericLabelResolver;

import BoardGamesCore.GameRoot;
import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.PatternCheck;
import BoardGamesCore.GameRecord.SavedSearch;
import BoardGamesCore.GameRecord.SearchCriteria;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/**
 * The game search dialog: a saved-search chooser with save and delete buttons, a name
 * field for saving, and text, date and position filters. OK builds a
 * {@link SearchCriteria}; before it is submitted, every filled text value is checked and
 * the player is asked how to treat a pattern that does not parse, one that may be meant
 * as plain text, and one that matches broadly.
 */
public final class SearchDialog extends BoardGameDialog<SearchCriteria>
{
    /**
     * Serves as the dialog key and as the prefix of every popup key built here, such as
     * "search.pattern" and "search.resultPopup".
     */
    static final String SEARCH_KEY = "search";

    static final String STYLE_CLASS = "search";

    /**
     * getPreferredSize pairs this width with a height of 0.
     */
    static final int PREFERRED_WIDTH = 680;

    /** The saved-search id meaning that none is chosen. */
    static final long NO_SELECTION = 0L;

    /**
     * Text of the label placed between the from and to date pickers.
     */
    static final String DATE_RANGE_DASH = "-";

    /**
     * Visible row count given to the height box that wraps the annotation area.
     */
    private static final int ANNOTATION_ROWS = 3;

    /** Key of the choice dialog asking how to search a pattern. */
    static final String PATTERN_POPUP_KEY = SEARCH_KEY + ".pattern";

    /** The popup option that searches the value as plain text. */
    static final int CHOICE_PLAIN = 0;

    /** The popup option that uses the value as an expression. */
    static final int CHOICE_EXPRESSION = 1;

    /** Logged when the pattern question could not be shown. */
    static final String BOX_ALREADY_OPEN_MESSAGE =
        "Search pattern box not shown: one is already open over the search window";

    /**
     * Required, since the constructor rejects null. It opens the position setup when nothing has
     * been built yet, and its copy is searched when the current checkbox is ticked.
     */
    private final Position<?, ?, ?> startPosition;
    /** Given by the package-private constructor; {@code null} resolves them from the game root. */
    private List<String> patterns;
    /** Given by the package-private constructor; otherwise resolved from the game root. */
    private UnaryOperator<String> normalizer;
    /**
     * Empty until buildContent parses the settings value. Its order sets the ids, so the entry at
     * index i has id i + 1.
     */
    private List<SavedSearch> savedSearches = List.of();
    /**
     * Bumped before every rebuild of the saved list and handed to each new SavedSearchSelector.
     */
    private long nextSavedId = 1;
    /**
     * 0 means none. Any other value is a 1-based position in savedSearches, which
     * selectedSavedSearch turns into index id - 1.
     */
    private long selectedSavedId = NO_SELECTION;
    /**
     * Null until the position setup dialog returns a position. Once set, it takes precedence over
     * the current checkbox in currentPositionForBuild.
     */
    private Position<?, ?, ?> buildPosition;

    private ComboBox savedList;
    private Button deleteButton;
    private TextField nameField;
    private TextField eventField;
    private TextArea annotationField;
    private TextField playerField;
    private TextField blackField;
    private TextField whiteField;
    private ChoicePopup resultField;
    /**
     * Kept in the same order as the popup items (any, white, black, drawn), because readResult and
     * resultSemantics map by index: 0 is any, 1 white, 2 black, 3 drawn.
     */
    private List<SemanticId> resultValues;
    private DatePicker fromDateField;
    private DatePicker toDateField;
    private CheckBox currentCheckbox;
    private CheckBox partialCheckbox;
    /** Set while a pattern question is open over the dialog. */
    boolean searchPending;

    /**
     * Opens the search dialog.
     *
     * @param application     The application
     * @param title           The window title
     * @param currentPosition The position at the cursor
     */
    public SearchDialog(final BoardGameApplication application, final String title,
        final Position<?, ?, ?> currentPosition)
    {
        // Passing null for both lets fallbackOutcome resolve the patterns and the normalizer from
        // the game root.
        this(application, title, currentPosition, null, null);
    }

    /**
     * Opens the search dialog with the type-ahead patterns and the normalizer given.
     *
     * @param application     The application
     * @param title           The window title
     * @param currentPosition The position at the cursor
     * @param patternSet      The values the name fields are filtered against
     * @param numericLabel    The normalizer applied to the name fields
     */
    SearchDialog(final BoardGameApplication application, final String title,
        final Position<?, ?, ?> currentPosition,
        final List<String> patternSet, final UnaryOperator<String> numericLabel)
    {
        // The trailing true and the "search" style name go to the base dialog; this class only
        // supplies the key and title alongside them.
        super(application, SEARCH_KEY, title, "search", true);
        // Fails here with a NullPointerException naming currentPosition, rather than later when a
        // search or position build needs it.
        startPosition = Objects.requireNonNull(currentPosition, "currentPosition");
        // A null pattern set makes fallbackOutcome resolve both this and the normalizer,
        // overwriting any normalizer passed alongside it.
        patterns = patternSet;
        normalizer = numericLabel;
    }

    @Override
    protected List<Control> buildContent()
    {
        // Runs first so that patterns and normalizer are ready before the text fields get their
        // filter and edit listeners.
        fallbackOutcome();
        // Replaces the empty default list with the searches stored in settings, before the saved
        // row builds its chooser from them.
        savedSearches = SavedSearch.parse(
            application.settings.SAVED_SEARCHES.get());

        // The three rows are built in display order, and each creates the field controls that
        // buildRecord and captureSearch read later.
        final Control data = buildSavedRow();
        final Control namePower = buildNameRow();
        final Control filters = buildFilterCard();

        final String body = getTitle();
        final VerticalBox content = new VerticalBox(semanticId("body"), body,
            List.of(data, namePower, filters));
        final PaddingBuilder shell = Padding.builder(semanticId("bodyPadding"),
            body, content);
        // A padding of 3 around the whole body; the single padded control is the dialog's only
        // content.
        shell.setPadding(3);
        return List.of(shell.build());
    }

    @Override
    protected Size getPreferredSize()
    {
        // Only the width is fixed; the height of 0 is left to the base dialog to interpret.
        return Size.of(PREFERRED_WIDTH, 0);
    }

    @Override
    protected void bindRowHandlers()
    {
        // Reads the fields created in buildContent, so it only works once that has run. One filter
        // instance over the resolved patterns is shared by all three name fields.
        final TypeAheadFilter filter = new TypeAheadFilter(patterns);
        for (final TextField field : List.of(playerField, blackField, whiteField))
        {
            field.setFilter(filter);
            // Each edit passes through normalizeField, which may rewrite the typed text in place.
            field.addEditListener((TextEdit edit) -> normalizeField(field, edit));
        }
    }

    @Override
    protected void onReload()
    {
        /* Ignored while a pattern question is open. */
        if (searchPending)
        {
            return;
        }

        // Snapshot of the form; the whole question chain works on this one object and hands it to
        // complete at the end.
        final SearchCriteria searchData = buildRecord();
        final List<PendingValueCheck> fieldChecks = collectFieldChecks(searchData);
        /* A pattern that does not parse is reported before any other question. */
        for (final PendingValueCheck check : fieldChecks)
        {
            if (!check.check().isValid())
            {
                showInvalidPatternDialog(check);
                return;
            }
        }

        // Every check left at this point parses, so each one becomes a plain-text question,
        // starting at index 0.
        promptFieldCheck(searchData, fieldChecks, 0);
    }

    /**
     * Name fields are read through the normalizer. The position is the built one, else the cursor
     * position when current is ticked, else null.
     */
    private SearchCriteria buildRecord()
    {
        final SearchCriteria searchData = new SearchCriteria();
        searchData.setEvent(eventField.getValue());
        searchData.setAnnotation(annotationField.getValue());
        searchData.setPlayer(readNormalized(playerField));
        searchData.setBlack(readNormalized(blackField));
        searchData.setWhite(readNormalized(whiteField));
        searchData.setFromDate(readDate(fromDateField));
        searchData.setToDate(readDate(toDateField));
        searchData.setPartial(partialCheckbox.isSelected());
        searchData.setResult(readResult());
        searchData.setPosition(currentPositionForBuild());
        return searchData;
    }

    /**
     * Lists the text values that have a pattern check, in reading order.
     */
    private List<PendingValueCheck> collectFieldChecks(final SearchCriteria searchData)
    {
        // The localized field labels are used both in the questions and as a way to tell the
        // player which value is meant.
        final BoardGameLocalization strings =
            application.localization;
        final List<PendingValueCheck> checks = new ArrayList<>();
        addFieldCheck(checks, strings.EVENT.get(),
            searchData.getEvent());
        addFieldCheck(checks, strings.ANNOTATION.get(),
            searchData.getAnnotation());
        addFieldCheck(checks, strings.PLAYER.get(),
            searchData.getPlayer());
        addFieldCheck(checks, strings.BLACK.get(),
            searchData.getBlack());
        addFieldCheck(checks, strings.WHITE.get(),
            searchData.getWhite());
        return checks;
    }

    private static void addFieldCheck(final List<PendingValueCheck> checks,
        final String label, final String value)
    {
        // A null result means the value needs no question. Any non-null check is kept, whether or
        // not it parses.
        final PatternCheck check = SearchCriteria.checkPattern(value);
        if (check == null)
        {
            return;
        }
        checks.add(new PendingValueCheck(label, check));
    }

    /**
     * Tells the player that a value's pattern does not parse.
     */
    private void showInvalidPatternDialog(final PendingValueCheck offence)
    {
        // Without a host window the dialog returns without showing anything and without setting
        // searchPending.
        final HostWindow host = getHost();
        if (host == null)
        {
            return;
        }
        final BoardGameLocalization strings =
            application.localization;
        final PatternCheck check = offence.check();
        // Fills the localized template with the pattern text, the field label and the error index
        // as a decimal string.
        final String message = GameDialog.formatMessage(
            strings.SEARCH_PATTERN_INVALID.get(),
            check.text(),
            offence.label(),
            Integer.toString(check.errorIndex()));
        // With a single option, showChoiceDialog makes OK both option 0 and the cancel option.
        showChoiceDialog(host, message, List.of(strings.DIALOG_OK.get()),
            new InvalidPatternReply(this));
    }

    /** Puts one plain-text question before the player and carries the rest on the answer. */
    private void promptFieldCheck(final SearchCriteria searchData,
        final List<PendingValueCheck> fieldChecks, final int index)
    {
        // Past the last value the plain-text stage ends. Broad checks are collected only now, from
        // the same criteria object.
        if (index >= fieldChecks.size())
        {
            promptBroadCheck(searchData, collectBroadChecks(searchData), 0);
            return;
        }
        // A missing host ends the chain silently, so the search is not submitted.
        final HostWindow host = getHost();
        if (host == null)
        {
            return;
        }
        final BoardGameLocalization strings =
            application.localization;
        final PendingValueCheck offence = fieldChecks.get(index);
        final String message = GameDialog.formatMessage(
            strings.SEARCH_PATTERN_PLAIN_TEXT.get(),
            offence.check().text(),
            offence.label());
        // Option 0 searches as plain text and option 1 is cancel, matching CHOICE_PLAIN and the
        // last-option cancel rule.
        showChoiceDialog(host, message, List.of(
            strings.SEARCH_AS_PLAIN_TEXT.get(),
            strings.DIALOG_CANCEL.get()), new PlainTextReply(
                this, searchData, fieldChecks, index));
    }

    /**
     * Goes on to the next question when the plain-text option was chosen; any other
     * answer stops the search.
     */
    void onPlainTextAnswer(final SearchCriteria searchData,
        final List<PendingValueCheck> fieldChecks, final int index, final int action)
    {
        // Cleared before anything else so that both the cancel path and the next question start
        // from a free state; the next question sets it again.
        searchPending = false;
        // With only two options here, cancel is 1, which equals CHOICE_EXPRESSION; only the
        // CHOICE_PLAIN test matters in this handler.
        if (action != CHOICE_PLAIN)
        {
            return;
        }
        promptFieldCheck(searchData, fieldChecks, index + 1);
    }

    /**
     * Lists the text values whose pattern matches broadly, in reading order.
     */
    private List<PendingBroadCheck> collectBroadChecks(final SearchCriteria searchData)
    {
        final BoardGameLocalization strings =
            application.localization;
        final List<PendingBroadCheck> checks = new ArrayList<>();
        // Each entry carries its field control so that clearMatchedField can later find which
        // criteria value to mark.
        addBroadCheck(checks, eventField,
            strings.EVENT.get(), searchData.getEvent());
        addBroadCheck(checks, annotationField,
            strings.ANNOTATION.get(), searchData.getAnnotation());
        addBroadCheck(checks, playerField,
            strings.PLAYER.get(), searchData.getPlayer());
        addBroadCheck(checks, blackField,
            strings.BLACK.get(), searchData.getBlack());
        addBroadCheck(checks, whiteField,
            strings.WHITE.get(), searchData.getWhite());
        return checks;
    }

    private static void addBroadCheck(final List<PendingBroadCheck> checks,
        final Control field, final String label, final String value)
    {
        // A value that is not a broad pattern adds nothing, so only broad values produce a
        // question.
        if (!SearchCriteria.isBroadPattern(value))
        {
            return;
        }
        checks.add(new PendingBroadCheck(field, label, value));
    }

    /**
     * Puts one question before the player and carries the rest on the answer; submits
     * the search once every question is answered.
     */
    private void promptBroadCheck(final SearchCriteria searchData,
        final List<PendingBroadCheck> broadChecks, final int index)
    {
        // The only place the search is submitted: every broad question has been answered with
        // plain text or expression.
        if (index >= broadChecks.size())
        {
            complete(searchData);
            return;
        }
        final HostWindow host = getHost();
        if (host == null)
        {
            return;
        }
        final BoardGameLocalization strings =
            application.localization;
        final PendingBroadCheck offence = broadChecks.get(index);
        final String message = GameDialog.formatMessage(
            strings.SEARCH_PATTERN_BROAD.get(), offence.value(), offence.label());
        // Option 0 is plain text, 1 is expression and 2 is cancel, so the last option doubles as
        // the cancel option.
        showChoiceDialog(host, message, List.of(
            strings.SEARCH_AS_PLAIN_TEXT.get(),
            strings.SEARCH_AS_EXPRESSION.get(),
            strings.DIALOG_CANCEL.get()), new BroadMatchReply(
                this, searchData, broadChecks, index));
    }

    /**
     * Goes on after a broad-pattern answer: the expression option marks the field's
     * value as an expression, and cancel stops the search.
     */
    final void onBroadAnswer(final SearchCriteria searchData,
        final List<PendingBroadCheck> broadChecks, final int index, final int action)
    {
        searchPending = false;
        // Cancel arrives as 2, and any value other than 0 or 1 ends the chain without submitting.
        if (action != CHOICE_PLAIN && action != CHOICE_EXPRESSION)
        {
            return;
        }
        // Plain text leaves the value as it is; only the expression answer changes the criteria
        // before the next question.
        if (action == CHOICE_EXPRESSION)
        {
            clearMatchedField(searchData, broadChecks.get(index));
        }
        promptBroadCheck(searchData, broadChecks, index + 1);
    }

    /** Marks the checked field's value to be searched as an expression. */
    private void clearMatchedField(final SearchCriteria searchData,
        final PendingBroadCheck offence)
    {
        final Control field = offence.field();
        // Matches by object identity against the five text controls. A field not listed here
        // changes nothing.
        if (field == eventField)
        {
            searchData.markEventAsExpression();
        }
        else if (field == annotationField)
        {
            searchData.markAnnotationAsExpression();
        }
        else if (field == playerField)
        {
            searchData.markPlayerAsExpression();
        }
        else if (field == blackField)
        {
            searchData.markBlackAsExpression();
        }
        else if (field == whiteField)
        {
            searchData.markWhiteAsExpression();
        }
    }

    /**
     * Shows the question as a warning with each answer as its own button; the last
     * answer is the cancel option.
     */
    private void showChoiceDialog(final HostWindow host, final String message,
        final List<String> options, final Consumer<Integer> onChoice)
    {
        final BoardGameLocalization strings =
            application.localization;
        // Every question shares PATTERN_POPUP_KEY, and the text of the open dialog is used as the
        // title.
        final ChoiceDialogBuilder builder = ChoiceDialog.builder(PATTERN_POPUP_KEY, getTitle(), message);
        builder.setMessageType(MessageType.WARNING, strings.DIALOG_WARNING.get());
        final int answers = options.size();
        // Each option's value is its index, so the reply handlers receive 0, 1, … and compare them
        // with CHOICE_PLAIN and CHOICE_EXPRESSION.
        for (int i = 0; i < answers; i++)
        {
            builder.addOption(options.get(i), Integer.valueOf(i));
        }
        // The last index is the cancel option: 1 for the two-option question, 2 for the
        // three-option one, and 0 for the single OK.
        builder.setCancelOption(answers - 1);

        final ChoiceDialog dialog = builder.build();
        // Set before showing, so an OK press while the question is open is ignored by onReload.
        searchPending = true;
        // A false return means the question did not appear. The flag is then reset so that
        // searching stays possible, and the failure is reported.
        if (dialog.show(host, onChoice))
        {
            return;
        }
        searchPending = false;
        GameDialog.reportError(application, BOX_ALREADY_OPEN_MESSAGE, null);
    }

    /**
     * Turns {@code <br/>} into a newline and drops the html envelope, keeping the
     * trimmed non-blank lines; when none remain, the trimmed input is returned.
     */
    static String toPlainText(final String html)
    {
        // Matching ignores case. For example "<html>One<br/> <br>Two</html>" becomes "One\n
        // \nTwo", and the blank middle line is dropped below, giving "One\nTwo".
        final String[] lines = html
            .replaceAll("(?i)<\\s*br\\s*/?\\s*>", "\n")
            .replaceAll("(?i)<\\s*/?\\s*html\\s*>", "")
            .split("\n", -1);
        final StringBuilder plain = new StringBuilder();
        for (final String line : lines)
        {
            final String text = line.trim();
            if (text.isEmpty())
            {
                continue;
            }
            // A newline goes only between kept lines, so the result never starts or ends with one.
            if (!plain.isEmpty())
            {
                plain.append('\n');
            }
            plain.append(text);
        }
        // An input whose lines are all blank, such as "<html></html>", returns the trimmed
        // original, tags included.
        if (plain.isEmpty())
        {
            return html.trim();
        }
        return plain.toString();
    }

    /**
     * The non-null, non-blank values, in their original order.
     *
     * @param rawPaths The values to filter
     */
    static List<String> nonBlankValues(final List<String> rawPaths)
    {
        // Null and whitespace-only entries are skipped. Duplicates are kept.
        final List<String> filterable = new ArrayList<>();
        for (final String rawPath : rawPaths)
        {
            if (rawPath == null || rawPath.isBlank())
            {
                continue;
            }
            filterable.add(rawPath);
        }
        // The returned list is an unmodifiable List.copyOf.
        return List.copyOf(filterable);
    }

    /**
     * Resolves the pattern list and the normalizer from the game root unless they were
     * given.
     */
    private void fallbackOutcome()
    {
        // A given pattern list keeps both the patterns and the normalizer as passed.
        if (patterns != null)
        {
            return;
        }
        final GameRoot root = application.session.getGameRoot();
        // The normalizer is always rebuilt here, even when a normalizer alone was passed to the
        // constructor.
        normalizer = NumericLabelResolver.createResolver(root);
        // With no game root an empty list is used, so the type-ahead filter has nothing to offer.
        patterns = nonBlankValues(root == null ? List.of() : root.keys());
    }

    private Control buildSavedRow()
    {
        final BoardGameLocalization strings =
            application.localization;
        final String label = strings.SAVED_SEARCH_LABEL.get();
        final Label caption = new Label(semanticId("savedCaption"),
            label, label);

        final ComboBoxBuilder chooser = ComboBox.builder(
            semanticId("savedSearches"), label,
            new PopupKey(SEARCH_KEY + ".savedSearches"), currentSavedList());
        // Fires onSavedSelectionChanged, which loads the chosen search into the form and updates
        // the delete button.
        chooser.setSelectionListener(this::onSavedSelectionChanged);
        savedList = chooser.build();

        Button save = buildButton("save", strings.SAVED_SEARCH_SAVE.get(),
            this::onSaveClicked, true, "");
        // Delete starts disabled with its reason text because nothing is selected at first; the
        // selection handlers enable it later.
        deleteButton = buildButton("delete", strings.SAVED_SEARCH_DELETE.get(),
            this::onDeleteClicked, false,
            strings.SEARCH_DISABLED_CHOOSE_SAVED.get());

        final HorizontalBoxBuilder buttons = HorizontalBox.builder(
            semanticId("savedButtons"), label,
            List.of(caption, savedList, save, deleteButton));
        // The chooser takes the spare width of the row, while the caption and buttons keep their
        // own size.
        buttons.setGrowing(savedList);
        return buttons.build();
    }

    private Control buildNameRow()
    {
        final BoardGameLocalization strings =
            application.localization;
        final String label = strings.SAVED_SEARCH_NAME_PROMPT.get();
        // Read only when saving, as the saved search's name; it plays no part in the search
        // criteria.
        nameField = new TextField(semanticId("savedName"), label, "");
        final FormField field = buildFormRow("name", label, nameField);
        return new Form(
            semanticId("savedNameForm"),
            strings.SAVED_SEARCH_LABEL.get(), List.of(field));
    }

    private Control buildFilterCard()
    {
        final BoardGameLocalization strings =
            application.localization;
        final String label = getTitle();
        final String textTitle = strings.TEXT.get();
        final Heading textHeading = buildHeading("textSection", textTitle);
        final Control textBlock = buildTextRow(textTitle);
        final String dateTitle = strings.DATE.get();
        final Heading dateHeading = buildHeading("dateSection", dateTitle);
        final AlignmentBox dateRow = buildAlignment("dateAlignment", dateTitle,
            buildDateRow(dateTitle));
        final String positionTitle = strings.POSITION.get();
        final Heading positionHeading = buildHeading("positionSection", positionTitle);
        final AlignmentBox positionRow = buildAlignment("positionAlignment", positionTitle,
            buildPositionRow(positionTitle));

        final VerticalBox content = new VerticalBox(semanticId("filters"), label,
            List.of(textHeading, textBlock, dateHeading, dateRow, positionHeading,
                positionRow));
        // The scroll pane gets its own skin; fit-to-width and as-needed scrolling let only
        // vertical overflow scroll.
        final SkinSetting frame = new SkinSetting(ScrollPane.SKIN, (Skin)ScrollSkin.create());
        final ScrollPaneBuilder section = ScrollPane.builder(semanticId("filterViewport"), label, content);
        section.setScrollPolicy(ScrollPolicy.AS_NEEDED);
        section.setFitToWidth(true);
        section.setSkin(frame);
        final CardBuilder card = Card.builder(semanticId("filterCard"), label,
            section.build());
        // Raises the card that holds every filter section.
        card.elevate();
        return card.build();
    }

    /**
     * Event and annotation in the left column; the player names and the result in the
     * right one.
     */
    private Control buildTextRow(final String label)
    {
        final BoardGameLocalization strings =
            application.localization;
        eventField = new TextField(semanticId("event"), strings.EVENT.get(), "");
        setHelpText(eventField, strings.HELP_POPUP_EVENT.get());
        final FormField eventRow = buildFormRow("event",
            strings.EVENT.get(), eventField);

        // The annotation is multi-line, so its height comes from the wrapping HeightBox rather
        // than from the area itself.
        annotationField = TextArea.builder(
            semanticId("annotation"), strings.ANNOTATION.get(), new PlainText("")).build();
        setHelpText(annotationField, strings.HELP_POPUP_ANNOTATION.get());
        final HeightBoxBuilder annotationSection = HeightBox.builder(
            semanticId("annotation.height"), strings.ANNOTATION.get(), annotationField);
        annotationSection.setRows(ANNOTATION_ROWS);
        final FormField annotationRow = buildFormRow("annotation",
            strings.ANNOTATION.get(), annotationSection.build());

        final Form left = new Form(
            semanticId("textLeftForm"),
            label, List.of(eventRow, annotationRow));

        // The three name fields are the ones bindRowHandlers attaches the type-ahead filter and
        // normalizer to.
        playerField = buildTextField("player",
            strings.PLAYER.get(), strings.HELP_POPUP_PLAYER.get());
        final FormField playerRow = buildFormRow("player",
            strings.PLAYER.get(), playerField);
        blackField = buildTextField("black",
            strings.BLACK.get(), strings.HELP_POPUP_BLACK.get());
        final FormField blackRow = buildFormRow("black",
            strings.BLACK.get(), blackField);
        whiteField = buildTextField("white",
            strings.WHITE.get(), strings.HELP_POPUP_WHITE.get());
        final FormField whiteRow = buildFormRow("white",
            strings.WHITE.get(), whiteField);
        resultField = buildResultSelector();
        final FormField resultRow = buildFormRow("result",
            strings.RESULT.get(), resultField);

        final Form right = new Form(
            semanticId("textRightForm"),
            label, List.of(playerRow, blackRow, whiteRow, resultRow));

        return new ColumnLayout(semanticId("textRow"), label,
            List.of(left, right));
    }

    private Control buildDateRow(final String label)
    {
        final BoardGameLocalization strings =
            application.localization;
        final Label from = new Label(
            semanticId("between"), strings.BETWEEN.get(), strings.BETWEEN.get());
        // Both pickers use the default locale and open on the current month, with no date chosen.
        final Locale locale = Locale.getDefault();
        final LocalDate today = LocalDate.now();
        fromDateField = buildDatePicker("fromDate",
            strings.HELP_POPUP_DATE_FROM.get(), today, locale);
        final Label dash = new Label(
            semanticId("dateRangeDash"), DATE_RANGE_DASH, DATE_RANGE_DASH);
        toDateField = buildDatePicker("toDate",
            strings.HELP_POPUP_DATE_TO.get(), today, locale);
        return new HorizontalBox(semanticId("dateRow"), label,
            List.of(from, fromDateField, dash, toDateField));
    }

    /** The position group: the current and partial checkboxes and the build button. */
    private Control buildPositionRow(final String label)
    {
        final BoardGameLocalization strings =
            application.localization;
        final String currentText = strings.CURRENT.get();
        // Starts unticked. Ticking it adds the cursor position to the search unless a built
        // position exists.
        currentCheckbox = new CheckBox(semanticId("current"),
            currentText, currentText, false);
        setHelpText(currentCheckbox, strings.HELP_POPUP_POSITION_CURRENT.get());

        final String partialText = strings.PARTIAL.get();
        partialCheckbox = new CheckBox(semanticId("partial"),
            partialText, partialText, false);
        setHelpText(partialCheckbox, strings.HELP_POPUP_POSITION_PARTIAL.get());

        // Always enabled. It opens the position setup seeded with the last built position, or with
        // the cursor position.
        final Button build = buildButton("buildPosition",
            strings.POSITION_SETUP_BUILD.get(),
            this::onBuildPositionClicked, true, "");

        return new HorizontalBox(semanticId("positionRow"), label,
            List.of(currentCheckbox, partialCheckbox, build));
    }

    private ChoicePopup buildResultSelector()
    {
        final BoardGameLocalization strings =
            application.localization;
        final String anyText = strings.RESULT.get();
        final SemanticId anyId = semanticId("result.any");
        // The any item uses the result label as its text with an empty third argument, unlike the
        // others, which repeat their text.
        final ChoiceItem any = ChoiceItem.of(
            anyId, anyText, "", true);
        final String whiteText = strings.WHITE.get();
        final SemanticId whiteId = semanticId("result.white");
        final ChoiceItem white = ChoiceItem.of(
            whiteId, whiteText, whiteText, true);
        final String blackText = strings.BLACK.get();
        final SemanticId blackId = semanticId("result.black");
        final ChoiceItem black = ChoiceItem.of(
            blackId, blackText, blackText, true);
        final String drawText = strings.DRAWN.get();
        final SemanticId drawnId = semanticId("result.drawn");
        final ChoiceItem drawn = ChoiceItem.of(
            drawnId, drawText, drawText, true);
        // This order must match the item list below and the index tests in readResult and
        // resultSemantics.
        resultValues = List.of(anyId, whiteId, blackId, drawnId);
        return new ChoicePopup(semanticId("result"), anyText,
            new PopupKey(SEARCH_KEY + ".resultPopup"),
            List.of(any, white, black, drawn), anyId);
    }

    void onSavedSelectionChanged(final SelectionChange event)
    {
        final long target = event.newValue();
        // Re-selecting the current id does nothing, which also keeps the form from being reloaded
        // on a repeat event.
        if (target == event.oldValue())
        {
            return;
        }
        selectedSavedId = target;
        final SavedSearch selected = selectedSavedSearch();
        // Choosing none leaves the form as it is; only the delete button is disabled.
        if (selected != null)
        {
            applySavedSearch(selected);
        }
        final String none = application.localization
            .SEARCH_DISABLED_CHOOSE_SAVED.get();
        ControlStates.applyLabel(deleteButton, selected != null, none);
    }

    /** Saves the current form under the typed name and selects the last saved search. */
    private void onSaveClicked(final ActivationEvent activate)
    {
        // A blank name saves nothing, and the form and the list stay unchanged.
        final String name = nameField.getValue().trim();
        if (name.isEmpty())
        {
            return;
        }
        final SavedSearch fresh = captureSearch(name);
        // The list is replaced and then persisted before the chooser is rebuilt, so settings and
        // the chooser show the same list.
        savedSearches = SavedSearch.withSearch(savedSearches, fresh);
        persistSavedSearches();
        // Ids are 1-based positions, so the list size selects the last entry, for example id 3 for
        // a three-item list.
        selectSavedSearch(savedSearches.size());
    }

    private void onDeleteClicked(final ActivationEvent activate)
    {
        final SavedSearch selected = selectedSavedSearch();
        if (selected == null)
        {
            return;
        }
        // Removal goes by name, not by id; afterwards nothing is selected and delete is disabled
        // again.
        savedSearches = SavedSearch.withoutName(savedSearches, selected.name);
        persistSavedSearches();
        selectSavedSearch(NO_SELECTION);
    }

    private void onBuildPositionClicked(final ActivationEvent activate)
    {
        final HostWindow host = getHost();
        // Without a host window the build button does nothing.
        if (host == null)
        {
            return;
        }
        final Position<?, ?, ?> start = buildPosition == null
            ? startPosition : buildPosition;
        // setBuildPosition receives the setup dialog's answer.
        new PositionSetupDialog(application, start).show(host, this::setBuildPosition);
    }

    private void setBuildPosition(final Position<?, ?, ?> chosen)
    {
        // A null answer keeps the earlier built position and the checkbox state unchanged.
        if (chosen == null)
        {
            return;
        }
        buildPosition = chosen;
        // Unticks current because the built position now takes precedence in the search.
        currentCheckbox.setSelected(false);
    }

    /** Applies the normalizer to a field's text as the player edits it. */
    private void normalizeField(final TextField field, final TextEdit edit)
    {
        final String text = edit.text();
        final String normalized = normalizer.apply(text);
        // A null or unchanged result leaves the edit alone; otherwise the edit's text is replaced
        // at its position with the normalized form.
        if (normalized == null || normalized.equals(text))
        {
            return;
        }
        field.replaceEdit(edit.position(), text, normalized);
    }

    /** Reads a field's text through the normalizer. */
    private String readNormalized(final TextField field)
    {
        final String text = field.getValue();
        // Same normalizer as during typing, so the criteria get the normalized name even for text
        // that bypassed the edit listener.
        final String normalized = normalizer.apply(text);
        if (normalized == null)
        {
            return text;
        }
        return normalized;
    }

    private void applySavedSearch(final SavedSearch saved)
    {
        // Every text field is overwritten, including with empty values. The current checkbox and
        // any built position are left alone.
        setFieldText(eventField, saved.event);
        annotationField.setValue(TextContent.fromString(saved.annotation));
        setFieldText(playerField, saved.player);
        setFieldText(blackField, saved.black);
        setFieldText(whiteField, saved.white);
        setFieldText(nameField, saved.name);
        fromDateField.setValue(toDateHolder(saved.from));
        toDateField.setValue(toDateHolder(saved.to));
        partialCheckbox.setSelected(saved.partial);
        // Maps the saved colour back to the popup item; null selects any.
        resultField.setSelected(resultSemantics(saved.result));
    }

    private SavedSearch captureSearch(final String name)
    {
        // Raw field text is stored, not the normalized text, and no position is saved with a
        // search.
        final String event = eventField.getValue();
        final String annotation = annotationField.getValue();
        final String player = playerField.getValue();
        final String black = blackField.getValue();
        final String white = whiteField.getValue();
        final LocalDate from = readDate(fromDateField);
        final LocalDate to = readDate(toDateField);
        final boolean partial = partialCheckbox.isSelected();
        final Colour result = readResult();
        return new SavedSearch(name, event, annotation, player, black, white, from, to,
            partial, result);
    }

    private void persistSavedSearches()
    {
        final String serialized = SavedSearch.serialize(savedSearches);
        // Writes the whole list each time, so the settings value always mirrors savedSearches.
        application.settings.SAVED_SEARCHES
            .set(serialized);
    }

    private void selectSavedSearch(final long id)
    {
        // Bumped before the list is rebuilt, so each new SavedSearchSelector gets a fresh value.
        nextSavedId++;
        savedList.setItems(currentSavedList());
        // Selects by the 1-based id, or none for NO_SELECTION, then mirrors that id in
        // selectedSavedId and the delete button.
        savedList.select(id);
        selectedSavedId = id;
        final String none = application.localization
            .SEARCH_DISABLED_CHOOSE_SAVED.get();
        ControlStates.applyLabel(deleteButton, id != NO_SELECTION, none);
    }

    /**
     * Built from nextSavedId, the none text and the current list, so it must be rebuilt after
     * every change to savedSearches.
     */
    private SavedSearchSelector currentSavedList()
    {
        final String none = application.localization
            .SAVED_SEARCH_NONE.get();
        return new SavedSearchSelector(nextSavedId, none, savedSearches);
    }

    private SavedSearch selectedSavedSearch()
    {
        // Ids of 0 or beyond the list size give null. For example, with two searches, id 3 gives
        // null and id 2 gives index 1.
        if (selectedSavedId == NO_SELECTION
            || selectedSavedId > savedSearches.size())
        {
            return null;
        }
        // toIntExact throws instead of wrapping if the id does not fit in an int.
        return savedSearches.get(Math.toIntExact(selectedSavedId - 1));
    }

    private Colour readResult()
    {
        final SemanticId selected = resultField.getSelected();
        // Any, or an item not in resultValues (index -1), falls through to null, which means any
        // result.
        final int index = resultValues.indexOf(selected);
        if (index == 1)
        {
            return Colour.WHITE;
        }
        if (index == 2)
        {
            return Colour.BLACK;
        }
        if (index == 3)
        {
            return Colour.DRAWN;
        }
        return null;
    }

    private SemanticId resultSemantics(final Colour result)
    {
        // Stays 0, the any item, for null or for a colour that is none of white, black or drawn.
        int index = 0;
        if (result != null && result.isWhite())
        {
            index = 1;
        }
        else if (result != null && result.isBlack())
        {
            index = 2;
        }
        else if (result != null && result.isDrawn())
        {
            index = 3;
        }
        return resultValues.get(index);
    }

    private Position<?, ?, ?> currentPositionForBuild()
    {
        // A built position wins over the checkbox; with neither, the criteria carry a null
        // position.
        if (buildPosition != null)
        {
            return buildPosition.copy();
        }
        if (currentCheckbox.isSelected())
        {
            return startPosition.copy();
        }
        return null;
    }

    private TextField buildTextField(final String aOid,
        final String aLabel, final String aHelpText)
    {
        final TextField field = new TextField(
            semanticId(aOid), aLabel, "");
        setHelpText(field, aHelpText);
        return field;
    }

    private DatePicker buildDatePicker(final String aOid,
        final String aHelpText, final LocalDate aPaintMonth, final Locale aLocale)
    {
        /* The help text serves as the picker's title, as plain text. */
        final String title = toPlainText(aHelpText);
        final DatePicker picker = DatePicker.builder(
            semanticId(aOid), title, DateFormatter.create(),
            OptionalDate.empty(), aPaintMonth, aLocale)
            .setPopupKey(new PopupKey(SEARCH_KEY + "." + aOid + "Popup")).build();
        picker.setHelp(title);
        return picker;
    }

    private Button buildButton(final String aOid, final String aLabel,
        final ActionHandler aAction, final boolean aEnabled, final String aDisabledText)
    {
        final ButtonBuilder builder = Button.builder(semanticId(aOid), aLabel);
        builder.setTooltip(aLabel);
        builder.setAction(aAction);
        // The enabled flag and the text shown when disabled go into one status object from
        // ControlStates.
        builder.status(ControlStates.createStatus(aEnabled, aDisabledText));
        return builder.build();
    }

    private FormField buildFormRow(final String aOid,
        final String aLabelText, final Control aField)
    {
        final Label label = new Label(
            semanticId(aOid + "Label"), aLabelText, aLabelText);
        // The id is used for three things: the label, the form row ("Form" suffix) and its error
        // slot ("Error" suffix).
        final FormFieldBuilder builder = FormField.builder(semanticId(aOid + "Form"),
            aLabelText, aField, semanticId(aOid + "Error"));
        builder.setLabel(label);
        return builder.build();
    }

    private Heading buildHeading(final String aOid,
        final String aTitle)
    {
        final HeadingBuilder builder = Heading.builder(
            semanticId(aOid), aTitle);
        final StyledTextBuilder lineText =
            StyledText.builder(aTitle);
        // Bold spans the whole title, from 0 to its length.
        lineText.applyStyle(0, aTitle.length(), TextAttribute.FONT_WEIGHT,
            FontWeight.BOLD);
        builder.setText(lineText.build());
        return builder.build();
    }

    private AlignmentBox buildAlignment(final String aOid,
        final String aTitle, final Control aChild)
    {
        return new AlignmentBox(semanticId(aOid),
            aTitle, aChild, HorizontalAlignment.START, VerticalAlignment.CENTER);
    }

    private static void setHelpText(final Control aField, final String aHelpText)
    {
        aField.setHelp(toPlainText(aHelpText));
    }

    private static void setFieldText(final TextField aField, final String aText)
    {
        // Replaces the entire current text, from 0 to its length, with the new text, so the field
        // ends up holding exactly aText.
        aField.replace(0L, aField.getValue().length(), aText);
    }

    private static LocalDate readDate(final DatePicker aPicker)
    {
        final OptionalDate holder = aPicker.getValue();
        // An empty picker reads as null, which the criteria and the saved search use for no date
        // bound.
        if (holder.isPresent())
        {
            return holder.get();
        }
        return null;
    }

    private static OptionalDate toDateHolder(final LocalDate aDate)
    {
        // The inverse of readDate: a null date clears the picker.
        if (aDate == null)
        {
            return OptionalDate.empty();
        }
        return OptionalDate.of(aDate);
    }
}
