package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Workers;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceField;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldGrid;
import ApplicationFramework.UserInterface.Toolkit.Controls.Fill;
import ApplicationFramework.UserInterface.Toolkit.Controls.Form;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormState;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormUpdates;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleClass;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextAreaBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.SelectionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Pending;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.CursorShape;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.Concurrency.Scheduler;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Requests.Errors.RequestRefusal;
import CommonLibrary.Serialization.Message;

import Protocol.Client.Platform;
import Protocol.Client.Feedback.Attachment;
import Protocol.Client.Feedback.FeedbackType;
import Protocol.Client.Replies.Acknowledgement;
import Protocol.Client.Requests.FeedbackRequest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Executor;

/**
 * Dialog that collects a feedback type, subject, message and attachments and submits them as a
 * feedback request through the application's assistance connection.
 */
public final class FeedbackDialog extends BoardGameDialog<Boolean>
{
    /** Key of this dialog. */
    static final String FEEDBACK_KEY = "feedback";

    /** Default width of the dialog. */
    static final int DIALOG_WIDTH = 620;

    /** Default height of the dialog. */
    static final int DIALOG_HEIGHT = 520;

    /**
     * Not read by any code in this class.
     */
    static final long DEFAULT_ID = 1L;

    /** Feedback types offered by this dialog's chooser. */
    static final List<FeedbackType> FEEDBACK_TYPES = List.of(FeedbackType.GENERAL,
                                                             FeedbackType.PROBLEM,
                                                             FeedbackType.SUGGESTION);

    static final String FORM_WAIT_ERROR_MESSAGE = "Feedback could not wait for its form before sending";
    static final String SEND_ERROR_MESSAGE = "Feedback could not be sent";
    static final String REPLY_ERROR_MESSAGE = "Feedback's answer could not reach the event thread";

    /** Identity meaning that no attachment is selected. */
    private static final long ZERO_ID = 0L;

    /**
     * Not read by any code in this class.
     */
    private static final int MIN_HEIGHT = 520;

    /** Sends the feedback request. */
    private final FeedbackSubmitter submitter;

    /** Worker on which the feedback is sent. */
    private final Executor worker;

    /** Attachments chosen by the user, in display order. */
    private final ArrayList<StagedAttachment> attachments;

    /** Form this dialog is shown in, or {@code null} before it is set. */
    private Form form;

    /** Currently selected feedback type. */
    private FeedbackType feedbackType;

    /** True while a submitted request is waiting for its response. */
    private boolean sending;

    /** Field used to choose the feedback type. */
    private ChoiceField typeSelector;

    /** One-line subject field. */
    private TextField subjectField;

    /** Multi-line message field. */
    private TextArea messageField;

    /** List of attachments chosen by the user. */
    private VirtualList attachmentsList;

    /** Button used to choose another attachment. */
    private Button addButton;

    /** Button used to remove the highlighted attachment. */
    private Button removeButton;

    /** Status line below the buttons. */
    private Label statusLabel;

    /** Monotonic identity supplied to the next attachment. */
    private long nextAttachmentId;

    /** The attachment identified by the current attachment-list selection, or {@link #ZERO_ID}. */
    private long selectedAttachmentId;

    /** Attachment-list model version, advanced when the list of attachments changes. */
    private long attachmentsVersion;

    /**
     * Create a feedback dialog.
     *
     * @param app                    owning BoardGame application
     * @param requestedFeedbackType  feedback type to select before the user edits the form
     */
    public FeedbackDialog(BoardGameApplication app, FeedbackType requestedFeedbackType)
    {
        // Sends on the shared default worker.
        this(app, requestedFeedbackType, Workers.DEFAULT);
    }

    /** Create a feedback dialog that sends on the given executor. */
    FeedbackDialog(BoardGameApplication app,
                   FeedbackType defaultFeedbackType,
                   Executor sectionExecution)
    {
        this(app, defaultFeedbackType, new FrameworkFeedbackSubmitter(app), sectionExecution);
    }

