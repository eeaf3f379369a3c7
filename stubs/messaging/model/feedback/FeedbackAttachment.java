// Stand-in for the inbox's FeedbackAttachment: a file sent with feedback
package messaging.model.feedback;

public record FeedbackAttachment(long id, String fileName, String contentType, int size, byte[] data) {
}
