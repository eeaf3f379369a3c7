package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import CommonLibrary.Serialization.Message;
import CommonLibrary.Serialization.SerializedMessage;

import Protocol.Client.Replies.Acknowledgement;

import java.util.Objects;

/**
 * A Game Theory submission waiting to be sent: the message for the assistance server, and what an
 * acknowledged submission means for the page.
 */
abstract class PendingAction {

	final BoardGameApplication application;
	private final Message message;

	PendingAction(BoardGameApplication application, Message message) {
		this.application = Objects.requireNonNull(application, "application");
		this.message = Objects.requireNonNull(message, "message");
	}

	/**
	 * Sends the message to the assistance server. A delivery that fails, or a reply other than an
	 * acknowledgement, is reported and gives a failed outcome.
	 */
	RequestOutcome send() {
		if (!(message instanceof SerializedMessage body)) {
			DialogMessages.reportError(application,
					GameTheoryTab.UNDELIVERED_MESSAGE + ": " + message.getClass().getSimpleName()
							+ " cannot be sent",
					(Throwable) null);
			return RequestOutcome.failed(SubmitOutcome.INVALID_CONTENT);
		}
		SubmitResult result = GameTheoryTab.sendWrapperRequest(application, body);
		if (result.outcome() != SubmitOutcome.SUCCESS) {
			return RequestOutcome.failed(result.outcome());
		}
		Object reply = result.reply();
		if (!(reply instanceof Acknowledgement acknowledgement)) {
			return GameTheoryTab.refusedResult(application, result.reply());
		}
		return accepted(acknowledgement);
	}

	/** The outcome of a submission the server acknowledged. */
	abstract RequestOutcome accepted(Acknowledgement acknowledgement);
}
