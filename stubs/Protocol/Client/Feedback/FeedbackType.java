// Stand-in for the protocol's FeedbackType: what kind of feedback the user sends
package Protocol.Client.Feedback;

public enum FeedbackType {
    GENERAL, PROBLEM, SUGGESTION;
}
