/*
 * Builds a chess application by hand in the test's home folder and starts a session on a game
 * between two named players. It registers a profile for the white player with title IM and country
 * NOR, formats the record and checks the white side's row. That row must carry flag image bytes
 * and show the expanded title rather than the country name.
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
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.logging.Logger;

import org.junit.jupiter.api.Test;

/** A known player's row shows the flag of the player's country from the flag folder, instead of the country's name. */
class PlayerFlagTest extends HomeFolderTest {

	@Test
	void theInstalledFlagOfAPlayersCountryIsShown() {
		FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
		// The instance initializer of this anonymous subclass runs as soon as the superclass
		// constructor returns, so content is installed before any field below is set.
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
				InlineTaskScope.INLINE) {
			{
				installContent();
			}
		};
		// The log and logger share one Logger writing to test.log in the home folder.
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.localization = new BoardGameLocalization();
		application.settings = new BoardGameSettings(GameType.Chess);
		application.session = new GameSession(application);
		// The game names Alder, Anna as White, matching the profile added next.
		application.session.start(null,
				format.parseGame("[Game \"chess\"]\n[White \"Alder, Anna\"]\n[Black \"Birch, Bruno\"]\n[Line \"main\"]\ne4 *\n", null));
		// The profile's title IM and country NOR are what the row is expected to show as a title
		// and a flag.
		application.session.playerIndex().add(new PlayerProfile("Alder, Anna", "IM", "NOR", "1994", 2290, null, 0, 0));

		// firstSide is the white player's row.
		AttachmentWriter white = new GameRecordFormatter(application).formatRecord(application.session.record()).firstSide();
		// A non-empty byte array means a flag image was found for NOR.
		assertTrue(white.engine().flag().length > 0, "the flag of NOR");
		// The details text must be the title written out in full, with no country name, since the
		// flag shows the country.
		assertEquals("International Master", white.details(), "the flag stands for the country's name");
	}
}
