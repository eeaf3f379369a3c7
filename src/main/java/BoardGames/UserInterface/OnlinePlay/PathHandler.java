package BoardGames.UserInterface.OnlinePlay;

import java.nio.file.Path;

/** Handler notified with a path. */
interface PathHandler {

	/**
	 * NoOpPathHandler implements this by ignoring the path.
	 */
	void handle(Path path);
}
