/*
 * Builds and drives a two-pane inbox window: entries and invites on one side, and on the other a
 * detail column whose header, table, transcript, attachment list, preview, composer and
 * confirmation row are shown or hidden according to the kind of the current InboxState. User
 * gestures become DialogAction values that either run locally or are turned by dispatchAction into
 * an InboxRequest that sendRequest puts on the executor, setting busy so only one request is in
 * flight at a time. Results enter through onResponse, or through applyResult for a bare page, and
 * applyConversation replaces the shared state before refreshConversation rebuilds models and
 * visibility and refreshAll refills the seven reusable action slots. The divider is persisted as a
 * proportion on a 0 to 10,000 scale, and the inbox service is opened on the first request and shut
 * down on dismissal.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.AppExecutors;
import ApplicationFramework.UserInterface.Toolkit.Controls.AspectBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonGrid;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonGridBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHolder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DetailLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.DetailLabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.DividerEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeightBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.HeightBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Inset;
import ApplicationFramework.UserInterface.Toolkit.Controls.InsetBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageEditor;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageEditorBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic;
import ApplicationFramework.UserInterface.Toolkit.Controls.Overflow;
import ApplicationFramework.UserInterface.Toolkit.Controls.Paragraph;
import ApplicationFramework.UserInterface.Toolkit.Controls.PropertyValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Rule;
import ApplicationFramework.UserInterface.Toolkit.Controls.RuleOrientation;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollableView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Sized;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizedBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SplitPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.SplitPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleSelection;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextInput;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowProperties;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ActivationEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellActivationEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Completion;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.DecodedImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.ImageDecoder;
import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterDecodingException;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.KeyScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextDocument;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;
import ApplicationFramework.UserInterface.Toolkit.Desktop.SaveFileRequest;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.DownloadProgressView;
import BoardGames.UserInterface.Components.EmptyStateText;
import BoardGames.UserInterface.Themes.DesignMeasures;
import BoardGames.UserInterface.Themes.ThemeManager;
import BoardGames.UserInterface.Themes.UiScale;
import BoardGames.UserInterface.analysis.WarningDialogs;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Inbox, conversation, and attachment screen.
 * <p>
 * This type assembles its visible tree, owns the selected conversation, and coordinates single-flight Inbox
 * requests.
 */
public final class InboxDialog extends BoardGameDialog<Void> {

    /**
     * Stable dialog identifier.
     */
    static final String INBOX_ID = "inbox";

    /**
     * Stable dialog-state persistence key.
     */
    static final String DIALOG_ID = "InboxDialog";

    /**
     * Persistence key for the conversation split divider.
     */
    static final String SPLIT_KEY = "InboxSplit";

    /**
     * Diagnostic logged when the signed-in account's Inbox store cannot be opened.
     */
    static final String ERROR_OPEN_ACCOUNT = "Inbox could not open for the signed-in account";

    /**
     * Diagnostic logged when a queued Inbox request cannot be accepted.
     */
    static final String ERROR_REQUEST_FAILED = "Inbox request failed";

    /**
     * Diagnostic logged when the native attachment chooser cannot be opened.
     */
    static final String ERROR_FILE_CHOOSER = "Inbox could not open its file chooser";

    /**
     * Diagnostic logged when the split-pane divider cannot be persisted.
     */
    static final String ERROR_SAVE_DIVIDER = "Inbox could not save its divider";

    /**
     * Preferred dialog width in logical pixels, also the base width of the split pane.
     */
    static final int DEFAULT_SPLIT_WIDTH = 980;

    /**
     * Preferred dialog height in logical pixels.
     */
    static final int DEFAULT_HEIGHT = 700;

    /**
     * Scale used when normalizing saved split-pane proportions.
     */
    static final int SPLIT_SCALE = 10_000;

    /**
     * Sentinel stored when no divider position has been captured.
     */
    static final int NO_POSITION = -1;

    /**
     * Number of reusable primary action controls.
     */
    static final int ACTION_SLOTS = 7;

    /**
     * Local action codes that executeAction handles itself, closing the dialog or toggling a
     * friend's check mark, without building an InboxRequest.
     */
    private static final int ACTION_OK = 1_001;
    private static final int ACTION_SELECT_FRIEND = 1_002;
    /**
     * Passed as the visible row count of both the entries list and the conversation table, not as
     * a spacing.
     */
    private static final int GAP = 14;
    /**
     * Visible row count of the attachments list.
     */
    private static final int ATTACHMENT_SLOTS = 3;
    private static final int PANE_GAP = 24;
    /**
     * Lower bound in logical pixels that initialDividerPosition applies to the computed divider;
     * for example 500 of 10,000 on a 980-pixel width gives 49, which is raised to 200.
     */
    private static final int MIN_PANE_WIDTH = 200;
    private static final int DETAIL_GAP = 24;
    /**
     * Character cap on the message editor; limitText also returns the empty string for any text
     * longer than 65,536 chars instead of cutting it.
     */
    private static final int MAX_MESSAGE_LENGTH = 64 * 1024;
    /**
     * UTF-8 byte cap, 4,194,304 bytes, that limitText checks after encoding.
     */
    private static final int MAX_ENCODED_BYTES = 4 * 1024 * 1024;
    /**
     * Fixed height of the HeightBox that wraps an image preview.
     */
    static final int PREVIEW_HEIGHT = 320;
    /**
     * Number of invite rows that get reusable accept and decline commands; rows past this count
     * are built with buttons that have no command.
     */
    private static final int INVITE_SLOTS = 3;
    /**
     * Row height of the entries list and minimum height of the message editor area.
     */
    static final int MIN_HEIGHT = 64;
    /**
     * Minimum width kept for the heading label when the header row shares space with its action
     * buttons.
     */
    private static final int HEADER_WIDTH = 120;
    /**
     * Number of DetailLabel slots; updateDetails drops detail lines beyond this count.
     */
    private static final int MAX_DETAIL_LINES = 3;
    /**
     * Padding of the compose inset; buildInvitesFallback also derives a minimum width of 1 from
     * it.
     */
    private static final int SUBHEADER_GAP = 2;
    /**
     * Upper bound on width times height for previews, 16,777,216, so 4096 by 4096 fits and 4097 by
     * 4096 does not.
     */
    private static final long MAX_PIXELS = 16L * 1024L * 1024L;
    /**
     * Bytes needed to read a PNG's size: 8 signature bytes, the 4-byte IHDR length and 4-byte
     * type, then 4 bytes each of width and height.
     */
    private static final int PNG_HEADER_LENGTH = 24;
    /**
     * Shared style selection, carrying Visibility.COLLAPSED, given to the controls whose
     * visibility refreshConversation and refreshAll switch later.
     */
    private static final StyleSelection DEFAULT_STYLE =
            new StyleSelection(true, Visibility.COLLAPSED);

    /**
     * Runs each InboxFetchTask; a RuntimeException from execute is reported and ends the request
     * as failed instead of leaving the dialog busy.
     */
    private final Executor executor;
    /**
     * Friend ids toggled by selectFriend; fed into every rebuilt table model so their rows show as
     * checked, kept across pages of kind 3, cleared on any other kind, and sent sorted when a
     * named group is created.
     */
    private final Set<Long> selectedIds = new HashSet<>();
    /**
     * One command per action slot; the slot's primary, header and attachment buttons all share it,
     * so enabling the command enables whichever of the three buttons is visible.
     */
    private final Command[] actionButtons = new Command[ACTION_SLOTS];
    private final Button[] actionRows = new Button[ACTION_SLOTS];
    private final Button[] headerActions = new Button[ACTION_SLOTS];
    private final Button[] attachmentActions = new Button[ACTION_SLOTS];
    private final Command[] acceptButtons = new Command[INVITE_SLOTS];
    private final Command[] declineButtons = new Command[INVITE_SLOTS];
    /**
     * Accept and decline buttons of the live invite rows in pairs, accept at twice the row index
     * and decline right after it; cleared whenever updateInvites rebuilds and left empty while the
     * placeholder section is shown.
     */
    private final List<Button> inviteButtons = new ArrayList<>();
    /**
     * Reusable detail lines filled by updateDetails; the array is written once in createContent.
     */
    private final DetailLabel[] detailRows = new DetailLabel[MAX_DETAIL_LINES];
    /**
     * Action currently bound to each slot, or null when refreshAll left the slot empty;
     * runActionAt ignores null slots and setAllEnabled keeps their commands disabled.
     */
    private final DialogAction[] pendingActions
            = new DialogAction[ACTION_SLOTS];
    /**
     * Commands of the entry-pane buttons, enabled and disabled as a group by refreshAll,
     * setAllEnabled and refreshDisabled.
     */
    private final List<Command> choiceButtons = new ArrayList<>();

    /**
     * Inbox service; opened on the first request unless one was injected, and shut down when the dialog
     * is dismissed.
     */
    InboxService listener;
    /**
     * Drawing surface from bindSurface; every batched update and the completion hookup in
     * sendRequest go through it, so those paths need bindSurface to have run.
     */
    private Canvas canvas;
    /**
     * onTranscriptRevision wrapped by onUiThread, handed to each TranscriptCallback.
     */
    private Consumer<Long> selectListener;
    private Label headingLabel;
    private Control actionBar;
    private Control detailsGroup;
    private ContentHolder invitesGroup;
    /**
     * Last invite list rendered by updateInvites, compared with the next one to skip rebuilding
     * identical rows; inviteRevision gives each rebuild a new key scope.
     */
    private List<InviteEntry> invites = List.of();
    private long inviteRevision;
    /**
     * Id of the invite whose decline awaits confirmation, or 0; its row shows Yes and No bound to
     * the confirmation commands, and lastSelectedInvite records which id the rows were last built
     * for.
     */
    private long selectedInvite;
    private long lastSelectedInvite;
    /**
     * True only while refreshConversation runs for an invite response that stays in the same
     * conversation, so updateTranscript keeps the shown transcript.
     */
    private boolean keepTranscript;
    private Command confirmYesButton;
    private Command confirmNoButton;
    private Label inputLabel;
    private TextInput messageInput;
    private MessageEditor messageField;
    private CheckBox shareCheckbox;
    private Command sendAction;
    private Button sendButton;
    private Row composeGroup;
    private Control composeBlock;
    private Control emptyState;
    private Label chatKeyTitle;
    private Paragraph chatKeyHint;
    private VirtualList entriesList;
    private VirtualTable conversationTable;
    private VirtualList attachmentsList;
    private Control attachmentsGroup;
    private SplitPane splitPane;
    private ContentHolder previewGroup;

    /**
     * Holds the transcript of the selected conversation.
     */
    private ContentHolder transcriptGroup;
    private Label statusLabel;
    private Label confirmationLabel;
    private Row confirmationActions;
    private InboxTableModel entriesModel;
    private InboxTableModel tableModel;
    private InboxState conversation;
    /**
     * Footer action: OK, which closes the dialog, for kinds 0, 1 and 2, otherwise a refresh
     * labelled Cancel; recomputed by refreshAll.
     */
    private DialogAction defaultAction;
    /**
     * Transcript view to scroll to its end once its batch commits, or null when the built
     * transcript is not a ScrollableView.
     */
    private ScrollableView pendingTranscript;
    /**
     * Completion of the batch that installed the latest transcript; finishTranscript takes it and
     * clears the field.
     */
    private Completion<Long> pendingResult;
    /**
     * Version stamped on each rebuilt model; both rebuildEntries and rebuildTable bump it, so no
     * two models share a version.
     */
    private long entriesVersion = 1L;
    /**
     * Row key, not index, of the selected row in tableModel, or 0 when nothing is selected.
     */
    private long selectedId;
    /**
     * conversationId of the preview on screen, so updatePreview does not decode the same file
     * twice.
     */
    private long previewId;
    /**
     * Counts transcript rebuilds; a completion carrying an older version is ignored by
     * onTranscriptRevision.
     */
    private long transcriptVersion;
    /**
     * Conversation id and participant ids for which transcriptKey was last computed, compared by
     * computeTranscriptKey on the next rebuild.
     */
    private long transcriptSourceId;
    private long transcriptKey;
    private List<Long> transcriptIds = List.of();
    /**
     * Whether the transcript and preview holders show real content rather than their fallbacks, so
     * leaving a view swaps the fallback in only once.
     */
    private boolean transcriptShown;
    private boolean previewShown;
    /**
     * Set after an open or invite-response page; the next page that does not auto-open moves focus
     * to the entries list and clears it.
     */
    private boolean needsRefresh;
    /**
     * Single-flight guard: set by sendRequest and while the file chooser is open, cleared when a
     * page, a failure or a chooser result arrives; sendRequest refuses to start while it is set.
     */
    private boolean busy;
    private boolean fileChooserOpen;
    /**
     * Set once the dialog closes or is dismissed; sendRequest then refuses new requests and
     * onResponse drops late results.
     */
    private boolean closing;
    /**
     * Label of the action being dispatched, set only while dispatchAction runs; requestTitle keeps
     * it, or the dialog title when it is empty, for the failure message of that request.
     */
    private String pendingTitle = "";
    private String requestTitle = "";
    /**
     * Whether the running request carries typed text, which selects the text-specific not-finished
     * message.
     */
    private boolean textRequest;
    /**
     * Action awaiting Yes or No; while set, isBusy reports true, so slots, reload and close stay
     * blocked.
     */
    private DialogAction pendingConfirm;
    /**
     * Attachment id chosen in saveAttachment and sent once the file chooser returns a path.
     */
    private long pendingAttachmentId;
    /**
     * Divider proportion on the 0 to 10,000 scale from the last drag, or NO_POSITION if the
     * divider never moved, in which case nothing is saved.
     */
    private int splitPosition = NO_POSITION;

