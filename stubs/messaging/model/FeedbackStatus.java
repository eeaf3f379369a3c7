// Stand-in for the inbox's FeedbackStatus: where a feedback thread stands
package messaging.model;

public enum FeedbackStatus {
    OPEN, ANSWERED, CLOSED;
}
