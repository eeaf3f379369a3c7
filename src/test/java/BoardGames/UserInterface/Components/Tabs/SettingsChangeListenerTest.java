/*
 * The test builds a chess program with settings, appearance and a game session, wires a
 * SettingsChangeListener to its TabNavigator and checks the pending signal bits each change adds.
 * Bits are OR'd together: a language change gives 16, a new archive layout 512, and starting the
 * session 4 and 129. Once the navigator has been active and the listener detached, further changes
 * add nothing.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.ArchiveLayout;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.logging.Logger;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Historical Archive tab hears of settings and of the session's games through its change listener. */
class SettingsChangeListenerTest {

	@TempDir
	Path home;

	@Test
	void settingsAndGamesBecomeSignalsUntilDetached() {
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, (Path) null,
				InlineTaskScope.INLINE);
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.localization = new BoardGameLocalization();
		application.settings = new BoardGameSettings(GameType.Chess);
		application.appearance = new BoardGameAppearance();
		application.session = new GameSession(application);
		TabNavigator navigator = TabNavigator.create(application, new Object());
		SettingsChangeListener listener = new SettingsChangeListener(navigator);
		listener.attach(application);
		BoardGameSettings settings = (BoardGameSettings) application.settings;

		settings.LANGUAGE.set("Deutsch");
		// pendingSignals is a bit mask that grows by OR, so each expected value here is the
		// earlier one with the new bits added.
		assertEquals(16, navigator.pendingSignals());
		settings.ARCHIVE_LAYOUT.select(ArchiveLayout.CARDS);
		assertEquals(16 | 512, navigator.pendingSignals());
		// Opening games tells the record listeners (4) and shows a position (129).
		application.session.start(null, null);
		// 16 | 512 | 4 | 129 is 661; 129 already holds bit 1 along with 128.
		assertEquals(16 | 512 | 4 | 129, navigator.pendingSignals());

		// Being made active takes the pending signals, and detach stops new ones, so neither the
		// language change nor the new session afterwards leaves anything pending.
		navigator.setActive(true);
		navigator.setActive(false);
		listener.detach(application);
		settings.LANGUAGE.set("English");
		application.session.start(null, null);
		assertEquals(0, navigator.pendingSignals());
	}
}