    /**
     * Creates an Inbox dialog that opens its service on first use.
     *
     * @param application application facade; must not be {@code null}
     * @throws NullPointerException if {@code application} is {@code null}
     */
    public InboxDialog(final BoardGameApplication application) {
        // No service is injected, so ensureStore opens one on the first request; fetch tasks run
        // on AppExecutors.IO.
        this(application, null, AppExecutors.IO);
    }

    /**
     * Takes the service, which may be null so that one is opened lazily, and the executor that
     * runs every fetch task.
     */
    InboxDialog(final BoardGameApplication application,
                final InboxService listener,
                final Executor executor) {
        super(application, INBOX_ID,
                application.localization
                        .INBOX_TITLE, DIALOG_ID, false);
        this.listener = listener;
        this.executor = executor;
    }

    /**
     * Builds every control once and keeps references, so later updates only change text,
     * visibility, models and holder content. Order matters: the empty state must exist before the
     * models are built from it, the slot and invite commands before the controls and invite
     * placeholder that reference them, the confirmation commands before any invite row can use
     * them, and composeGroup before buildComposeBlock wraps it. No conversation content is shown
     * until the first page arrives.
     */
    protected List<Control> createContent() {
        final BoardGameLocalization l =
                this.application.localization;
        final String title = this.getTitle();
        this.conversation = emptyConversation(title);
        // Completion callbacks may arrive off the UI thread, so transcript completions are routed
        // through onUiThread.
        this.selectListener = this.onUiThread(this::onTranscriptRevision);
        // Starts as OK so closing works before the first page; refreshAll replaces it.
        this.defaultAction = newAction(ACTION_OK, l.DIALOG_OK.get());
        this.headingLabel = Label.builder(this.controlKey("heading"),
                title, TextContent.of(title))
                .textStyle(StyleKeys.HEADING).overflow(Overflow.ELLIPSIS).build();
        final List<Control> detailItems
                = new ArrayList<>(MAX_DETAIL_LINES);
        // Each detail line is built with placeholder text and registered as hideable, so
        // updateDetails can collapse blank lines one by one.
        for (int i = 0; i < MAX_DETAIL_LINES; i++) {
            final DetailLabelBuilder b = DetailLabel.builder(
                    this.controlKey("details." + i), title);
            b.description(title);
            b.style(DEFAULT_STYLE);
            final DetailLabel row = b.build();
            this.detailRows[i] = row;
            detailItems.add(row);
        }
        final RowBuilder detailsBuilder = Row.builder(
                this.controlKey("details"), title, detailItems);
        detailsBuilder.style(DEFAULT_STYLE);
        for (final DetailLabel row : this.detailRows) {
            detailsBuilder.hideable(row);
        }
        this.detailsGroup = detailsBuilder.build();
        this.inputLabel = Label.builder(this.controlKey("inputLabel"),
                title, TextContent.of("")).style(DEFAULT_STYLE).build();
        this.messageInput = TextInput.builder(
                this.controlKey("input"), title, "").style(DEFAULT_STYLE).build();
        this.sendAction = this.createCommand("send", this::sendMessage, false);
        final String sendText = l.INBOX_SEND.get();
        final ButtonBuilder bSb = Button.builder(
                this.controlKey("send"), sendText);
        bSb.label(sendText);
        bSb.primary(true);
        bSb.command(this.sendAction);
        this.sendButton = bSb.build();
        final TextDocument doc = new TextDocument("");
        final MessageEditorBuilder tB = MessageEditor.builder(
                this.controlKey("message"), title, doc);
        tB.maxLength(MAX_MESSAGE_LENGTH);
        tB.submitCommand(this.sendAction);
        tB.scrollPolicy(ScrollPolicy.AS_NEEDED);
        this.messageField = tB.build();
        final String shareText =
                l.INBOX_SHARE_HISTORY_WHEN_ADDING_PARTICIPANT.get();
        this.shareCheckbox = CheckBox.builder(
                this.controlKey("shareWhenAdding"),
                TextContent.of(shareText), false)
                .description(shareText).style(DEFAULT_STYLE).build();
        final String emptyText =
                l.INBOX_PLEASE_SELECT_A_CONVERSATION.get();
        this.emptyState = new DownloadProgressView(
                this.controlKey("empty"),
                new EmptyStateText("",
                        emptyText, "", StyleKeys.MUTED));
        final String keyTitle =
                l.INBOX_CHAT_KEY_MISMATCH_TITLE.get();
        this.chatKeyTitle = Label.builder(
                this.controlKey("chatKey.title"), keyTitle,
                TextContent.of(keyTitle)).style(DEFAULT_STYLE).build();
        final String keyHint =
                l.INBOX_CHAT_KEY_MISMATCH_HINT.get();
        this.chatKeyHint = Paragraph.builder(
                this.controlKey("chatKey.hint"), keyHint,
                TextContent.of(keyHint)).style(DEFAULT_STYLE).build();
        // Both models start from the empty state at version 1; rebuildEntries and rebuildTable
        // replace them with higher versions on every page.
        this.entriesModel =
                InboxTableModel.fromView(this.entriesVersion, this.conversation);
        final VirtualListBuilder list = VirtualList.builder(
                this.controlKey("entries"), title,
                this.entriesModel);
        list.visibleRows(GAP);
        list.onActivate(this::onEntrySelected);
        list.rowHeight(MIN_HEIGHT);
        list.scrollPolicy(ScrollPolicy.AS_NEEDED);
        list.property(new PropertyValue(
                VirtualList.CELL_RENDERER,
                new EntryRenderer()));
        list.disabledState(ControlStates.createStatus(false,
                l.INBOX_DISABLED_WORKING.get()));
        this.entriesList = list.build();
        final Set<Long> emptySelection = Set.of();
        // The conversation table and the attachments list share this model, and rebuildTable swaps
        // both together.
        this.tableModel = InboxTableModel.fromViewWithChecks(
                this.entriesVersion, this.conversation, l, emptySelection);
        final VirtualTableBuilder table = VirtualTable.builder(
                this.controlKey("table"), title, this.tableModel);
        table.visibleRows(GAP);
        table.onActivate(this::onTableRowSelected);
        table.singleSelection();
        table.scrollPolicy(ScrollPolicy.AS_NEEDED);
        table.rowHeight(48);
        table.hideHeader();
        table.style(DEFAULT_STYLE);
        this.conversationTable = table.build();
        final VirtualListBuilder attachments = VirtualList.builder(
                this.controlKey("attachments"), title,
                this.tableModel);
        attachments.visibleRows(ATTACHMENT_SLOTS);
        attachments.scrollPolicy(ScrollPolicy.AS_NEEDED);
        attachments.onActivate(this::onAttachmentSelected);
        this.attachmentsList = attachments.build();
        // The attachments list sits in a HeightBox sized by fallbackOutcome, 72 logical pixels at
        // 100 percent scale.
        final HeightBox bandItem = new HeightBox(
                this.controlKey("attachments.band"), title,
                this.attachmentsList, fallbackOutcome());
        final String attachmentsHeading =
                l.INBOX_ATTACHMENTS.get();
        final Label headingText = new Label(
                this.controlKey("attachments.heading"), attachmentsHeading,
                attachmentsHeading);
        this.attachmentsGroup = Column.builder(
                this.controlKey("attachments.group"), title,
                        List.of(headingText, bandItem)).style(DEFAULT_STYLE)
                .build();
        // Preview and transcript holders start with fallback labels; updatePreview and
        // updateTranscript swap real content in and out.
        final Control previewItem = this.buildPreviewFallback(title);
        this.previewGroup = ContentHolder.builder().key(this.controlKey(
                "preview")).name(title).content(previewItem).style(DEFAULT_STYLE).build();
        final Control transcriptItem = this.buildTranscriptFallback(title);
        this.transcriptGroup = ContentHolder.builder().key(this.controlKey(
                "transcript")).name(title).content(transcriptItem).style(DEFAULT_STYLE).build();
        final String status = l.INBOX_REFRESH.get();
        this.statusLabel = new Label(
                this.controlKey("status"), status, status);
        this.confirmationLabel = Label.builder(
                this.controlKey("confirmation"), title,
                TextContent.of("")).style(DEFAULT_STYLE).build();
        this.confirmationActions = this.buildConfirmationActions(title);
        // Each slot gets one command whose ActionTrigger carries the slot index, and three buttons
        // bound to it: the primary-row button with no sizing labels, and header and attachment
        // buttons sized by the texts those slots may show.
        final List<String> topLabels = List.of();
        for (int index = 0; index < ACTION_SLOTS; index++) {
            final ActionTrigger trigger = new ActionTrigger(this, index);
            final Command button = this.createCommand(
                    "action." + index, trigger, false);
            this.actionButtons[index] = button;
            this.actionRows[index] = this.createActionButton(
                    "action." + index, title, button, topLabels);
            final List<String> headerLabels = this.headerLabels(index);
            this.headerActions[index] = this.createActionButton(
                    "header.action." + index, title, button, headerLabels);
            final List<String> attachmentLabels = this.attachmentLabels(index);
            this.attachmentActions[index] = this.createActionButton(
                    "attachment.action." + index, title, button, attachmentLabels);
        }
        // Accept and decline commands exist for the first three invite rows only; each
        // InviteResponse carries the row index and whether it accepts.
        for (int index = 0; index < INVITE_SLOTS; index++) {
            final InviteResponse acceptTrigger =
                    new InviteResponse(this, index, true);
            this.acceptButtons[index] = this.createCommand(
                    "invites.accept." + index,
                    acceptTrigger, false);
            final InviteResponse declineTrigger =
                    new InviteResponse(this, index, false);
            this.declineButtons[index] = this.createCommand(
                    "invites.decline." + index,
                    declineTrigger, false);
        }
        final ControlKey invitesKey = this.controlKey("invites");
        final Control invitesItem = this.buildInvitesFallback();
        this.invitesGroup = ContentHolder.builder()
                .key(invitesKey)
                .name(title).content(invitesItem)
                .style(DEFAULT_STYLE).build();
        // Entry-pane buttons pass action types 1, 6 and 8 with their labels to InviteAction;
        // createEntryAction records their commands in choiceButtons.
        final List<Control> entryActions = List.of(
                this.createEntryAction(
                        "entries.action.0",
                        l.INBOX_REFRESH, 1),
                this.createEntryAction("entries.action.1",
                        l.INBOX_NEW_GROUP_CHAT, 6),
                this.createEntryAction("entries.action.2",
                        l.INBOX_FRIENDS_AND_INVITES, 8));
        this.composeGroup = this.buildMessageComposer(title);
        this.composeBlock = this.buildComposeBlock(title);
        this.splitPane = this.buildSplitPane(
                title, entryActions);
        // The whole window content is one DialogContent wrapping the split pane.
        return List.of(new DialogContent(
                this.controlKey("window"), title,
                this.splitPane));
    }

    /**
     * Reload runs the footer action, OK or the refresh labelled Cancel, unless a request or
     * confirmation is pending; with OK that closes the dialog.
     */
    @Override
    protected void onReload() {
        if (this.isBusy()) {
            return;
        }
        this.executeAction(this.defaultAction, false);
    }

    /**
     * Allows closing only when idle and the footer action is OK; otherwise the footer refresh runs
     * and closing is refused, so a close request in kinds other than 0, 1 and 2 starts that
     * refresh instead.
     */
    protected boolean confirmClose() {
        if (this.isBusy()) {
            return false;
        }
        if (this.defaultAction.type() == ACTION_OK) {
            this.closing = true;
            return true;
        }
        this.executeAction(this.defaultAction, false);
        return false;
    }

    /** The default button (OK, or Cancel outside the lists) is the footer's one button; closing runs it too. */
    @Override
    protected boolean hasCancelButton() {
        return false;
    }

    /**
     * No mnemonic is set for the footer button, whose text refreshAll switches between OK and
     * Cancel.
     */
    @Override
    protected Optional<Mnemonic> getOkMnemonic() {
        return Optional.empty();
    }

    /**
     * The window keeps the size from preferredSize, 980 by 700 logical pixels.
     */
    protected boolean isResizable() {
        return false;
    }

    protected Optional<String> disabledReason() {
        return this.nonBlank(this.application.localization
                .INBOX_DISABLED_WORKING.get());
    }

    /**
     * Schedules only the entry-pane commands as disabled, each with the working message, into the
     * caller's batch; slot and invite commands are handled by setAllEnabled.
     */
    protected void refreshDisabled(final WindowProperties properties,
                                   final Batch commands) {
        final String reason = this.application.localization
                .INBOX_DISABLED_WORKING.get();
        for (final Command button : this.choiceButtons) {
            ControlStates.scheduleCommand(commands, button, false, reason);
        }
    }

    protected Size preferredSize() {
        return Size.of(DEFAULT_SPLIT_WIDTH,
                DEFAULT_HEIGHT);
    }

    protected void bindSurface(final WindowProperties properties) {
        this.canvas = properties.canvas();
    }

    /** The window is on screen: the inbox loads in full, as {@link #refresh()} does. */
    @Override
    protected void startRefresh() {
        this.refresh();
    }

    /**
     * Full reload: an open request with no target, text or ids; like any request it is ignored
     * while busy or closing.
     */
    protected void refresh() {
        final List<Long> topIds = List.of();
        this.sendRequest(InboxController.ACTION_OPEN, 0L, 0L, 0, "", "", topIds);
    }

