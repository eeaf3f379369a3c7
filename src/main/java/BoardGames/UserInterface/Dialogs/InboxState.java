package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * What the inbox shows after a request: a snapshot the {@link InboxController} builds, with a
 * revision that every newer snapshot exceeds. Lists are copied, so a snapshot never changes.
 *
 * @param stateId         the revision of this snapshot
 * @param kind            the mode: 0 none, chat, feedback, friends, new group, 5 participant
 *                        panel, 6 history share, 7 attachment view
 * @param flags           the capability flags of the mode (see {@link #hasFlag(int)})
 * @param selectedType    the kind of the selected row
 * @param selectedId      the id of the selected row
 * @param conversationId  the id the mode is about: the attachment in mode 7, the conversation in
 *                        the chat, participant and share modes, otherwise the selected row
 * @param friendId        the friend linked to the open conversation; 0 for none
 * @param pageSize        the number of chat messages loaded per page
 * @param title           the heading of the open item
 * @param status          the status line: the message of the last request
 * @param fileName        the name of the attachment shown in mode 7
 * @param details         the detail lines of the open item
 * @param rows            the rows of the inbox table
 * @param invites         the previews of the received invitations
 * @param feedback        the messages of the open feedback thread
 * @param attachments     the attachments of the open feedback thread
 * @param messages        the loaded messages of the open chat
 * @param friends         the friends
 * @param receivedInvites the received invitations
 * @param sentInvites     the sent invitations
 * @param participantRows the rows of the participant panel or of the history share
 * @param attachmentBytes the content of the attachment shown in mode 7
 */
record InboxState(long stateId, int kind, int flags, int selectedType, long selectedId,
        long conversationId, long friendId, int pageSize, String title, String status,
        String fileName, List<String> details, List<InboxRow> rows, List<InviteEntry> invites,
        List<FeedbackMessage> feedback, List<AttachmentSummary> attachments,
        List<Participant> messages, List<FriendCandidate> friends,
        List<InviteEntry> receivedInvites, List<InviteEntry> sentInvites,
        List<ParticipantRow> participantRows, byte[] attachmentBytes) {

    InboxState {
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(status, "status");
        Objects.requireNonNull(fileName, "fileName");
        details = List.copyOf(details);
        rows = List.copyOf(rows);
        invites = List.copyOf(invites);
        feedback = List.copyOf(feedback);
        attachments = List.copyOf(attachments);
        messages = List.copyOf(messages);
        friends = List.copyOf(friends);
        receivedInvites = List.copyOf(receivedInvites);
        sentInvites = List.copyOf(sentInvites);
        participantRows = List.copyOf(participantRows);
        attachmentBytes = attachmentBytes.clone();
    }

    /** Whether the capability {@code flag} is set. */
    boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /** The mode the inbox is in: the same as {@link #kind()}. */
    int mode() {
        return kind;
    }

    /** The heading shown over the open item. */
    String heading() {
        return title;
    }

    /** The subject of the open item; the same text as its heading. */
    String subject() {
        return title;
    }

    /** The messages of the open chat, as the transcript lists them. */
    List<Participant> participants() {
        return messages;
    }

    @Override
    public byte[] attachmentBytes() {
        return attachmentBytes.clone();
    }
}
