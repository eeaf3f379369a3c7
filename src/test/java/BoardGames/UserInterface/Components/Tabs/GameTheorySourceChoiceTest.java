/*
 * Tests two parts of the GameTheoryTab model over a chess application assembled by hand.
 * ChoiceListener maps semantic ids to source options that carry an opening view. Handling a listed
 * id installs that view as the tab's settings and reports a caption; an unlisted id changes
 * neither. GamePageCompletion records a finished page generation on the tab whether the page
 * failed or not, and completedGeneration keeps the highest generation recorded.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceEvent;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;

import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The Game Theory model: a chosen source switches its opening view; page generations complete in order. */
class GameTheorySourceChoiceTest extends HomeFolderTest {

	/**
	 * installContent runs in the instance initializer, during construction, before the fields
	 * below are assigned; the session is started before the tab is created from it.
	 */
	private GameTheoryTab tab() {
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, (Path) null,
				InlineTaskScope.INLINE) {
			{
				installContent();
			}
		};
		application.log = application.logger = new Logger(home.resolve("test.log"));
		application.localization = new BoardGameLocalization();
		application.settings = new BoardGameSettings(GameType.Chess);
		application.appearance = new BoardGameAppearance();
		application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
		GameSession session = new GameSession(application);
		application.session = session;
		session.start(null, null);
		return GameTheoryTab.create(application, false);
	}

	@Test
	void chosenSourceSwitchesTheViewAndCaption() {
		GameTheoryTab tab = tab();
		OpeningView before = tab.getSettings();
		ArchiveRanking detail = before.getInitialView();
		// Option id 7 matches the "gameTheorySource7" key in the listener's map and the selection
		// checked later.
		ChoiceOption source = new ChoiceOption(7L, 0, "Survey (12)", "main");
		// A copy of the current settings in which only the initial panel differs: no rows, the
		// same commentary, the single option above and selection 7.
		OpeningView chosen = new OpeningView(1, 1, 1, before.getIcons(), before.getLayout(),
				before.getLocalization(), before.getInitialOutline(),
				new ArchiveRanking(detail.detailMode(), detail.selectedKey(), detail.selectedPath(),
						new PositionPanel(List.of(), detail.panel().commentary(), List.of(source), 7L),
						detail.actions(), detail.language()));
		List<String> captions = new ArrayList<>();
		// Captions are collected as text only. The expected "Survey (12) main" joins the option's
		// label "Survey (12)" and its "main" with a space.
		ChoiceListener listener = new ChoiceListener(tab, caption -> captions.add(caption.text()),
				Map.of(SemanticId.of("gameTheorySource7"), source.withView(chosen)));

		// A choice the map does not list changes nothing.
		listener.handle(new ChoiceEvent(this, SemanticId.of("gameTheorySource8")));
		assertSame(before, tab.getSettings());
		assertEquals(List.of(), captions);

		listener.handle(new ChoiceEvent(this, SemanticId.of("gameTheorySource7")));
		assertSame(chosen, tab.getSettings());
		assertEquals(7L, tab.getSettings().getInitialView().panel().selection());
		assertEquals(List.of("Survey (12) main"), captions);
	}

	@Test
	void pageGenerationsCompleteOnFailureAndNeverGoBack() {
		GameTheoryTab tab = tab();
		// A failed page still completes its generation, so generation 2 is recorded despite the
		// exception.
		new GamePageCompletion(tab, 2L).accept(null, new IllegalStateException("not published"));
		assertEquals(2L, tab.completedGeneration());
		// A later completion of generation 1 with a result does not lower the recorded generation
		// below 2.
		new GamePageCompletion(tab, 1L).accept(5L, null);
		assertEquals(2L, tab.completedGeneration());
	}
}
