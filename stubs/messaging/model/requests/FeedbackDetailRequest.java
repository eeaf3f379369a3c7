// Stand-in for the inbox's FeedbackDetailRequest: one feedback thread in full
package messaging.model.requests;

import CommonLibrary.Serialization.SerializedValue;

public record FeedbackDetailRequest(long feedbackId) implements SerializedValue {
}
