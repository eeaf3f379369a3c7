package BoardGames.UserInterface.Components.Tabs;

import java.util.List;

/**
 * The statistics of an archive's report: its games per decade (index 0 the 1900s, 1 the 1910s,
 * and so on) and its top players.
 */
record ReportData(List<Integer> gamesByDecade, List<InboxRow> topPlayers) {

	ReportData {
		gamesByDecade = List.copyOf(gamesByDecade);
		topPlayers = List.copyOf(topPlayers);
	}
}
