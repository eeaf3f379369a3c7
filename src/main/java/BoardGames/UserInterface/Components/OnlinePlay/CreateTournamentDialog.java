package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Card;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormColumn;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextChangeEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextChangeListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextTone;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;

import BoardGamesCore.Settings.BoardGameLocalization;

import network.protocol.TimeControlCategory;
import network.protocol.TournamentFormat;
import network.protocol.requests.TournamentCreateRequest;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The modal dialog through which a player creates an online tournament.
 *
 * <p>
 * It collects a name, a format, a time-control category, whether the tournament
 * is rated, a minimum and maximum rating, the number of hours until the start and
 * the maximum number of players. Invalid entries focus the offending field and
 * show a shared warning line; a valid form is submitted as a
 * {@link TournamentCreateRequest}.
 */
public final class CreateTournamentDialog extends BoardGameDialog<TournamentCreateRequest> {

    /**
     * Controller-traversal scope for this modal surface.
     */
    static final String screenId = "onlineTournamentCreation";

    /**
     * Help key for online tournament creation.
     */
    static final String helpTopic = "OnlinePlayCreateOnlineTournament";

    /**
     * Preferred dialog size; preferredSize() returns these two values unchanged.
     */
    static final int preferredWidth = 480;
    static final int preferredHeight = 420;

    /**
     * 60 × 60 × 1000. Because this constant is a long, an hour count multiplied by it is computed
     * in long arithmetic.
     */
    private static final long MILLIS_PER_HOUR = 3_600_000L;

    /** The tournament formats the dialog offers, in the order of their labels. */
    private static final TournamentFormat[] FORMATS = {TournamentFormat.ROUND_ROBIN, TournamentFormat.SWISS,
            TournamentFormat.KNOCKOUT};

    /** The time-control categories offered, in the order of their labels. */
    private static final TimeControlCategory[] TIME_CONTROLS = {TimeControlCategory.BULLET, TimeControlCategory.BLITZ,
            TimeControlCategory.RAPID, TimeControlCategory.CLASSICAL};

    /** Default selections: the second format and the second time-control category. */
    private static final int DEFAULT_FORMAT_INDEX = 1;
    private static final int DEFAULT_CATEGORY_INDEX = 1;

    /**
     * Taken from the session when open() creates the dialog, and sent unchanged in every request
     * this dialog builds.
     */
    private final byte laneId;
    private final OnlineConnection connection;

    /**
     * The clock that turns the entered number of hours into an absolute start
     * instant.
     */
    private final Clock clock;

    /**
     * These fields stay null until buildControls() runs; onReload, bindValidation, clearWarning
     * and flagInvalidField all read them.
     */
    private TextField nameField;
    /**
     * Each key list holds one key per entry of FORMATS or TIME_CONTROLS, at the same index.
     * indexOfChoice maps the selected key back to that index.
     */
    private List<SemanticKey> formatOptions;
    private ChoiceBox formatSelector;
    private List<SemanticKey> categoryOptions;
    private ChoiceBox categorySelector;
    private CheckBox ratedToggle;
    private TextField minimumRatingField;
    private TextField maximumRatingField;
    private TextField startInHoursField;
    private TextField maximumPlayersField;
    private Label validationMessage;

    CreateTournamentDialog(BoardGameApplication application,
            byte laneId, OnlineConnection connection, Clock clock) {
        super(application, screenId, application.localization
                .ONLINE_PLAY_ONLINE_TOURNAMENT_CREATE);
        this.laneId = laneId;
        this.connection = Objects.requireNonNull(connection, "connection");
        this.clock = Objects.requireNonNull(clock, "clock");
    }

    /**
     * Opens the tournament creation dialog.
     *
     * @param application the application.
     */
    public static void show(BoardGameApplication application) {
        new TournamentCreationAction(application).run();
    }

    /**
     * The lane is read from the session when the dialog opens, so the request carries the lane the
     * dialog was opened on.
     */
    static void open(BoardGameApplication application, DesktopWindow parent,
            OnlineConnection connection, Clock clock) {
        byte laneId = application.getGameType().getKindId();
        new CreateTournamentDialog(application, laneId, connection, clock)
                .show(parent, new TournamentService(connection));
    }

