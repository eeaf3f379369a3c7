/*
 * Keeps the state behind the inbox dialog and turns each UI command into server requests and a new
 * state snapshot. handle checks the command's revision and echoed mode, gates the action by mode
 * and capability flags, then dispatches to one handler. That handler calls
 * requestProcessor.transform, refreshes the id-keyed caches and the detail lists, and returns an
 * InboxPage built from all current fields. The caches filled from the overview, friends, invites,
 * participants and attachments are what later commands are checked against, so a command naming an
 * id that is no longer cached comes back stale. Chat text is encrypted and decrypted through the
 * ChatCipher, which close releases.
 */
package BoardGames.UserInterface.Dialogs;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import messaging.EncryptedChatMessage;
import messaging.model.FeedbackStatus;
import messaging.model.PublicKeyEntry;
import messaging.model.chat.ConversationMessageEnvelope;
import messaging.model.chat.ConversationParticipantSummary;
import messaging.model.chat.ConversationSummary;
import messaging.model.feedback.FeedbackAttachment;
import messaging.model.feedback.FeedbackDetail;
import messaging.model.feedback.FeedbackMessageSummary;
import messaging.model.feedback.FeedbackRecord;
import messaging.model.feedback.FeedbackSenderType;
import messaging.model.feedback.FeedbackSummary;
import messaging.model.feedback.FeedbackType;
import messaging.model.friends.FriendInviteSummary;
import messaging.model.friends.FriendSummary;
import messaging.model.friends.SentFriendInviteSummary;
import messaging.model.requests.AddParticipantRequest;
import messaging.model.requests.CancelFriendInviteRequest;
import messaging.model.requests.ConversationMessagesRequest;
import messaging.model.requests.ConversationParticipantsRequest;
import messaging.model.requests.CreateDirectConversationRequest;
import messaging.model.requests.CreateGroupConversationRequest;
import messaging.model.requests.EligibleParticipantsRequest;
import messaging.model.requests.FeedbackDetailRequest;
import messaging.model.requests.FeedbackReplyRequest;
import messaging.model.requests.FriendsRequest;
import messaging.model.requests.InboxOverviewRequest;
import messaging.model.requests.LeaveConversationRequest;
import messaging.model.requests.MarkConversationReadRequest;
import messaging.model.requests.MarkFeedbackReadRequest;
import messaging.model.requests.PublicKeysRequest;
import messaging.model.requests.ReceivedInvitesRequest;
import messaging.model.requests.RemoveFriendRequest;
import messaging.model.requests.RemoveParticipantRequest;
import messaging.model.requests.RespondFriendInviteRequest;
import messaging.model.requests.SendChatMessageRequest;
import messaging.model.requests.SendFriendInviteRequest;
import messaging.model.requests.SentInvitesRequest;
import messaging.model.requests.ShareHistoryRequest;
import messaging.model.responses.ChatDeniedResponse;
import messaging.model.responses.ConversationMessagesResponse;
import messaging.model.responses.ConversationParticipantsResponse;
import messaging.model.responses.DirectConversationCreatedResponse;
import messaging.model.responses.EligibleParticipantsResponse;
import messaging.model.responses.FeedbackDetailResponse;
import messaging.model.responses.FriendDeniedResponse;
import messaging.model.responses.FriendInviteSentResponse;
import messaging.model.responses.FriendsResponse;
import messaging.model.responses.GroupConversationCreatedResponse;
import messaging.model.responses.HistorySharedResponse;
import messaging.model.responses.InboxOverviewResponse;
import messaging.model.responses.PublicKeysResponse;
import messaging.model.responses.ReceivedInvitesResponse;
import messaging.model.responses.SentInvitesResponse;
import messaging.model.responses.StatusResponse;

/**
 * Inbox state controller.
 *
 * <p>The controller accepts inbox commands, sends the matching requests to the request processor and
 * maps the responses into immutable state snapshots for the UI. It also holds the local chat
 * encryption helper and releases it on close.</p>
 */
public final class InboxController {

    /**
     * Row kinds carried by InboxRow and used as selectedKind. A select command passes one of these
     * in its option field and the row id in targetId. The rows built here are heading, feedback,
     * chat and friend rows. Headings carry id 0 and can never be selected, because hasRow refuses
     * them.
     */
    public static final int KIND_NONE = 0;
    public static final int KIND_HEADING = 1;
    public static final int KIND_FEEDBACK = 2;
    public static final int KIND_CHAT = 3;
    public static final int KIND_FRIEND = 4;
    public static final int KIND_RECEIVED_INVITE = 5;
    public static final int KIND_SENT_INVITE = 6;
    public static final int KIND_PARTICIPANT = 7;

    /**
     * Detail modes. Mode 0 is the plain list, and modes 5, 6 and 7 are the sub-views named where
     * actions are gated. Every command must carry the mode of the last returned state, or handle
     * answers stale before doing anything.
     */
    public static final int MODE_FEEDBACK = 1;
    public static final int MODE_CHAT = 2;
    public static final int MODE_NEW_GROUP = 3;
    public static final int MODE_FRIENDS = 4;

    /**
     * Action codes dispatched by handle. isActionAllowed decides which mode and capability flags
     * each code needs, and an unknown code gets a stale page.
     */
    public static final int ACTION_OPEN = 1;
    public static final int ACTION_SELECT = 2;
    public static final int ACTION_LOAD_MORE = 3;
    public static final int ACTION_REPLY_FEEDBACK = 4;
    public static final int ACTION_SEND_MESSAGE = 5;
    public static final int ACTION_CREATE_GROUP = 6;
    public static final int ACTION_CREATE_NAMED_GROUP = 7;
    public static final int ACTION_OPEN_FRIENDS = 8;
    public static final int ACTION_SEND_FRIEND_INVITE = 9;
    public static final int ACTION_RESPOND_INVITE = 10;
    public static final int ACTION_CANCEL_INVITE = 11;
    public static final int ACTION_REMOVE_FRIEND = 12;
    public static final int ACTION_OPEN_FRIEND_CHAT = 13;
    public static final int ACTION_LEAVE_CONVERSATION = 14;
    public static final int ACTION_SHOW_PARTICIPANTS = 15;
    public static final int ACTION_ADD_PARTICIPANT = 16;
    public static final int ACTION_REMOVE_PARTICIPANT = 17;
    public static final int ACTION_BEGIN_SHARE_HISTORY = 18;
    public static final int ACTION_SHARE_HISTORY = 19;
    public static final int ACTION_OPEN_ATTACHMENT = 20;
    public static final int ACTION_SAVE_ATTACHMENT = 21;
    public static final int ACTION_REFRESH = 22;
    public static final int ACTION_MARK_READ = 23;

    /**
     * Values for selectionKind, which records the detail a sub-view was opened from. The
     * participant panel and history share set the chat value, and the image view sets the feedback
     * value, so a refresh can go back to it.
     */
    public static final int SELECTION_FEEDBACK = 1;
    public static final int SELECTION_CHAT = 2;
    public static final int SELECTION_FRIEND = 3;

    public static final int SELECTION_NONE = 0;
    public static final int SELECTION_FEEDBACK_ROW = 1;
    public static final int SELECTION_CHAT_ROW = 2;
    public static final int SELECTION_FRIEND_ROW = 3;

    /**
     * Capability bits OR-ed into capabilities and sent to the UI. Reply also gates sending chat
     * messages. Add gates beginning a history share. Remove gates removing the direct friend from
     * a chat. Manage gates loading more messages.
     */
    public static final int FLAG_CAN_REPLY = 1 << 0;
    public static final int FLAG_CAN_ADD = 1 << 1;
    public static final int FLAG_CAN_REMOVE = 1 << 2;
    public static final int FLAG_CAN_LEAVE = 1 << 3;
    public static final int FLAG_CAN_SHARE = 1 << 4;
    public static final int FLAG_CAN_MANAGE = 1 << 5;
    public static final int FLAG_CAN_READ = 1 << 6;

    private static final int ROW_KIND_MASK = 0x7f;
    /**
     * Upper bound that load-more can raise the chat page size to. With the 200 step the sizes run
     * 200, 400, 600, 800 and 1000.
     */
    public static final int MAX_PAGE_SIZE = 1000;
    /**
     * 5 MiB, that is 5,242,880 bytes. Larger attachments are dropped when a feedback detail is
     * loaded and refused when one is opened.
     */
    public static final int MAX_ATTACHMENT_BYTES = 5 * 1024 * 1024;
    private static final int DEFAULT_PAGE_SIZE = 200;
    private static final int PAGE_SIZE_STEP = 200;
    /**
     * Number of re-wrapped message keys sent in each share-history request. A run of 170 own
     * messages goes out as batches of 80, 80 and 10.
     */
    private static final int SHARE_BATCH_SIZE = 80;
    /** When at most this many received invites exist, they are shown inline as previews. */
    static final int MAX_VISIBLE_INVITES = 3;

    /**
     * Fixed pattern used only for LocalDateTime values. OffsetDateTime values go through the
     * localization's relative formatter instead.
     */
    private static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /**
     * Every server call goes through transform, and the handlers branch on the concrete type of
     * the response it returns. A response of any type a handler does not expect is treated as a
     * failure.
     */
    private final ProtocolSerialClient requestProcessor;
    private final ApplicationFramework.Localization localization;
    /**
     * Cipher used for every decrypt, encrypt and key check. Whether it holds keys decides several
     * capability flags, and close releases it.
     */
    private final ChatCipher workspaceSecurity;
    private final AttachmentWriter writer;
    /**
     * Own user id, always positive. It is the first member of every new group, decides which
     * messages are marked as mine, and is excluded from participant removal and history sharing.
     */
    private final int inboxUserId;

    /**
     * Id-keyed caches of the last server data. Commands are checked against them before any
     * request is sent. When the server repeats an id the first entry is kept, because every fill
     * uses putIfAbsent.
     */
    private final Map<Long, FeedbackSummary> feedbackById = new HashMap<>();
    private final Map<Long, ConversationSummary> conversationById = new HashMap<>();
    private final Map<Integer, FriendSummary> friendById = new HashMap<>();
    private final Map<Long, FriendInviteSummary> inviteById = new HashMap<>();
    private final Map<Long, SentFriendInviteSummary> sentInviteById = new HashMap<>();
    private final Map<Long, FeedbackAttachment> attachmentById = new HashMap<>();
    private final Map<Integer, ConversationParticipantSummary> participantById = new HashMap<>();