    /** Create a feedback dialog with an explicit submission function and executor. */
    FeedbackDialog(BoardGameApplication app,
                   FeedbackType defaultFeedbackType,
                   FeedbackSubmitter submission,
                   Executor sectionExecution)
    {
        super(app, FEEDBACK_KEY, app.localization.SUBMIT_FEEDBACK_TITLE, "feedback", true);
        this.attachments = new ArrayList<>();
        // Identities start at 1, so no attachment ever gets ZERO_ID, which means "nothing
        // selected".
        this.nextAttachmentId = 1L;
        this.selectedAttachmentId = ZERO_ID;
        this.attachmentsVersion = 1L;
        // A null type, or one the chooser does not offer, falls back to GENERAL. This keeps
        // feedbackType inside FEEDBACK_TYPES, which buildTypeSelector relies on when it looks up
        // the selected index.
        this.feedbackType = defaultFeedbackType != null
                && FEEDBACK_TYPES.contains(defaultFeedbackType)
                ? defaultFeedbackType
                : FeedbackType.GENERAL;
        // Both are checked here, so a missing submitter or worker fails when the dialog is created
        // rather than later, when the user submits.
        this.submitter = Objects.requireNonNull(submission, "submission");
        this.worker = Objects.requireNonNull(sectionExecution, "worker");
    }

    @Override
    protected List<Control> buildContent()
    {
        BoardGameLocalization local = application.localization;

        /* The type selector, subject and message fields are paired with their labels
           as rows of one field grid. */
        String typeLabelText = local.FEEDBACK_TYPE.text();
        this.typeSelector = buildTypeSelector(typeLabelText);

        String subjectLabelText = local.SUBJECT.text();
        ControlId subjectId = childId("subject");
        this.subjectField = new TextField(subjectId, subjectLabelText, "");

        String messageLabelText = local.MESSAGE.text();
        TextAreaBuilder messageBuilder =
                TextArea.builder(childId("message"),
                                 messageLabelText,
                                 new TextContent(""));
        // 16777216 bytes is 16 MiB, the same limit handleFormReady checks on the message's UTF-8
        // size. The field limits characters, so a message can pass here and still fail that byte
        // check.
        messageBuilder.maxLength(16777216);
        messageBuilder.fill(Fill.BOTH);
        this.messageField = messageBuilder.build();

        FieldGrid leftColumn = FieldGrid.of(List.of(
                        buildLabeledRow(typeLabelText, typeSelector),
                        buildLabeledRow(subjectLabelText, subjectField),
                        buildLabeledRow(messageLabelText, messageField)))
                         .build();

        // Must run after childId is usable and before the button row, because the buttons and
        // setControlsEnabled read attachmentsList.
        this.attachmentsList = fallbackOutcome();

        this.addButton = buildButton("add",
                                     local.ADD_ATTACHMENT_ELLIPSIS.text(),
                                     this::addAttachment,
                                     true, "");
        String removeLabelText = local.REMOVE_SELECTED.text();
        String initialRemoveMessage =
                application.localization.DIALOG_DISABLED_SELECT_ATTACHMENT.text();
        // Starts disabled because nothing is selected in the list yet.
        this.removeButton = buildButton("remove",
                                     removeLabelText,
                                     this::removeAttachment,
                                     false, initialRemoveMessage);
        ButtonRow buttonRow =
                ButtonRow.builder(List.of(addButton, removeButton)).build();

        this.statusLabel = Label.builder(childId("status"),
                                    RichText.plain(""))
                            .build();

        /* The content is one column: the field grid, the attachments list, the button row
           and the status text, with the field grid weighted by 2. */
        ColumnBuilder formLayout =
                Column.builder(List.of(leftColumn,
                                       attachmentsList,
                                       buttonRow,
                                       statusLabel));
        // The grid gets twice the spare height given to the list, so the message area grows more
        // than the attachment list.
        formLayout.weight(leftColumn, 2);

        return List.of(formLayout.build());
    }

