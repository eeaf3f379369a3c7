// Stand-in for the inbox, chat, friends and feedback server: the part of the loopback server that answers their requests
package network.server;

import CommonLibrary.Requests.Errors.RequestRefusal;
import Online.Client.Requests.BlockRequest;
import Online.Client.Requests.FollowRequest;
import Online.Client.Requests.FriendRequest;
import Online.Client.Requests.UnblockRequest;
import Online.Client.Requests.UnfollowRequest;
import Online.Client.Requests.UnfriendRequest;
import Protocol.Client.Replies.Acknowledgement;
import Protocol.Client.Requests.FeedbackRequest;
import inbox.model.chat.EncodedKey;
import inbox.protocol.RecipientKey;
import inbox.protocol.model.Recipient;
import inbox.protocol.requests.FetchMessagesForTable;
import inbox.protocol.requests.FetchPublicKeysForRecipients;
import inbox.protocol.requests.FetchRecipientsForTable;
import inbox.protocol.requests.MarkInboxRead;
import inbox.protocol.requests.SendMessage;
import inbox.protocol.responses.MessagesResponse;
import inbox.protocol.responses.RecipientsResponse;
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
import network.server.StandInServer.Account;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** Friends and invites, encrypted conversations, table chat and feedback threads, in memory. */
final class InboxService {
    private record Invite(long id, int from, int to) {
    }

    private record StoredMessage(long id, int senderId, OffsetDateTime sentAt, byte[] ciphertext, byte[] nonce,
            UUID messageId, String keyAlgorithm, Map<Integer, byte[]> keys) {
    }

    private static final class Conversation {
        final long id;
        final String title;
        final int creator;
        final Integer directFriend;
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> active = new LinkedHashSet<>();
        final List<StoredMessage> messages = new ArrayList<>();
        final Map<Integer, Long> readUpTo = new HashMap<>();
        OffsetDateTime updatedAt = OffsetDateTime.now();

        Conversation(long id, String title, int creator, Integer directFriend) {
            this.id = id;
            this.title = title;
            this.creator = creator;
            this.directFriend = directFriend;
        }

        void join(int userId) {
            members.add(userId);
            active.add(userId);
        }
    }

    private static final class FeedbackThread {
        final long id;
        final int authorId;
        final FeedbackType type;
        final String title;
        final OffsetDateTime createdAt = OffsetDateTime.now();
        final List<FeedbackMessageSummary> messages = new ArrayList<>();
        final List<FeedbackAttachment> attachments = new ArrayList<>();
        OffsetDateTime updatedAt = createdAt;
        FeedbackStatus status = FeedbackStatus.OPEN;
        int unread;

        FeedbackThread(long id, int authorId, FeedbackType type, String title) {
            this.id = id;
            this.authorId = authorId;
            this.type = type;
            this.title = title;
        }
    }

    private record TableMessage(long id, int senderId, int seat, OffsetDateTime sentAt, SendMessage message) {
    }

    private final StandInServer server;
    private final AtomicLong ids = new AtomicLong();
    private final Set<Set<Integer>> friendships = new LinkedHashSet<>();
    private final Set<List<Integer>> follows = new LinkedHashSet<>();
    private final Set<List<Integer>> blocks = new LinkedHashSet<>();
    private final Map<Long, Invite> invites = new LinkedHashMap<>();
    private final Map<Long, Conversation> conversations = new LinkedHashMap<>();
    private final Map<Long, FeedbackThread> feedback = new LinkedHashMap<>();
    private final Map<Long, List<TableMessage>> tableChat = new HashMap<>();
    private final Map<List<Long>, Long> tableReadUpTo = new HashMap<>();

    InboxService(StandInServer server) {
        this.server = server;
    }

