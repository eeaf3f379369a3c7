package BoardGames.UserInterface.Dialogs.playerexplorer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The explorer's catalogue of the games' players: a search finds each of two players; an unknown one none. The
 * shipped profile collection gives a player the latest standard rating and the rating history, and its sort index
 * lists the players by rating.
 */
class PlayerCatalogueSearchTest {

	private static PlayerExplorerWorkspace workspace() {
		PlayerExplorerWorkspace workspace = new PlayerExplorerWorkspace(
				LaunchConfig.of(1L, BoardGamesCore.GameTypes.GameType.STANDARD.id(), 1, new LayoutSettings(1, 1, 1, 0L)), name -> null,
				requested -> new SavedLayout(requested, PlayerExplorerWorkspace.RESET_NONE));
		ProfileSnapshot load = workspace.openProfiles(Path.of("none.profiles"), Path.of("none.psix"));
		RecordCatalogue players = new RecordCatalogue(List.of(
				new String[] { "Alder, Anna", "", "", "", "", "2290" },
				new String[] { "Birch, Bruno", "", "", "", "", "2190" },
				new String[] { "Cedar, Carla", "", "", "", "", "" }));
		workspace.applyLoadResult(new LoadResult(load.revision(), players, ""));
		return workspace;
	}

	private static WorkspaceResult search(PlayerExplorerWorkspace workspace, String text) {
		return workspace.applySearchOutcome(workspace.search(text).run());
	}

	@Test
	void searchesFindEachPlayerAndAnUnknownNameNone() {
		PlayerExplorerWorkspace workspace = workspace();
		// The highest rated player is selected first (rating, descending).
		assertEquals("Alder, Anna", workspace.getState().selectedName());
		assertEquals(3, workspace.getState().recordCount());
		assertEquals("Birch, Bruno", search(workspace, "bRUno").state().selectedName());
		assertEquals("Cedar, Carla", search(workspace, "cedar").state().selectedName());
		WorkspaceResult unknown = search(workspace, "Zed");
		assertEquals(PlayerExplorerWorkspace.STATUS_NOT_FOUND, unknown.status());
		assertEquals("Cedar, Carla", unknown.state().selectedName());
	}

	@Test
	void theShippedCollectionGivesAPlayerTheLatestRatingAndTheRatingHistory() throws Exception {
		Path data = Path.of("src/main/resources/install/chess/data").toAbsolutePath();
		ProfileCollectionReader profiles = ProfileCollectionReader.open(data.resolve("players.profiles"));
		try (RecordCatalogue players = new RecordCatalogue(
				new CatalogueHandle(profiles, ProfileSortIndex.open(data.resolve("players.psix"), profiles)))) {
			assertEquals("Alder, Anna", players.nameOf(1));
			assertEquals("2290", players.cellOf(1, 5));
			assertEquals(new HistoryRow(2, 202501, 2250, 7), players.historyOf(1).get(5));
			// The sort index ranks each player: by rating, descending, Dune (2260) is second.
			assertEquals(4L, players.idAt(7, 1));
		}
	}
}
