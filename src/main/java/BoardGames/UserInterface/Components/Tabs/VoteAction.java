package BoardGames.UserInterface.Components.Tabs;

import Assistance.Content.Messages.VoteMessage;

import BoardGames.UserInterface.BoardGameApplication;

import Protocol.Client.Replies.Acknowledgement;

/**
 * A vote up or down for one source row of the position, sent to the assistance server. The vote
 * carries the source's index as the server lists it; the page gave the row's handle.
 */
final class VoteAction extends PendingAction {

	private final VoteMessage vote;
	private final long handle;

	VoteAction(BoardGameApplication application, VoteMessage vote, long handle) {
		super(application, vote);
		this.vote = vote;
		this.handle = handle;
	}

	/** The handle of the source row voted on. */
	long getHandle() {
		return handle;
	}

	/**
	 * The voted source stays the page's concern: the outcome names it by its index, which the
	 * tab turns back into the row's handle.
	 */
	@Override
	RequestOutcome accepted(Acknowledgement acknowledgement) {
		Integer index = vote.index();
		return RequestOutcome.forSource(index == null ? 0L : index.longValue());
	}
}
