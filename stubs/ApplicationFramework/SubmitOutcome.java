// Stand-in for the application framework's SubmitOutcome: how a message to the assistance server went
package ApplicationFramework;

public enum SubmitOutcome {
    RESPONSE_RECEIVED,
    TRANSFER_FAILED,
    REFUSED,
    ASSISTANCE_UNAVAILABLE
}
