// Stand-in for the inbox's FeedbackDetail: a feedback thread with its messages and files
package messaging.model.feedback;

import java.util.List;

public record FeedbackDetail(
        FeedbackRecord feedback,
        List<FeedbackMessageSummary> messages,
        List<FeedbackAttachment> attachments) {
}
