package BoardGames.UserInterface.Dialogs;

import CommonLibrary.Serialization.Message;

/**
 * The outcome of sending feedback: the server's reply, and whether a connection was there to
 * send it over.
 *
 * @param reply               the reply, or {@code null} when none arrived
 * @param connectionAvailable whether the feedback could be sent at all
 */
record SendResult(Message reply, boolean connectionAvailable) {
}
