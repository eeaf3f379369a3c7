package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.Objects;

/**
 * The line the game has played, as the Game Theory source hands it to its outline: the root
 * position, the positions from the root along the played moves, the language the labels are in,
 * and the detail mode (1 single, 2 double) they were built for.
 *
 * @param <P> the position type
 */
record PlayedLine<P>(P root, List<P> positions, String language, int detailMode) {

	PlayedLine {
		Objects.requireNonNull(root, "root");
		positions = List.copyOf(positions);
		language = language == null ? "" : language;
	}
}
