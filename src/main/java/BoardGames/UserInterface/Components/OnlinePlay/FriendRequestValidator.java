package BoardGames.UserInterface.Components.OnlinePlay;

import CommonLibrary.Requests.Errors.RequestRefusal;
import CommonLibrary.Serialization.SerializedMessage;
import platform.model.replies.OperationDenied;

/** Reads the server's refusal, if any, out of the answer to a friend, follow or block request. */
final class FriendRequestValidator {
    private FriendRequestValidator() {
    }

    /**
     * The reason the server gave for refusing, empty when it did not refuse; with detailed, the
     * reason is prefixed with the kind of refusal. A missing answer counts as refused.
     */
    static String findError(SerializedMessage response, boolean detailed) {
        String reason;
        String kind;
        if (response == null) {
            reason = "no answer";
            kind = "no response";
        } else if (response instanceof RequestRefusal refusal) {
            reason = refusal.reason();
            kind = "request refused";
        } else if (response instanceof OperationDenied denied) {
            reason = denied.reason();
            kind = "operation denied";
        } else {
            return "";
        }
        return detailed ? kind + ": " + reason : reason;
    }
}