    @Override
    protected String submitButtonText()
    {
        return application.localization.DIALOG_SUBMIT.text();
    }

    @Override
    protected Optional<Mnemonic> getOkMnemonic()
    {
        return MnemonicFinder.findMnemonic(application.localization.DIALOG_SUBMIT_MNEMONIC.text(),
                                      submitButtonText());
    }

    @Override
    protected Size dialogSize()
    {
        return Size.of(DIALOG_WIDTH, DIALOG_HEIGHT);
    }

    /** Remember the form this dialog is shown in. */
    protected void setForm(Form form)
    {
        this.form = form;
    }

    /** Focus the feedback type selector. */
    protected void focusFeedbackType()
    {
        typeSelector.requestFocus();
    }

    /**
     * Disable the form and, once the pending form changes are applied, validate the fields and
     * submit the feedback.
     */
    @Override
    protected void onReload()
    {
        // The sending flag prevents a second request while one is pending. With no form set, there
        // is nothing to disable or send.
        if (sending || form == null)
        {
            return;
        }
        sending = true;

        FormUpdates formUpdates = form.updates();
        UpdateBatch batch = formUpdates.beginBatch();
        // The disabling runs in one batch so the user cannot edit fields between the check and the
        // send. Validation waits in whenApplied until the batch is on screen.
        setControlsEnabled(batch, false);
        Pending<?> pending = batch.commit();
        setAcceptState(false,
                       application.localization.DIALOG_DISABLED_FEEDBACK_SENDING.text());
        setCursor(CursorShape.WAIT);
        formUpdates.whenApplied(pending.key(), this::handleFormReady);
    }

    /** Validate the fields and hand the feedback request to the worker once the form changes are applied. */
    private void handleFormReady(Throwable failure)
    {
        if (failure != null)
        {
            DialogMessages.reportError(application, FORM_WAIT_ERROR_MESSAGE, failure);
            // A reply of null with the connection available restores the form and shows the
            // generic "not sent" status.
            handleSendResult(new SendResult(null, true));
            return;
        }

        BoardGameLocalization local = application.localization;
        String subject = subjectField.getText();
        // 65536 bytes is 64 KiB of UTF-8. The form is re-enabled before the error is shown, so the
        // focus request reaches an enabled field.
        if (!isWithinLimit(subject, 65536))
        {
            restoreForm();
            showErrorAndFocus(local.FEEDBACK_SUBJECT_INVALID.text(), subjectField);
            return;
        }

        String message = messageField.getText();
        // 16777216 bytes is 16 MiB of UTF-8, matching the message field's maxLength.
        if (!isWithinLimit(message, 16777216))
        {
            restoreForm();
            showErrorAndFocus(local.FEEDBACK_MESSAGE_INVALID.text(), messageField);
            return;
        }

        try
        {
            // The request is built here on the event thread, so it holds the fields and
            // attachments as they are at this moment. The send itself runs on the worker.
            FeedbackRequest request = buildFeedback(subject, message);
            Scheduler callbackScheduler = application.scheduler();
            Runnable sendTask =
                    new SendFeedbackTask(application,
                                         submitter,
                                         request,
                                         callbackScheduler,
                                         this);
            worker.execute(sendTask);
        }
        catch (RuntimeException | LinkageError error)
        {
            DialogMessages.reportError(application, SEND_ERROR_MESSAGE, error);
            handleSendResult(new SendResult(null, true));
        }
        catch (Error error)
        {
            handleSendResult(new SendResult(null, true));
            throw error;
        }
    }

