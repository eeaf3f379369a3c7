package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.Model.Commentary;
import BoardGamesCore.OpeningBook.OpeningBookTree;
import BoardGamesCore.OpeningBook.Repertoire;
import BoardGamesCore.OpeningBook.UserBook;

import java.util.Set;

/**
 * What the Game Theory tab builds its rows and actions from, captured once per view: the opening
 * book, commentary, user book and repertoire (each possibly absent), the captured line and the
 * positions on it (null when no line was captured), the labels of the start and of composed
 * positions, the assistance session, the move notation, the reasons for disabled actions, and what
 * the user may do: add published positions to the repertoire (the game starts from the start
 * position), vote (a user is signed in), submit (the tab is ready), move anywhere (the game is not
 * locked).
 */
final class PageContext {

	private final OpeningBookTree openingBook;
	private final Commentary commentary;
	private final UserBook userBook;
	private final Repertoire repertoire;
	private final NodeRequest line;
	private final Set<Position> linePositions;
	private final boolean repertoireAdd;
	private final String startLabel;
	private final String composedLabel;
	private final Assistance.AssistanceSession assistanceSession;
	private final boolean user;
	private final boolean submit;
	private final MoveNotation notation;
	private final boolean moveAnywhere;
	private final DisabledReasons disabledReasons;

	PageContext(OpeningBookTree openingBook, Commentary commentary, UserBook userBook, Repertoire repertoire,
			NodeRequest line, Set<Position> linePositions, boolean repertoireAdd, String startLabel,
			String composedLabel, Assistance.AssistanceSession assistanceSession, boolean user, boolean submit,
			MoveNotation notation, boolean moveAnywhere, DisabledReasons disabledReasons) {
		this.openingBook = openingBook;
		this.commentary = commentary;
		this.userBook = userBook;
		this.repertoire = repertoire;
		this.line = line;
		this.linePositions = linePositions;
		this.repertoireAdd = repertoireAdd;
		this.startLabel = startLabel;
		this.composedLabel = composedLabel;
		this.assistanceSession = assistanceSession;
		this.user = user;
		this.submit = submit;
		this.notation = notation;
		this.moveAnywhere = moveAnywhere;
		this.disabledReasons = disabledReasons;
	}

	OpeningBookTree getOpeningBook() {
		return openingBook;
	}

	Commentary getCommentary() {
		return commentary;
	}

	UserBook getUserBook() {
		return userBook;
	}

	Repertoire getRepertoire() {
		return repertoire;
	}

	/** The captured line this context was built for (null without one): its snapshot identity. */
	Object getSnapshot() {
		return line;
	}

	/** The positions on the captured line, or null when no line was captured. */
	Set<Position> getLinePositions() {
		return linePositions;
	}

	boolean allowsRepertoireAdd() {
		return repertoireAdd;
	}

	String getStartLabel() {
		return startLabel;
	}

	String getComposedLabel() {
		return composedLabel;
	}

	Assistance.AssistanceSession getAssistanceSession() {
		return assistanceSession;
	}

	boolean hasUser() {
		return user;
	}

	boolean canSubmit() {
		return submit;
	}

	MoveNotation getNotation() {
		return notation;
	}

	boolean canMoveAnywhere() {
		return moveAnywhere;
	}

	DisabledReasons getDisabledReasons() {
		return disabledReasons;
	}
}
