package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.DialogContext;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.summary.RecordSummary;

import java.util.function.Consumer;

/**
 * The callback of an annotation editor the move list opened: it keeps the game, line, ply and move
 * the editor was opened for, and hands the confirmed text to the source, which stores it only
 * while they are still current.
 */
final class ChatMessageRow implements Consumer<DialogContext> {
	private final MoveListPresenter source;
	private final RecordSummary game;
	private final String variantId;
	private final int ply;
	private final Move move;

	ChatMessageRow(MoveListPresenter source, RecordSummary game, String variantId, int ply, Move move) {
		this.source = source;
		this.game = game;
		this.variantId = variantId;
		this.ply = ply;
		this.move = move;
	}

	/** The editor opened; it needs nothing set up beyond its seed text. */
	@Override
	public void accept(DialogContext context) {
	}

	/** The editor was confirmed with {@code text}; {@code started} is the move's started state. */
	void complete(String text, boolean started) {
		source.completeEdit(this, text, started);
	}

	RecordSummary game() {
		return game;
	}

	String variantId() {
		return variantId;
	}

	int ply() {
		return ply;
	}

	Move move() {
		return move;
	}
}
