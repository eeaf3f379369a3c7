package BoardGames.UserInterface.Components.Tabs;

import Assistance.Content.Messages.SubmissionMessage;

import BoardGames.UserInterface.BoardGameApplication;

import Protocol.Client.Replies.Acknowledgement;

/**
 * A correction of a position's result sent to the assistance server. It concerns no source row.
 */
final class CorrectionAction extends PendingAction {

	CorrectionAction(BoardGameApplication application, SubmissionMessage body) {
		super(application, body);
	}

	@Override
	RequestOutcome accepted(Acknowledgement acknowledgement) {
		return RequestOutcome.forSource(0L);
	}
}
