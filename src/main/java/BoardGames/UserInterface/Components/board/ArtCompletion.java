package BoardGames.UserInterface.Components.board;

import java.util.Objects;
import java.util.function.BiConsumer;

/** Hands the outcome of one background theme load back to the board view that started it. */
final class ArtCompletion implements BiConsumer<ThemeArtwork, Throwable> {

	private final BoardPanelDriver view;
	private final ArtRequest request;

	ArtCompletion(BoardPanelDriver view, ArtRequest request) {
		this.view = Objects.requireNonNull(view, "view");
		this.request = Objects.requireNonNull(request, "request");
	}

	@Override
	public void accept(ThemeArtwork loaded, Throwable failure) {
		view.finishArt(request, loaded, failure);
	}
}
