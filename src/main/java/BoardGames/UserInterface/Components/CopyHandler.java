package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinkAction;

import java.util.Objects;

/**
 * The evaluations view's "copy line" menu action: copies the line the menu was opened on.
 */
final class CopyHandler implements ActionHandler {
	private final EvaluationView view;

	CopyHandler(EvaluationView view) {
		this.view = Objects.requireNonNull(view, "view");
	}

	@Override
	public void handle(LinkAction action) {
		view.copyActiveLine();
	}
}
