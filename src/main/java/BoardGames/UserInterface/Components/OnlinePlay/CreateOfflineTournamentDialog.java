/*
 * Builds a form with a tournament name field and a site field inside a bordered card, plus a
 * warning label below it, and turns a valid submission into a CreateTournamentRequest. The static
 * show method runs OpenCreateTournamentTask, and open creates the dialog for the current seat and
 * shows it with a TournamentCreationHandler over the same connection. The nameField, siteField and
 * validationMessage fields are assigned in buildContent, so attachListeners, onReload and the
 * warning helpers depend on buildContent having run first. On reload, the name is checked first
 * and then the connection, and only then is the result set; any edit to either field clears the
 * warning.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Card;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextChangeEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextChangeListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalGroup;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;

import BoardGamesCore.Settings.BoardGameLocalization;

import protocol.tournament.requests.CreateTournamentRequest;

import java.util.List;
import java.util.Objects;

/**
 * Form dialog for collecting the field values for an offline tournament
 * creation. The dialog requires a non-empty name and an open connection
 * before it submits a trimmed creation request.
 */
public final class CreateOfflineTournamentDialog extends BoardGameDialog<CreateTournamentRequest> {

    static final String FORM_GROUP = "onlinePlayForms";

    static final String FORM_KEY = "createOfflineTournament";

    static final String TASK_KEY = "OnlinePlayCreateTournament";

    static final int FORM_WIDTH = 420;

    static final int FORM_HEIGHT = 240;

    /**
     * Seat captured once when open creates the dialog; a seat change while the dialog is open does
     * not alter the request it builds.
     */
    private final byte playerSlot;
    private final OnlineConnection connection;
    private TextField nameField;
    private TextField siteField;
    private Label validationMessage;

    CreateOfflineTournamentDialog(BoardGameApplication application, byte playerSlot,
                                  OnlineConnection connection) {
        super(application, FORM_GROUP,
                application.localization.ONLINE_PLAY_TOURNAMENT_CREATE,
                FORM_KEY, true);
        this.playerSlot = playerSlot;
        // Null is rejected here rather than later, because onReload calls isConnected on every
        // submission.
        this.connection = Objects.requireNonNull(connection, "connection");
    }

    /**
     * Runs the task that opens the offline tournament creation dialog.
     *
     * @param application the owning application.
     */
    public static void show(BoardGameApplication application) {
        new OpenCreateTournamentTask(application).run();
    }

    static void open(BoardGameApplication application, DesktopWindow window,
                     OnlineConnection connection) {
        // Read before construction so the request carries the seat that was current when the
        // dialog opened.
        byte slot = application.currentSeat();
        CreateOfflineTournamentDialog dialog =
                new CreateOfflineTournamentDialog(application, slot, connection);
        // The handler is built over the same connection that onReload checks, so validation and
        // handling refer to one connection.
        dialog.show(window, new TournamentCreationHandler(connection));
    }

    @Override
    protected List<Control> buildContent() {
        BoardGameLocalization messages =
                application.localization;
        String nameText = messages.ONLINE_PLAY_TOURNAMENT_NAME.text();
        SemanticKey nameSemantics = semantics("primary.field");
        // Both fields start with empty text, so submitting an untouched form fails the name check.
        nameField = new TextField(nameSemantics, nameText, "");
        FieldRow nameRow = createLabeledField(nameText, nameField);
        String siteText = messages.ONLINE_PLAY_TOURNAMENT_SITE.text();
        SemanticKey siteSemantics = semantics("secondary.field");
        siteField = new TextField(siteSemantics, siteText, "");
        FieldRow siteRow = createLabeledField(siteText, siteField);
        VerticalGroup group = VerticalGroup.builder(List.of(nameRow, siteRow)).build();
        CardBuilder card = Card.builder(
                semantics("card"), group);
        card.bordered();
        Card cardControl = card.build();
        SemanticKey validationSemantics =
                semantics("validation");
        // The warning label starts empty and is filled only by showWarning, then emptied again by
        // clearWarning.
        RichText emptyMessage = RichText.of("");
        LabelBuilder validationBuilder =
                Label.builder(validationSemantics,
                        messages.ONLINE_PLAY_WARN_INVALID_TABLE_VALUES.text(), emptyMessage);
        validationBuilder.style(TextStyle.WARNING);
        validationMessage = validationBuilder.build();
        return List.of(cardControl, validationMessage);
    }

    @Override
    protected void onReload() {
        // Trimming means a name of only spaces, such as "   ", becomes "" and is rejected like an
        // empty name, with focus sent back to the name field.
        String name = nameField.getText().trim();
        if (name.isEmpty()) {
            showWarning(application.localization.ONLINE_PLAY_WARN_INVALID_TABLE_VALUES.text());
            nameField.requestFocus();
            return;
        }
        // Runs after the name check, so an empty name is reported even while disconnected; this
        // branch leaves focus where it is.
        if (!connection.isConnected()) {
            showWarning(application.localization.ONLINE_PLAY_NOT_CONNECTED.text());
            return;
        }
        // The site is trimmed but never validated, so "" is a possible value; for example " Hall A
        // " is sent as "Hall A".
        String site = siteField.getText().trim();
        setResult(new CreateTournamentRequest(playerSlot, name, site));
    }

    @Override
    protected Size preferredSize() {
        return Size.of(FORM_WIDTH, FORM_HEIGHT);
    }

    @Override
    protected void attachListeners() {
        // One listener serves both fields, so typing in either one clears a warning raised by the
        // other; the event argument is ignored.
        TextChangeListener listener = this::clearWarning;
        nameField.addChangeListener(listener);
        siteField.addChangeListener(listener);
        // Focus starts on the name field, the only field that validation can reject.
        nameField.requestFocus();
    }

    private void clearWarning(TextChangeEvent events) {
        RichText emptyMessage = RichText.of("");
        validationMessage.setText(emptyMessage);
    }

    private void showWarning(String text) {
        RichText message = RichText.of(text);
        validationMessage.setText(message);
    }

    private static FieldRow createLabeledField(String label, Control field) {
        RichText labelText = RichText.of(label);
        // The plain label string is wrapped as rich text because the Label builder takes RichText.
        Label labelControl = Label.forText(labelText).build();
        FieldRowBuilder builder = FieldRow.builder(field);
        builder.label(labelControl);
        return builder.build();
    }
}