    /**
     * Marks the dialog closing first so a result arriving during teardown is dropped, persists the
     * divider proportion, then shuts down the service, whether injected or opened lazily.
     */
    protected void onDismissed() {
        this.closing = true;
        this.saveSplitPosition();
        final InboxService service =
                this.listener;
        if (service != null) {
            service.shutdown();
        }
    }

    /**
     * Applies a received page.
     *
     * @param page received page
     * @param type outgoing request type
     */
    void applyResult(final InboxPage page, final int type) {
        this.applyConversation(page, type);
    }

    VirtualList getEntriesList() {
        return this.entriesList;
    }

    VirtualTable getTable() {
        return this.conversationTable;
    }

    VirtualList getAttachmentsList() {
        return this.attachmentsList;
    }

    MessageEditor getMessageField() {
        return this.messageField;
    }

    Button getSendButton() {
        return this.sendButton;
    }

    ContentHolder getInvitesGroup() {
        return this.invitesGroup;
    }

    /**
     * Returns an unmodifiable snapshot, so later rebuilds of the invite rows do not change it.
     */
    List<Button> getInviteButtons() {
        return List.copyOf(this.inviteButtons);
    }

    /**
     * Pairs are stored accept then decline, so row 1's decline button is at 2 * 1 + 1 = 3; with
     * the placeholder section shown the list is empty and get throws IndexOutOfBoundsException.
     */
    Button getInviteButton(
            final int index, final boolean accept) {
        return this.inviteButtons.get(
                2 * index + (accept ? 0 : 1));
    }

    ContentHolder getTranscriptGroup() {
        return this.transcriptGroup;
    }

    long getTranscriptKey() {
        return this.transcriptKey;
    }

    SplitPane getSplitPane() {
        return this.splitPane;
    }

    InboxTableModel getEntriesModel() {
        return this.entriesModel;
    }

    InboxTableModel getTableModel() {
        return this.tableModel;
    }

    /**
     * Assembles the left column (invite holder, entries list, one-row grid of entry buttons) and
     * the right column holding every detail control, then joins them in a split pane. The
     * transcript gets weight 4 so it takes most spare height, and the header, transcript,
     * attachments and composer are collapsible. Only slots with sizing labels, slots 0 to 3 in the
     * header and 0 to 1 in the attachment row, are registered as hideable.
     */
    private SplitPane buildSplitPane(
            final String title,
            final List<Control> entryActions) {
        final ButtonGridBuilder rowBuilder = ButtonGrid.builder(
                this.controlKey("entries.actions"), title,
                entryActions, entryActions.size());
        rowBuilder.rows(1);
        final ButtonGrid actionRow = rowBuilder.build();
        final Inset actionInset = Inset.builder(
                this.controlKey("entries.actions.inset"), title,
                actionRow).build();
        final ColumnBuilder entriesPaneBuilder = Column.builder(
                this.controlKey("entries.pane"), title,
                List.of(this.invitesGroup, this.entriesList, actionInset));
        entriesPaneBuilder.collapsible(this.invitesGroup);
        final Column entries = entriesPaneBuilder.build();
        final Column fields = new Column(
                this.controlKey("fields"), title,
                        List.of(this.inputLabel,
                        this.messageInput));
        List<Control> topHeaderActions
                = new ArrayList<>(ACTION_SLOTS);
        List<Control> topAttachmentActions
                = new ArrayList<>(ACTION_SLOTS);
        List<Control> detailActions
                = new ArrayList<>(ACTION_SLOTS);
        for (int index = 0; index < ACTION_SLOTS; index++) {
            topHeaderActions.add(this.headerActions[index]);
            topAttachmentActions.add(this.attachmentActions[index]);
            detailActions.add(this.actionRows[index]);
        }
        final RowBuilder headerActions = Row.builder(
                this.controlKey("header.actions"), title,
                topHeaderActions);
        final RowBuilder attachmentActions = Row.builder(
                this.controlKey("attachment.actions"), title,
                topAttachmentActions);
        for (int index = 0; index < ACTION_SLOTS; index++) {
            if (!this.headerLabels(index).isEmpty()) {
                headerActions.hideable(this.headerActions[index]);
            }
            if (!this.attachmentLabels(index).isEmpty()) {
                attachmentActions.hideable(this.attachmentActions[index]);
            }
        }
        this.actionBar = this.buildHeader(title, headerActions.build());
        final Row attachmentRow = attachmentActions.build();
        final Row actions = new Row(
                this.controlKey("actions.primary"), title,
                detailActions);
        // This list fixes the on-screen order of the detail pane; refreshConversation only toggles
        // each control's visibility and never rebuilds it.
        final List<Control> detailItems = List.of(this.actionBar,
                this.emptyState, this.chatKeyTitle, this.chatKeyHint,
                fields, this.conversationTable, this.transcriptGroup,
                this.attachmentsGroup, attachmentRow, this.previewGroup,
                this.composeBlock, this.shareCheckbox,
                this.statusLabel, this.confirmationLabel,
                this.confirmationActions, actions);
        final ColumnBuilder detailPaneBuilder = Column.builder(
                this.controlKey("detail.pane"), title,
                        detailItems);
        detailPaneBuilder.weight(this.transcriptGroup, 4);
        detailPaneBuilder.collapsible(this.actionBar);
        detailPaneBuilder.collapsible(this.transcriptGroup);
        detailPaneBuilder.collapsible(this.attachmentsGroup);
        detailPaneBuilder.collapsible(this.composeBlock);
        final Column detail = detailPaneBuilder.build();
        final SplitPaneBuilder splitBuilder = SplitPane.builder(
                this.controlKey("split"), title, entries, detail);
        // Initial divider from the saved proportion or the theme default; SplitListener reports
        // later drags to recordSplitPosition.
        splitBuilder.dividerPosition(this.initialDividerPosition());
        splitBuilder.gap(PANE_GAP);
        splitBuilder.listener(new SplitListener(this));
        return splitBuilder.build();
    }

    /**
     * The heading grows and keeps at least 120 pixels beside the header actions; detail lines sit
     * below in a collapsible group, the whole is padded by 3, and a horizontal rule closes the
     * header.
     */
    private Control buildHeader(
            final String title, final Control actions) {
        final SizedBuilder headingBuilder = Sized.builder(this.headingLabel);
        headingBuilder.minWidth(HEADER_WIDTH);
        headingBuilder.grow();
        final Sized headingPane = headingBuilder.build();
        final RowBuilder headerRow = Row.builder(
                this.controlKey("header.row"), title,
                List.of(headingPane, actions));
        headerRow.grow(headingPane);
        final ColumnBuilder headerColumn = Column.builder(
                this.controlKey("header.column"), title,
                List.of(headerRow.build(), this.detailsGroup));
        headerColumn.collapsible(this.detailsGroup);
        final Column header = headerColumn.build();
        final InsetBuilder insetBuilder = Inset.builder(
                this.controlKey("header.inset"), title, header);
        insetBuilder.padding(3);
        final Inset insetPane = insetBuilder.build();
        final Rule headerRule = Rule.builder()
                .key(this.controlKey(
                        "header.rule"))
                .orientation(RuleOrientation.HORIZONTAL).build();
        return Column.builder(this.controlKey("header"), title,
                List.of(insetPane, headerRule)).style(DEFAULT_STYLE)
                .build();
    }

    /**
     * The message editor grows horizontally beside the send button and keeps at least MIN_HEIGHT.
     */
    private Row buildMessageComposer(
            final String title) {
        final HeightBoxBuilder heightBuilder = HeightBox.builder(
                this.controlKey("message.height"),
                title, this.messageField);
        heightBuilder.minHeight(MIN_HEIGHT);
        heightBuilder.grow();
        final HeightBox messageArea = heightBuilder.build();
        final RowBuilder rowBuilder = Row.builder(
                this.controlKey("compose"), title,
                List.of(messageArea, this.sendButton));
        rowBuilder.grow(messageArea);
        return rowBuilder.build();
    }

    /**
     * Rule above the padded composer row; this block is what refreshConversation shows or hides.
     */
    private Control buildComposeBlock(
            final String title) {
        final Rule headerRule = Rule.builder()
                .key(this.controlKey(
                        "compose.rule"))
                .orientation(RuleOrientation.HORIZONTAL).build();
        final InsetBuilder compose = Inset.builder(
                this.controlKey("compose.inset"), title,
                this.composeGroup);
        compose.padding(SUBHEADER_GAP);
        return Column.builder(
                this.controlKey("compose.block"), title,
                List.of(headerRule, compose.build())).style(DEFAULT_STYLE)
                .build();
    }

    /**
     * Builds one slot button bound to the shared slot command; the sizing labels are the texts the
     * button may later carry, and its label stays the dialog title until applyActionItem sets real
     * text.
     */
    private Button createActionButton(
            final String namespace,
            final String title,
            final Command button, final List<String> items) {
        final ButtonBuilder bSb = Button.builder(
                this.controlKey(namespace), title);
        bSb.label(title);
        bSb.command(button);
        bSb.style(DEFAULT_STYLE);
        bSb.sizingLabels(items);
        return bSb.build();
    }

    /**
     * Sizing labels per header slot: slot 3 lists two texts so the button can hold either; slots 4
     * to 6 get none and are not made hideable.
     */
    private List<String> headerLabels(final int index) {
        final BoardGameLocalization l =
                this.application.localization;
        if (index == 0) {
            return List.of(l.INBOX_REFRESH.get());
        }
        if (index == 1) {
            return List.of(
                    l.INBOX_PARTICIPANTS_ELLIPSIS.get());
        }
        if (index == 2) {
            return List.of(
                    l.INBOX_SHARE_HISTORY_BUTTON.get());
        }
        if (index == 3) {
            return List.of(
                    l.INBOX_REMOVE_FRIENDSHIP.get(),
                    l.INBOX_LEAVE_CONVERSATION.get());
        }
        return List.of();
    }

    /**
     * Sizing labels per attachment slot: open for slot 0 and save for slot 1, none for the rest.
     */
    private List<String> attachmentLabels(final int index) {
        final BoardGameLocalization l =
                this.application.localization;
        if (index == 0) {
            return List.of(l.INBOX_OPEN_ELLIPSIS.get());
        }
        if (index == 1) {
            return List.of(l.INBOX_SAVE_ELLIPSIS.get());
        }
        return List.of();
    }

    /**
     * Yes and No commands are kept in fields so buildInviteRows can bind them to a declined
     * invite's row while the same confirmation is pending.
     */
    private Row buildConfirmationActions(
            final String title) {
        final BoardGameLocalization l =
                this.application.localization;
        this.confirmYesButton =
                this.createCommand("confirmation.yes", this::confirmYes, true);
        final String yesText = l.DIALOG_YES.get();
        ButtonBuilder bSb = Button.builder(
                this.controlKey("confirmation.yes"), yesText);
        bSb.label(yesText);
        bSb.command(this.confirmYesButton);
        final Button yesButton = bSb.build();
        this.confirmNoButton = this.createCommand(
                "confirmation.no", this::confirmNo, true);
        final String noText = l.DIALOG_NO.get();
        bSb = Button.builder(
                this.controlKey("confirmation.no"), noText);
        bSb.label(noText);
        bSb.command(this.confirmNoButton);
        final Button noButton = bSb.build();
        final List<Control> confirmationActions
                = List.of(yesButton, noButton);
        final RowBuilder rowBuilder = Row.builder(
                this.controlKey("confirmation.actions"),
                title, confirmationActions);
        rowBuilder.style(DEFAULT_STYLE);
        return rowBuilder.build();
    }

    /**
     * Creates an entry-pane button whose command runs an InviteAction with the given type and
     * label, and records the command in choiceButtons for group enabling.
     */
    private Button createEntryAction(
            final String key,
            final CommonLibrary.Properties.Localization.LocalizedString labelKey, final int type) {
        final Command button = this.createCommand(key,
                new InviteAction(this, type, labelKey),
                false);
        this.choiceButtons.add(button);
        final String text = labelKey.get();
        ButtonBuilder bSb = Button.builder(this.controlKey(key), text);
        bSb.label(text);
        bSb.command(button);
        return bSb.build();
    }

    /**
     * Height of the attachments band: 72 at 100 percent scale and 108 at 150 percent, truncated by
     * integer division.
     */
    private static int fallbackOutcome() {
        return 72 * UiScale.effectiveScale() / 100;
    }

    /**
     * Turns the saved 0 to 10,000 proportion into pixels of the saved window width, or of 980
     * scaled by the UI scale when no bounds are saved. A missing or out-of-range value, or any
     * RuntimeException while reading preferences, falls back to the theme's share. Example: 3,500
     * on a saved width of 1,200 gives 3,500 * 1,200 / 10,000 = 420; the long multiply keeps the
     * product from overflowing, and results under 200 are raised to 200.
     */
    private int initialDividerPosition() {
        int position = NO_POSITION;
        int width = DEFAULT_SPLIT_WIDTH * UiScale.effectiveScale() / 100;
        try {
            final DialogManager dialogManager =
                    DialogManager.forDialog(this.application, DIALOG_ID);
            final Integer persistedPercent =
                    dialogManager.preferences().getInt(SPLIT_KEY);
            if (persistedPercent != null && persistedPercent >= 0
                    && persistedPercent <= SPLIT_SCALE) {
                position = persistedPercent;
            }
            final Bounds persistedSize =
                    dialogManager.savedBounds();
            if (persistedSize != null) {
                width = persistedSize.width();
            }
        } catch (final RuntimeException exception) {
            position = NO_POSITION;
        }
        if (position == NO_POSITION) {
            position = defaultSplitPosition();
        }
        return Math.toIntExact(Math.max(MIN_PANE_WIDTH,
                (long) position * width / SPLIT_SCALE));
    }

