/*
 * Turns one book edit into a request outcome: getContent runs apply, and any runtime failure there
 * is shown to the user as an error dialog and answered REMOTE_FAILURE. apply first splits
 * repertoire actions from user-book actions, then compares whether the position is already present
 * with the direction of the edit, changes that book and tells onlinePlay which position changed.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.OpeningBook.Repertoire;
import BoardGamesCore.OpeningBook.UserBook;

import java.util.List;
import java.util.Objects;

/**
 * One edit of the user's books from the Game Theory page: a position added to or removed from the
 * user book, its comment edited, or the position added to or removed from the repertoire. An entry
 * the user locked is changed only when the request was confirmed; an edit that no longer fits the
 * books (the entry already there, or gone) is rejected as stale.
 */
final class BookEditAction implements RemoteOutcomeSource {

	private static final String EDIT_FAILED_MESSAGE = "The book could not be changed";

	private final BoardGameApplication application;
	private final UserBook userBook;
	private final Repertoire repertoire;
	private final BookAction action;
	private final Position position;
	private final List<Move> line;
	private final String text;
	private final boolean confirmed;

	BookEditAction(BoardGameApplication application, UserBook userBook, Repertoire repertoire,
			BookAction action, Position position, List<Move> line, String text, boolean confirmed) {
		this.application = Objects.requireNonNull(application, "application");
		this.userBook = userBook;
		this.repertoire = repertoire;
		this.action = Objects.requireNonNull(action, "action");
		this.position = Objects.requireNonNull(position, "position");
		// List.copyOf keeps a fixed copy, so later changes to the caller's list do not reach the
		// edit; a null list or a null move throws here.
		this.line = List.copyOf(line);
		// Null is stored as an empty text; apply turns an empty text back into a null comment
		// before it reaches the user book.
		this.text = text == null ? "" : text;
		this.confirmed = confirmed;
	}

	@Override
	public RequestOutcome getContent() {
		try {
			return apply();
		} catch (RuntimeException e) {
			DialogMessages.reportError(application, EDIT_FAILED_MESSAGE, e);
			return RequestOutcome.failed(SubmitOutcome.REMOTE_FAILURE);
		}
	}

	private RequestOutcome apply() {
		if (action == BookAction.ADD_REPERTOIRE || action == BookAction.REMOVE_REPERTOIRE) {
			if (repertoire == null) {
				return RequestOutcome.rejected(SubmitOutcome.DOMAIN_REJECTED);
			}
			boolean present = repertoire.contains(position);
			// A match means the books already hold what the edit asks for: ADD_REPERTOIRE with the
			// position present, or REMOVE_REPERTOIRE with it absent, is stale.
			if (present == (action == BookAction.ADD_REPERTOIRE)) {
				return RequestOutcome.rejected(SubmitOutcome.STALE_STATE);
			}
			if (present) {
				repertoire.remove(position);
			} else {
				repertoire.add(position);
			}
			application.onlinePlay.repertoireChanged(position);
			return RequestOutcome.forSource(0L);
		}
		if (userBook == null) {
			return RequestOutcome.rejected(SubmitOutcome.DOMAIN_REJECTED);
		}
		boolean present = userBook.contains(position);
		// The lock is checked before the action is told apart, so removing or editing a locked
		// entry needs confirmation; a position not yet present is never held back here.
		if (present && !confirmed && !userBook.isEditable(position)) {
			return RequestOutcome.rejected(SubmitOutcome.DOMAIN_REJECTED);
		}
		if (action == BookAction.ADD_USER_BOOK) {
			if (present) {
				return RequestOutcome.rejected(SubmitOutcome.STALE_STATE);
			}
			userBook.add(position, line, text.isEmpty() ? null : text);
		} else if (action == BookAction.REMOVE_USER_BOOK) {
			if (!present) {
				return RequestOutcome.rejected(SubmitOutcome.STALE_STATE);
			}
			userBook.remove(position);
		} else if (action == BookAction.EDIT_USER_BOOK) {
			// An edit of a missing entry adds it with the line instead of being rejected as stale.
			if (present) {
				userBook.setComment(position, text.isEmpty() ? null : text);
			} else {
				userBook.add(position, line, text.isEmpty() ? null : text);
			}
		} else {
			throw new IllegalArgumentException("not a book edit: " + action);
		}
		application.onlinePlay.userBookChanged(userBook, position);
		return RequestOutcome.forSource(0L);
	}
}
