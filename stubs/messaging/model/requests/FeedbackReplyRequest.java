// Stand-in for the inbox's FeedbackReplyRequest: the user's reply in a feedback thread
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record FeedbackReplyRequest(long feedbackId, String text) implements SerializedValue {
}