    /**
     * Theme default proportion for the entries pane from DesignMeasures, for the current layout
     * density, used on the same 0 to 10,000 scale.
     */
    private static int defaultSplitPosition() {
        return DesignMeasures.getInboxListShare(
                ThemeManager.createCurrentTheme().layoutDensity());
    }

    /**
     * Converts a divider position in pixels to the 0 to 10,000 scale against the pane's current
     * width, clamped into range. A width of 0 or less, as before layout, is ignored so there is no
     * division by zero. Example: a divider at 343 in a 980-wide pane stores 343 * 10,000 / 980 =
     * 3,500.
     */
    void recordSplitPosition(final DividerEvent event) {
        final int width = this.splitPane.width();
        if (width <= 0) {
            return;
        }
        this.splitPosition = Math.toIntExact(Math.max(0L,
                Math.min(SPLIT_SCALE,
                        (long) event.position() * SPLIT_SCALE / width)));
    }

    int getSplitPosition() {
        return this.splitPosition;
    }

    /**
     * Persists the last recorded proportion; NO_POSITION or anything outside 0 to 10,000 is
     * skipped, and a preference failure is only reported, so dismissal carries on.
     */
    private void saveSplitPosition() {
        final int percent = this.splitPosition;
        if (percent < 0 || percent > SPLIT_SCALE) {
            return;
        }
        try {
            DialogManager.forDialog(this.application,
                            DIALOG_ID)
                    .putInt(SPLIT_KEY, percent);
        } catch (final RuntimeException exception) {
            DialogMessages.reportError(this.application,
                    ERROR_SAVE_DIVIDER, exception);
        }
    }

    /**
     * Selecting an entry asks the controller to open it: the row's id and category go out as an
     * ACTION_SELECT request. Keys not found in the current model and rows that are not selectable
     * are ignored.
     */
    private void onEntrySelected(final ActivationEvent event) {
        final long value =
                event.key();
        if (this.entriesModel.rowIndex(value) < 0) {
            return;
        }
        final TableRow entry =
                this.entriesModel.rowAt(value);
        if (!entry.isSelectable()) {
            return;
        }
        this.sendRequest(InboxController.ACTION_SELECT, entry.id(), 0L,
                entry.category(), "", "", List.of());
    }

    /**
     * Table activation only moves the local selection; refreshAll then rebuilds the slot actions
     * for the new row without contacting the service.
     */
    private void onTableRowSelected(
            final CellActivationEvent event) {
        final long row =
                event.rowKey();
        if (this.tableModel.rowIndex(row) < 0) {
            return;
        }
        if (!this.tableModel.rowAt(row).isSelectable()) {
            return;
        }
        this.selectedId = row;
        this.refreshAll();
    }

    /**
     * Attachment rows come from the same model as the table, so the key is checked with
     * attachmentIndexOf and then used as the table selection too.
     */
    private void onAttachmentSelected(final ActivationEvent event) {
        final long item =
                event.key();
        if (this.tableModel.attachmentIndexOf(item) < 0) {
            return;
        }
        this.selectedId = item;
        this.refreshAll();
    }

    /**
     * Entry point for a slot: runs the action refreshAll bound to that index, doing nothing for an
     * empty slot or while busy or awaiting confirmation.
     */
    void runActionAt(final int index) {
        final DialogAction action = this.pendingActions[index];
        if (action == null || this.isBusy()) {
            return;
        }
        this.executeAction(action, false);
    }

    /**
     * Starts an action of the given type under a localized label, outside the action slots;
     * ignored while busy or awaiting confirmation.
     */
    void startAction(
            final int type,
            final CommonLibrary.Properties.Localization.LocalizedString label) {
        if (this.isBusy()) {
            return;
        }
        final DialogAction item = newAction(type, label.get());
        this.executeAction(item, false);
    }

    /**
     * Routes an action: one with a confirmation text is parked in the confirmation row until
     * confirmYes calls back with confirmed true. The two local codes close the dialog or toggle a
     * friend; every other type goes to dispatchAction with pendingTitle set to the action text,
     * cleared in finally even if dispatch throws, so later requests fall back to the dialog title.
     */
    private void executeAction(
            final DialogAction action,
            final boolean confirmed) {
        if (action.confirmation() != null && !confirmed) {
            this.showConfirm(action);
            return;
        }
        final int type = action.type();
        if (type == ACTION_OK) {
            this.closing = true;
            this.closeDialog();
            return;
        }
        if (type == ACTION_SELECT_FRIEND) {
            this.selectFriend();
            return;
        }
        // argument becomes the request's response value; for invite answers it is 1 to accept and
        // 0 to decline, as set by addInviteActions and acceptOrDeclineInvite.
        final int inviteResponse = action.argument();
        this.pendingTitle = action.text();
        try {
            this.dispatchAction(type, inviteResponse, action.targetId());
        } finally {
            this.pendingTitle = "";
        }
    }

    /**
     * Fills the request fields each type needs from the current state, the selected table row and
     * the inputs; types not listed send zero ids and empty text. Types that read the selected row
     * throw NullPointerException from requireRow when nothing is selected. Saving an attachment
     * opens the file chooser here, and its request is sent only after a path is chosen.
     */
    private void dispatchAction(
            final int type,
            final int inviteResponse, final long selectedInviteId) {
        final TableRow row =
                this.selectedRow();
        long recipientId = 0L;
        long secondId = 0L;
        int inviteIndex = 0;
        String text = "";
        List<Long> idValues = List.of();
        if (type == InboxController.ACTION_OPEN) {
            recipientId = this.conversation.selectedId();
            inviteIndex = this.conversation.selectedType();
        } else if (type == InboxController.ACTION_REPLY_FEEDBACK || type == InboxController.ACTION_SEND_MESSAGE) {
            recipientId = this.conversation.conversationId();
            text = this.messageText();
        } else if (type == InboxController.ACTION_LOAD_MORE || type == InboxController.ACTION_LEAVE_CONVERSATION
                || type == InboxController.ACTION_SHOW_PARTICIPANTS || type == InboxController.ACTION_BEGIN_SHARE_HISTORY) {
            recipientId = this.conversation.conversationId();
        } else if (type == InboxController.ACTION_CREATE_NAMED_GROUP) {
            text = this.inputText();
            idValues = this.sortedSelectedIds();
        } else if (type == InboxController.ACTION_SEND_FRIEND_INVITE) {
            text = this.inputText();
        } else if (type == InboxController.ACTION_RESPOND_INVITE) {
            // An invite answered from the invites pane carries its own id; an answer from an
            // action slot uses the selected table row instead.
            recipientId = selectedInviteId > 0L
                    ? selectedInviteId
                    : requireRow(row).id();
            inviteIndex = inviteResponse;
        } else if (type == InboxController.ACTION_CANCEL_INVITE || type == InboxController.ACTION_OPEN_FRIEND_CHAT || type == InboxController.ACTION_OPEN_ATTACHMENT) {
            recipientId = requireRow(row).id();
        } else if (type == InboxController.ACTION_REMOVE_FRIEND) {
            // Kind 2 states carry the friend id themselves; other kinds take it from the selected
            // row.
            recipientId = this.conversation.kind() == 2
                    ? this.conversation.friendId()
                    : requireRow(row).id();
        } else if (type == InboxController.ACTION_ADD_PARTICIPANT || type == InboxController.ACTION_REMOVE_PARTICIPANT || type == InboxController.ACTION_SHARE_HISTORY) {
            recipientId = this.conversation.conversationId();
            secondId = requireRow(row).id();
            // Response value 1 only when adding a participant with the share checkbox ticked.
            inviteIndex = type == InboxController.ACTION_ADD_PARTICIPANT
                    && this.shareCheckbox.isChecked() ? 1 : 0;
        } else if (type == InboxController.ACTION_SAVE_ATTACHMENT) {
            this.saveAttachment();
            return;
        }
        this.sendRequest(type, recipientId, secondId,
                inviteIndex, text, "", idValues);
    }

    /**
     * Shows the confirmation text and the Yes/No row and disables every control; pendingConfirm
     * also makes isBusy true until an answer arrives.
     */
    private void showConfirm(final DialogAction action) {
        this.pendingConfirm = action;
        final TextContent text =
                TextContent.of(action.confirmation());
        this.confirmationLabel.setText(text);
        applyVisibility(this.confirmationLabel, true);
        applyVisibility(this.confirmationActions, true);
        this.setAllEnabled(false);
    }

    /**
     * pendingConfirm is cleared before clearConfirm so the refreshAll inside it re-enables
     * controls; the action then runs again with confirmed true and skips the question.
     */
    private void confirmYes() {
        final DialogAction action = this.pendingConfirm;
        if (action == null) {
            return;
        }
        this.pendingConfirm = null;
        this.clearConfirm();
        this.executeAction(action, true);
    }

    /**
     * Drops the action and restores the controls; when the action carries a positive targetId, as
     * answers from the invites pane do, focus returns to that invite's decline button in the
     * rebuilt rows.
     */
    private void confirmNo() {
        final DialogAction action = this.pendingConfirm;
        if (action == null) {
            return;
        }
        this.pendingConfirm = null;
        this.clearConfirm();
        final long id = action.targetId();
        if (id > 0L) {
            this.setInviteButtonState(id, false);
        }
    }

    /**
     * Hides the confirmation row, rebuilds the invite rows if one was showing Yes and No, and
     * recomputes all slots.
     */
    private void clearConfirm() {
        final TextContent text = TextContent.of("");
        this.confirmationLabel.setText(text);
        applyVisibility(this.confirmationLabel, false);
        applyVisibility(this.confirmationActions, false);
        if (this.selectedInvite != 0L) {
            this.selectedInvite = 0L;
            this.updateInvites(this.conversation);
        }
        this.refreshAll();
    }

    /**
     * Toggles the selected friend in selectedIds: add returns false for an id already present,
     * which is then removed. The table model is rebuilt so check marks match, and the same friend
     * is reselected by its row key in the new model within the same batch. Throws
     * NullPointerException when no row is selected; rows of other kinds do nothing.
     */
    private void selectFriend() {
        final TableRow row = requireRow(
                this.selectedRow());
        if (row.kind() != InboxTableModel.kindFriend) {
            return;
        }
        final long id = row.id();
        final Long boxedId = id;
        if (!this.selectedIds.add(boxedId)) {
            this.selectedIds.remove(boxedId);
        }
        final Batch batch = this.canvas.beginBatch();
        this.rebuildTable(batch);
        final long key = this.tableModel.findRowKey(InboxTableModel.kindFriend, id);
        if (key > 0L) {
            // The cell selection lands on the first column of the row.
            final long firstSelected = this.tableModel.columnKey(0L);
            this.conversationTable.scheduleCellSelection(
                    batch, key, firstSelected);
            this.selectedId = key;
        }
        batch.commit();
        this.refreshAll();
    }

    /**
     * Single path for every service call. It refuses while busy or closing or when no service can
     * be opened; otherwise it sets busy, disables the window and builds an InboxRequest tagged
     * with the state's stateId and kind. The task gets a fresh future, and the canvas's whenDone
     * gets the same future with a SendCallback for this dialog. If the executor throws, the
     * failure is reported and showRequestFailed clears busy so the dialog stays usable.
     */
    private void sendRequest(
            final int type,
            final long recipientId, final long secondId,
            final int inviteResponseValue,
            final String bodyText,
            final String attachmentPath,
            final List<Long> participantIds) {
        if (this.busy || this.closing
                || !this.ensureStore()) {
            return;
        }
        this.busy = true;
        // Captured now because pendingTitle is cleared as soon as dispatch returns, long before
        // the response.
        this.requestTitle = this.pendingTitle.isEmpty()
                ? this.getTitle() : this.pendingTitle;
        this.textRequest = isTextRequest(type);
        this.beginRequest();
        final long sequence = this.conversation.stateId();
        final int version = this.conversation.kind();
        final InboxRequest req = new InboxRequest(
                sequence, type, version, recipientId, secondId,
                inviteResponseValue, bodyText,
                attachmentPath, participantIds);
        final CompletableFuture<InboxResult> pending =
                new CompletableFuture<>();
        final InboxFetchTask task = new InboxFetchTask(this, req, pending);
        try {
            this.executor.execute(task);
        } catch (final RuntimeException failure) {
            DialogMessages.reportError(this.application,
                    ERROR_REQUEST_FAILED, failure);
            this.showRequestFailed();
            return;
        }
        final SendCallback callback = new SendCallback(this);
        this.canvas.whenDone(pending, callback);
    }

    /**
     * Opens the account's service on first use and keeps it for later requests; on failure the
     * error is reported, the load-failure text is shown and the request is abandoned before busy
     * is ever set.
     */
    private boolean ensureStore() {
        if (this.listener != null) {
            return true;
        }
        try {
            this.listener =
                    Inbox.open(this.application);
            return true;
        } catch (final RuntimeException failure) {
            DialogMessages.reportError(this.application,
                    ERROR_OPEN_ACCOUNT, failure);
            this.showError(this.application.localization
                    .INBOX_FAILED_TO_LOAD_INBOX.get());
            return false;
        }
    }