    @Override
    protected List<Control> buildControls() {
        BoardGameLocalization strings = application.localization;

        final var namePrompt = strings.ONLINE_PLAY_TOURNAMENT_NAME.text();
        nameField = new TextField(key("name"), namePrompt, "");

        final var formatChoices = List.of(
                strings.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_ROUND_ROBIN.text(),
                strings.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_SWISS.text(),
                strings.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT_KNOCKOUT.text());
        // The three labels above must stay in FORMATS order, because the selected index picks the
        // format that is sent.
        formatOptions = optionKeys("format", FORMATS.length);
        final var formatPrompt = strings.ONLINE_PLAY_ONLINE_TOURNAMENT_FORMAT.text();
        formatSelector = choiceField("format", formatPrompt, formatOptions,
                formatChoices, DEFAULT_FORMAT_INDEX);

        // Labels are derived from each category, so their order always follows TIME_CONTROLS.
        var categoryChoices = new ArrayList<String>(TIME_CONTROLS.length);
        for (final var category : TIME_CONTROLS)
            categoryChoices.add(strings.formatTimeControlCategory(category));
        categoryOptions = optionKeys("category", TIME_CONTROLS.length);
        final var categoryPrompt = strings.ONLINE_PLAY_ONLINE_TOURNAMENT_TIME_CONTROL.text();
        categorySelector = choiceField("category", categoryPrompt, categoryOptions,
                categoryChoices, DEFAULT_CATEGORY_INDEX);

        final var ratedPrompt = strings.ONLINE_PLAY_ONLINE_TOURNAMENT_RATED.text();
        // The tournament is rated unless the player unticks this box.
        ratedToggle = CheckBox
                .builder(key("rated"), TextContent.literal(ratedPrompt), true).build();

        final var minimumRatingPrompt = strings.ONLINE_PLAY_ONLINE_TOURNAMENT_MIN_RATING.text();
        // Both rating fields start at "0". Negative entries are not rejected; onReload raises them
        // to 0.
        minimumRatingField = new TextField(key("minimumRating"), minimumRatingPrompt, "0");

        final var maximumRatingPrompt = strings.ONLINE_PLAY_ONLINE_TOURNAMENT_MAX_RATING.text();
        maximumRatingField = new TextField(key("maximumRating"), maximumRatingPrompt, "0");

        final var startInHoursPrompt = strings.ONLINE_PLAY_ONLINE_TOURNAMENT_START_IN_HOURS.text();
        // The defaults are a start in 2 hours and 16 players.
        startInHoursField = new TextField(key("startInHours"), startInHoursPrompt, "2");

        final var maximumPlayersPrompt = strings.ONLINE_PLAY_ONLINE_TOURNAMENT_MAX_PLAYERS.text();
        maximumPlayersField = new TextField(key("maximumPlayers"), maximumPlayersPrompt, "16");

        final var rows = new ArrayList<Control>();
        rows.add(labeledRow(namePrompt, nameField));
        rows.add(labeledRow(formatPrompt, formatSelector));
        rows.add(labeledRow(categoryPrompt, categorySelector));
        rows.add(FormRow.builder(ratedToggle).build());
        rows.add(labeledRow(minimumRatingPrompt, minimumRatingField));
        rows.add(labeledRow(maximumRatingPrompt, maximumRatingField));
        rows.add(labeledRow(startInHoursPrompt, startInHoursField));
        rows.add(labeledRow(maximumPlayersPrompt, maximumPlayersField));
        final var form = FormColumn.builder(rows).build();
        final CardBuilder cardBuilder = Card.builder(key("card"), form);
        cardBuilder.defaultStyle();
        final var card = cardBuilder.build();
        // The label starts with empty visible text. Only flagInvalidField and the not-connected
        // check fill it, and any text edit clears it.
        final LabelBuilder validationBuilder = Label
                .keyedBuilder(key("validation"), strings.ONLINE_PLAY_WARN_INVALID_TABLE_VALUES.text(),
                        TextContent.literal(""));
        validationBuilder.tone(TextTone.WARNING);
        validationMessage = validationBuilder.build();
        return List.of(card, validationMessage);
    }

    /**
     * Checks run in field order and stop at the first failure, so only one field is flagged per
     * submit. The form is checked before the connection, and only a valid form on a live
     * connection completes the dialog.
     */
    @Override
    protected void onReload() {
        final var name = nameField.getText().trim();
        // Surrounding whitespace is dropped, so a name of only spaces is rejected. The trimmed
        // name is the one sent.
        if (name.isEmpty()) {
            flagInvalidField(nameField);
            return;
        }

        // Any int is accepted here, including negatives. The range rules are applied later by
        // clamping, not by rejection.
        final Integer minimumRating = parseInteger(minimumRatingField);
        if (minimumRating == null) {
            flagInvalidField(minimumRatingField);
            return;
        }
        final Integer maximumRating = parseInteger(maximumRatingField);
        if (maximumRating == null) {
            flagInvalidField(maximumRatingField);
            return;
        }
        final Integer startInHours = parseInteger(startInHoursField);
        if (startInHours == null) {
            flagInvalidField(startInHoursField);
            return;
        }
        final Integer maximumPlayers = parseInteger(maximumPlayersField);
        if (maximumPlayers == null) {
            flagInvalidField(maximumPlayersField);
            return;
        }

        // The form stays open with a not-connected message, keeping every entry for a later
        // submit.
        if (!connection.isConnected()) {
            validationMessage.setText(TextContent.literal(
                    application.localization.ONLINE_PLAY_NOT_CONNECTED.text()));
            return;
        }

        // indexOfChoice throws IllegalStateException if the selection is none of the keys that
        // choiceField built the selector from.
        final var format = FORMATS[indexOfChoice(formatSelector, formatOptions)]
                .code();
        final var category = TIME_CONTROLS[indexOfChoice(categorySelector, categoryOptions)]
                .code();
        final var rated = ratedToggle.isSelected();

        // The rating band never goes negative.
        final var minimum = Math.max(0, minimumRating);
        // Each bound is clamped on its own. For example, -50 becomes 0 and 1500 stays 1500.
        final var maximum = Math.max(0, maximumRating);

        // This is an absolute start instant in clock milliseconds. For example, 2 hours at clock
        // reading 1,000,000 gives 1,000,000 + 7,200,000 = 8,200,000.
        final var startTimeMs = clock.millis()
                + (long) startInHours * MILLIS_PER_HOUR;
        // Any count below two is raised to two. For example, 0 or -5 is sent as 2.
        final var maximumPlayerCount = Math.max(2, maximumPlayers);

        complete(new TournamentCreateRequest(laneId, name, format, category, rated, minimum, maximum,
                startTimeMs, maximumPlayerCount));
    }

