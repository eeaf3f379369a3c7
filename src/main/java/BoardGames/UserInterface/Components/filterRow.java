package BoardGames.UserInterface.Components;

import BoardGamesCore.GameTypes.GameType;

import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * The off-thread work of reloading the status bar's material pictures: reads the markers of the
 * game type from an appearance folder and builds the sprites from them.
 */
final class filterRow implements Callable<MaterialSprites> {
	private final Path folder;
	private final GameType<?, ?, ?, ?, ?, ?, ?> gameType;

	filterRow(Path folder, GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
		this.folder = Objects.requireNonNull(folder, "folder");
		this.gameType = gameType;
	}

	@Override
	public MaterialSprites call() {
		return MaterialSprites.create(BoardOverlayBuilder.loadMarkers(folder, gameType));
	}
}