    /**
     * Result handler: drops results once closing, treats a null page as a failed request, and
     * otherwise applies the page under the request type that produced it.
     */
    void onResponse(final InboxResult outcome) {
        if (this.closing) {
            return;
        }
        final InboxPage page = outcome.page();
        if (page == null) {
            this.showRequestFailed();
            return;
        }
        this.applyConversation(page, outcome.requestType());
    }

    /**
     * Clears busy first so the user can retry, then shows a message built from the request's title
     * and the text-specific or general not-finished text.
     */
    private void showRequestFailed() {
        this.busy = false;
        final BoardGameLocalization l =
                        this.application.localization;
        final String base = (this.textRequest
                ? l.INBOX_TEXT_NOT_FINISHED
                : l.INBOX_NOT_FINISHED).get();
        this.showError(WarningDialogs.buildMessage(
                this.application, this.requestTitle, base));
    }

    /**
     * Request types that carry typed text; their not-finished message differs from other requests.
     */
    private static boolean isTextRequest(final int type) {
        return type == InboxController.ACTION_REPLY_FEEDBACK || type == InboxController.ACTION_SEND_MESSAGE
                || type == InboxController.ACTION_CREATE_NAMED_GROUP || type == InboxController.ACTION_SEND_FRIEND_INVITE;
    }

    /**
     * Shows the text as status, re-enables inputs and rebuilds the slots; busy is left as the
     * caller set it.
     */
    private void showError(final String text) {
        this.setStatus(text);
        this.setInputsEnabled(true);
        this.refreshAll();
    }

    /**
     * Installs a new page: clears busy, swaps the state, drops the row selection and, outside kind
     * 3, the friend checks. keepTranscript is true only during refreshConversation, and only for
     * an invite response that stays in the same conversation. Inputs are cleared only on SUCCESS,
     * so a failed send keeps its text. Clearing busy first lets openSelectedEntry and
     * openPendingTarget issue their follow-up requests.
     */
    private void applyConversation(
            final InboxPage page, final int type) {
        this.busy = false;
        final InboxState oldConversation =
                this.conversation;
        this.conversation = page.state();
        this.selectedId = 0L;
        if (this.conversation.kind() != 3) {
            this.selectedIds.clear();
        }
        final boolean messageRequest =
                type == InboxController.ACTION_RESPOND_INVITE;
        this.keepTranscript = messageRequest
                && sameConversation(oldConversation, this.conversation);
        this.refreshConversation();
        this.keepTranscript = false;
        if (page.resultCode() == InboxPage.SUCCESS) {
            this.clearInputs(type);
        }
        // When autoOpen holds, the pending focus move is kept for the follow-up select page rather
        // than done now.
        final boolean autoOpen = this.shouldAutoOpen(type);
        if (type == InboxController.ACTION_OPEN || messageRequest) {
            this.needsRefresh = true;
        }
        if (this.needsRefresh && !autoOpen) {
            this.needsRefresh = false;
            this.entriesList.requestFocus();
        }
        if (autoOpen) {
            this.openSelectedEntry();
        }
        this.finishTranscript(type);
    }

    /**
     * When this page installed no transcript, any pending participant target is opened right away.
     * Otherwise it waits for the installing batch, and for every request but load-more also for
     * the transcript to scroll to its last index, then attaches a TranscriptCallback holding the
     * current transcriptVersion and selectListener.
     */
    private void finishTranscript(
            final int type) {
        final Completion<Long> pending = this.pendingResult;
        this.pendingResult = null;
        if (pending == null) {
            this.openPendingTarget();
            return;
        }
        final boolean page = type != InboxController.ACTION_LOAD_MORE;
        final Completion<Long> stage = (page && this.pendingTranscript != null)
                ? this.pendingTranscript.revealIndex(Integer.MAX_VALUE) : pending;
        final TranscriptCallback callback =
                new TranscriptCallback(
                        this.transcriptVersion, this.selectListener);
        stage.future().whenComplete(callback);
    }

    /**
     * Auto-open applies only to an open request answered with a kind 0 state whose selected type
     * is neither 0 nor 1, whose selected id is positive, and which names an entry present in the
     * rebuilt entries model.
     */
    private boolean shouldAutoOpen(final int type) {
        if (type != InboxController.ACTION_OPEN || this.conversation.kind() != 0) {
            return false;
        }
        final int addNewGroupType = this.conversation.selectedType();
        final long id = this.conversation.selectedId();
        if (addNewGroupType == 0 || addNewGroupType == 1 || id <= 0L) {
            return false;
        }
        return this.entriesModel.findConversationKey(
                addNewGroupType, id) > 0L;
    }

    private void openSelectedEntry() {
        final int addNewGroupType =
                this.conversation.selectedType();
        this.sendRequest(InboxController.ACTION_SELECT,
                this.conversation.selectedId(),
                        0L, addNewGroupType, "", "", List.of());
    }

    /**
     * Ignores completions of older transcripts, whose version was captured before a newer rebuild
     * bumped transcriptVersion.
     */
    private void onTranscriptRevision(final Long version) {
        if (version != this.transcriptVersion) {
            return;
        }
        this.openPendingTarget();
    }

    /**
     * For a kind 2 state while idle, sends request type 23 with the conversation id and the last
     * participant the page marked; the loop overwrites targetId, so the last marked one wins, and
     * nothing is sent when none is marked.
     */
    private void openPendingTarget() {
        if (this.conversation.kind() != 2
                || this.busy) {
            return;
        }
        long targetId = 0L;
        final List<Participant> groupMembers =
                this.conversation.participants();
        for (final Participant value : groupMembers) {
            if (value.isMarked()) {
                targetId = value.id();
            }
        }
        if (targetId <= 0L) {
            return;
        }
        this.sendRequest(23,
                this.conversation.conversationId(),
                targetId, 0, "", "", List.of());
    }

    /**
     * Maps the state onto the window: heading, falling back to the dialog title; detail lines;
     * invites; then visibility per kind: inputs for kinds 3 and 4, key-mismatch text for
     * isGroupChat states, composer for kinds 1 and 2 outside those, share box for kind 5 with flag
     * 16, table when composable without a pending invite, attachments with one, empty state for
     * kind 0 and preview for kind 7. Any confirmation is dropped, models are rebuilt in one batch,
     * then slots, preview and transcript follow.
     */
    private void refreshConversation() {
        final InboxState state =
                this.conversation;
        final BoardGameLocalization l =
                        this.application.localization;
        final int version = state.kind();
        final String title = this.getTitle();
        final String hint = state.heading().isBlank()
                ? title : state.heading();
        final TextContent headingText =
                TextContent.of(hint);
        this.headingLabel.setText(headingText);
        this.updateDetails(state.details());
        // Any invite awaiting confirmation is forgotten, so updateInvites builds the rows without
        // a Yes/No row.
        this.selectedInvite = 0L;
        this.updateInvites(state);
        final boolean usesInputs =
                version == 3 || version == 4;
        final String conversationTitle =
                l.INBOX_CONVERSATION_TITLE_WITH_COLON.get();
        final String recipientTitle =
                l.INBOX_USERNAME_OR_EMAIL.get();
        // The same input serves as the conversation title in kind 3 and as the recipient in kind
        // 4.
        final TextContent labelText = TextContent.of(
                version == 3 ? conversationTitle
                        : recipientTitle);
        this.inputLabel.setText(labelText);
        applyVisibility(this.inputLabel, usesInputs);
        applyVisibility(this.messageInput, usesInputs);
        final boolean encrypted = isGroupChat(state);
        applyVisibility(this.chatKeyTitle, encrypted);
        applyVisibility(this.chatKeyHint, encrypted);
        final boolean composeVisible = (version == 1 || version == 2)
                && !encrypted;
        applyVisibility(this.composeBlock, composeVisible);
        final boolean shareVisible = version == 5
                && state.hasFlag(16);
        applyVisibility(this.shareCheckbox, shareVisible);
        final boolean showInvite =
                hasPendingInvite(state);
        final boolean tableVisible = isComposable(state)
                && !showInvite;
        applyVisibility(this.conversationTable, tableVisible);
        applyVisibility(this.attachmentsGroup, showInvite);
        final boolean emptyVisible =
                version == 0;
        applyVisibility(this.emptyState, emptyVisible);
        applyVisibility(this.actionBar, !emptyVisible);
        applyVisibility(this.previewGroup, version == 7);
        this.setStatus(state.status());
        this.setInputsEnabled(true);
        applyVisibility(this.confirmationLabel, false);
        applyVisibility(this.confirmationActions, false);
        this.pendingConfirm = null;
        // Entries, the entry highlight, the table model and the first selection go into one batch
        // so they commit together; selectFirstEntry must follow rebuildTable because it reads the
        // new model.
        final Batch batch = this.canvas.beginBatch();
        this.rebuildEntries(batch);
        this.applyEntryPreview(batch, state);
        this.rebuildTable(batch);
        this.selectFirstEntry(batch);
        batch.commit();
        this.refreshAll();
        this.conversationTable.setDescription(hint);
        this.updatePreview(state);
        this.updateTranscript(state);
    }

    /**
     * Fills up to three detail lines: missing or blank lines are collapsed, a blank line keeps its
     * previous text but stays hidden, and the group hides when all three are blank. Lines past the
     * third are dropped.
     */
    private void updateDetails(final List<String> detailLines) {
        final int count = detailLines.size();
        boolean visible = false;
        for (int index = 0; index < MAX_DETAIL_LINES; index++) {
            final DetailLabel row = this.detailRows[index];
            final String line = index < count
                    ? detailLines.get(index) : "";
            final boolean set = !line.isBlank();
            if (set) {
                row.setText(TextContent.of(line));
                row.setDescription(line);
            }
            applyVisibility(row, set);
            visible = visible || set;
        }
        applyVisibility(this.detailsGroup, visible);
    }

    /**
     * True for every kind other than 0, 7 and 2, with kind 1 qualifying only when it has at least
     * one attachment. Kind 2 always returns false because isGroupChat and isPrivateChat together
     * cover it for either value of flag 64.
     */
    private static boolean isComposable(
            final InboxState state) {
        final int version = state.kind();
        if (version == 0 || version == 7) {
            return false;
        }
        if (isGroupChat(state)
                || isPrivateChat(state)) {
            return false;
        }
        if (isFriendRequest(state)) {
            return !state.attachments().isEmpty();
        }
        return true;
    }

    /**
     * Kind 2 with flag 64; refreshConversation shows the key-mismatch texts and hides the composer
     * for it.
     */
    private static boolean isGroupChat(
            final InboxState state) {
        return state.kind() == 2
                && state.hasFlag(64);
    }

    /**
     * Kind 2 without flag 64; updateTranscript builds the message view with a scroll key for it.
     */
    private static boolean isPrivateChat(
            final InboxState state) {
        return state.kind() == 2
                && !isGroupChat(state);
    }

    private static boolean isFriendRequest(
            final InboxState state) {
        return state.kind() == 1;
    }

    /**
     * Kind 1 with attachments; refreshConversation shows the attachments group and hides the table
     * for it.
     */
    private static boolean hasPendingInvite(
            final InboxState state) {
        return isFriendRequest(state)
                && !state.attachments().isEmpty();
    }

    /**
     * Walks the new table model by position and selects the first selectable row in both the
     * table, on its first column, and the attachments list, storing its key; with no selectable
     * row the selection becomes 0.
     */
    private void selectFirstEntry(final Batch batch) {
        long row = 0L;
        while (row < this.tableModel.rowCount()) {
            final long value =
                    this.tableModel.rowKey(row);
            final TableRow item =
                    this.tableModel.rowAt(value);
            if (item.isSelectable()) {
                final long firstSelected =
                        this.tableModel.columnKey(0L);
                this.conversationTable.scheduleCellSelection(batch, value, firstSelected);
                this.attachmentsList.scheduleSelection(batch, value);
                this.selectedId = value;
                return;
            }
            row++;
        }
        this.selectedId = 0L;
    }

    /**
     * Highlights the entry the state names as selected if it is in the rebuilt entries model; a
     * selected type of 0 or an id of 0 or less means none.
     */
    private void applyEntryPreview(
            final Batch batch, final InboxState state) {
        final int addNewGroupType = state.selectedType();
        final long id = state.selectedId();
        if (addNewGroupType == 0 || id <= 0L) {
            return;
        }
        final long row = this.entriesModel.findConversationKey(
                addNewGroupType, id);
        if (row > 0L) {
            this.entriesList.scheduleSelection(batch, row);
        }
    }

    /**
     * Builds a new checked table model under a fresh version and schedules it into both the table
     * and the attachments list in the caller's batch; the field is swapped at once so later steps
     * of the same batch read the new model. Math.addExact throws rather than wrapping past
     * Long.MAX_VALUE.
     */
    private void rebuildTable(final Batch batch) {
        this.entriesVersion =
                Math.addExact(this.entriesVersion, 1L);
        final BoardGameLocalization l =
                        this.application.localization;
        final InboxTableModel model =
                InboxTableModel.fromViewWithChecks(this.entriesVersion,
                        this.conversation, l, this.selectedIds);
        this.conversationTable.scheduleModel(batch, model);
        this.attachmentsList.scheduleModel(batch, model);
        this.tableModel = model;
    }

    /**
     * Same as rebuildTable for the entries list, without check state.
     */
    private void rebuildEntries(final Batch batch) {
        this.entriesVersion =
                Math.addExact(this.entriesVersion, 1L);
        final InboxTableModel model =
                InboxTableModel.fromView(this.entriesVersion, this.conversation);
        this.entriesList.scheduleModel(batch, model);
        this.entriesModel = model;
    }

