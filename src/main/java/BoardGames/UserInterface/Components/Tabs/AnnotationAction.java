package BoardGames.UserInterface.Components.Tabs;

import Assistance.Content.Messages.SubmissionMessage;

import BoardGames.UserInterface.BoardGameApplication;

import Protocol.Client.Replies.Acknowledgement;

/**
 * An annotation of a position sent to the assistance server; the server lists it among the
 * position's sources, which the page reads again when it next shows them. It selects no source row.
 */
final class AnnotationAction extends PendingAction {

	AnnotationAction(BoardGameApplication application, SubmissionMessage body) {
		super(application, body);
	}

	@Override
	RequestOutcome accepted(Acknowledgement acknowledgement) {
		return RequestOutcome.forSource(0L);
	}
}
