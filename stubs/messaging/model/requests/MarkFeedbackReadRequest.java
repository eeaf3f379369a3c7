// Stand-in for the inbox's MarkFeedbackReadRequest: marks a feedback thread read
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record MarkFeedbackReadRequest(long feedbackId) implements SerializedValue {
}