    /** The answer to one of this service's requests, or null when the request is another service's. */
    synchronized Object answer(Account user, Object request) {
        int me = user.id();
        return switch (request) {
            case InboxOverviewRequest r -> new InboxOverviewResponse(feedbackOf(me), friendsOf(me), conversationsOf(me));
            case FriendsRequest r -> new FriendsResponse(friendsOf(me));
            case ReceivedInvitesRequest r -> new ReceivedInvitesResponse(invites.values().stream().filter(i -> i.to() == me)
                    .map(i -> new FriendInviteSummary(i.id(), i.from(), server.nameOf(i.from()))).toList());
            case SentInvitesRequest r -> new SentInvitesResponse(invites.values().stream().filter(i -> i.from() == me)
                    .map(i -> new SentFriendInviteSummary(i.id(), i.to(), server.nameOf(i.to()))).toList());
            case SendFriendInviteRequest r -> invite(me, server.accountNamed(r.username()));
            case RespondFriendInviteRequest r -> respond(me, r.invitationId(), r.accepted());
            case CancelFriendInviteRequest r -> {
                Invite invite = invites.get(r.invitationId());
                if (invite == null || invite.from() != me) yield FriendDeniedResponse.INVITE_NOT_FOUND;
                invites.remove(invite.id());
                yield StatusResponse.OK;
            }
            case RemoveFriendRequest r -> friendships.remove(Set.of(me, r.userId())) ? StatusResponse.OK : FriendDeniedResponse.USER_NOT_FOUND;
            case CreateDirectConversationRequest r -> direct(me, r.friendId());
            case CreateGroupConversationRequest r -> group(me, r.title(), r.participantIds());
            case ConversationParticipantsRequest r -> {
                Conversation c = conversationOf(me, r.conversationId());
                if (c == null) yield ChatDeniedResponse.NOT_A_PARTICIPANT;
                yield new ConversationParticipantsResponse(c.members.stream().map(id ->
                        new ConversationParticipantSummary(id, server.nameOf(id), c.active.contains(id))).toList());
            }
            case ConversationMessagesRequest r -> {
                Conversation c = conversationOf(me, r.conversationId());
                if (c == null) yield ChatDeniedResponse.NOT_A_PARTICIPANT;
                yield new ConversationMessagesResponse(page(c, r.cursor(), r.limit(), user));
            }
            case SendChatMessageRequest r -> send(me, r);
            case MarkConversationReadRequest r -> {
                Conversation c = conversationOf(me, r.conversationId());
                if (c == null) yield ChatDeniedResponse.NOT_A_PARTICIPANT;
                c.readUpTo.merge(me, r.lastMessageId(), Math::max);
                yield StatusResponse.OK;
            }
            case LeaveConversationRequest r -> {
                Conversation c = conversationOf(me, r.conversationId());
                if (c == null) yield ChatDeniedResponse.NOT_A_PARTICIPANT;
                if (c.creator == me && c.directFriend == null) yield ChatDeniedResponse.CONVERSATION_MUST_INCLUDE_CREATOR;
                c.active.remove(me);
                yield StatusResponse.OK;
            }
            case AddParticipantRequest r -> add(me, r.conversationId(), r.userId());
            case RemoveParticipantRequest r -> remove(me, r.conversationId(), r.userId());
            case EligibleParticipantsRequest r -> {
                Conversation c = conversationOf(me, r.conversationId());
                if (c == null) yield ChatDeniedResponse.NOT_A_PARTICIPANT;
                yield new EligibleParticipantsResponse(friendIds(me).stream().filter(id -> !c.active.contains(id))
                        .mapToInt(Integer::intValue).toArray());
            }
            case PublicKeysRequest r -> {
                List<PublicKeyEntry> keys = new ArrayList<>();
                for (int id : r.userIds()) {
                    Account account = server.account(id);
                    if (account != null) keys.add(new PublicKeyEntry(id, account.chatPublicKey()));
                }
                yield new PublicKeysResponse(keys);
            }
            case ShareHistoryRequest r -> share(me, r);
            case FeedbackRequest r -> {
                String title = r.subject() != null ? r.subject() : r.body().lines().findFirst().orElse("");
                FeedbackThread thread = new FeedbackThread(ids.incrementAndGet(), me, FeedbackType.valueOf(r.type().name()), title);
                thread.messages.add(new FeedbackMessageSummary(ids.incrementAndGet(), FeedbackSenderType.USER, r.body(),
                        thread.createdAt));
                // A request without attachments carries none (null), not an empty list.
                for (Protocol.Client.Feedback.Attachment a : r.attachments() == null ? List.<Protocol.Client.Feedback.Attachment>of() : r.attachments()) {
                    thread.attachments.add(new FeedbackAttachment(ids.incrementAndGet(), a.name(), a.type(),
                            a.contents().length, a.contents().clone()));
                }
                feedback.put(thread.id, thread);
                yield new Acknowledgement(thread.id);
            }
            case FeedbackDetailRequest r -> {
                FeedbackThread t = feedback.get(r.feedbackId());
                if (t == null || t.authorId != me) yield new RequestRefusal("no such feedback");
                yield new FeedbackDetailResponse(new FeedbackDetail(new FeedbackRecord(t.title, t.type, t.status, false),
                        List.copyOf(t.messages), List.copyOf(t.attachments)));
            }
            case FeedbackReplyRequest r -> {
                FeedbackThread t = feedback.get(r.feedbackId());
                if (t == null || t.authorId != me) yield new RequestRefusal("no such feedback");
                t.updatedAt = OffsetDateTime.now();
                t.messages.add(new FeedbackMessageSummary(ids.incrementAndGet(), FeedbackSenderType.USER, r.text(), t.updatedAt));
                t.status = FeedbackStatus.OPEN;
                yield StatusResponse.OK;
            }
            case MarkFeedbackReadRequest r -> {
                FeedbackThread t = feedback.get(r.feedbackId());
                if (t == null || t.authorId != me) yield new RequestRefusal("no such feedback");
                t.unread = 0;
                yield StatusResponse.OK;
            }
            case FetchRecipientsForTable r -> new RecipientsResponse(server.play.seatedAt(r.tableId()).stream()
                    .map(id -> new Recipient(id, server.nameOf(id))).toList());
            case FetchPublicKeysForRecipients r -> {
                List<RecipientKey> keys = new ArrayList<>();
                for (int id : r.userIds()) {
                    Account account = server.account(id);
                    if (account != null) keys.add(new RecipientKey(id, account.chatPublicKey()));
                }
                yield new inbox.protocol.responses.PublicKeysResponse(keys);
            }
            case SendMessage r -> {
                if (!server.play.seatedAt(r.tableId()).contains(me)) yield new RequestRefusal("not seated at the table");
                TableMessage stored = new TableMessage(ids.incrementAndGet(), me, me,
                        OffsetDateTime.now(), r);
                tableChat.computeIfAbsent(r.tableId(), id -> new ArrayList<>()).add(stored);
                // The other players seated at the table are sent the message, so that their chat shows it.
                Set<Integer> others = new LinkedHashSet<>(server.play.seatedAt(r.tableId()));
                others.remove(me);
                server.pushTo(others, r);
                yield new Acknowledgement(stored.id());
            }
            case FetchMessagesForTable r -> {
                List<TableMessage> all = tableChat.getOrDefault(r.tableId(), List.of());
                yield new MessagesResponse(all.stream().filter(m -> r.cursor() == null || m.id() > r.cursor())
                        .limit(Math.max(0, r.limit())).map(m -> tableEnvelope(m, user)).toList());
            }
            case MarkInboxRead r -> {
                tableReadUpTo.merge(List.of(r.tableId(), (long) me), r.sequence(), Math::max);
                yield new Acknowledgement(r.sequence());
            }
            case FriendRequest r -> relationship(me, r.playerId(), () -> invite(me, server.account(r.playerId())));
            case UnfriendRequest r -> relationship(me, r.playerId(), () -> friendships.remove(Set.of(me, r.playerId())));
            case FollowRequest r -> relationship(me, r.playerId(), () -> follows.add(List.of(me, r.playerId())));
            case UnfollowRequest r -> relationship(me, r.playerId(), () -> follows.remove(List.of(me, r.playerId())));
            case BlockRequest r -> relationship(me, r.playerId(), () -> blocks.add(List.of(me, r.playerId())));
            case UnblockRequest r -> relationship(me, r.playerId(), () -> blocks.remove(List.of(me, r.playerId())));
            case Online.Client.Requests.RelationshipRequest r -> relationship(me, r.playerId(), () -> { });
            default -> null;
        };
    }

