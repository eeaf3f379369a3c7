package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/**
 * The board view's listener on its model: a change schedules a refresh, an offered theme is
 * loaded, and a failure closes the view.
 */
final class ModelListener implements BoardViewListener {

	private final BoardPanelDriver view;

	ModelListener(BoardPanelDriver view) {
		this.view = Objects.requireNonNull(view, "view");
	}

	@Override
	public void onChanged() {
		view.refresh();
	}

	@Override
	public void onArtRequested(ArtRequest request) {
		view.startArt(request);
	}

	@Override
	public void onFailure(Throwable failure) {
		view.fail("model", failure);
	}
}