    /**
     * Current UI lists. Each is replaced as a whole rather than edited. The handlers that open a
     * view clear the lists that view does not use, so a snapshot carries only data for its own
     * view.
     */
    private List<InboxRow> rows = List.of();
    private List<InviteEntry> invitePreviews = List.of();
    private List<FeedbackMessage> feedbackMessages = List.of();
    private List<AttachmentSummary> attachments = List.of();
    private List<Participant> chatMessages = List.of();
    private List<FriendCandidate> friendCandidates = List.of();
    private List<InviteEntry> receivedInvites = List.of();
    private List<InviteEntry> sentInvites = List.of();
    private List<ParticipantRow> participantRows = List.of();
    private List<String> detailLabels = List.of();
    /**
     * Copy of the open attachment's data for the image view. It is reset to an empty array
     * whenever another view is built.
     */
    private byte[] attachmentBytes = new byte[0];
    private String attachmentName = "";
    private String title = "";
    private String statusMessage = "";
    /**
     * Current mode, which every command must echo back. It is 0 before any detail is open.
     */
    private int mode = 0;
    private int selectionKind = SELECTION_NONE;
    /**
     * Capability bits for the current view, recomputed by each view as it opens. isActionAllowed
     * reads them through hasFlag.
     */
    private int capabilities;
    /**
     * Kind and id of the highlighted inbox row. resetSelection leaves these alone, so they survive
     * a change of detail and are what openInbox tries to restore after reloading.
     */
    private int selectedKind;
    private long selectedId;
    /**
     * Id of the attachment shown in mode 7. In that mode it is reported as the current selection
     * id.
     */
    private long attachmentId;
    /**
     * User id of the friend behind a direct chat, or 0 when there is none. buildState sends it as
     * an unsigned long.
     */
    private int linkedFriendId;
    private String conversationTitle = "";
    /**
     * Cached result of fetchRole. A value of 0 means not fetched yet, so the first conversation
     * opened makes the key check and later ones reuse the result. A fetched 0 is fetched again
     * next time.
     */
    private int cachedRole = 0;

    public InboxController(
        ProtocolSerialClient requestProcessor,
        ApplicationFramework.Localization applicationLocalization,
        int inboxUserId,
        ChatCipher workspaceSecurity,
        AttachmentWriter writer
    ) {
        // All collaborators are required and are checked before the user id. A non-positive id
        // therefore only raises IllegalArgumentException once every collaborator is non-null.
        this.requestProcessor = Objects.requireNonNull(requestProcessor, "requestProcessor");
        this.localization = Objects.requireNonNull(applicationLocalization, "applicationLocalization");
        this.workspaceSecurity = Objects.requireNonNull(workspaceSecurity, "workspaceSecurity");
        this.writer = Objects.requireNonNull(writer, "writer");
        if (inboxUserId <= 0) {
            throw new IllegalArgumentException("Inbox user id must be positive");
        }
        this.inboxUserId = inboxUserId;
    }

    /**
     * Package-private constructor that passes an UnavailableChatCrypto and a
     * RejectingAttachmentWriter as the cipher and the attachment writer.
     */
    InboxController(
        ProtocolSerialClient requestProcessor,
        ApplicationFramework.Localization localization,
        int inboxUserId
    ) {
        this(requestProcessor, localization, inboxUserId, new UnavailableChatCrypto(), new RejectingAttachmentWriter());
    }

    /**
     * Processes an inbox command and returns the resulting page/state snapshot.
     *
     * @param command inbox command
     * @param nextRevision revision of the returned state; must be greater than the command's revision
     * @return success/stale/failure inbox page and state snapshot
     */
    public InboxPage handle(InboxRequest command, long nextRevision) {
        // A null command throws at once. A revision that does not advance throws
        // IllegalArgumentException: command revision 7 with nextRevision 7 fails, and nextRevision
        // 8 passes.
        InboxRequest request = Objects.requireNonNull(command, "command");
        if (nextRevision <= request.revision()) {
            throw new IllegalArgumentException("Inbox next revision must advance");
        }

        int action = request.action();
        // A command built against another mode, or an action not permitted now, is answered stale
        // with the current state. The only thing it changes is the status message.
        if (request.mode() != mode || !isActionAllowed(action)) {
            return buildStale(nextRevision, "Inbox action is stale or unavailable");
        }

        // Each action code has exactly one handler. The codes are distinct, so the order of these
        // checks does not change the result.
        if (action == ACTION_OPEN) return openInbox(request, nextRevision);
        if (action == ACTION_SELECT) return selectRow(request, nextRevision);
        if (action == ACTION_LOAD_MORE) return requestMoreMessages(request, nextRevision);
        if (action == ACTION_SEND_MESSAGE) return sendChatMessage(request, nextRevision);
        if (action == ACTION_CREATE_GROUP) return createGroupChat(nextRevision);
        if (action == ACTION_CREATE_NAMED_GROUP) return createNamedGroup(request, nextRevision);
        if (action == ACTION_OPEN_FRIENDS) return openFriends(nextRevision);
        if (action == ACTION_REPLY_FEEDBACK) return replyFeedback(request, nextRevision);
        if (action == ACTION_SEND_FRIEND_INVITE) return sendFriendInvite(request, nextRevision);
        if (action == ACTION_RESPOND_INVITE) return respondInvite(request, nextRevision);
        if (action == ACTION_CANCEL_INVITE) return cancelInvite(request, nextRevision);
        if (action == ACTION_REMOVE_FRIEND) return removeFriend(request, nextRevision);
        if (action == ACTION_OPEN_FRIEND_CHAT) return openFriendChat(request, nextRevision);
        if (action == ACTION_LEAVE_CONVERSATION) return leaveConversation(request, nextRevision);
        if (action == ACTION_SHOW_PARTICIPANTS) return showParticipants(request, nextRevision);
        if (action == ACTION_ADD_PARTICIPANT) return addParticipant(request, nextRevision);
        if (action == ACTION_REMOVE_PARTICIPANT) return removeParticipant(request, nextRevision);
        if (action == ACTION_BEGIN_SHARE_HISTORY) return beginShareHistory(request, nextRevision);
        if (action == ACTION_SHARE_HISTORY) return shareHistory(request, nextRevision);
        if (action == ACTION_OPEN_ATTACHMENT) return openAttachment(request, nextRevision);
        if (action == ACTION_SAVE_ATTACHMENT) return saveAttachment(request, nextRevision);
        if (action == ACTION_REFRESH) return returnToCurrent(nextRevision);
        if (action == ACTION_MARK_READ) return markRead(request, nextRevision);
        return buildStale(nextRevision, "Inbox action is not available");
    }

    // Modes: 0 none, 5 participant panel, 6 history share, 7 attachment view.
    private boolean isActionAllowed(int action) {
        if (action == ACTION_OPEN) return true;
        // Selecting a row, starting a group and opening friends work from any mode, since each
        // replaces the current view.
        if (action == ACTION_SELECT || action == ACTION_CREATE_GROUP || action == ACTION_OPEN_FRIENDS) return true;
        if (action == ACTION_REPLY_FEEDBACK) return mode == MODE_FEEDBACK && hasFlag(FLAG_CAN_REPLY);
        // This reads as feedback mode, or image view together with save. Both open and save work
        // from the feedback detail, while the image view allows only saving.
        if (action == ACTION_OPEN_ATTACHMENT || action == ACTION_SAVE_ATTACHMENT) return mode == MODE_FEEDBACK || mode == 7 && action == ACTION_SAVE_ATTACHMENT;
        // Load-more needs the manage bit. That bit is set only when the last page came back full
        // and the page size can still grow.
        if (action == ACTION_LOAD_MORE) return mode == MODE_CHAT && hasFlag(FLAG_CAN_MANAGE);
        if (action == ACTION_SEND_MESSAGE) return mode == MODE_CHAT && hasFlag(FLAG_CAN_REPLY);
        if (action == ACTION_SHOW_PARTICIPANTS) return mode == MODE_CHAT;
        if (action == ACTION_BEGIN_SHARE_HISTORY) return mode == MODE_CHAT && hasFlag(FLAG_CAN_ADD);
        // In chat mode, removing a friend needs the remove bit, which only direct conversations
        // get.
        if (action == ACTION_REMOVE_FRIEND) return mode == MODE_FRIENDS || mode == MODE_CHAT && hasFlag(FLAG_CAN_REMOVE);
        if (action == ACTION_LEAVE_CONVERSATION) return mode == MODE_CHAT && hasFlag(FLAG_CAN_LEAVE);
        if (action == ACTION_CREATE_NAMED_GROUP) return mode == MODE_NEW_GROUP;
        if (action == ACTION_SEND_FRIEND_INVITE || action == ACTION_CANCEL_INVITE || action == ACTION_OPEN_FRIEND_CHAT) return mode == MODE_FRIENDS;
        // Invites can be answered from any mode because the previews are shown beside every view.
        // respondInvite checks the invite id itself.
        if (action == ACTION_RESPOND_INVITE) return true;
        if (action == ACTION_ADD_PARTICIPANT || action == ACTION_REMOVE_PARTICIPANT) return mode == 5;
        if (action == ACTION_SHARE_HISTORY) return mode == 6;
        // Refresh needs some open view and is refused from the plain list.
        if (action == ACTION_REFRESH) return mode != 0;
        if (action == ACTION_MARK_READ) return mode == MODE_CHAT;
        return false;
    }

    private boolean hasFlag(int flag) {
        return (capabilities & flag) != 0;
    }

    /**
     * Releases the cipher and drops the cached attachment data. The other caches and lists stay as
     * they were.
     */
    public void close() {
        workspaceSecurity.close();
        attachmentBytes = new byte[0];
        attachmentById.clear();
    }

