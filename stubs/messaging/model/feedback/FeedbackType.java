// Stand-in for the inbox's FeedbackType: what kind of feedback a thread holds
package messaging.model.feedback;

public enum FeedbackType {
    GENERAL, PROBLEM, SUGGESTION;
}
