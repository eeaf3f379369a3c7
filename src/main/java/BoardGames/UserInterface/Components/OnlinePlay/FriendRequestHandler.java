package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import CommonLibrary.Serialization.SerializedMessage;

/** Tracks the latest friend, follow or block response. */
final class FriendRequestHandler {
    private SerializedMessage lastResponse;

    /** Stores a response and reports it when the request was denied. */
    final void handleResponse(BoardGameApplication application,
            SerializedMessage response) {
        // The response is stored before the check, so resultFor also sees denied responses.
        lastResponse = response;
        if (!FriendRequestValidator.findError(response, true).isEmpty()) {
            DialogMessages.reportError(application, "Player Detail's friend, follow or block request was denied: " + response, (Throwable) null);
        }
    }

    /** Maps the latest response to a request result. */
    final RequestResult resultFor(
            SerializedMessage response) {
        // Only whether the argument is null matters here. A null argument gives code 6. Otherwise
        // the last stored response decides: none gives 2, one without an error gives 4.
        if (response == null) {
            return RequestResult.ofCode(6);
        }
        if (lastResponse == null) {
            return RequestResult.ofCode(2);
        }
        String error = FriendRequestValidator.findError(lastResponse, false);
        return error.isEmpty()
                ? RequestResult.ofCode(4)
                : RequestResult.ofError(error);
    }
}