    /** Handle the result of sending the feedback while the form is still open. */
    void handleSendResult(SendResult answer)
    {
        // If the dialog has already closed, nothing is restored or shown.
        if (!isFormOpen())
        {
            return;
        }

        Message reply = answer.reply();
        // Only an Acknowledgement closes the dialog, with TRUE. Any other reply, or null, keeps it
        // open with the fields editable again.
        if (reply instanceof Acknowledgement)
        {
            closeWith(Boolean.TRUE);
            return;
        }

        restoreForm();
        messageField.requestFocus();

        BoardGameLocalization local = application.localization;
        // A missing connection shows the not-connected warning instead of the "not sent" text.
        if (!answer.connectionAvailable())
        {
            String title = getTitleText();
            String gameName = local.GAME_NAME.text();
            String warningText =
                    DialogMessages.formatMessage(local.WARNING_TEXT_NOT_CONNECTED.text(), gameName);
            showStatus(WarningDialogs.buildMessage(application,
                                                   title,
                                                   warningText));
            return;
        }

        String feature = DialogMessages.cleanTitle(submitButtonText());
        String fallback =
                DialogMessages.formatMessage(local.FEEDBACK_NOT_SENT.text(), feature);
        if (reply instanceof RequestRefusal refusal)
        {
            // A refusal adds the server's reason after the generic "not sent" text.
            fallback = fallback + " " + local.requestRefusedMessage(refusal);
        }
        showStatus(fallback);
    }

    /** Return whether the form is still open. */
    private boolean isFormOpen()
    {
        // Read once into a local so the null check and the state check see the same form.
        Form activeForm = form;
        return activeForm != null && activeForm.state() == FormState.OPEN;
    }

    /** Re-enable the form after the feedback could not be sent. */
    private void restoreForm()
    {
        sending = false;
        UpdateBatch batch = form.updates().beginBatch();
        setControlsEnabled(batch, true);
        batch.commit();
        setAcceptEnabled(true);
        setCursor(CursorShape.DEFAULT);
    }

    /** Enable or disable the editable controls and the attachment buttons. */
    private void setControlsEnabled(UpdateBatch batch, boolean enabled)
    {
        String disabledMessage = enabled
                ? ""
                : application.localization.DIALOG_DISABLED_FEEDBACK_SENDING.text();
        ControlStates.applyTextInBatch(batch,
                                       typeSelector,
                                       enabled,
                                       disabledMessage);
        ControlStates.applyTextInBatch(batch, subjectField, enabled, disabledMessage);
        ControlStates.applyTextInBatch(batch, messageField, enabled, disabledMessage);
        ControlStates.applyTextInBatch(batch, attachmentsList, enabled, disabledMessage);

        // At 10 attachments the add button stays disabled, even when the rest of the form is
        // enabled.
        boolean canAdd = enabled && attachments.size() < 10;
        // When enabled, the text is the "attachments full" reason. It is only shown if canAdd is
        // false.
        String addMessage =
                enabled ? attachmentsFullMessage() : disabledMessage;
        ControlStates.applyLabelInBatch(batch, addButton, canAdd, addMessage);

        // Removal needs a highlighted attachment as well as an enabled form.
        boolean canRemove = enabled && selectedAttachmentId != ZERO_ID;
        String removeMessage =
                enabled ? selectAttachmentMessage() : disabledMessage;
        ControlStates.applyLabelInBatch(batch, removeButton, canRemove, removeMessage);
    }

    /** Reason shown while adding another attachment is unavailable at the attachment limit. */
    private String attachmentsFullMessage()
    {
        return application.localization.DIALOG_DISABLED_ATTACHMENTS_FULL.text();
    }

    /** Reason shown while removal is unavailable because no attachment is highlighted. */
    private String selectAttachmentMessage()
    {
        return application.localization.DIALOG_DISABLED_SELECT_ATTACHMENT.text();
    }

    /** Return whether a value can be encoded as UTF-8 and fits within the given number of bytes. */
    static boolean isWithinLimit(String value, int maxBytes)
    {
        // UTF-8 never uses fewer bytes than UTF-16 chars, so a string longer than maxBytes chars
        // cannot fit. This rejects it without encoding.
        if (value.length() > maxBytes)
        {
            return false;
        }
        // Rejects strings that UTF-8 cannot encode, such as an unpaired surrogate.
        if (!StandardCharsets.UTF_8.newEncoder().canEncode(value))
        {
            return false;
        }
        return value.getBytes(StandardCharsets.UTF_8).length <= maxBytes;
    }