    /**
     * A table message as one member receives it: the ciphertext, with the message key sealed for
     * this member (absent when they were not a recipient). The message number is the sender's
     * player id, as the sender bound it into the encryption.
     */
    private inbox.protocol.model.MessageEnvelope tableEnvelope(TableMessage m, Account user) {
        SendMessage sent = m.message();
        int slot = -1;
        for (int i = 0; i < sent.recipientIds().length; i++) if (sent.recipientIds()[i] == user.id()) slot = i;
        String ownKey = new EncodedKey(inbox.InboxCrypto.KEY_CIPHER, user.chatPublicKey()).toString();
        String sealed = slot < 0 ? null : new EncodedKey(inbox.InboxCrypto.KEY_CIPHER, sent.wrappedKeys()[slot]).toString();
        return new inbox.protocol.model.MessageEnvelope(m.id(), m.senderId(), m.sentAt(), sent.ciphertext(), ownKey, sealed,
                sent.messageId(), m.seat(), 0, slot, sent.nonce());
    }

    /** Carries out the change, then answers with how the user now stands to the other player. */
    private Object relationship(int me, int other, Runnable change) {
        if (server.account(other) == null || other == me) return new RequestRefusal("no such player");
        change.run();
        return new Online.Client.Replies.RelationshipReply(friendships.contains(Set.of(me, other)),
                invites.values().stream().anyMatch(i -> i.from() == me && i.to() == other),
                invites.values().stream().anyMatch(i -> i.from() == other && i.to() == me),
                follows.contains(List.of(me, other)), blocks.contains(List.of(me, other)));
    }