    /**
     * Two states count as the same conversation when kind, conversationId, participants and
     * subject all match; other fields are not compared.
     */
    private static boolean sameConversation(
            final InboxState left, final InboxState right) {
        final boolean sameVersion =
                left.kind() == right.kind();
        final boolean sameUser =
                left.conversationId() == right.conversationId();
        final boolean sameParticipants =
                left.participants().equals(right.participants());
        final boolean sameSubject =
                left.subject().equals(right.subject());
        return sameVersion && sameUser
                && sameParticipants && sameSubject;
    }

    /**
     * For states that are neither isPrivateChat nor kind 1, clears the transcript bookkeeping and,
     * if a transcript was shown, swaps the fallback back in collapsed within one batch. With
     * keepTranscript set, the shown transcript stays. Otherwise each rebuild bumps
     * transcriptVersion and puts it in a new key scope, so the new transcript's controls never
     * reuse the old keys; private chats get the message view with a scroll key, kind 1 a document
     * view.
     */
    private void updateTranscript(final InboxState state) {
        final boolean directChat = isPrivateChat(state);
        final boolean requestChat = isFriendRequest(state);
        final boolean chatLike = directChat || requestChat;
        if (!chatLike) {
            this.transcriptSourceId = 0L;
            this.transcriptKey = 0L;
            this.transcriptIds = List.of();
            this.pendingTranscript = null;
            if (!this.transcriptShown) {
                applyVisibility(this.transcriptGroup, false);
                return;
            }
            final Control text = this.buildTranscriptFallback(
                    this.getTitle());
            final Batch clear = this.canvas.beginBatch();
            this.transcriptGroup.scheduleVisibility(clear, Visibility.COLLAPSED);
            this.transcriptGroup.scheduleContent(clear, text);
            clear.commit();
            this.transcriptShown = false;
            return;
        }
        if (this.keepTranscript && this.transcriptShown) {
            applyVisibility(this.transcriptGroup, true);
            return;
        }
        this.transcriptVersion =
                Math.addExact(this.transcriptVersion, 1L);
        final KeyScope scope = KeyScope
                .of("inbox.transcript."
                        + Long.toUnsignedString(this.transcriptVersion));
        final BoardGameLocalization l =
                        this.application.localization;
        final long key = directChat
                ? this.computeTranscriptKey(state) : 0L;
        final Control item = directChat
                ? InboxViewBuilder.buildInbox(
                state, l, scope, key)
                : InboxViewBuilder.buildDocument(
                state, scope);
        this.pendingTranscript = item
                instanceof ScrollableView representation
                ? representation : null;
        final Batch batch = this.canvas.beginBatch();
        this.transcriptGroup.scheduleContent(batch, item);
        this.transcriptGroup.scheduleVisibility(batch, Visibility.VISIBLE);
        // The commit's completion lets finishTranscript wait until this content is installed.
        this.pendingResult = batch.commit();
        this.transcriptShown = true;
    }

    /**
     * Keeps the id from findLatestUnreadId while the same conversation is shown with the same
     * participant ids in the same order; a new conversation recomputes it and a changed
     * participant list resets it to 0. For example, conversation 5 shown again with members 1 and
     * 2 keeps its key, and adding member 3 resets it.
     */
    private long computeTranscriptKey(
            final InboxState state) {
        final long sourceId = state.conversationId();
        final List<Participant> entries =
                state.participants();
        final int size = entries.size();
        final List<Long> entryIds = new ArrayList<>(size);
        for (final Participant value : entries) {
            entryIds.add(value.id());
        }
        if (sourceId != this.transcriptSourceId) {
            this.transcriptSourceId = sourceId;
            this.transcriptKey =
                    InboxViewBuilder.findLatestUnreadId(state);
        } else if (!entryIds.equals(this.transcriptIds)) {
            this.transcriptKey = 0L;
        }
        this.transcriptIds = List.copyOf(entryIds);
        return this.transcriptKey;
    }

    /**
     * Only kind 7 shows a preview. Leaving it swaps the fallback back once; staying on the same
     * conversationId keeps the decoded image; a new id decodes again.
     */
    private void updatePreview(final InboxState state) {
        final boolean fileEntry = state.kind() == 7;
        if (!fileEntry) {
            if (this.previewShown) {
                final Control text = this.buildPreviewFallback(
                        this.getTitle());
                this.previewGroup.replaceContent(text);
                this.previewShown = false;
                this.previewId = 0L;
            }
            return;
        }
        if (this.previewShown
                && this.previewId == state.conversationId()) {
            return;
        }
        final Control previewItem = this.buildPreview(state);
        this.previewGroup.replaceContent(previewItem);
        this.previewShown = true;
        this.previewId = state.conversationId();
    }

    /**
     * Checks the bytes before decoding and the decoded size after, falling back to a text label
     * named after the file, or the open text when the name is blank, when the data is not a PNG or
     * JPEG within the pixel budget or fails to decode. Keys include stateId so each page gets
     * fresh image controls.
     */
    private Control buildPreview(final InboxState state) {
        final byte[] bytes = state.attachmentBytes();
        final String caption = state.fileName();
        final String label = caption.isBlank()
                ? this.application.localization
                .INBOX_OPEN_ELLIPSIS.get()
                : caption;
        if (!isImage(bytes)) {
            return this.buildPreviewFallback(label);
        }
        final DecodedImage raster;
        try {
            raster = ImageDecoder.decode(bytes, 0, bytes.length);
        } catch (final RasterDecodingException exception) {
            return this.buildPreviewFallback(label);
        }
        final int width = raster.width();
        final int height = raster.height();
        // The decoded size is checked too, independent of the header values the sniffers read.
        if (width <= 0 || height <= 0
                || (long) width * height > MAX_PIXELS) {
            return this.buildPreviewFallback(label);
        }
        final Bounds region =
                new Bounds(0, 0, width, height);
        final ImageSource source =
                new ImageSource(raster, region);
        final long messageId = state.stateId();
        final ControlKey imageKey = this.controlKey(
                "preview.image." + messageId);
        final ImageView image =
                new ImageView(imageKey, label, source);
        final ControlKey aspectKey = this.controlKey(
                "preview.aspect." + messageId);
        final AspectBox aspect =
                new AspectBox(aspectKey, label, image,
                        width, height);
        final ControlKey heightKey = this.controlKey(
                "preview.height." + messageId);
        return new HeightBox(heightKey, label,
                aspect, PREVIEW_HEIGHT);
    }

    /**
     * A PNG must also carry an IHDR whose size fits the pixel budget; bytes without the PNG
     * signature are tried as JPEG. Arrays too short for either check return false.
     */
    static boolean isImage(final byte[] bytes) {
        if (isPng(bytes)) {
            return hasPngHeader(bytes);
        }
        return isJpeg(bytes);
    }

    /**
     * Compares the eight-byte PNG file signature.
     */
    private static boolean isPng(final byte[] bytes) {
        return bytes.length >= 8
                && (bytes[0] & 0xFF) == 0x89
                && bytes[1] == 'P'
                && bytes[2] == 'N' && bytes[3] == 'G'
                && bytes[4] == '\r' && bytes[5] == '\n'
                && bytes[6] == 0x1A && bytes[7] == '\n';
    }

    /**
     * After the signature the first chunk must have length 13 and type IHDR; its width and height
     * follow as big-endian 32-bit values at offsets 16 and 20.
     */
    private static boolean hasPngHeader(
            final byte[] bytes) {
        if (bytes.length < PNG_HEADER_LENGTH
                || readUInt32(bytes, 8) != 13L
                || bytes[12] != 'I' || bytes[13] != 'H'
                || bytes[14] != 'D' || bytes[15] != 'R') {
            return false;
        }
        final long width = readUInt32(bytes, 16);
        final long height = readUInt32(bytes, 20);
        return fitsPixelBudget(width, height);
    }

    /**
     * Requires the JPEG start-of-image marker, then walks marker segments until the baseline frame
     * header, whose height and width are checked against the pixel budget. Runs of 0xFF fill bytes
     * are skipped, and standalone markers, which have no length, are stepped over. Reaching the
     * end-of-image or start-of-scan marker, a truncated length, or a length running past the array
     * returns false.
     */
    private static boolean isJpeg(final byte[] bytes) {
        if (bytes.length < 4
                || (bytes[0] & 0xFF) != 0xFF
                || (bytes[1] & 0xFF) != 0xD8) {
            return false;
        }
        int position = 2;
        while (position < bytes.length) {
            if ((bytes[position] & 0xFF) != 0xFF) {
                return false;
            }
            while (position < bytes.length
                    && (bytes[position] & 0xFF) == 0xFF) {
                position++;
            }
            if (position >= bytes.length) {
                return false;
            }
            final int marker = bytes[position] & 0xFF;
            position++;
            if (marker == 0xD9 || marker == 0xDA) {
                return false;
            }
            if (marker == 0x01
                    || marker >= 0xD0 && marker <= 0xD8) {
                continue;
            }
            // Two bytes are needed for the big-endian segment length, which counts itself but not
            // the marker.
            if (position > bytes.length - 2) {
                return false;
            }
            final int segmentLength =
                    readUInt16(bytes, position);
            if (segmentLength < 2
                    || segmentLength > bytes.length - position) {
                return false;
            }
            // In the baseline frame header the length is followed by one precision byte, then
            // height and width as 16-bit values, so seven bytes from the length onward must exist.
            if (marker == 0xC0) {
                if (segmentLength < 7) {
                    return false;
                }
                final int h = readUInt16(bytes, position + 3);
                final int w = readUInt16(bytes, position + 5);
                return fitsPixelBudget(w, h);
            }
            position += segmentLength;
        }
        return false;
    }

    /**
     * Divides instead of multiplying so large header values cannot overflow; for 4096 by 4096,
     * 16,777,216 / 4096 = 4096, which passes.
     */
    private static boolean fitsPixelBudget(
            final long width, final long height) {
        return width > 0L && height > 0L
                && width <= MAX_PIXELS / height;
    }

    /**
     * Reads four bytes big-endian without sign extension; bytes 00 00 01 00 give 256.
     */
    private static long readUInt32(
            final byte[] bytes, final int offset) {
        return (bytes[offset] & 0xFFL) << 24
                | (bytes[offset + 1] & 0xFFL) << 16
                | (bytes[offset + 2] & 0xFFL) << 8
                | bytes[offset + 3] & 0xFFL;
    }

    /**
     * Reads two bytes big-endian; bytes 01 E0 give 480.
     */
    private static int readUInt16(
            final byte[] bytes, final int offset) {
        return (bytes[offset] & 0xFF) << 8
                | bytes[offset + 1] & 0xFF;
    }

    /**
     * Recomputes every slot from scratch: all seven are cleared and hidden, the current actions
     * are bound in order to the first slots with any beyond seven dropped, and the footer action,
     * entry buttons, invite commands and send command are enabled unless busy or awaiting
     * confirmation.
     */
    private void refreshAll() {
        for (int index = 0; index < ACTION_SLOTS; index++) {
            this.pendingActions[index] = null;
            this.setCommandEnabled(this.actionButtons[index], false);
            applyVisibility(this.actionRows[index], false);
            applyVisibility(this.headerActions[index], false);
            applyVisibility(this.attachmentActions[index], false);
        }
        final List<DialogAction> actionItems
                = this.buildActions();
        final int topCount =
                Math.min(ACTION_SLOTS, actionItems.size());
        for (int index = 0; index < topCount; index++) {
            this.applyActionItem(index,
                    actionItems.get(index));
        }
        this.defaultAction =
                this.defaultActionItem();
        this.setDefaultActionText(this.defaultAction.text());
        boolean controlsEnabled
                = !this.isBusy();
        this.showOrDismiss(controlsEnabled, this.disabledMessage());
        for (final Command button : this.choiceButtons) {
            this.setCommandEnabled(button,
                    controlsEnabled);
        }
        this.setInviteRowsEnabled(controlsEnabled);
        this.updateSend(controlsEnabled);
    }

    /**
     * Send is enabled only when the window allows it and the state accepts messages; the disabled
     * text explains a state that cannot send, or else gives the reason the window is disabled.
     */
    private void updateSend(final boolean enabledByWindow) {
        final boolean sendable = this.canSend();
        final boolean enabled = enabledByWindow && sendable;
        final String text = enabledByWindow
                ? this.application.localization
                .INBOX_DISABLED_CANNOT_SEND.get()
                : this.disabledMessage();
        ControlStates.applyToCommand(this.sendAction, enabled, text);
    }

    /**
     * Only kinds 1 and 2 with flag 1 accept a message; sendMessage and updateSend both rely on
     * this.
     */
    private boolean canSend() {
        final int version = this.conversation.kind();
        return (version == 2 || version == 1)
                && this.conversation.hasFlag(1);
    }

    /**
     * Puts an action in a slot and picks which of the slot's three buttons carries it: open and
     * save actions use the attachment row, other non-send actions in kind 2 the header, the rest
     * the primary row. Send and reply actions get their text and an enabled command but their
     * button stays hidden; they are reached through sendMessage instead.
     */
    private void applyActionItem(
            final int index, final DialogAction item) {
        this.pendingActions[index] = item;
        final String text = item.text();
        final int type = item.type();
        final boolean attachmentAction =
                type == InboxController.ACTION_SEND_MESSAGE || type == InboxController.ACTION_REPLY_FEEDBACK;
        final boolean fileAction =
                type == InboxController.ACTION_OPEN_ATTACHMENT || type == InboxController.ACTION_SAVE_ATTACHMENT;
        final boolean headerAction =
                this.conversation.kind() == 2
                        && !attachmentAction;
        final Button button;
        if (fileAction) {
            button = this.attachmentActions[index];
        } else if (headerAction) {
            button = this.headerActions[index];
        } else {
            button = this.actionRows[index];
        }
        final TextContent buttonText =
                TextContent.of(text);
        button.setText(buttonText);
        button.setDescription(text);
        if (!attachmentAction) {
            applyVisibility(button, true);
        }
        final boolean enabled = !this.isBusy();
        this.setCommandEnabled(this.actionButtons[index], enabled);
    }

