package BoardGames.UserInterface.Dialogs.playerexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameDefinitions;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Runtime.Background.BackgroundServices;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.GameLocation;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * A player's selection carries the dossier built over the background services' opening database
 * (the shipped archive's games), and the summary panel lists the player's opening lines.
 */
class PlayerOpeningSummaryTest {

	private static PlayerExplorerDataSource source() throws Exception {
		BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, (Path) null,
				InlineTaskScope.INLINE);
		application.localization = new BoardGameLocalization();
		application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
		FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
		application.backgroundServices = new BackgroundServices(null, BackgroundServices.readGames(GameType.Chess,
				format, Path.of("src/main/resources/install/chess/data/archive.games")), new GameDefinitions(),
				RecordFactory.standard());
		return new PlayerExplorerDataSource(application);
	}

	@Test
	void twoPlayersDossiersAndAnUnknownPlayersEmptyOne() throws Exception {
		PlayerExplorerDataSource source = source();
		ViewKey chess = new ViewKey(PlayerExplorerFactory.gameTypeMask(GameType.Chess));

		// Anna won all four of her games, two with each colour, in two openings.
		DossierSnapshot anna = source.readSelection(1L, "Alder, Anna", 1, chess).dossier();
		assertEquals(new DossierSummary(4, 4, 0, 0, 2, 2, true, java.time.LocalDate.of(1961, 4, 12).toEpochDay(),
				java.time.LocalDate.of(1974, 9, 4).toEpochDay(), 2, 6, 4), anna.summary());
		assertEquals(4, anna.openingLines().size());
		// Bruno: a draw and a loss with White (he had White in games 2 and 6), a loss and a draw with Black.
		DossierSummary bruno = source.readSelection(2L, "Birch, Bruno", 1, chess).dossier().summary();
		assertEquals(4, bruno.games());
		assertEquals(0, bruno.wins());
		assertEquals(2, bruno.draws());
		assertEquals(2, bruno.losses());

		// The summary panel: one row a game line, newest first; the row id is the game's number.
		ColumnLayout widths = new ColumnLayout(1, 1, 0, 20, 400, 0L, new int[0], new int[0], new int[0], new int[0]);
		DossierView view = new DossierView(widths, new BoardGameLocalization(), PlayerDossier.ofRevision(2L));
		PlayerDossier panel = PlayerDossier.openingSummary(2L, view, anna);
		assertEquals(4L, panel.getEvents().rowCount());
		TextBuffer cell = new TextBuffer();
		panel.getEvents().writeCell(0, 0, cell);
		assertEquals("Valley Cup", cell.text());
		assertEquals(6L, panel.getEvents().rowKey(0));
		assertEquals(anna.summary(), panel.getOpeningSummary());

		// An unknown name has a dossier with no games; a selection without the tally has none.
		assertEquals(0, source.readSelection(9L, "Nobody, Nemo", 1, chess).dossier().summary().games());
		assertNull(source.readSelection(1L, "Alder, Anna", 2, chess).dossier());
	}
}