    // --- Feedback type selector ----------------------------------------------------------------------

    /** Translate each offered feedback type and select the current one. */
    private ChoiceField buildTypeSelector(String labelText)
    {
        BoardGameLocalization local = application.localization;
        int typeCount = FEEDBACK_TYPES.size();
        ArrayList<ControlId> ids = new ArrayList<>(typeCount);
        ArrayList<ChoiceOption> options = new ArrayList<>(typeCount);
        for (int index = 0; index < typeCount; index++)
        {
            FeedbackType type = FEEDBACK_TYPES.get(index);
            // Option ids are "type.0", "type.1", and so on, by position in FEEDBACK_TYPES.
            // onTypeChanged maps them back through typeKeys.
            ControlId id = childId("type." + index);
            String displayName = local.localizeFeedbackType(type);
            ChoiceOption option =
                    ChoiceOption.of(id,
                                    displayName,
                                    displayName,
                                    true);
            ids.add(id);
            options.add(option);
        }
        // typeKeys must be set before line 493 uses it.
        this.typeKeys = List.copyOf(ids);

        ChoiceFieldBuilder builder =
                ChoiceField.builder(childId("type"),
                                    labelText,
                                    new StyleClass("feedbackTypePopup"),
                                    options);
        // Never -1, because the constructor keeps feedbackType inside FEEDBACK_TYPES.
        int selectedIndex = FEEDBACK_TYPES.indexOf(feedbackType);
        builder.select(typeKeys.get(selectedIndex));
        builder.onSelectionChanged(this::onTypeChanged);
        return builder.build();
    }

    /** Option ids matching {@link #FEEDBACK_TYPES} by index; populated in {@link #buildTypeSelector}. */
    private List<ControlId> typeKeys;

    /** Record the newly selected feedback type. */
    private void onTypeChanged(ChoiceEvent selection)
    {
        ControlId id = selection.selectedId();
        int index = typeKeys.indexOf(id);
        // Ids not created by buildTypeSelector are ignored, and the previous type is kept.
        if (index >= 0)
        {
            feedbackType = FEEDBACK_TYPES.get(index);
        }
    }

    /** Pair a label with a control in a form row. */
    private FormRow buildLabeledRow(String labelText, Control control)
    {
        Label label =
                Label.builder(RichText.plain(labelText))
                     .build();
        FormRowBuilder rowBuilder = FormRow.builder(control);
        rowBuilder.label(label);
        return rowBuilder.build();
    }

    /** Build a button with its initial enabled state and disabled reason. */
    private Button buildButton(String idSuffix,
                               String labelText,
                               ButtonAction action,
                               boolean initialEnabled,
                               String initialDisabledMessage)
    {
        ButtonBuilder buttonBuilder =
                Button.builder(childId(idSuffix));
        buttonBuilder.text(labelText);
        buttonBuilder.action(action);
        buttonBuilder.status(ControlStates.createStatus(initialEnabled,
                                                        initialDisabledMessage));
        return buttonBuilder.build();
    }

    // --- Attachments list ----------------------------------------------------------------------------

    /** Build the attachments list with single selection. */
    private VirtualList fallbackOutcome()
    {
        String listLabel = application.localization.ATTACHMENTS.text();
        AttachmentListModel model = attachmentListModel();
        VirtualListBuilder listBuilder =
                VirtualList.builder(childId("attachments"),
                                    listLabel, model);
        listBuilder.onSelectionChanged(this::onAttachmentSelected);
        // Single selection keeps selectedAttachmentId to one attachment, which is all
        // removeAttachment can remove.
        listBuilder.singleSelection();
        listBuilder.fill(Fill.BOTH);
        return listBuilder.build();
    }