    /**
     * Applies one enabled state to filled slots, entry buttons, invite commands and send, and
     * shows or dismisses the disabled notice; passing true still keeps empty slots disabled.
     */
    private void setAllEnabled(final boolean baseEnabled) {
        for (int index = 0; index < ACTION_SLOTS; index++) {
            final boolean available =
                    this.pendingActions[index] != null;
            this.setCommandEnabled(this.actionButtons[index],
                    baseEnabled && available);
        }
        for (final Command button : this.choiceButtons) {
            this.setCommandEnabled(button, baseEnabled);
        }
        this.setInviteRowsEnabled(baseEnabled);
        this.updateSend(baseEnabled);
        this.showOrDismiss(baseEnabled, this.disabledMessage());
    }

    /**
     * Chooses the actions by state kind, in the order they will fill slots; kind 0 and kinds
     * without a branch yield none, and kind 7 offers save only for a positive conversation id.
     */
    private List<DialogAction> buildActions() {
        final List<DialogAction> list =
                new ArrayList<>();
        final int version = this.conversation.kind();
        final TableRow row = this.selectedRow();
        if (version == 1) {
            this.addInboxActions(list, row);
        } else if (version == 2) {
            this.addConversationActions(list);
        } else if (version == 3) {
            this.addFriendActions(list, row);
        } else if (version == 4) {
            this.addGroupActions(list, row);
        } else if (version == 5) {
            this.addParticipantActions(list, row);
        } else if (version == 6) {
            this.addSharedActions(list, row);
        } else if (version == 7
                && this.conversation.conversationId() > 0L) {
            addAction(list, InboxController.ACTION_SAVE_ATTACHMENT,
                    this.application.localization
                            .INBOX_SAVE_ELLIPSIS);
        }
        return list;
    }

    /**
     * Kind 1: reply with flag 1, plus open and save when the selected row is an attachment.
     */
    private void addInboxActions(
            final List<DialogAction> list, final TableRow row) {
        final BoardGameLocalization l =
                        this.application.localization;
        if (this.conversation.hasFlag(1)) {
            addAction(list, InboxController.ACTION_REPLY_FEEDBACK,
                    l.INBOX_SEND);
        }
        if (row == null
                || row.kind() != InboxTableModel.kindAttachment) {
            return;
        }
        addAction(list, InboxController.ACTION_OPEN_ATTACHMENT,
                l.INBOX_OPEN_ELLIPSIS);
        addAction(list, InboxController.ACTION_SAVE_ATTACHMENT,
                l.INBOX_SAVE_ELLIPSIS);
    }

    /**
     * Kind 2: send with flag 1, load-more with flag 32, participants always, share history with
     * flag 2, remove friend with flag 4 and a positive friend id, leave with flag 8; removing and
     * leaving ask for confirmation first.
     */
    private void addConversationActions(
            final List<DialogAction> list) {
        final BoardGameLocalization l =
                        this.application.localization;
        if (this.conversation.hasFlag(1)) {
            addAction(list, InboxController.ACTION_SEND_MESSAGE,
                    l.INBOX_SEND);
        }
        if (this.conversation.hasFlag(32)) {
            addAction(list, InboxController.ACTION_LOAD_MORE,
                    l.INBOX_REFRESH);
        }
        addAction(list, InboxController.ACTION_SHOW_PARTICIPANTS,
                l.INBOX_PARTICIPANTS_ELLIPSIS);
        if (this.conversation.hasFlag(2)) {
            addAction(list, InboxController.ACTION_BEGIN_SHARE_HISTORY,
                    l.INBOX_SHARE_HISTORY_BUTTON);
        }
        if (this.conversation.hasFlag(4)
                && this.conversation.friendId() > 0L) {
            addConfirmAction(list, InboxController.ACTION_REMOVE_FRIEND,
                    l.INBOX_REMOVE_FRIENDSHIP,
                    l.INBOX_CONFIRM_REMOVE_FRIENDSHIP);
        }
        if (this.conversation.hasFlag(8)) {
            addConfirmAction(list, InboxController.ACTION_LEAVE_CONVERSATION,
                    l.INBOX_LEAVE_CONVERSATION,
                    l.INBOX_CONFIRM_LEAVE_CONVERSATION);
        }
    }

    /**
     * Accept carries response value 1 and runs at once; decline carries 0 and asks for
     * confirmation.
     */
    private void addInviteActions(
            final List<DialogAction> list) {
        final BoardGameLocalization l =
                        this.application.localization;
        final String acceptText = l.INBOX_ACCEPT_INVITE.get();
        list.add(new DialogAction(
                InboxController.ACTION_RESPOND_INVITE, acceptText, null, 1));
        final String declineText = l.INBOX_DECLINE_INVITE.get();
        final String message = l.INBOX_CONFIRM_DECLINE_INVITE.get();
        list.add(new DialogAction(InboxController.ACTION_RESPOND_INVITE,
                declineText, message, 0));
    }

    /**
     * Kind 3: friend selection when a friend row is selected, then group creation.
     */
    private void addFriendActions(
            final List<DialogAction> list, final TableRow row) {
        final BoardGameLocalization l =
                        this.application.localization;
        if (row != null
                && row.kind() == InboxTableModel.kindFriend) {
            addAction(list,
                    ACTION_SELECT_FRIEND,
                    l.INBOX_SELECT_FRIEND_WITH_COLON);
        }
        addAction(list, InboxController.ACTION_CREATE_NAMED_GROUP,
                l.INBOX_CREATE);
    }

    /**
     * Kind 4: friend invite always, then by the selected row's kind: 4 opens a chat or removes the
     * friend, 5 answers an invite, 6 cancels one.
     */
    private void addGroupActions(
            final List<DialogAction> list, final TableRow row) {
        final BoardGameLocalization l =
                        this.application.localization;
        addAction(list, InboxController.ACTION_SEND_FRIEND_INVITE,
                l.INBOX_SEND_FRIEND_INVITE);
        if (row == null) {
            return;
        }
        final int version = row.kind();
        if (version == 4) {
            addAction(list, InboxController.ACTION_OPEN_FRIEND_CHAT,
                    l.INBOX_SECTION_CHATS);
            addConfirmAction(list, InboxController.ACTION_REMOVE_FRIEND,
                    l.INBOX_REMOVE_FRIENDSHIP,
                    l.INBOX_CONFIRM_REMOVE_FRIENDSHIP);
        } else if (version == 5) {
            this.addInviteActions(list);
        } else if (version == 6) {
            addConfirmAction(list, InboxController.ACTION_CANCEL_INVITE,
                    l.INBOX_CANCEL_INVITE,
                    l.INBOX_CONFIRM_CANCEL_INVITE);
        }
    }

    /**
     * Kind 5: add for a selected row of kind 4, confirmed removal for a row of kind 7, nothing
     * without a row.
     */
    private void addParticipantActions(
            final List<DialogAction> list, final TableRow row) {
        if (row == null) {
            return;
        }
        final BoardGameLocalization l =
                        this.application.localization;
        final int version = row.kind();
        if (version == 4) {
            addAction(list, InboxController.ACTION_ADD_PARTICIPANT,
                    l.INBOX_ADD_PARTICIPANT);
        } else if (version == 7) {
            addConfirmAction(list, InboxController.ACTION_REMOVE_PARTICIPANT,
                    l.INBOX_REMOVE_PARTICIPANT,
                    l.INBOX_CONFIRM_REMOVE_PARTICIPANT);
        }
    }

    /**
     * Kind 6: share history only for a selected participant row.
     */
    private void addSharedActions(
            final List<DialogAction> list, final TableRow row) {
        if (row == null
                || row.kind() != InboxTableModel.kindParticipant) {
            return;
        }
        addAction(list, InboxController.ACTION_SHARE_HISTORY,
                this.application.localization
                        .INBOX_SHARE_HISTORY_BUTTON);
    }

    /**
     * Kinds 0, 1 and 2 get OK, which closes; all others get a refresh under the Cancel label,
     * which confirmClose and onReload run instead of closing.
     */
    private DialogAction defaultActionItem() {
        final BoardGameLocalization l =
                        this.application.localization;
        final int version = this.conversation.kind();
        if (version == 0 || version == 2
                || version == 1) {
            return newAction(ACTION_OK,
                    l.DIALOG_OK.get());
        }
        return newAction(InboxController.ACTION_REFRESH,
                l.DIALOG_CANCEL.get());
    }

    /**
     * Busy covers an in-flight request, an open file chooser and a pending confirmation.
     */
    private boolean isBusy() {
        return this.busy || this.pendingConfirm != null;
    }

    /**
     * Reason text for disabled controls, by priority: a pending question, an open chooser, then a
     * running request; empty when idle.
     */
    private String disabledMessage() {
        final BoardGameLocalization l =
                        this.application.localization;
        if (this.pendingConfirm != null) {
            return l.INBOX_DISABLED_QUESTION
                    .get();
        }
        if (this.fileChooserOpen) {
            return l.DIALOG_DISABLED_WINDOW_OPEN
                    .get();
        }
        if (this.busy) {
            return l.INBOX_DISABLED_WORKING.get();
        }
        return "";
    }

    /**
     * Shows the working status and disables all commands and inputs until a page, a failure or a
     * chooser result re-enables them.
     */
    private void beginRequest() {
        this.setStatus(this.application.localization
                .INBOX_REFRESH.get());
        this.setAllEnabled(false);
        this.setInputsEnabled(false);
    }

    /**
     * A blank status hides the label, and its tooltip falls back to the dialog title.
     */
    private void setStatus(final String text) {
        final TextContent textValue =
                TextContent.of(text);
        this.statusLabel.setText(textValue);
        final boolean blank = text.isBlank();
        final String tooltipText = blank
                ? this.getTitle() : text;
        this.statusLabel.setDescription(tooltipText);
        applyVisibility(this.statusLabel, !blank);
    }

    /**
     * Editors, table, entries list and invites pane share one enabled state; disabled ones carry
     * disabledMessage.
     */
    private void setInputsEnabled(
            final boolean editable) {
        this.setBlockEnabled(this.messageInput, editable);
        this.setBlockEnabled(this.messageField, editable);
        this.setBlockEnabled(this.conversationTable, editable);
        this.setBlockEnabled(this.entriesList, editable);
        this.setBlockEnabled(this.invitesGroup, editable);
    }

    /**
     * Clears only the input the successful request used: the message editor after a send or reply,
     * the single-line input after creating a group or sending an invite.
     */
    private void clearInputs(final int type) {
        if (type == InboxController.ACTION_REPLY_FEEDBACK || type == InboxController.ACTION_SEND_MESSAGE) {
            final TextContent empty =
                    TextContent.of("");
            this.messageField.setText(empty);
        }
        if (type == InboxController.ACTION_CREATE_NAMED_GROUP || type == InboxController.ACTION_SEND_FRIEND_INVITE) {
            final int replaceTo =
                    this.messageInput.text().length();
            this.messageInput.replace(
                    0L, replaceTo, "");
        }
    }

    /**
     * Kind 7 saves the previewed file under its own name; other kinds use the selected row's id
     * and label, failing in requireRow when nothing is selected. A non-positive id does nothing.
     * Once the chooser opens, the dialog counts as busy until onFileChosen runs, so no request can
     * start meanwhile.
     */
    private void saveAttachment() {
        final boolean fileAction =
                this.conversation.kind() == 7;
        final TableRow row = this.selectedRow();
        final long value = fileAction
                ? this.conversation.conversationId()
                : requireRow(row).id();
        if (value <= 0L) {
            return;
        }
        this.pendingAttachmentId = value;
        final String initialName = fileAction
                ? this.conversation.fileName()
                : this.tableModel.rowLabel(this.selectedId);
        final SaveFileRequest chooser = this.buildSaveRequest(initialName);
        if (!this.open(chooser, this::onFileChosen)) {
            return;
        }
        this.busy = true;
        this.fileChooserOpen = true;
        this.beginRequest();
    }

    /**
     * The suggested name passes through sanitizeFileName before the request is built, with the
     * save text as title.
     */
    SaveFileRequest buildSaveRequest(final String value) {
        final String filename = sanitizeFileName(value);
        final String title = this.application.localization
                .INBOX_SAVE_ELLIPSIS.get();
        return SaveFileRequest.of(title,
                Optional.empty(), filename, List.of());
    }

    /**
     * Clears the chooser state first; an error is reported and shown, a cancel restores the
     * state's status, and a chosen path sends the save request, which sendRequest accepts because
     * busy was just cleared.
     */
    private void onFileChosen(
            final FileChooserResult result, final Throwable error) {
        this.busy = false;
        this.fileChooserOpen = false;
        if (error != null) {
            DialogMessages.reportError(this.application,
                    ERROR_FILE_CHOOSER, error);
            this.showError(this.application.localization
                    .INBOX_UNABLE_TO_SAVE_ATTACHMENT.get());
            return;
        }
        if (!result.isAccepted()) {
            this.showError(this.conversation.status());
            return;
        }
        final String path = result.path().orElseThrow().toString();
        final List<Long> participants = List.of();
        this.sendRequest(InboxController.ACTION_SAVE_ATTACHMENT,
                this.pendingAttachmentId,
                0L, 0, "", path, participants);
    }

