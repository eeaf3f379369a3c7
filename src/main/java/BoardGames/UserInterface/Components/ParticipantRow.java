package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.DialogContext;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The move list's default annotation editor: a dialog seeded with the move's annotation, whose
 * confirmed text goes to the editor's callback. Its arguments are the seed text, the move's
 * started state and whether the annotation belongs to a move (else to the game's start).
 */
final class ParticipantRow implements DialogOpener {
	private final BoardGameApplication application;

	ParticipantRow(BoardGameApplication application) {
		this.application = application;
	}

	@Override
	public void open(String seed, boolean started, boolean hasMove, Consumer<DialogContext> init) {
		BoardGameLocalization localization = application.localization;
		String title = localization.EDIT_ANNOTATION.text();
		SwingUtilities.invokeLater(() -> {
			JTextArea area = new JTextArea(seed == null ? "" : seed, 8, 40);
			area.setLineWrap(true);
			area.setWrapStyleWord(true);
			init.accept(new DialogContext(null));
			int answer = JOptionPane.showConfirmDialog(null, new JScrollPane(area), title,
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if (answer == JOptionPane.OK_OPTION && init instanceof ChatMessageRow callback) {
				callback.complete(area.getText(), started);
			}
		});
	}
}
