// Stand-in for the inbox's ConversationParticipantSummary: one member of a conversation
package messaging.model.chat;

public record ConversationParticipantSummary(int userId, String displayName, boolean active) {
}
