/*
 * Copies the installed board style into a sibling "Blue" folder with its own Theme.txt, then
 * creates, attaches and opens a board component and listens to its presenter. Adopting Blue
 * through the application's board files must offer the board exactly one art request, and running
 * that request must give a board named Blue.
 */
package BoardGames.UserInterface.Components.board;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.TestApplication;
import BoardGames.UserInterface.flags.BoardFile;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** A board chosen in the appearance dialog is offered to the board at once, which loads and shows it. */
class BoardChosenShowsAtOnceTest extends HomeFolderTest {

	@Test
	void theBoardTheAppearanceDialogAdoptsIsLoadedOntoTheBoard() throws IOException {
		BoardGameApplication application = TestApplication.installed(GameType.Chess, home);
		Path installed = SettingsStore.boardStyle(application);
		Path blue = installed.resolveSibling("Blue");
		// Files.walk yields the root first and each folder before its contents, so each directory
		// is created, empty, before the files inside it are copied.
		try (Stream<Path> files = Files.walk(installed)) {
			for (Path file : files.toList()) {
				Files.copy(file, blue.resolve(installed.relativize(file).toString()));
			}
		}
		// Files.writeString truncates an existing file by default, so this replaces the copied
		// Theme.txt with one naming Blue.
		Files.writeString(blue.resolve("Theme.txt"), "Blue\n");
		BoardComponent component = BoardComponent.create(application);
		component.attach();
		BoardModel board = component.getPresenter();
		board.open();
		List<ArtRequest> offered = new ArrayList<>();
		// The listener is added only after open, so requests made while opening are not counted;
		// only the one caused by adopt is.
		board.listen(new BoardViewListener() {
			public void onChanged() {
			}

			public void onArtRequested(ArtRequest request) {
				offered.add(request);
			}

			public void onFailure(Throwable failure) {
			}
		});
		application.boardFiles.adopt("Blue", new BoardFile(blue), (BoardGameAppearance) application.appearance);
		assertEquals(1, offered.size());
		ArtRequest request = offered.getFirst();
		// Calling call and passing its result to apply runs the request directly on the test
		// thread.
		assertEquals("Blue", request.apply(request.call()).getName());
	}
}
