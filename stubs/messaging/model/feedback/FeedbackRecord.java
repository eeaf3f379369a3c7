// Stand-in for the inbox's FeedbackRecord: the state of one feedback thread
package messaging.model.feedback;

public record FeedbackRecord(
        String title,
        FeedbackType type,
        messaging.model.FeedbackStatus status,
        boolean archived) {
}