    /**
     * Keeps a name that SaveFileRequest.of accepts; a name it rejects with
     * IllegalArgumentException becomes "attachment", and null is treated as the empty string.
     */
    static String sanitizeFileName(final String value) {
        final String candidate = value == null ? "" : value;
        try {
            Objects.requireNonNull(SaveFileRequest.of("Inbox",
                    Optional.empty(), candidate, List.of()),
                    "save-file request");
            return candidate;
        } catch (final IllegalArgumentException exception) {
            return "attachment";
        }
    }

    private String inputText() {
        return limitText(
                this.messageInput.text());
    }

    private String messageText() {
        return limitText(
                this.messageField.text());
    }

    /**
     * Returns the text unchanged or the empty string, never a shortened text: over 65,536 chars,
     * over 4,194,304 UTF-8 bytes, or text that cannot be encoded, such as an unpaired surrogate,
     * all yield the empty string.
     */
    private static String limitText(final String value) {
        if (value.length() > MAX_MESSAGE_LENGTH) {
            return "";
        }
        final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        try {
            final int encodedBytes =
                    encoder.encode(CharBuffer.wrap(value)).remaining();
            return encodedBytes <= MAX_ENCODED_BYTES ? value : "";
        } catch (final CharacterCodingException exception) {
            return "";
        }
    }

    /**
     * Natural order of the ids, copied into an unmodifiable list, so the same selection always
     * sends the same list.
     */
    private List<Long> sortedSelectedIds() {
        final List<Long> ids = new ArrayList<>(this.selectedIds);
        ids.sort(null);
        return List.copyOf(ids);
    }

    /**
     * Resolves selectedId against the current table model, giving null when nothing is selected or
     * the key is no longer in the model.
     */
    private TableRow selectedRow() {
        if (this.selectedId <= 0L
                || this.tableModel.rowIndex(this.selectedId) < 0L) {
            return null;
        }
        return this.tableModel.rowAt(this.selectedId);
    }

    /**
     * Submit path of the editor and the send button: kind 2 sends a message, other kinds a reply;
     * ignored while busy or when the state cannot take a message.
     */
    private void sendMessage() {
        if (this.isBusy()
                || !this.canSend()) {
            return;
        }
        final int type = this.conversation.kind() == 2
                ? InboxController.ACTION_SEND_MESSAGE : InboxController.ACTION_REPLY_FEEDBACK;
        this.executeAction(newAction(type,
                this.application.localization
                        .INBOX_SEND.get()), false);
    }

    /**
     * Throws NullPointerException naming the selection when an action needs a row but none is
     * selected.
     */
    private static TableRow requireRow(final TableRow row) {
        return Objects.requireNonNull(row,
                "Inbox table selection");
    }

    /**
     * Action with no confirmation and argument 0.
     */
    private static DialogAction newAction(
            final int type, final String text) {
        return new DialogAction(type, text, null, 0);
    }

    private static void addAction(
            final List<DialogAction> list,
            final int type,
            final CommonLibrary.Properties.Localization.LocalizedString label) {
        list.add(newAction(type, label.get()));
    }

    private static void addConfirmAction(
            final List<DialogAction> list,
            final int type,
            final CommonLibrary.Properties.Localization.LocalizedString label,
            final CommonLibrary.Properties.Localization.LocalizedString message) {
        final String text = label.get();
        final String confirmation = message.get();
        list.add(new DialogAction(
                type, text, confirmation, 0));
    }

    private static void applyVisibility(
            final Control item, final boolean visible) {
        item.setVisibility(visible
                ? Visibility.VISIBLE : Visibility.COLLAPSED);
    }

    /**
     * Disabled controls get disabledMessage as their label; enabled ones get an empty one.
     */
    private void setBlockEnabled(
            final Control item, final boolean enabled) {
        ControlStates.applyLabel(item, enabled,
                enabled ? "" : this.disabledMessage());
    }

    private void setCommandEnabled(
            final Command button, final boolean base) {
        ControlStates.applyToCommand(button, base,
                base ? "" : this.disabledMessage());
    }

    /**
     * Status view with fixed keys, installed whenever no transcript is shown.
     */
    private Control buildTranscriptFallback(
            final String title) {
        return InboxViewBuilder.buildStatusView(
                this.controlKey(
                        "transcript.fallback"),
                this.controlKey("transcript.fallback.blank"),
                title);
    }

    /**
     * Placeholder section of three rows bound to the reusable accept and decline commands; its
     * buttons are not added to inviteButtons.
     */
    private Control buildInvitesFallback() {
        final BoardGameLocalization l =
                        this.application.localization;
        final KeyScope scope = KeyScope
                .of("inbox.invites.fallback");
        final String acceptText =
                l.INBOX_ACCEPT_INVITE.get();
        final String declineText =
                l.INBOX_DECLINE_INVITE.get();
        final String title =
                l.INBOX_FRIEND_REQUEST.get();
        final List<InviteRow> fallbackRows =
                new ArrayList<>(INVITE_SLOTS);
        for (int index = 0; index < INVITE_SLOTS; index++) {
            final Button accept = createInviteButton(
                    scope.child("accept." + index),
                    acceptText, "",
                    this.acceptButtons[index], true);
            final Button decline = createInviteButton(
                    scope.child("decline." + index),
                    declineText, "",
                    this.declineButtons[index], false);
            final ControlKey id = scope.child("row." + index);
            final boolean endSection =
                    index == INVITE_SLOTS - 1;
            fallbackRows.add(new InviteRow(id, title, "",
                    title, endSection, List.of(accept, decline)));
        }
        final ControlKey sectionKey = scope.child("section");
        final String receivedTitle =
                l.INBOX_RECEIVED_INVITES_TAB.get();
        final SizedBuilder invitePanel = Sized.builder(
                new InviteSection(sectionKey, receivedTitle, fallbackRows));
        invitePanel.minWidth(SUBHEADER_GAP - 1);
        return invitePanel.build();
    }

    /**
     * Rebuilds the invite rows only when the list or the confirming invite changed; otherwise it
     * just sets visibility. Each rebuild bumps inviteRevision so the new rows get keys distinct
     * from the previous ones, and installs content and visibility in one batch.
     */
    private void updateInvites(
            final InboxState state) {
        final List<InviteEntry> newInvites = state.invites();
        final boolean available =
                !newInvites.isEmpty();
        if (newInvites.equals(this.invites)
                && this.selectedInvite == this.lastSelectedInvite) {
            applyVisibility(this.invitesGroup, available);
            return;
        }
        this.invites = newInvites;
        this.lastSelectedInvite = this.selectedInvite;
        this.inviteRevision =
                Math.addExact(this.inviteRevision, 1L);
        this.inviteButtons.clear();
        final Control item = available
                ? this.buildInviteRows(newInvites)
                : this.buildInvitesFallback();
        final Visibility visibility = available
                ? Visibility.VISIBLE : Visibility.COLLAPSED;
        final Batch batch = this.canvas.beginBatch();
        this.invitesGroup.scheduleContent(batch, item);
        this.invitesGroup.scheduleVisibility(batch, visibility);
        batch.commit();
    }

    /**
     * One row per invite with accept and decline buttons added to inviteButtons in that order. The
     * row awaiting decline shows Yes and No bound to the confirmation commands, its accept button
     * no longer primary, and the confirmation text as status. Rows from the fourth on get buttons
     * without commands.
     */
    private InviteSection buildInviteRows(
            final List<InviteEntry> newInvites) {
        final BoardGameLocalization l =
                        this.application.localization;
        final KeyScope scope = KeyScope
                .of("inbox.invites."
                        + Long.toUnsignedString(this.inviteRevision));
        final String acceptText =
                l.INBOX_ACCEPT_INVITE.get();
        final String declineText =
                l.INBOX_DECLINE_INVITE.get();
        final String title =
                l.INBOX_FRIEND_REQUEST.get();
        final String yesText =
                l.DIALOG_YES.get();
        final String noText =
                l.DIALOG_NO.get();
        final String message =
                l.INBOX_CONFIRM_DECLINE_INVITE.get();
        final int count = newInvites.size();
        final List<InviteRow> inviteRowList =
                new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            final InviteEntry invite =
                    newInvites.get(index);
            final String description = invite.description();
            final boolean selected =
                    invite.id() == this.selectedInvite;
            final String accept = selected ? yesText : acceptText;
            final String decline = selected ? noText : declineText;
            final Command acceptAction = selected
                    ? this.confirmYesButton
                    : index < INVITE_SLOTS ? this.acceptButtons[index] : null;
            final Command declineAction = selected
                    ? this.confirmNoButton
                    : index < INVITE_SLOTS ? this.declineButtons[index] : null;
            final Button acceptButton = createInviteButton(
                    scope.child("accept." + index),
                    accept, description, acceptAction,
                    !selected);
            final Button declineButton = createInviteButton(
                    scope.child("decline." + index),
                    decline, description, declineAction, false);
            this.inviteButtons.add(acceptButton);
            this.inviteButtons.add(declineButton);
            final ControlKey id = scope.child("row." + index);
            final String displayName =
                    description.isBlank() ? title : description;
            final String status = selected ? message : title;
            final boolean endSection =
                    index == count - 1;
            inviteRowList.add(new InviteRow(id,
                    displayName, description, status,
                            endSection, List.of(acceptButton, declineButton)));
        }
        final ControlKey sectionKey = scope.child("section");
        final String receivedTitle =
                l.INBOX_RECEIVED_INVITES_TAB.get();
        return new InviteSection(
                sectionKey, receivedTitle, inviteRowList);
    }

    /**
     * The accessible name adds the description after a colon when there is one; a null command
     * leaves the button unbound.
     */
    private static Button createInviteButton(
            final ControlKey key,
            final String title, final String description,
            final Command button, final boolean primary) {
        final ButtonBuilder bSb = Button.builder(key, description.isBlank()
                ? title : title + ": " + description);
        bSb.label(title);
        if (button != null) {
            bSb.command(button);
        }
        bSb.primary(primary);
        return bSb.build();
    }

    /**
     * Answers an invite by its position in the current state's list; out-of-range rows and busy
     * states are ignored. Accept runs a type 10 action with response 1 and the invite id at once.
     * Decline parks that action as pendingConfirm, marks the invite so its row turns into Yes and
     * No, disables other controls and focuses the row's second button.
     */
    void acceptOrDeclineInvite(
            final int row, final boolean accept) {
        final List<InviteEntry> visibleInvites = this.conversation.invites();
        if (this.isBusy()
                || row >= visibleInvites.size()) {
            return;
        }
        final InviteEntry invite =
                visibleInvites.get(row);
        final BoardGameLocalization l =
                        this.application.localization;
        final String acceptText =
                l.INBOX_ACCEPT_INVITE.get();
        final String declineText =
                l.INBOX_DECLINE_INVITE.get();
        final String text = accept
                ? acceptText : declineText;
        final String warning = accept
                ? null : l.INBOX_CONFIRM_DECLINE_INVITE.get();
        final int inviteResponseValue = accept ? 1 : 0;
        final long category =
                invite.id();
        final DialogAction item = new DialogAction(
                10, text, warning, inviteResponseValue, category);
        if (accept) {
            this.executeAction(item, false);
            return;
        }
        this.pendingConfirm = item;
        this.selectedInvite = category;
        this.updateInvites(this.conversation);
        this.setAllEnabled(false);
        this.setInviteButtonState(category, false);
    }

    /**
     * Focuses one button of the matching invite's pair, index 2 * row when cancel is true and 2 *
     * row + 1 otherwise; nothing happens when the id is not listed.
     */
    private void setInviteButtonState(
            final long invite, final boolean cancel) {
        final List<InviteEntry> visibleInvites
                = this.conversation.invites();
        final int size = visibleInvites.size();
        for (int index = 0; index < size; index++) {
            if (visibleInvites.get(index).id() != invite) {
                continue;
            }
            final Button button = this.inviteButtons.get(
                    2 * index + (cancel ? 0 : 1));
            button.requestFocus();
            return;
        }
    }

    /**
     * Enables only the reusable commands of rows that exist, so with two invites the third slot
     * stays disabled.
     */
    private void setInviteRowsEnabled(
            final boolean enabled) {
        final int size =
                this.conversation.invites().size();
        for (int index = 0; index < INVITE_SLOTS; index++) {
            final boolean available = enabled
                    && index < size;
            this.setCommandEnabled(this.acceptButtons[index], available);
            this.setCommandEnabled(this.declineButtons[index], available);
        }
    }

    /**
     * The key comes from the text's hash as an unsigned decimal, so the same text always yields
     * the same key; a hash of -1 becomes 4294967295.
     */
    private Control buildPreviewFallback(
            final String text) {
        final ControlKey key = this.controlKey(
                "preview.fallback." + Integer.toUnsignedString(text.hashCode()));
        return new Label(key, text, text);
    }

    /**
     * State with zero ids and counts, empty lists, no bytes and the title as its only text, used
     * before the first page arrives.
     */
    private static InboxState emptyConversation(
            final String title) {
        final byte[] content = new byte[0];
        return new InboxState(0L, 0, 0, 0, 0L, 0L,
                0L, 0, title, "", "", List.of(),
                List.of(), List.of(), List.of(), List.of(),
                List.of(), List.of(), List.of(), List.of(),
                List.of(), content);
    }

}
