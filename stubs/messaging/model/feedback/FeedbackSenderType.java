// Stand-in for the inbox's FeedbackSenderType: who wrote a feedback message
package messaging.model.feedback;

public enum FeedbackSenderType {
    USER, SUPPORT;
}
