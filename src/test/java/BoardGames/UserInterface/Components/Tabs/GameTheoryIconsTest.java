package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageControl;

import CommonLibrary.Logging.Logger;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The icon set chosen in the appearance dialog draws the status icons of the tab's rows. */
class GameTheoryIconsTest {

	@TempDir
	Path home;

	@Test
	void theRowsShowTheStatusIconsOfTheChosenSet() throws Exception {
		Path set = home.resolve("bright");
		java.nio.file.Files.createDirectories(set);
		for (String name : OutlineTree.ICON_NAMES)
			ImageIO.write(new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB), "png",
					set.resolve(name + "-12.png").toFile());
		GameTheoryTabTest.Source source = new GameTheoryTabTest.Source();
		TabPresenter presenter = new TabPresenter(source.view, OutlineTree.ofOpeningView(source.view),
				GameTheorySidePanel.create(source, Runnable::run, new Logger(home.resolve("log.txt")),
						new GameTheoryTabTest.Feed()),
				new GameTheoryTabTest.Feed());

		presenter.applyIcons(new IconLoader(set, 12, 100).load());
		Control row = presenter.getControls().getFirst().getChildren().get(1).getChildren().getFirst();
		ImageControl icon = (ImageControl) row.getChildren().getFirst();
		// The start row's icon (unknown, from the database) as the set draws it, 12 pixels wide.
		assertEquals(OutlineTree.ICON_UNKNOWN, icon.getAccessibleName());
		assertEquals(12, icon.getRegion().region().width());
	}
}