    /** Build the attachments list model from a copy of the current attachments. */
    private AttachmentListModel attachmentListModel()
    {
        BoardGameLocalization local = application.localization;
        String attachmentLabel = local.ATTACHMENTS.text();
        String bytesLabel = local.BYTES.text();
        // The model gets a copy, so later adds and removes do not change it until
        // refreshAttachments installs a new model.
        var rows = List.copyOf(attachments);
        return new AttachmentListModel(attachmentsVersion,
                                       attachmentLabel, bytesLabel, rows);
    }

    /** Let the user choose a file to attach, unless the attachment limit is reached. */
    private void addAttachment(ActionEvent action)
    {
        // This repeats the limit check in case the action runs while the button state is out of
        // date.
        if (attachments.size() >= 10)
        {
            return;
        }

        BoardGameLocalization local = application.localization;
        FileChooserRequest picker =
                FileChooserRequest.of(local.ADD_ATTACHMENT_ELLIPSIS.text(),
                                      defaultDirectory(),
                                      List.of());
        showFileChooser(picker, this::onFileChosen);
    }

    /** Return the file chooser's starting location from the settings, if one is set. */
    private Optional<Path> defaultDirectory()
    {
        // Without a remembered path, the chooser uses its own default location.
        Path location = application.location.lastPath;
        if (location == null)
        {
            return Optional.empty();
        }
        return Optional.of(location.toAbsolutePath().normalize());
    }

    private void onFileChosen(FileChooserResult selection, Throwable failure)
    {
        if (failure != null)
        {
            DialogMessages.reportError(application,
                                       "Feedback could not open its file chooser", failure);
            showStatus(application.localization.FEEDBACK_ATTACHMENT_UNABLE_TO_LOAD.text());
            return;
        }

        Optional<Path> chosen = selection.selectedPath();
        // An empty selection means the user cancelled, so nothing is added and no status is shown.
        if (chosen.isEmpty())
        {
            return;
        }
        loadAttachment(chosen.get());
    }

    /** Read a chosen file and add it when it is not empty and fits the size limits. */
    private void loadAttachment(Path path)
    {
        BoardGameLocalization local = application.localization;
        byte[] bytes;
        try
        {
            // Read or runtime failures show "unable to load" and leave the list unchanged.
            bytes = readBytes(path);
        }
        catch (IOException | RuntimeException error)
        {
            showStatus(local.FEEDBACK_ATTACHMENT_UNABLE_TO_LOAD.text());
            return;
        }

        int fileSize = bytes.length;
        long currentTotal = totalAttachmentBytes();
        // Per file the limit is 5242880 bytes (5 MiB). Together the limit is 8388608 bytes (8
        // MiB). For example, after two 4 MiB files, even a 1-byte file is refused. The sum is a
        // long, so it cannot overflow.
        if (fileSize > 5242880
                || currentTotal + fileSize > 8388608L)
        {
            showStatus(local.FEEDBACK_ATTACHMENT_TOO_BIG.text());
            return;
        }
        // This runs after the size check, so an empty file is reported as unable to load, not as
        // too big.
        if (fileSize < 1)
        {
            showStatus(local.FEEDBACK_ATTACHMENT_UNABLE_TO_LOAD.text());
            return;
        }

        Path fileNamePart = path.getFileName();
        // A path with no file name part, such as a root, shows the whole path as the name.
        String name = fileNamePart == null
                              ? path.toString()
                              : fileNamePart.toString();
        // May be null when the type cannot be determined. Attachments carry that null into the
        // request.
        String type = detectMimeType(path);
        long id = nextAttachmentId;
        nextAttachmentId += 1L;

        StagedAttachment attachment =
                new StagedAttachment(id, name, type, bytes);
        attachments.add(attachment);
        // Selects the new attachment, so it can be removed straight away.
        refreshAttachments(id);
    }

    /** Read no more than one byte beyond the per-file size limit. */
    static byte[] readBytes(Path path) throws IOException
    {
        try (var input = Files.newInputStream(path))
        {
            // Reading one byte past 5 MiB lets an oversized file fail the fileSize check in
            // loadAttachment without being read whole. For example, a 6 MiB file yields 5242881
            // bytes.
            return input.readNBytes(5242880 + 1);
        }
    }

