// Stand-in for the inbox's FeedbackDetailResponse: one feedback thread in full
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public record FeedbackDetailResponse(
        messaging.model.feedback.FeedbackDetail detail) implements SerialResponse {
}