    @Override
    protected Size preferredSize() {
        return Size.of(preferredWidth, preferredHeight);
    }

    /**
     * Only the text fields clear the warning. Changing a choice or the rated box leaves it shown.
     */
    @Override
    protected void bindValidation() {
        // Any edit clears a stale warning; a fresh one is raised only on a rejected
        // submit.
        final TextChangeListener clearWarning = this::clearWarning;
        nameField.addChangeListener(clearWarning);
        minimumRatingField.addChangeListener(clearWarning);
        maximumRatingField.addChangeListener(clearWarning);
        startInHoursField.addChangeListener(clearWarning);
        maximumPlayersField.addChangeListener(clearWarning);
        // Focus the one field every submission needs.
        nameField.requestFocus();
    }

    /** Clears any stale warning — see {@link #bindValidation()}. */
    private void clearWarning(TextChangeEvent change) {
        validationMessage.setText(TextContent.literal(""));
    }

    /**
     * Every field shares the same warning text, so the moved focus is what points the player at
     * the rejected field.
     */
    private void flagInvalidField(TextField field) {
        validationMessage.setText(TextContent.literal(
                application.localization.ONLINE_PLAY_WARN_INVALID_TABLE_VALUES.text()));
        field.requestFocus();
    }

    /**
     * A form row: a caption and the control it labels.
     *
     * @param caption the row's label.
     * @param value   the labelled control.
     * @return the row.
     */
    private static FormRow labeledRow(String caption, Control value) {
        final var label = Label.builder(TextContent.literal(caption)).build();
        final FormRowBuilder row = FormRow.builder(value);
        row.label(label);
        return row.build();
    }

    /**
     * A {@link ChoiceBox} selection over a handful of named options.
     *
     * @param namespace  the key of the choice.
     * @param caption    the choice's label.
     * @param optionKeys the keys of the options, in the order of their names.
     * @param options    the option names.
     * @param selected   the index of the option chosen by default.
     * @return the choice, already selected.
     */
    private ChoiceBox choiceField(String namespace, String caption,
            List<SemanticKey> optionKeys, List<String> options,
            int selected) {
        // optionKeys must be at least as long as options, and the two must be in matching order.
        // selected must be a valid index into optionKeys.
        final var selectable = new ArrayList<ChoiceOption>(options.size());
        for (var index = 0; index < options.size(); ++index) {
            final var optionKey = optionKeys.get(index);
            final var label = options.get(index);
            selectable.add(ChoiceOption.of(optionKey, label, label, true));
        }
        final ChoiceBoxBuilder builder = ChoiceBox.builder(key(namespace), caption, selectable);
        builder.select(optionKeys.get(selected));
        return builder.build();
    }

    /**
     * Produces keys namespace.0, namespace.1 and so on; for example, "format" yields format.0 to
     * format.2. The returned list is unmodifiable.
     */
    private List<SemanticKey> optionKeys(String namespace, int count) {
        final var keys = new ArrayList<SemanticKey>(count);
        for (var index = 0; index < count; ++index)
            keys.add(key(namespace + "." + index));
        return List.copyOf(keys);
    }

    private static int indexOfChoice(ChoiceBox selector,
            List<SemanticKey> optionKeys) {
        // A result of -1 means the selected key is not one of the option keys.
        final var index = optionKeys.indexOf(selector.selectedKey());
        if (index < 0)
            throw new IllegalStateException(
                    "an online tournament's choice left its authored options");
        return index;
    }

    /**
     * Reads an integer from a text field, returning {@code null} rather than
     * throwing, so an unparsable entry becomes a visible inline warning.
     *
     * @param field the field to read.
     * @return the value, or {@code null} when the text is not an integer.
     */
    private static Integer parseInteger(final TextField field) {
        // The text is trimmed first. Empty text, decimals and values outside int range all give
        // null, as do "2.5" and "3000000000"; a leading + or - is accepted.
        final var text = field.getText().trim();
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }
}
