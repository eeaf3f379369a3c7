/*
 * Checks that a known player's row in a formatted game record shows the flag of the player's
 * country, and thumbnails of a stored portrait. Each test builds a chess application holding one
 * game of Alder, Anna against Birch, Bruno. It adds a profile for Alder, Anna to the session's
 * player index. It then formats the session's record and inspects the first side, White, the side
 * that profile matches.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.PlayerProfile;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.logging.Logger;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * A known player's row shows the flag of the player's country from the flag folder, instead of the country's name,
 * and the thumbnails of the player's portrait, read from the portrait database.
 */
class PlayerFlagTest extends HomeFolderTest {

	@Test
	void theInstalledFlagOfAPlayersCountryIsShown() {
		BoardGameApplication application = application();
		// The profile's last two numbers are zero, so no portrait is stored for it, and only the
		// country "NOR" and the title "IM" matter here.
		application.session.playerIndex().add(new PlayerProfile("Alder, Anna", "IM", "NOR", "1994", 2290, null, 0, 0));

		AttachmentWriter white = new GameRecordFormatter(application).formatRecord(application.session.record()).firstSide();
		assertTrue(white.engine().flag().length > 0, "the flag of NOR");
		// The details line shows the expanded title in place of the country, because the flag
		// already stands for the country.
		assertEquals("International Master", white.details(), "the flag stands for the country's name");
	}

	@Test
	void theStoredPortraitOfAKnownPlayerIsShown() throws Exception {
		BoardGameApplication application = application();
		// The portrait database is built as 16 filler bytes followed by one PNG image of 40 by 50
		// pixels, so the image starts at offset 16.
		ByteArrayOutputStream database = new ByteArrayOutputStream();
		database.write(new byte[16]);
		ImageIO.write(new BufferedImage(40, 50, BufferedImage.TYPE_INT_RGB), "png", database);
		// The cast only works if the settings object also implements GameLocation, and the
		// database path is taken from it.
		Path portraits = ((GameLocation) application.settings).portraitDatabasePath();
		Files.createDirectories(portraits.getParent());
		Files.write(portraits, database.toByteArray());
		// With offset 16 and length size minus 16, the profile points at exactly the PNG bytes and
		// skips the filler.
		application.session.playerIndex().add(
				new PlayerProfile("Alder, Anna", "IM", "NOR", "1994", 2290, null, 16, database.size() - 16));

		AttachmentWriter white = new GameRecordFormatter(application).formatRecord(application.session.record()).firstSide();
		// Both thumbnails come from the one stored image, so each must be non-empty.
		assertTrue(white.engine().largePortrait().length > 0, "the large thumbnail of the stored portrait");
		assertTrue(white.engine().smallPortrait().length > 0, "the small thumbnail of the stored portrait");
	}

	/** A chess application whose session holds one game of Alder, Anna against Birch, Bruno. */
	private BoardGameApplication application() {
		FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
		// The instance initializer of the anonymous subclass runs installContent as part of
		// construction, before any of the fields below are assigned.
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
				InlineTaskScope.INLINE) {
			{
				installContent();
			}
		};
		// Both log fields share one logger that writes into the test's home folder.
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.localization = new BoardGameLocalization();
		application.settings = new BoardGameSettings(GameType.Chess);
		// The session is given the application, so it is created only after the localization and
		// settings are in place.
		application.session = new GameSession(application);
		application.session.start(null,
				format.parseGame("[Game \"chess\"]\n[White \"Alder, Anna\"]\n[Black \"Birch, Bruno\"]\n[Line \"main\"]\ne4 *\n", null));
		return application;
	}
}
