package BoardGames.UserInterface;

import BoardGamesCore.engine.core.BoardView;

import java.util.Objects;

/**
 * Shows what the game core asks the player to see: the view's text in an information box of the
 * application's dialog facade.
 */
public final class RequestDisplay {
	private final BoardGameApplication application;

	RequestDisplay(final BoardGameApplication application) {
		this.application = Objects.requireNonNull(application, "application");
	}

	/** Shows the view to the player; a null view shows nothing. */
	public void show(final BoardView view) {
		if (view == null) {
			return;
		}
		application.getDialogFacade().showMessage(view.toString());
	}
}
