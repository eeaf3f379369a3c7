package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import java.util.Objects;

/**
 * The command that sends one Game Theory submission (a correction, an annotation or a vote). A
 * failure while sending is reported and gives a remote failure instead of propagating.
 */
final class SubmitCommand implements RemoteOutcomeSource {

	private final BoardGameApplication application;
	private final PendingAction action;

	SubmitCommand(BoardGameApplication application, PendingAction action) {
		this.application = Objects.requireNonNull(application, "application");
		this.action = Objects.requireNonNull(action, "action");
	}

	@Override
	public RequestOutcome getContent() {
		if (application.isStopping()) {
			return RequestOutcome.rejected(SubmitOutcome.DOMAIN_REJECTED);
		}
		try {
			return action.send();
		} catch (RuntimeException e) {
			DialogMessages.reportError(application, GameTheoryTab.UNDELIVERED_MESSAGE, e);
			return RequestOutcome.failed(SubmitOutcome.REMOTE_FAILURE);
		}
	}
}