    private static String detectMimeType(Path path)
    {
        try
        {
            // Returns null when the platform cannot tell the content type.
            return Files.probeContentType(path);
        }
        catch (IOException | RuntimeException error)
        {
            return null;
        }
    }

    /** Return the total size of the attachments added so far. */
    private long totalAttachmentBytes()
    {
        long total = 0L;
        for (StagedAttachment attachment : attachments)
        {
            total += attachment.contents().length;
        }
        return total;
    }

    /** Remove the selected attachment and update the list, selection, and button state. */
    private void removeAttachment(ActionEvent action)
    {
        int removeIndex = indexOfAttachment(selectedAttachmentId);
        // A stale or empty selection makes this do nothing.
        if (removeIndex < 0)
        {
            return;
        }
        attachments.remove(removeIndex);
        // ZERO_ID clears the selection, so the remove button disables until the user selects
        // another attachment.
        refreshAttachments(ZERO_ID);
    }

    /** Record the selected attachment and enable its removal. */
    private void onAttachmentSelected(SelectionEvent selection)
    {
        long id = selection.selectedId();
        // Selections that do not match a current attachment leave the previous state unchanged.
        if (indexOfAttachment(id) < 0)
        {
            return;
        }
        selectedAttachmentId = id;
        removeButton.setEnabled(true);
    }

    /** Advance the model version, replace the list model, select the given attachment and update the buttons. */
    private void refreshAttachments(long nextSelectedId)
    {
        // The version is advanced before the model is built, so each new model carries a version
        // number higher than any earlier one.
        attachmentsVersion += 1L;
        AttachmentListModel model = attachmentListModel();
        attachmentsList.setModel(model);
        this.selectedAttachmentId = nextSelectedId;

        boolean hasSelection = nextSelectedId != ZERO_ID;
        if (hasSelection)
        {
            attachmentsList.select(nextSelectedId, 1L);
        }

        boolean canAdd =
                attachments.size() < 10;
        ControlStates.applyLabel(addButton, canAdd, attachmentsFullMessage());
        ControlStates.applyLabel(removeButton, hasSelection, selectAttachmentMessage());
        // Clears any earlier "too big" or "unable to load" message after a successful change.
        showStatus("");
    }

    private int indexOfAttachment(long id)
    {
        int count = attachments.size();
        for (int index = 0; index < count; index++)
        {
            if (attachments.get(index).id() == id)
            {
                return index;
            }
        }
        return -1;
    }

    /** Build the feedback request; a blank subject is sent as {@code null}. */
    private FeedbackRequest buildFeedback(String subject, String messageBody)
    {
        // A blank subject, including one that is only whitespace, is sent as null.
        String optionalSubject = subject.isBlank() ? null : subject;
        ArrayList<Attachment> preparedAttachments =
                attachmentsPayload();
        return new FeedbackRequest(feedbackType, Platform.DESKTOP, optionalSubject, messageBody, preparedAttachments);
    }

    /** Convert the attachments for the request, or return {@code null} when there are none. */
    private ArrayList<Attachment> attachmentsPayload()
    {
        // With no attachments the request gets null, not an empty list.
        if (attachments.isEmpty())
        {
            return null;
        }

        int attachmentCount = attachments.size();
        ArrayList<Attachment> preparedAttachments =
                new ArrayList<>(attachmentCount);
        for (StagedAttachment attachment : attachments)
        {
            String name = attachment.name();
            String type = attachment.contentType();
            byte[] contents = attachment.contents();
            preparedAttachments.add(new Attachment(name, type, contents));
        }
        return preparedAttachments;
    }

    /** Show a status message and move keyboard focus to the given control. */
    private void showErrorAndFocus(String message, Control control)
    {
        showStatus(message);
        control.requestFocus();
    }

    private void showStatus(String message)
    {
        RichText statusText = RichText.plain(message);
        statusLabel.setText(statusText);
    }
}