    /**
     * A positive targetId together with a positive option overrides the remembered selection, so
     * the UI can ask for a given row to be highlighted after the reload.
     */
    private InboxPage openInbox(InboxRequest request, long nextRevision) {
        int previousKind = selectedKind;
        long previousId = selectedId;
        if (request.targetId() > 0L && request.option() > 0) {
            previousKind = request.option();
            previousId = request.targetId();
        }

        // If the overview request fails nothing is reset, so the previous view is what the failure
        // snapshot shows.
        if (!loadInbox()) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_INBOX.text());
        }
        loadInvitePreviews();
        // The order matters. The new rows must be in place before ensureSelection checks the
        // preferred row against them, and the detail is cleared so the reopened inbox shows only
        // the list.
        resetSelection();
        mode = 0;
        resetDetail();
        ensureSelection(previousKind, previousId);
        statusMessage = "";
        return buildSuccess(nextRevision, "");
    }

    private boolean loadInbox() {
        // Requests the overview with the four leading arguments null and the default page size.
        // Only an InboxOverviewResponse counts as success, and only then are the caches and rows
        // replaced.
        InboxOverviewRequest request = new InboxOverviewRequest(null, null, null, null, DEFAULT_PAGE_SIZE);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (response instanceof InboxOverviewResponse snapshot) {
            applyInboxSnapshot(snapshot);
            return true;
        }
        return false;
    }

    /**
     * Reloads the list and the invite previews while the open detail, the mode and the selection
     * stay unchanged.
     */
    private InboxPage buildRefreshedView(long nextRevision) {
        if (!loadInbox()) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_INBOX.text());
        }
        loadInvitePreviews();
        statusMessage = "";
        return buildSuccess(nextRevision, "");
    }

    /**
     * Rebuilds the rows as a feedback section followed by a chats section. Each section gets a
     * heading only when it is not empty. Null entries and repeated ids are skipped.
     */
    private void applyInboxSnapshot(InboxOverviewResponse snapshot) {
        feedbackById.clear();
        conversationById.clear();
        friendById.clear();

        List<InboxRow> feedback = new ArrayList<>();
        List<FeedbackSummary> feedbackItems = snapshot.feedback();
        if (feedbackItems != null) {
            for (FeedbackSummary item : feedbackItems) {
                if (item == null || feedbackById.putIfAbsent(item.id(), item) != null) {
                    continue;
                }
                feedback.add(toFeedbackRow(item));
            }
        }
        feedback.sort(new TimeComparator(feedbackById, conversationById));

        // Starts with every friend id, and friends who already have a direct conversation are
        // removed below. Friends are cached before the conversations become rows, because
        // conversationTitleOf falls back to the friend's name.
        Set<Integer> directFriendIds = new HashSet<>();
        List<FriendSummary> friendItems = snapshot.friends();
        if (friendItems != null) {
            for (FriendSummary entry : friendItems) {
                if (entry == null || entry.userId() <= 0) {
                    continue;
                }
                friendById.putIfAbsent(entry.userId(), entry);
                directFriendIds.add(entry.userId());
            }
        }

        List<InboxRow> conversations = new ArrayList<>();
        List<ConversationSummary> conversationItems = snapshot.conversations();
        if (conversationItems != null) {
            for (ConversationSummary entry : conversationItems) {
                // A conversation needs a positive id, just as a friend entry needs a positive user
                // id.
                if (entry == null || entry.id() <= 0L || conversationById.putIfAbsent(entry.id(), entry) != null) {
                    continue;
                }
                if (entry.directFriendId() != null) {
                    directFriendIds.remove(entry.directFriendId());
                }
                conversations.add(toConversationRow(entry));
            }
        }
        conversations.sort(new TimeComparator(feedbackById, conversationById));

        // The remaining friends get a friend row after the sorted chats, in HashSet iteration
        // order. For friends 4, 9 and 12 with direct chats for 4 and 12, only friend 9 gets a row.
        for (Integer friendId : directFriendIds) {
            FriendSummary friend = friendById.get(friendId);
            if (friend != null) {
                conversations.add(toFriendRow(friend));
            }
        }

        List<InboxRow> next = new ArrayList<>();
        if (!feedback.isEmpty()) {
            next.add(new InboxRow(KIND_HEADING, 0L, localization.INBOX_SECTION_FEEDBACK.text(), "", "", 0));
            next.addAll(feedback);
        }
        if (!conversations.isEmpty()) {
            next.add(new InboxRow(KIND_HEADING, 0L, localization.INBOX_SECTION_CHATS.text(), "", "", 0));
            next.addAll(conversations);
        }
        rows = List.copyOf(next);
    }

    /** Loads the pending received invites for the inline preview, which is only filled when few enough exist. */
    private void loadInvitePreviews() {
        // Clears the registry first. With more than MAX_VISIBLE_INVITES invites, none are
        // registered here, so answering one from outside the friends view is stale until
        // loadReceivedInvites runs.
        inviteById.clear();
        invitePreviews = List.of();
        ReceivedInvitesRequest request = new ReceivedInvitesRequest();
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof ReceivedInvitesResponse result) || result.invites() == null) {
            return;
        }
        List<FriendInviteSummary> invites = result.invites();
        if (invites.size() > MAX_VISIBLE_INVITES) {
            return;
        }
        invitePreviews = toInvitePreviews(invites);
    }

    /** Converts a friend-invite wire list into UI entries and registers each invite for actions. */
    private List<InviteEntry> toInvitePreviews(List<FriendInviteSummary> invites) {
        // An invite is listed only when its putIfAbsent succeeds, which keeps the returned list
        // and inviteById in step. Null entries, non-positive invitation or sender ids, and
        // repeated ids are skipped.
        List<InviteEntry> invitePreview = new ArrayList<>(invites.size());
        for (FriendInviteSummary invite : invites) {
            if (invite == null) {
                continue;
            }
            long invitationId = invite.id();
            int senderUserId = invite.senderId();
            if (invitationId <= 0L || senderUserId <= 0 || inviteById.putIfAbsent(invitationId, invite) != null) {
                continue;
            }
            invitePreview.add(new InviteEntry(invitationId, senderUserId, orEmpty(invite.senderName())));
        }
        return List.copyOf(invitePreview);
    }

    /**
     * Clears the open-conversation and attachment context. It does not touch selectedKind and
     * selectedId, which track the highlighted row separately.
     */
    private void resetSelection() {
        selectionKind = SELECTION_NONE;
        conversationId = 0L;
        conversationTitle = "";
        attachmentId = 0L;
        linkedFriendId = 0;
    }

    /**
     * Id of the conversation behind the chat, participant and history-share views, or 0 when there
     * is none. Handlers compare the command's targetId with it, so commands for a chat that is no
     * longer open are rejected.
     */
    private long conversationId;

    /**
     * option holds the row kind and targetId the row id. Only a row present in the current list is
     * accepted, which also rules out headings.
     */
    private InboxPage selectRow(InboxRequest request, long nextRevision) {
        int requestedKind = request.option();
        long requestedId = request.targetId();
        if (!hasRow(requestedKind, requestedId)) {
            return buildStale(nextRevision, "Inbox selection is stale");
        }

        resetSelection();
        // The highlight moves before the detail loads, so a failed load still reports the new row
        // as selected.
        selectedKind = requestedKind;
        selectedId = requestedId;
        if (requestedKind == KIND_FEEDBACK) {
            return selectFeedback(requestedId, nextRevision);
        }
        if (requestedKind == KIND_CHAT) {
            return selectConversation(requestedId, nextRevision);
        }
        if (requestedKind == KIND_FRIEND) {
            return selectFriend(requestedId, nextRevision);
        }
        return buildStale(nextRevision, "Inbox headings cannot be selected");
    }

    /**
     * Checks the id against the cached summary, then asks the server for the full detail. When the
     * detail has no feedback record, the summary values are used instead.
     */
    private InboxPage selectFeedback(long feedbackId, long nextRevision) {
        FeedbackSummary summary = feedbackById.get(feedbackId);
        if (summary == null) {
            return buildStale(nextRevision, "Feedback selection is stale");
        }

        FeedbackDetailRequest request = new FeedbackDetailRequest(feedbackId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof FeedbackDetailResponse detail) || detail.detail() == null) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_CONVERSATION.text());
        }

        FeedbackDetail snapshot = detail.detail();
        FeedbackRecord feedback = snapshot.feedback();
        title = orEmpty(feedback == null ? summary.title() : feedback.title());
        FeedbackType type = feedback == null ? summary.type() : feedback.type();
        FeedbackStatus status = feedback == null ? summary.status() : feedback.status();
        boolean archived = feedback == null ? summary.archived() : feedback.archived();
        // Three labels in fixed order: the type, the status, and either the archived text or an
        // empty string.
        detailLabels = List.of(
            localization.localizeFeedbackType(type),
            localization.localizeFeedbackStatus(status),
            archived ? localization.INBOX_FEEDBACK_ARCHIVED.text() : ""
        );
        feedbackMessages = toFeedbackMessages(snapshot.messages());
        attachments = toAttachments(snapshot.attachments());
        chatMessages = List.of();
        friendCandidates = List.of();
        receivedInvites = List.of();
        sentInvites = List.of();
        participantRows = List.of();
        attachmentBytes = new byte[0];
        attachmentName = "";
        // The feedback view always allows replying. The reply itself is checked in replyFeedback.
        capabilities = FLAG_CAN_REPLY;
        mode = MODE_FEEDBACK;
        statusMessage = "";
        // Marking as read runs after the view is built. If it fails, the failure is ignored and
        // only the unread badge stays in place.
        clearFeedbackUnreadCount(summary);
        return buildSuccess(nextRevision, "");
    }

    /**
     * Sends nothing when the count is already zero. On OK it replaces the cached summary with an
     * identical one whose unread count is 0 and zeroes the row badge, so a later select does not
     * send the request again.
     */
    private void clearFeedbackUnreadCount(FeedbackSummary selectedSummary) {
        if (selectedSummary.unreadCount() <= 0) {
            return;
        }
        long feedbackId = selectedSummary.id();
        MarkFeedbackReadRequest request = new MarkFeedbackReadRequest(feedbackId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!StatusResponse.OK.equals(response)) {
            return;
        }

        FeedbackSummary updated = new FeedbackSummary(
            feedbackId,
            selectedSummary.authorId(),
            selectedSummary.messageCount(),
            selectedSummary.type(),
            selectedSummary.source(),
            selectedSummary.status(),
            selectedSummary.title(),
            selectedSummary.createdAt(),
            selectedSummary.updatedAt(),
            selectedSummary.archived(),
            0
        );
        feedbackById.put(feedbackId, updated);
        updateRowCount(KIND_FEEDBACK, feedbackId, 0);
    }

    /**
     * The linked friend is recorded before loading, so buildState reports it. The summary's unread
     * count decides which loaded messages are flagged unread.
     */
    private InboxPage selectConversation(long conversationId, long nextRevision) {
        ConversationSummary summary = conversationById.get(conversationId);
        if (summary == null) {
            return buildStale(nextRevision, "Conversation selection is stale");
        }
        linkedFriendId = summary.directFriendId() == null ? 0 : summary.directFriendId();
        return openConversation(conversationId, conversationTitleOf(summary), summary, nextRevision);
    }

    /**
     * A friend row has no conversation yet, so selecting it sends a create-direct request for that
     * friend and opens the conversation that comes back.
     */
    private InboxPage selectFriend(long friendId, long nextRevision) {
        FriendSummary friend = friendById.get(Math.toIntExact(friendId));
        if (friend == null) {
            return buildStale(nextRevision, "Friend selection is stale");
        }
        return createDirectConversation(friend.userId(), orEmpty(friend.displayName()), nextRevision);
    }

    /**
     * Loads the first page, with a null cursor, at the current pageSize, then loads the
     * participants, and only then decrypts, because sender names come from the participant cache.
     * A denial is stale and any other unexpected response is a failure; neither changes the open
     * view.
     */
    private InboxPage openConversation(long conversationId, String title, ConversationSummary summary, long nextRevision) {
        ConversationMessagesRequest request = new ConversationMessagesRequest(conversationId, null, pageSize);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (response instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!(response instanceof ConversationMessagesResponse history) || history.messages() == null) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_CONVERSATION.text());
        }

        List<ConversationParticipantSummary> loadedParticipants = loadParticipants(conversationId);
        if (loadedParticipants == null) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_PARTICIPANTS.text());
        }

        int unreadCount = summary == null ? 0 : summary.unreadCount();
        chatMessages = toChatMessages(conversationId, history.messages(), unreadCount);
        // conversationId is set before computeCapabilities because hasHistoryToShare asks about
        // the conversation held in this field.
        this.conversationId = conversationId;
        conversationTitle = title;
        mode = MODE_CHAT;
        // A plain chat view records no sub-view origin. Only the participant and history-share
        // views set the chat value, which is what lets refresh return to the chat.
        selectionKind = SELECTION_NONE;
        this.title = title;
        statusMessage = "";
        feedbackMessages = List.of();
        attachments = List.of();
        friendCandidates = List.of();
        receivedInvites = List.of();
        sentInvites = List.of();
        participantRows = List.of();
        detailLabels = List.of();
        attachmentBytes = new byte[0];
        attachmentName = "";
        capabilities = computeCapabilities(summary, history.messages().size());
        return buildSuccess(nextRevision, "");
    }

    /** Loads participant summaries for a chat and refreshes the participant cache. */
    private List<ConversationParticipantSummary> loadParticipants(long conversationId) {
        // A failed request returns null and leaves the previous cache in place. On success the
        // cache is replaced, and users with non-positive ids are dropped.
        ConversationParticipantsRequest request = new ConversationParticipantsRequest(conversationId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof ConversationParticipantsResponse participants) || participants.participants() == null) {
            return null;
        }
        participantById.clear();
        List<ConversationParticipantSummary> loaded = new ArrayList<>();
        for (ConversationParticipantSummary participant : participants.participants()) {
            if (participant == null || participant.userId() <= 0) {
                continue;
            }
            participantById.putIfAbsent(participant.userId(), participant);
            loaded.add(participant);
        }
        return List.copyOf(loaded);
    }

    /** Decrypts and labels the current chat page, marking the last unreadCount messages unread. */
    private List<Participant> toChatMessages(long conversationId, List<ConversationMessageEnvelope> envelopes, int unreadCount) {
        // Unread flags go to the last unreadCount positions of the page. With 10 envelopes and 3
        // unread, the start index is 7, so indices 7 to 9 are unread. A count larger than the page
        // marks every message. Skipped envelopes still take up positions.
        List<Participant> messages = new ArrayList<>();
        int unreadStartIndex = Math.max(0, envelopes.size() - unreadCount);
        for (int index = 0; index < envelopes.size(); index++) {
            ConversationMessageEnvelope envelope = envelopes.get(index);
            if (envelope == null || envelope.id() <= 0L) {
                continue;
            }
            ConversationParticipantSummary sender = participantById.get(envelope.senderId());
            // A sender who is not in the participant cache is shown with the localized unknown
            // label.
            String senderName = orEmpty(sender == null ? localization.UNKNOWN.text() : sender.displayName());
            // Decryption is given two fallback texts, one for history that was not shared and one
            // for a message that cannot be decoded. A message that cannot be read therefore still
            // gets a row.
            String text = workspaceSecurity.decryptEnvelope(
                conversationId,
                envelope,
                localization.INBOX_CHAT_MESSAGE_HISTORY_NOT_SHARED.text(),
                localization.INBOX_MESSAGE_UNABLE_TO_DECODE.text()
            );
            messages.add(new Participant(
                envelope.id(),
                senderName,
                formatTime(envelope.sentAt()),
                text,
                envelope.senderId() == inboxUserId,
                index >= unreadStartIndex
            ));
        }
        return List.copyOf(messages);
    }

    /** Computes the capability flags for the open conversation. */
    private int computeCapabilities(ConversationSummary summary, int returnedMessages) {
        // A role of 2 means read-only: it sets the read bit and blocks the reply bit. Reply also
        // needs the own participant to be active and hasBothKeys to be true.
        int flags = 0;
        boolean readOnly = role() == 2;
        if (readOnly) {
            flags |= FLAG_CAN_READ;
        }
        ConversationParticipantSummary selfParticipant = participantById.get(inboxUserId);
        if (selfParticipant != null && selfParticipant.active() && workspaceSecurity.hasBothKeys() && !readOnly) {
            flags |= FLAG_CAN_REPLY;
        }
        // hasHistoryToShare sends a request, so that request is made only when a decrypt key
        // exists.
        if (workspaceSecurity.hasDecryptKey()) {
            flags |= FLAG_CAN_SHARE;
        }
        if (workspaceSecurity.hasDecryptKey() && hasHistoryToShare()) {
            flags |= FLAG_CAN_ADD;
        }
        // Direct chats, which have a friend id, get the remove bit and never the leave bit. Group
        // chats, and opens with no summary, get the leave bit.
        if (summary != null && summary.directFriendId() != null) {
            flags |= FLAG_CAN_REMOVE;
        }
        if (summary == null || summary.directFriendId() == null) {
            flags |= FLAG_CAN_LEAVE;
        }
        // Manage means another page may exist. With pageSize 200 and 200 messages returned it is
        // set. At pageSize 1000 it is not set, even on a full page.
        if (returnedMessages >= pageSize && pageSize < MAX_PAGE_SIZE) {
            flags |= FLAG_CAN_MANAGE;
        }
        return flags;
    }

    /**
     * Size of the chat page that openConversation requests. New direct and group chats reset it to
     * 200. Load-more raises it by 200 up to 1000. Selecting a chat from the list keeps the current
     * value.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;

    private int role() {
        if (cachedRole != 0) {
            return cachedRole;
        }
        cachedRole = fetchRole();
        return cachedRole;
    }

    /**
     * Returns 3 when there is no decrypt key, when the key lookup fails, or when the server lists
     * no key for the own user. Otherwise the role is the cipher's verifyKey result for the own
     * public key. If several entries match, the last one wins.
     */
    private int fetchRole() {
        if (!workspaceSecurity.hasDecryptKey()) {
            // Without a decryption key the own key cannot be verified.
            return 3;
        }
        int[] participantId = new int[]{inboxUserId};
        PublicKeysRequest request = new PublicKeysRequest(participantId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof PublicKeysResponse keys) || keys.keys() == null) {
            return 3;
        }

        byte[] publicKey = null;
        for (PublicKeyEntry entry : keys.keys()) {
            if (entry != null && entry.userId() == inboxUserId) {
                publicKey = entry.publicKey();
            }
        }
        if (publicKey == null) {
            return 3;
        }
        return workspaceSecurity.verifyKey(publicKey);
    }

    /**
     * True when the server reports at least one eligible user for the open conversation. A failed
     * request, or a null or empty list, counts as false.
     */
    private boolean hasHistoryToShare() {
        EligibleParticipantsRequest request = new EligibleParticipantsRequest(conversationId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof EligibleParticipantsResponse history)) {
            return false;
        }
        int[] participants = history.userIds();
        return participants != null && participants.length > 0;
    }

    /**
     * Loading the friends also refreshes friendById, which createNamedGroup later checks each
     * selected id against.
     */
    private InboxPage createGroupChat(long nextRevision) {
        List<FriendCandidate> candidates = loadFriendCandidates();
        if (candidates == null) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_CREATE_CONVERSATION.text());
        }
        resetSelection();
        mode = MODE_NEW_GROUP;
        title = localization.INBOX_NEW_GROUP_CHAT.text();
        friendCandidates = candidates;
        statusMessage = "";
        // Uses the variant that keeps friendCandidates, since they were just set as the group's
        // candidate list.
        resetDetailFieldsKeepingInvites();
        return buildSuccess(nextRevision, "");
    }

    /**
     * Reloads friends, received invites and sent invites together. A failed invite load gives an
     * empty list, while a failed friend load fails the whole view.
     */
    private InboxPage openFriends(long nextRevision) {
        List<FriendCandidate> candidates = loadFriendCandidates();
        if (candidates == null) {
            return buildFailure(nextRevision, localization.INBOX_FRIEND_OPERATION_DENIED.text());
        }
        resetSelection();
        friendCandidates = candidates;
        // This call registers every received invite, and it sets the previews only when there are
        // at most three.
        receivedInvites = loadReceivedInvites();
        sentInvites = loadSentInvites();
        mode = MODE_FRIENDS;
        title = localization.INBOX_FRIENDS_AND_INVITES.text();
        statusMessage = "";
        feedbackMessages = List.of();
        attachments = List.of();
        chatMessages = List.of();
        participantRows = List.of();
        attachmentBytes = new byte[0];
        attachmentName = "";
        detailLabels = List.of();
        capabilities = 0;
        return buildSuccess(nextRevision, "");
    }

    /**
     * Grows pageSize first and then reloads the whole conversation with the larger page, rather
     * than fetching a next page. A page size of 200 becomes 400, and up to 400 messages are
     * requested.
     */
    private InboxPage requestMoreMessages(InboxRequest request, long nextRevision) {
        if (mode != MODE_CHAT || conversationId <= 0L || request.targetId() != conversationId) {
            return buildStale(nextRevision, "Conversation message request is stale");
        }
        pageSize = Math.min(MAX_PAGE_SIZE, pageSize + PAGE_SIZE_STEP);
        ConversationSummary summary = conversationById.get(conversationId);
        return openConversation(conversationId, conversationTitle, summary, nextRevision);
    }

    private InboxPage sendChatMessage(InboxRequest request, long nextRevision) {
        String plainText = request.text();
        // A blank text, a different conversation or missing keys make the send stale before any
        // request is made.
        if (mode != MODE_CHAT || request.targetId() != conversationId || plainText.isBlank() || !workspaceSecurity.hasBothKeys()) {
            return buildStale(nextRevision, localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }
        // The recipients are the active participants in the cache filled when the chat was opened.
        int[] participantIds = getParticipantIds();
        if (participantIds.length == 0) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }

        PublicKeysRequest keyRequest = new PublicKeysRequest(participantIds);
        CommonLibrary.Serialization.SerialResponse keyResponse = requestProcessor.transform(keyRequest);
        if (keyResponse instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!(keyResponse instanceof PublicKeysResponse keys) || keys.keys() == null) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }

        // Keeps the first key for each user and skips entries that have no key. Participants
        // without a key are left out of the recipients, and if none remain nothing is sent.
        Map<Integer, byte[]> keyByUser = new HashMap<>();
        for (PublicKeyEntry entry : keys.keys()) {
            if (entry != null && entry.publicKey() != null) {
                keyByUser.putIfAbsent(entry.userId(), entry.publicKey());
            }
        }
        List<Integer> ids = new ArrayList<>();
        for (int participantId : participantIds) {
            if (keyByUser.containsKey(participantId)) {
                ids.add(participantId);
            }
        }
        if (ids.isEmpty()) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }

        // Parallel arrays: the key at each index belongs to the user id at the same index.
        int[] senderEmbeddedIds = new int[ids.size()];
        byte[][] senderEmbeddedKeys = new byte[ids.size()][];
        for (int index = 0; index < senderEmbeddedIds.length; index++) {
            senderEmbeddedIds[index] = ids.get(index);
            senderEmbeddedKeys[index] = keyByUser.get(senderEmbeddedIds[index]);
        }

        // A fresh client id is made for each send and passed both to the encryption and to the
        // send request.
        UUID clientMessageId = UUID.randomUUID();
        EncryptedChatMessage encrypted;
        try {
            encrypted = workspaceSecurity.encryptChatMessage(
                conversationId,
                inboxUserId,
                clientMessageId,
                plainText,
                senderEmbeddedIds,
                senderEmbeddedKeys
            );
        } catch (Exception ignored) {
            // Any exception from encryption becomes a plain send failure, and no request is sent.
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }

        SendChatMessageRequest sendRequest = buildSendRequest(conversationId, clientMessageId, encrypted);
        CommonLibrary.Serialization.SerialResponse sendResponse = requestProcessor.transform(sendRequest);
        if (sendResponse instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!StatusResponse.OK.equals(sendResponse)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }

        // After the server accepts the message, the conversation is reloaded, so the new message
        // appears through the normal decrypt path.
        ConversationSummary summary = conversationById.get(conversationId);
        return openConversation(conversationId, conversationTitle, summary, nextRevision);
    }

    /** Collects the ids of all active participants of the open conversation. */
    private int[] getParticipantIds() {
        List<Integer> ids = new ArrayList<>();
        for (ConversationParticipantSummary participant : participantById.values()) {
            if (participant.active()) {
                ids.add(participant.userId());
            }
        }
        int[] result = new int[ids.size()];
        for (int index = 0; index < ids.size(); index++) {
            result[index] = ids.get(index);
        }
        return result;
    }

    /**
     * Copies the encrypted parts into the request in the constructor's order. The recipient ids
     * and keys come from the encrypted message, not from the arrays given to the encryption.
     */
    private static SendChatMessageRequest buildSendRequest(long conversationId, UUID clientMessageId, EncryptedChatMessage encrypted) {
        return new SendChatMessageRequest(conversationId, clientMessageId, encrypted.ciphertext(), encrypted.nonce(),
            encrypted.contentAlgorithm(), encrypted.wrappedKey(), encrypted.keyAlgorithm(), encrypted.recipientIds(),
            encrypted.recipientKeys());
    }

    /**
     * Needs a non-blank title and at least one selected friend. The id array puts the own id
     * first, so selecting 12 and 15 gives [own, 12, 15].
     */
    private InboxPage createNamedGroup(InboxRequest request, long nextRevision) {
        String requestedTitle = request.text();
        List<Long> selectedFriendIds = request.selectedIds();
        if (mode != MODE_NEW_GROUP || requestedTitle.isBlank() || selectedFriendIds.isEmpty()) {
            return buildStale(nextRevision, localization.INBOX_CONVERSATION_TITLE_IS_REQUIRED.text());
        }
        int[] additionalParticipantIds = new int[selectedFriendIds.size() + 1];
        additionalParticipantIds[0] = inboxUserId;
        Set<Integer> seen = new HashSet<>();
        seen.add(inboxUserId);
        for (int index = 0; index < selectedFriendIds.size(); index++) {
            // A selected id that is not a cached friend, or that is repeated, makes the whole
            // command stale. An id outside the int range throws ArithmeticException from
            // toIntExact.
            int friendId = Math.toIntExact(selectedFriendIds.get(index));
            if (!friendById.containsKey(friendId) || !seen.add(friendId)) {
                return buildStale(nextRevision, "Group participant selection is stale");
            }
            additionalParticipantIds[index + 1] = friendId;
        }

        CreateGroupConversationRequest createRequest = new CreateGroupConversationRequest(requestedTitle, additionalParticipantIds);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(createRequest);
        if (response instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!(response instanceof GroupConversationCreatedResponse created) || created.conversationId() <= 0L) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_CREATE_CONVERSATION.text());
        }
        // The new chat has no linked friend. loadInbox is called to pick up the new row, and its
        // result is ignored. openConversation gets a null summary, so no message is flagged unread
        // and the leave bit is set.
        linkedFriendId = 0;
        pageSize = DEFAULT_PAGE_SIZE;
        loadInbox();
        // The list highlights the new chat, which is opened.
        selectedKind = KIND_CHAT;
        selectedId = created.conversationId();
        return openConversation(created.conversationId(), requestedTitle, null, nextRevision);
    }

    /**
     * From the friends view, opens the direct chat with the cached friend whose id is in targetId.
     * An id that does not fit in an int throws ArithmeticException.
     */
    private InboxPage openFriendChat(InboxRequest request, long nextRevision) {
        int friendId = Math.toIntExact(request.targetId());
        FriendSummary friend = friendById.get(friendId);
        if (friend == null) {
            return buildStale(nextRevision, "Friend selection is stale");
        }
        return createDirectConversation(friendId, orEmpty(friend.displayName()), nextRevision);
    }

    /**
     * Resets pageSize to 200 and links the friend before opening the returned conversation with no
     * summary.
     */
    private InboxPage createDirectConversation(int friendId, String title, long nextRevision) {
        CreateDirectConversationRequest request = new CreateDirectConversationRequest(friendId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (response instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!(response instanceof DirectConversationCreatedResponse created) || created.conversationId() <= 0L) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_CREATE_CONVERSATION.text());
        }
        linkedFriendId = friendId;
        pageSize = DEFAULT_PAGE_SIZE;
        return openConversation(created.conversationId(), title, null, nextRevision);
    }

    /**
     * The target must equal the highlighted feedback row, and the text must not be blank. On OK
     * the detail is reloaded through selectFeedback, which then shows the new reply.
     */
    private InboxPage replyFeedback(InboxRequest request, long nextRevision) {
        long feedbackId = request.targetId();
        String text = request.text();
        if (mode != MODE_FEEDBACK || selectedKind != KIND_FEEDBACK || selectedId != feedbackId || text.isBlank()) {
            return buildStale(nextRevision, "Feedback reply is stale or empty");
        }
        FeedbackReplyRequest replyRequest = new FeedbackReplyRequest(selectedId, text);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(replyRequest);
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }
        return selectFeedback(selectedId, nextRevision);
    }

    /**
     * The text is the recipient's username. A friend denial is shown as a localized stale message,
     * and success reopens the friends view so the new sent invite is listed.
     */
    private InboxPage sendFriendInvite(InboxRequest request, long nextRevision) {
        String username = request.text();
        if (mode != MODE_FRIENDS || username.isBlank()) {
            return buildStale(nextRevision, localization.INBOX_FRIEND_INVITE_RECIPIENT_IS_EMPTY.text());
        }
        SendFriendInviteRequest inviteRequest = new SendFriendInviteRequest(username);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(inviteRequest);
        if (response instanceof FriendDeniedResponse denied) {
            return buildStale(nextRevision, localization.localizeFriendDenied(denied));
        }
        if (!(response instanceof FriendInviteSentResponse)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_SEND_FRIEND_INVITE.text());
        }
        return openFriends(nextRevision);
    }

    /**
     * An option of 0 declines the invite, and any other value accepts it.
     */
    private InboxPage respondInvite(InboxRequest request, long nextRevision) {
        long invitationId = request.targetId();
        if (!inviteById.containsKey(invitationId)) {
            return buildStale(nextRevision, "Friend invite selection is stale");
        }
        boolean accepted = request.option() != 0;
        RespondFriendInviteRequest respondRequest = new RespondFriendInviteRequest(invitationId, accepted);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(respondRequest);
        // On a denial, the invite lists are reloaded in the form the current mode shows, so an
        // invite that no longer exists disappears.
        if (response instanceof FriendDeniedResponse denied) {
            if (mode == MODE_FRIENDS) {
                receivedInvites = loadReceivedInvites();
            } else {
                loadInvitePreviews();
            }
            return buildStale(nextRevision, localization.localizeFriendDenied(denied));
        }
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_RESPOND_TO_INVITE.text());
        }
        // Outside the friends view, the list and previews are reloaded and the detail stays.
        // Inside it, the inbox list is reloaded too before the view is rebuilt, since an accepted
        // invite adds a friend.
        if (mode != MODE_FRIENDS) {
            return buildRefreshedView(nextRevision);
        }
        loadInbox();
        return openFriends(nextRevision);
    }

    /**
     * Only invites loaded by loadSentInvites for the current friends view can be cancelled.
     * Success rebuilds that view.
     */
    private InboxPage cancelInvite(InboxRequest request, long nextRevision) {
        long invitationId = request.targetId();
        if (mode != MODE_FRIENDS || !sentInviteById.containsKey(invitationId)) {
            return buildStale(nextRevision, "Sent friend invite selection is stale");
        }
        CancelFriendInviteRequest cancelRequest = new CancelFriendInviteRequest(invitationId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(cancelRequest);
        if (response instanceof FriendDeniedResponse denied) {
            return buildStale(nextRevision, localization.localizeFriendDenied(denied));
        }
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_CANCEL_INVITE.text());
        }
        return openFriends(nextRevision);
    }

    /**
     * Reached from the friends view or from a direct chat. After success the friends view is
     * rebuilt there, and otherwise the detail is closed.
     */
    private InboxPage removeFriend(InboxRequest request, long nextRevision) {
        int userId = Math.toIntExact(request.targetId());
        if (!friendById.containsKey(userId)) {
            return buildStale(nextRevision, "Friend selection is stale");
        }
        RemoveFriendRequest removeRequest = new RemoveFriendRequest(userId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(removeRequest);
        if (response instanceof FriendDeniedResponse denied) {
            return buildStale(nextRevision, localization.localizeFriendDenied(denied));
        }
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_REMOVE_FRIENDSHIP.text());
        }
        if (mode == MODE_FRIENDS) {
            return openFriends(nextRevision);
        }
        return clearSelection(nextRevision);
    }

    /**
     * On OK, the conversation context is cleared before the detail is closed, so commands aimed at
     * the old id turn stale.
     */
    private InboxPage leaveConversation(InboxRequest request, long nextRevision) {
        if (conversationId <= 0L || request.targetId() != conversationId) {
            return buildStale(nextRevision, "Conversation selection is stale");
        }
        LeaveConversationRequest leaveRequest = new LeaveConversationRequest(conversationId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(leaveRequest);
        if (response instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LEAVE_CONVERSATION.text());
        }
        conversationId = 0L;
        linkedFriendId = 0;
        conversationTitle = "";
        return clearSelection(nextRevision);
    }

    /**
     * Opens the participant panel only for the chat that is open now.
     */
    private InboxPage showParticipants(InboxRequest request, long nextRevision) {
        if (mode != MODE_CHAT || request.targetId() != conversationId) {
            return buildStale(nextRevision, "Conversation selection is stale");
        }
        return loadParticipantPanel(nextRevision);
    }

    /**
     * Reloads the participants and the eligibility set. A row is removable when the user is
     * eligible, active and not the own user. Friends who are not active participants are then
     * listed as addable. The panel is rebuilt after every add and remove.
     */
    private InboxPage loadParticipantPanel(long nextRevision) {
        List<ConversationParticipantSummary> loadedParticipants = loadParticipants(conversationId);
        if (loadedParticipants == null) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_PARTICIPANTS.text());
        }

        Set<Integer> directFriendIds = getFriendIdSet();
        List<ParticipantRow> newParticipantRows = new ArrayList<>();
        for (ConversationParticipantSummary participant : loadedParticipants) {
            int id = participant.userId();
            boolean directFriend = directFriendIds.contains(id);
            boolean active = participant.active();
            boolean removable = directFriend && active && id != inboxUserId;
            newParticipantRows.add(new ParticipantRow(id, orEmpty(participant.displayName()), active, removable));
        }

        // Loading the candidates also replaces friendById, which addParticipant checks.
        List<FriendCandidate> candidates = loadFriendCandidates();
        if (candidates == null) {
            return buildFailure(nextRevision, localization.INBOX_FRIEND_OPERATION_DENIED.text());
        }
        List<FriendCandidate> addableFriends = new ArrayList<>();
        for (FriendCandidate candidate : candidates) {
            ConversationParticipantSummary participant = participantById.get(candidate.userId());
            if (participant == null || !participant.active()) {
                addableFriends.add(candidate);
            }
        }

        selectionKind = SELECTION_CHAT;
        mode = 5;
        title = localization.INBOX_PARTICIPANTS_TITLE.text();
        participantRows = List.copyOf(newParticipantRows);
        friendCandidates = List.copyOf(addableFriends);
        feedbackMessages = List.of();
        attachments = List.of();
        chatMessages = List.of();
        receivedInvites = List.of();
        sentInvites = List.of();
        detailLabels = List.of();
        attachmentBytes = new byte[0];
        attachmentName = "";
        // Share is offered only with a decrypt key, and the panel sets no other bit.
        capabilities = workspaceSecurity.hasDecryptKey() ? FLAG_CAN_SHARE : 0;
        statusMessage = "";
        return buildSuccess(nextRevision, "");
    }

    /**
     * targetId is the conversation and secondaryId the friend's user id. A friend who is already
     * an active participant is refused with a message.
     */
    private InboxPage addParticipant(InboxRequest request, long nextRevision) {
        int userId = Math.toIntExact(request.secondaryId());
        if (mode != 5
            || request.targetId() != conversationId
            || !friendById.containsKey(userId)) {
            return buildStale(nextRevision, "Participant selection is stale");
        }
        ConversationParticipantSummary existingParticipant = participantById.get(userId);
        if (existingParticipant != null && existingParticipant.active()) {
            return buildStale(nextRevision, localization.INBOX_FRIEND_IS_ALREADY_A_PARTICIPANT.text());
        }
        AddParticipantRequest addRequest = new AddParticipantRequest(conversationId, userId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(addRequest);
        if (response instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_ADD_PARTICIPANT.text());
        }
        // A non-zero option asks to share history with the new member. Without a decrypt key the
        // share is skipped silently. A failed share returns a failure page even though the add
        // itself succeeded.
        if (request.option() != 0 && workspaceSecurity.hasDecryptKey()) {
            HistoryShareResult share = shareHistoryWith(userId);
            if (!share.succeeded()) {
                return buildFailure(nextRevision, share.message());
            }
        }
        return loadParticipantPanel(nextRevision);
    }

    /**
     * Only an active participant from the cache can be removed, and the own user is refused before
     * any request.
     */
    private InboxPage removeParticipant(InboxRequest request, long nextRevision) {
        int userId = Math.toIntExact(request.secondaryId());
        ConversationParticipantSummary participant = participantById.get(userId);
        if (mode != 5
            || request.targetId() != conversationId
            || participant == null
            || !participant.active()) {
            return buildStale(nextRevision, "Participant selection is stale");
        }
        if (userId == inboxUserId) {
            return buildStale(nextRevision, localization.INBOX_CANNOT_REMOVE_YOURSELF.text());
        }

        RemoveParticipantRequest removeRequest = new RemoveParticipantRequest(conversationId, userId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(removeRequest);
        if (response instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_REMOVE_PARTICIPANT.text());
        }
        return loadParticipantPanel(nextRevision);
    }

    /**
     * Lists only active, eligible participants other than the own user, and marks all of them
     * eligible. shareHistory later accepts only users from this list.
     */
    private InboxPage beginShareHistory(InboxRequest request, long nextRevision) {
        if (mode != MODE_CHAT || request.targetId() != conversationId || !workspaceSecurity.hasDecryptKey()) {
            return buildStale(nextRevision, localization.INBOX_FAILED_TO_LOAD_SHARE_ELIGIBILITY.text());
        }
        List<ConversationParticipantSummary> loadedParticipants = loadParticipants(conversationId);
        if (loadedParticipants == null) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_PARTICIPANTS.text());
        }
        Set<Integer> directFriendIds = getFriendIdSet();
        List<ParticipantRow> newParticipantRows = new ArrayList<>();
        for (ConversationParticipantSummary participant : loadedParticipants) {
            int id = participant.userId();
            if (participant.active() && id != inboxUserId && directFriendIds.contains(id)) {
                newParticipantRows.add(new ParticipantRow(id, orEmpty(participant.displayName()), true, true));
            }
        }
        selectionKind = SELECTION_CHAT;
        mode = 6;
        title = localization.INBOX_SHARE_HISTORY_TITLE.text();
        participantRows = List.copyOf(newParticipantRows);
        friendCandidates = List.of();
        feedbackMessages = List.of();
        attachments = List.of();
        chatMessages = List.of();
        receivedInvites = List.of();
        sentInvites = List.of();
        detailLabels = List.of();
        attachmentBytes = new byte[0];
        attachmentName = "";
        capabilities = FLAG_CAN_SHARE;
        statusMessage = "";
        return buildSuccess(nextRevision, "");
    }

    /** Fetches the ids the server reports as eligible for the current conversation. */
    private HashSet<Integer> getFriendIdSet() {
        // A failed request gives an empty set, so no participant counts as eligible.
        HashSet<Integer> directFriendIds = new HashSet<>();
        EligibleParticipantsRequest participantRequest = new EligibleParticipantsRequest(conversationId);
        CommonLibrary.Serialization.SerialResponse participantResponse = requestProcessor.transform(participantRequest);
        if (participantResponse instanceof EligibleParticipantsResponse eligibleParticipants) {
            int[] eligibleParticipantIds = eligibleParticipants.userIds();
            if (eligibleParticipantIds != null) {
                for (int userId : eligibleParticipantIds) {
                    directFriendIds.add(userId);
                }
            }
        }
        return directFriendIds;
    }

    /**
     * The target must be in the rows built by beginShareHistory. On success the count replaces the
     * {0} placeholder in the localized text, so 5 shared messages put 5 there. A count of 0 shows
     * the nothing-to-share text.
     */
    private InboxPage shareHistory(InboxRequest request, long nextRevision) {
        int targetUserId = Math.toIntExact(request.secondaryId());
        boolean targetIsEligible = false;
        for (ParticipantRow row : participantRows) {
            if (row.userId() == targetUserId && row.eligible()) {
                targetIsEligible = true;
                break;
            }
        }
        if (mode != 6 || request.targetId() != conversationId || !targetIsEligible) {
            return buildStale(nextRevision, "History-share selection is stale");
        }

        HistoryShareResult share = shareHistoryWith(targetUserId);
        if (!share.succeeded()) {
            return buildFailure(nextRevision, share.message());
        }
        statusMessage = share.count() == 0
            ? share.message()
            : localization.INBOX_SHARE_HISTORY_SUCCESS.text().replace("{0}", Integer.toString(share.count()));
        return buildSuccess(nextRevision, statusMessage);
    }

    /**
     * Fetches the target's public key, then walks the conversation page by page. For each message
     * the own user sent, it re-wraps the message key for the target's key.
     */
    private HistoryShareResult shareHistoryWith(int targetUserId) {
        PublicKeysRequest keyRequest = new PublicKeysRequest(new int[]{targetUserId});
        CommonLibrary.Serialization.SerialResponse keyResponse = requestProcessor.transform(keyRequest);
        if (keyResponse instanceof ChatDeniedResponse denied) {
            return HistoryShareResult.failed(errorMessageFor(denied));
        }
        if (!(keyResponse instanceof PublicKeysResponse keys) || keys.keys() == null) {
            return HistoryShareResult.failed(localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }
        byte[] targetPublicKey = null;
        for (PublicKeyEntry entry : keys.keys()) {
            if (entry != null && entry.userId() == targetUserId) {
                targetPublicKey = entry.publicKey();
                break;
            }
        }
        if (targetPublicKey == null || targetPublicKey.length == 0) {
            return HistoryShareResult.failed(localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }

        List<Long> messageIds = new ArrayList<>(SHARE_BATCH_SIZE);
        List<byte[]> embeddedKeys = new ArrayList<>(SHARE_BATCH_SIZE);
        // cursor holds the id of the last envelope seen on any page, including other senders'
        // messages, and is sent as the cursor of the next request. The first request uses null.
        Long cursor = null;
        int sharedMessages = 0;
        while (true) {
            ConversationMessagesRequest pageRequest = new ConversationMessagesRequest(conversationId, cursor, DEFAULT_PAGE_SIZE);
            CommonLibrary.Serialization.SerialResponse pageResponse = requestProcessor.transform(pageRequest);
            if (pageResponse instanceof ChatDeniedResponse denied) {
                return HistoryShareResult.failed(errorMessageFor(denied));
            }
            if (!(pageResponse instanceof ConversationMessagesResponse pageResult) || pageResult.messages() == null) {
                return HistoryShareResult.failed(localization.INBOX_FAILED_TO_LOAD_CONVERSATION.text());
            }

            List<ConversationMessageEnvelope> page = pageResult.messages();
            if (page.isEmpty()) {
                break;
            }
            for (ConversationMessageEnvelope envelope : page) {
                if (envelope == null) {
                    continue;
                }
                cursor = envelope.id();
                if (envelope.senderId() != inboxUserId) {
                    continue;
                }

                // The plain message key exists only inside this block and is zero-filled in
                // finally, whether or not re-wrapping works. A message whose key cannot be
                // decrypted or combined is skipped and not counted.
                byte[] messageKey = null;
                try {
                    byte[] encryptedKey = envelope.encryptedKey();
                    messageKey = workspaceSecurity.decryptBytes(encryptedKey);
                    byte[] targetEmbedded = workspaceSecurity.combineKeys(messageKey, targetPublicKey);
                    messageIds.add(cursor);
                    embeddedKeys.add(targetEmbedded);
                } catch (Exception ignored) {
                } finally {
                    if (messageKey != null) {
                        Arrays.fill(messageKey, (byte) 0);
                    }
                }

                // A full batch of 80 is sent at once and then cleared. A failed batch ends the
                // share, and the batches sent before it stay shared.
                if (messageIds.size() == SHARE_BATCH_SIZE) {
                    HistoryShareResult batchResult = sendHistoryBatch(targetUserId, messageIds, embeddedKeys);
                    if (!batchResult.succeeded()) {
                        return batchResult;
                    }
                    sharedMessages += messageIds.size();
                    messageIds.clear();
                    embeddedKeys.clear();
                }
            }
            // Paging stops on an empty page or on one shorter than 200. For 450 messages the pages
            // are 200, 200 and 50. Exactly 400 messages need a third request, which comes back
            // empty.
            if (page.size() < DEFAULT_PAGE_SIZE) {
                break;
            }
        }

        // Sends the partial last batch. For 170 own messages the batches are 80 and 80, then 10
        // here, 170 in total.
        if (!messageIds.isEmpty()) {
            HistoryShareResult batchResult = sendHistoryBatch(targetUserId, messageIds, embeddedKeys);
            if (!batchResult.succeeded()) {
                return batchResult;
            }
            sharedMessages += messageIds.size();
        }
        if (sharedMessages == 0) {
            return HistoryShareResult.withCount(0, localization.INBOX_SHARE_HISTORY_NOTHING_TO_SHARE.text());
        }
        return HistoryShareResult.withCount(sharedMessages, "");
    }

    /**
     * Unboxes the two lists into parallel arrays for the request. Both a HistorySharedResponse and
     * an OK status count as success, and the count returned is the batch length.
     */
    private HistoryShareResult sendHistoryBatch(int targetUserId, List<Long> messageIds, List<byte[]> embeddedKeys) {
        long[] ids = new long[messageIds.size()];
        for (int index = 0; index < ids.length; index++) {
            ids[index] = messageIds.get(index);
        }
        byte[][] keys = new byte[embeddedKeys.size()][];
        for (int index = 0; index < keys.length; index++) {
            keys[index] = embeddedKeys.get(index);
        }
        ShareHistoryRequest request = new ShareHistoryRequest(conversationId, targetUserId, ids, keys);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (response instanceof ChatDeniedResponse denied) {
            return HistoryShareResult.failed(errorMessageFor(denied));
        }
        if (!(response instanceof HistorySharedResponse) && !StatusResponse.OK.equals(response)) {
            return HistoryShareResult.failed(localization.INBOX_FAILED_TO_SEND_MESSAGE.text());
        }
        return HistoryShareResult.withCount(ids.length, "");
    }

    /**
     * Only attachments from the open feedback detail can be shown. The content type must start
     * with image/ in any letter case, and the data must be between 1 byte and 5 MiB.
     */
    private InboxPage openAttachment(InboxRequest request, long nextRevision) {
        long requestedAttachmentId = request.targetId();
        FeedbackAttachment summary = attachmentById.get(requestedAttachmentId);
        if (mode != MODE_FEEDBACK || summary == null) {
            return buildStale(nextRevision, "Attachment selection is stale");
        }
        if (!orEmpty(summary.contentType()).toLowerCase(Locale.ROOT).startsWith("image/")) {
            return buildStale(nextRevision, localization.INBOX_ATTACHMENT_NOT_AN_IMAGE.text());
        }
        byte[] bytes = summary.data();
        if (bytes == null || bytes.length == 0 || bytes.length > MAX_ATTACHMENT_BYTES) {
            return buildFailure(nextRevision, localization.INBOX_UNABLE_TO_OPEN_ATTACHMENT.text());
        }

        // attachmentById is not cleared here, so saving from the image view still finds the
        // attachment.
        selectionKind = SELECTION_FEEDBACK;
        attachmentId = summary.id();
        mode = 7;
        title = orEmpty(summary.fileName());
        attachmentName = title;
        // The bytes are copied, so later changes to the cached attachment do not reach the view.
        attachmentBytes = bytes.clone();
        feedbackMessages = List.of();
        attachments = List.of();
        chatMessages = List.of();
        friendCandidates = List.of();
        receivedInvites = List.of();
        sentInvites = List.of();
        participantRows = List.of();
        detailLabels = List.of();
        capabilities = 0;
        statusMessage = "";
        return buildSuccess(nextRevision, "");
    }

    /**
     * Does not change the view. The data length must match the declared size. The writer gets a
     * copy of the bytes, and any exception it throws becomes a failure page.
     */
    private InboxPage saveAttachment(InboxRequest request, long nextRevision) {
        long requestedAttachmentId = request.targetId();
        FeedbackAttachment summary = attachmentById.get(requestedAttachmentId);
        String destinationPath = request.path();
        if (summary == null || destinationPath.isBlank()) {
            return buildStale(nextRevision, "Attachment selection is stale");
        }
        byte[] bytes = summary.data();
        if (bytes == null || bytes.length != summary.size()) {
            return buildFailure(nextRevision, localization.INBOX_UNABLE_TO_SAVE_ATTACHMENT.text());
        }
        try {
            writer.saveAttachment(destinationPath, orEmpty(summary.fileName()), bytes.clone());
            return buildSuccess(nextRevision, "");
        } catch (Exception ignored) {
            return buildFailure(nextRevision, localization.INBOX_UNABLE_TO_SAVE_ATTACHMENT.text());
        }
    }

    /**
     * secondaryId must be the id of a message shown now. On OK every visible message is rebuilt
     * with its unread flag off, and the conversation row's badge is zeroed without a reload.
     */
    private InboxPage markRead(InboxRequest request, long nextRevision) {
        long lastMessageId = request.secondaryId();
        if (mode != MODE_CHAT || request.targetId() != conversationId || !isChatMessageVisible(lastMessageId)) {
            return buildStale(nextRevision, "Chat read marker is stale");
        }
        MarkConversationReadRequest readRequest = new MarkConversationReadRequest(conversationId, lastMessageId);
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(readRequest);
        if (response instanceof ChatDeniedResponse denied) {
            return buildStale(nextRevision, errorMessageFor(denied));
        }
        if (!StatusResponse.OK.equals(response)) {
            return buildFailure(nextRevision, localization.INBOX_FAILED_TO_LOAD_CONVERSATION.text());
        }

        List<Participant> newChatMessages = new ArrayList<>();
        for (Participant row : chatMessages) {
            newChatMessages.add(new Participant(row.id(), row.sender(), row.timestamp(), row.text(), row.mine(), false));
        }
        chatMessages = List.copyOf(newChatMessages);
        updateRowCount(KIND_CHAT, conversationId, 0);
        return buildSuccess(nextRevision, "");
    }

    private boolean isChatMessageVisible(long messageId) {
        for (Participant row : chatMessages) {
            if (row.id() == messageId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decided by selectionKind. The participant panel and history share return to the chat, and
     * the image view returns to its feedback detail. A plain chat or feedback view leaves the kind
     * at none, so it is closed back to the list.
     */
    private InboxPage returnToCurrent(long nextRevision) {
        if (selectionKind == SELECTION_CHAT && conversationId > 0L) {
            ConversationSummary summary = conversationById.get(conversationId);
            return openConversation(conversationId, conversationTitle, summary, nextRevision);
        }
        if (selectionKind == SELECTION_FEEDBACK && selectedId > 0L) {
            return selectFeedback(selectedId, nextRevision);
        }
        return clearSelection(nextRevision);
    }

    /**
     * Returns to mode 0 with an empty detail. The row highlight and conversationId are kept.
     */
    private InboxPage clearSelection(long nextRevision) {
        selectionKind = SELECTION_NONE;
        mode = 0;
        attachmentId = 0L;
        linkedFriendId = 0;
        title = "";
        statusMessage = "";
        resetDetail();
        return buildSuccess(nextRevision, "");
    }

    /**
     * Returns null on failure and leaves friendById as it was. On success friendById is replaced
     * by the loaded friends, and the candidates are sorted with NameComparator.
     */
    private List<FriendCandidate> loadFriendCandidates() {
        FriendsRequest request = new FriendsRequest();
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof FriendsResponse friends) || friends.friends() == null) {
            return null;
        }
        List<FriendCandidate> candidates = new ArrayList<>();
        friendById.clear();
        for (FriendSummary friend : friends.friends()) {
            if (friend == null || friend.userId() <= 0) {
                continue;
            }
            friendById.putIfAbsent(friend.userId(), friend);
            candidates.add(new FriendCandidate(friend.userId(), orEmpty(friend.displayName())));
        }
        candidates.sort(new NameComparator());
        return List.copyOf(candidates);
    }

    /**
     * Clears the registry before the request, so a failed load leaves no invite that can be
     * cancelled.
     */
    private List<InviteEntry> loadSentInvites() {
        sentInviteById.clear();
        SentInvitesRequest request = new SentInvitesRequest();
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof SentInvitesResponse invites) || invites.invites() == null) {
            return List.of();
        }
        List<InviteEntry> sent = new ArrayList<>();
        for (SentFriendInviteSummary invite : invites.invites()) {
            if (invite == null) {
                continue;
            }
            long invitationId = invite.id();
            if (sentInviteById.putIfAbsent(invitationId, invite) != null) {
                continue;
            }
            sent.add(new InviteEntry(invitationId, invite.recipientId(), orEmpty(invite.recipientName())));
        }
        return List.copyOf(sent);
    }

    /**
     * Unlike loadInvitePreviews, this registers every received invite, so each listed invite can
     * be answered. The previews are set only when there are at most three.
     */
    private List<InviteEntry> loadReceivedInvites() {
        inviteById.clear();
        invitePreviews = List.of();
        ReceivedInvitesRequest request = new ReceivedInvitesRequest();
        CommonLibrary.Serialization.SerialResponse response = requestProcessor.transform(request);
        if (!(response instanceof ReceivedInvitesResponse invites) || invites.invites() == null) {
            return List.of();
        }
        List<InviteEntry> received = toInvitePreviews(invites.invites());
        if (invites.invites().size() <= MAX_VISIBLE_INVITES) {
            invitePreviews = received;
        }
        return received;
    }

    /**
     * Messages whose sender type is USER are marked as the current user's. Null entries and
     * non-positive ids are skipped.
     */
    private List<FeedbackMessage> toFeedbackMessages(List<FeedbackMessageSummary> messages) {
        if (messages == null) {
            return List.of();
        }
        List<FeedbackMessage> result = new ArrayList<>();
        for (FeedbackMessageSummary message : messages) {
            if (message == null || message.id() <= 0L) {
                continue;
            }
            FeedbackSenderType senderType = message.senderType();
            String senderLabel = localization.localizeSenderType(senderType);
            boolean sentByCurrentUser = FeedbackSenderType.USER.equals(senderType);
            result.add(new FeedbackMessage(
                message.id(),
                senderLabel,
                orEmpty(message.body()),
                formatTime(message.createdAt()),
                sentByCurrentUser
            ));
        }
        return List.copyOf(result);
    }

    /**
     * Clears the map first, so attachments of the previously shown feedback can no longer be
     * opened. An attachment is kept only if its data is present, its declared size equals the data
     * length, and it is at most 5 MiB.
     */
    private List<AttachmentSummary> toAttachments(List<FeedbackAttachment> wireAttachments) {
        attachmentById.clear();
        if (wireAttachments == null) {
            return List.of();
        }
        List<AttachmentSummary> result = new ArrayList<>();
        for (FeedbackAttachment attachment : wireAttachments) {
            if (attachment == null
                || attachment.id() <= 0L
                || attachment.data() == null
                || attachment.size() != attachment.data().length
                || attachment.size() < 0
                || attachment.size() > MAX_ATTACHMENT_BYTES) {
                continue;
            }
            if (attachmentById.putIfAbsent(attachment.id(), attachment) != null) {
                continue;
            }
            result.add(new AttachmentSummary(
                attachment.id(),
                orEmpty(attachment.fileName()),
                orEmpty(attachment.contentType()),
                attachment.size()
            ));
        }
        return List.copyOf(result);
    }

    /**
     * The detail line is the type and status joined by a middle dot. Feedback rows are the only
     * rows built here with an abbreviation.
     */
    private InboxRow toFeedbackRow(FeedbackSummary summary) {
        String rowTitle = orEmpty(summary.title());
        FeedbackType type = summary.type();
        String statusLabel = localization.localizeFeedbackType(type) + " \u00b7 " + localization.localizeFeedbackStatus(summary.status());
        String timestamp = formatTime(summary.updatedAt());
        String typeAbbreviation = localization.localizeFeedbackTypeAbbreviation(type);
        return new InboxRow(KIND_FEEDBACK, summary.id(), rowTitle, statusLabel, timestamp, summary.unreadCount(), typeAbbreviation);
    }

    private InboxRow toConversationRow(ConversationSummary summary) {
        String rowTitle = conversationTitleOf(summary);
        String timestamp = formatTime(summary.updatedAt());
        String preview = previewText(summary);
        return new InboxRow(KIND_CHAT, summary.id(), rowTitle, preview, timestamp, summary.unreadCount());
    }

    /**
     * A positive restricted message id shows the no-access preview. Otherwise the preview is
     * empty.
     */
    private String previewText(ConversationSummary summary) {
        Long restrictedId = summary.restrictedMessageId();
        if (restrictedId != null && restrictedId > 0L) {
            return localization.INBOX_CHAT_PREVIEW_NO_ACCESS.text();
        }
        return "";
    }

    private InboxRow toFriendRow(FriendSummary summary) {
        return new InboxRow(KIND_FRIEND, summary.userId(), orEmpty(summary.displayName()), "", "", 0);
    }

    /**
     * Uses a non-blank title first, then the direct friend's non-blank name, then the unknown
     * label. The name fallback only works if friendById is already loaded.
     */
    private String conversationTitleOf(ConversationSummary summary) {
        String explicitTitle = summary.title();
        if (explicitTitle != null && !explicitTitle.isBlank()) {
            return explicitTitle;
        }
        Integer directParticipantId = summary.directFriendId();
        if (directParticipantId != null) {
            FriendSummary friend = friendById.get(directParticipantId);
            if (friend != null) {
                String friendName = friend.displayName();
                if (friendName != null && !friendName.isBlank()) {
                    return friendName;
                }
            }
        }
        return localization.UNKNOWN.text();
    }

    /**
     * The overload is chosen by the field's declared type. OffsetDateTime values get a relative
     * time from the localization, and LocalDateTime values get the fixed pattern. Null gives an
     * empty string in both.
     */
    private String formatTime(OffsetDateTime value) {
        if (value == null) {
            return "";
        }
        return localization.formatRelativeTimestamp(value);
    }

    private static String formatTime(LocalDateTime value) {
        if (value == null) {
            return "";
        }
        return TIMESTAMP_FORMAT.format(value);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Maps the known chat denials to their localized texts. Any other denial gets the generic
     * denied text.
     */
    private String errorMessageFor(ChatDeniedResponse error) {
        if (ChatDeniedResponse.ONLY_CREATOR_CAN_PERFORM_OPERATION.equals(error)) return localization.INBOX_CHAT_MESSAGE_ONLY_CREATOR_CAN_PERFORM_OPERATION.text();
        if (ChatDeniedResponse.CREATOR_CANNOT_BE_REMOVED.equals(error)) return localization.INBOX_CHAT_MESSAGE_CREATOR_CANNOT_BE_REMOVED.text();
        if (ChatDeniedResponse.CONVERSATION_MUST_INCLUDE_CREATOR.equals(error)) return localization.INBOX_CHAT_MESSAGE_CONVERSATION_MUST_INCLUDE_CREATOR.text();
        if (ChatDeniedResponse.CREATOR_NOT_FRIENDS_WITH_EVERY_INVITED_PARTICIPANT.equals(error)) return localization.INBOX_CHAT_MESSAGE_CREATOR_IS_NOT_FRIENDS_WITH_EVERY_INVITED_PARTICIPANT.text();
        if (ChatDeniedResponse.CREATOR_NOT_FRIENDS_WITH_NEW_PARTICIPANT.equals(error)) return localization.INBOX_CHAT_MESSAGE_CREATOR_IS_NOT_FRIENDS_WITH_NEW_PARTICIPANT.text();
        if (ChatDeniedResponse.REQUESTING_USER_EQUALS_NEW_PARTICIPANT.equals(error)) return localization.INBOX_CHAT_MESSAGE_REQUESTING_USER_EQUALS_NEW_PARTICIPANT.text();
        return localization.INBOX_CHAT_MESSAGE_DENIED.text();
    }

    /**
     * Linear scan over the current rows. A heading never matches, even when its kind and id are
     * given.
     */
    private boolean hasRow(int kind, long id) {
        for (InboxRow row : rows) {
            if (row.kind() == kind && row.id() == id && kind != KIND_HEADING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the preferred row if it is still listed. Otherwise it highlights the first non-heading
     * row, and with none it sets KIND_NONE and id 0.
     */
    private void ensureSelection(int preferredKind, long preferredId) {
        if (hasRow(preferredKind, preferredId)) {
            selectedKind = preferredKind;
            selectedId = preferredId;
            return;
        }
        selectedKind = KIND_NONE;
        selectedId = 0L;
        for (InboxRow row : rows) {
            if (row.kind() != KIND_HEADING) {
                selectedKind = row.kind();
                selectedId = row.id();
                return;
            }
        }
    }

    /**
     * Rebuilds the row list with a new unread count for the matching row. All other fields are
     * kept, including the abbreviation.
     */
    private void updateRowCount(int kind, long id, int unreadCount) {
        List<InboxRow> updated = new ArrayList<>(rows.size());
        for (InboxRow row : rows) {
            if (row.kind() == kind && row.id() == id) {
                updated.add(new InboxRow(
                    row.kind(),
                    row.id(),
                    row.title(),
                    row.detail(),
                    row.timestamp(),
                    unreadCount,
                    row.abbreviation()
                ));
            } else {
                updated.add(row);
            }
        }
        rows = List.copyOf(updated);
    }

    private void resetDetail() {
        title = "";
        statusMessage = "";
        resetDetailFields();
    }

    private void resetDetailFields() {
        feedbackMessages = List.of();
        attachments = List.of();
        chatMessages = List.of();
        friendCandidates = List.of();
        receivedInvites = List.of();
        sentInvites = List.of();
        participantRows = List.of();
        detailLabels = List.of();
        attachmentBytes = new byte[0];
        attachmentName = "";
        capabilities = 0;
    }

    /** Clears every detail field except the friend candidates. */
    private void resetDetailFieldsKeepingInvites() {
        feedbackMessages = List.of();
        attachments = List.of();
        chatMessages = List.of();
        receivedInvites = List.of();
        sentInvites = List.of();
        participantRows = List.of();
        detailLabels = List.of();
        attachmentBytes = new byte[0];
        attachmentName = "";
        capabilities = 0;
    }

    // Result codes: 1 success, 2 stale, 3 failure.
    private InboxPage buildSuccess(long nextRevision, String message) {
        InboxState state = buildState(nextRevision);
        return new InboxPage(InboxPage.SUCCESS, message, state);
    }

    /**
     * Stale and failure both record the message as the status, so it also appears in the snapshot.
     */
    private InboxPage buildStale(long nextRevision, String message) {
        statusMessage = message;
        InboxState state = buildState(nextRevision);
        return new InboxPage(InboxPage.STALE, message, state);
    }

    private InboxPage buildFailure(long nextRevision, String message) {
        statusMessage = message;
        InboxState state = buildState(nextRevision);
        return new InboxPage(InboxPage.FAILURE, message, state);
    }

    /**
     * Reads every field at call time, so it must run after the handler has finished updating
     * state. The lists are passed as held, and attachmentBytes is passed as the current array.
     */
    private InboxState buildState(long nextRevision) {
        long currentId = currentSelectionId();
        // For the positive user ids used here the unsigned conversion gives the same value, so 42
        // becomes 42L.
        long linkedId = Integer.toUnsignedLong(linkedFriendId);
        return new InboxState(
            nextRevision,
            mode,
            capabilities,
            selectedKind,
            selectedId,
            currentId,
            linkedId,
            pageSize,
            title,
            statusMessage,
            attachmentName,
            detailLabels,
            rows,
            invitePreviews,
            feedbackMessages,
            attachments,
            chatMessages,
            friendCandidates,
            receivedInvites,
            sentInvites,
            participantRows,
            attachmentBytes
        );
    }

    /**
     * Reports the attachment id in the image view and the conversation id in chat and its
     * sub-views. In every other mode it reports the highlighted row id.
     */
    private long currentSelectionId() {
        if (mode == 7) {
            return attachmentId;
        }
        if (mode == MODE_CHAT || mode == 5 || mode == 6) {
            return conversationId;
        }
        return selectedId;
    }
}