    List<Integer> friendIds(int me) {
        List<Integer> ids = new ArrayList<>();
        for (Set<Integer> pair : friendships) {
            if (pair.contains(me)) for (int id : pair) if (id != me) ids.add(id);
        }
        return ids;
    }

    private List<FriendSummary> friendsOf(int me) {
        return friendIds(me).stream().map(id -> new FriendSummary(id, server.nameOf(id))).toList();
    }

    private List<FeedbackSummary> feedbackOf(int me) {
        return feedback.values().stream().filter(t -> t.authorId == me).map(t -> new FeedbackSummary(t.id, t.authorId,
                t.messages.size(), t.type, "desktop", t.status, t.title, t.createdAt, t.updatedAt, false, t.unread)).toList();
    }

    private List<ConversationSummary> conversationsOf(int me) {
        List<ConversationSummary> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (!c.active.contains(me)) continue;
            long read = c.readUpTo.getOrDefault(me, 0L);
            int unread = (int) c.messages.stream().filter(m -> m.id() > read && m.senderId() != me).count();
            Integer friend = c.directFriend == null ? null : (c.creator == me ? c.directFriend : Integer.valueOf(c.creator));
            String title = c.directFriend == null ? c.title : server.nameOf(friend);
            list.add(new ConversationSummary(c.id, title, friend, unread, c.updatedAt, null));
        }
        return list;
    }

    private Object invite(int me, Account target) {
        if (target == null) return FriendDeniedResponse.USER_NOT_FOUND;
        if (target.id() == me) return FriendDeniedResponse.CANNOT_INVITE_SELF;
        if (friendships.contains(Set.of(me, target.id()))) return FriendDeniedResponse.ALREADY_FRIENDS;
        Invite invite = new Invite(ids.incrementAndGet(), me, target.id());
        invites.put(invite.id(), invite);
        return new FriendInviteSentResponse(invite.id());
    }

    private Object respond(int me, long invitationId, boolean accepted) {
        Invite invite = invites.get(invitationId);
        if (invite == null || invite.to() != me) return FriendDeniedResponse.INVITE_NOT_FOUND;
        invites.remove(invitationId);
        if (accepted) friendships.add(Set.of(invite.from(), invite.to()));
        return StatusResponse.OK;
    }

    private Conversation conversationOf(int me, long id) {
        Conversation c = conversations.get(id);
        return c != null && c.members.contains(me) ? c : null;
    }

    private Object direct(int me, int friend) {
        if (friend == me) return ChatDeniedResponse.REQUESTING_USER_EQUALS_NEW_PARTICIPANT;
        if (!friendIds(me).contains(friend)) return ChatDeniedResponse.CREATOR_NOT_FRIENDS_WITH_NEW_PARTICIPANT;
        for (Conversation c : conversations.values()) {
            if (c.directFriend != null && c.members.equals(Set.of(me, friend))) {
                c.active.add(me);
                return new DirectConversationCreatedResponse(c.id);
            }
        }
        Conversation c = new Conversation(ids.incrementAndGet(), "", me, friend);
        c.join(me);
        c.join(friend);
        conversations.put(c.id, c);
        return new DirectConversationCreatedResponse(c.id);
    }

    private Object group(int me, String title, int[] participants) {
        List<Integer> friends = friendIds(me);
        // The creator is among the participants the client names.
        for (int id : participants) {
            if (id != me && !friends.contains(id)) return ChatDeniedResponse.CREATOR_NOT_FRIENDS_WITH_EVERY_INVITED_PARTICIPANT;
        }
        Conversation c = new Conversation(ids.incrementAndGet(), title, me, null);
        c.join(me);
        for (int id : participants) c.join(id);
        conversations.put(c.id, c);
        return new GroupConversationCreatedResponse(c.id);
    }

    private Object add(int me, long conversationId, int userId) {
        Conversation c = conversationOf(me, conversationId);
        if (c == null) return ChatDeniedResponse.NOT_A_PARTICIPANT;
        if (c.creator != me || c.directFriend != null) return ChatDeniedResponse.ONLY_CREATOR_CAN_PERFORM_OPERATION;
        if (userId == me) return ChatDeniedResponse.REQUESTING_USER_EQUALS_NEW_PARTICIPANT;
        if (!friendIds(me).contains(userId)) return ChatDeniedResponse.CREATOR_NOT_FRIENDS_WITH_NEW_PARTICIPANT;
        c.join(userId);
        return StatusResponse.OK;
    }

    private Object remove(int me, long conversationId, int userId) {
        Conversation c = conversationOf(me, conversationId);
        if (c == null) return ChatDeniedResponse.NOT_A_PARTICIPANT;
        if (c.creator != me || c.directFriend != null) return ChatDeniedResponse.ONLY_CREATOR_CAN_PERFORM_OPERATION;
        if (userId == c.creator) return ChatDeniedResponse.CREATOR_CANNOT_BE_REMOVED;
        c.active.remove(userId);
        return StatusResponse.OK;
    }

    private Object send(int me, SendChatMessageRequest r) {
        Conversation c = conversationOf(me, r.conversationId());
        if (c == null || !c.active.contains(me)) return ChatDeniedResponse.NOT_A_PARTICIPANT;
        if (r.recipientIds().length != r.recipientKeys().length) return new RequestRefusal("one key a recipient");
        Map<Integer, byte[]> keys = new HashMap<>();
        for (int i = 0; i < r.recipientIds().length; i++) keys.put(r.recipientIds()[i], r.recipientKeys()[i].clone());
        c.updatedAt = OffsetDateTime.now();
        c.messages.add(new StoredMessage(ids.incrementAndGet(), me, c.updatedAt, r.ciphertext().clone(), r.nonce().clone(),
                r.clientMessageId(), r.keyAlgorithm(), keys));
        c.readUpTo.merge(me, c.messages.getLast().id(), Math::max);
        return StatusResponse.OK;
    }

    /**
     * The newest messages when there is no cursor, otherwise those after it; each with the
     * message key wrapped for this member (absent when the history was not shared with them).
     */
    private List<ConversationMessageEnvelope> page(Conversation c, Long cursor, int limit, Account user) {
        List<StoredMessage> chosen = cursor == null
                ? c.messages.subList(Math.max(0, c.messages.size() - limit), c.messages.size())
                : c.messages.stream().filter(m -> m.id() > cursor).limit(Math.max(0, limit)).toList();
        String ownKey = new EncodedKey(inbox.InboxCrypto.KEY_CIPHER, user.chatPublicKey()).toString();
        List<ConversationMessageEnvelope> envelopes = new ArrayList<>();
        for (StoredMessage m : chosen) {
            byte[] key = m.keys().get(user.id());
            String sealed = key == null ? null : new EncodedKey(m.keyAlgorithm(), key).toString();
            int slot = key == null ? -1 : new ArrayList<>(m.keys().keySet()).indexOf(user.id());
            envelopes.add(new ConversationMessageEnvelope(m.id(), m.senderId(), m.sentAt(), m.ciphertext(), ownKey, sealed,
                    m.messageId(), m.senderId(), 0, slot, m.nonce(), key));
        }
        return envelopes;
    }

    private Object share(int me, ShareHistoryRequest r) {
        Conversation c = conversationOf(me, r.conversationId());
        if (c == null) return ChatDeniedResponse.NOT_A_PARTICIPANT;
        if (!c.members.contains(r.targetUserId())) return ChatDeniedResponse.NOT_A_PARTICIPANT;
        if (r.messageIds().length != r.keys().length) return new RequestRefusal("one key a message");
        int shared = 0;
        for (int i = 0; i < r.messageIds().length; i++) {
            for (StoredMessage m : c.messages) {
                if (m.id() == r.messageIds()[i] && m.senderId() == me) {
                    m.keys().put(r.targetUserId(), r.keys()[i].clone());
                    shared++;
                }
            }
        }
        return new HistorySharedResponse(shared);
    }
}
