package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

import java.util.Objects;

/**
 * The evaluations view's "insert line" menu action: inserts the line the menu was opened on.
 */
final class InsertHandler implements ActionHandler {
	private final EvaluationView view;

	InsertHandler(EvaluationView view) {
		this.view = Objects.requireNonNull(view, "view");
	}

	@Override
	public void handle(LinkAction action) {
		view.insertActiveLine();
	}
}
