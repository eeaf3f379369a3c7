package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/** What a board model hands its view when it opens: the fixed board settings and the first view. */
record BoardFeed(BoardViews views, BoardView initialView) {

	BoardFeed {
		Objects.requireNonNull(views, "views");
		Objects.requireNonNull(initialView, "initialView");
	}
}
