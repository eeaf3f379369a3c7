/*
 * PathHandler whose handle ignores the path and does nothing.
 */
package BoardGames.UserInterface.OnlinePlay;

import java.nio.file.Path;

final class NoOpPathHandler implements PathHandler {

	@Override
	public void handle(final Path path) {
		// Intentionally empty.
	}
}
