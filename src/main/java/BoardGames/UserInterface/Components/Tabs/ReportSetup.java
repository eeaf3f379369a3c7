package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.RowScheme;

import java.util.Objects;
import java.util.function.Consumer;

/** The report part of a historical archive presentation: its row scheme and its player handler. */
final class ReportSetup {

	private final RowScheme scheme;
	private final Consumer<InboxRow> playerHandler;

	ReportSetup(RowScheme scheme, Consumer<InboxRow> playerHandler) {
		this.scheme = scheme;
		this.playerHandler = Objects.requireNonNull(playerHandler, "playerHandler");
	}

	RowScheme getScheme() {
		return scheme;
	}

	Consumer<InboxRow> getPlayerHandler() {
		return playerHandler;
	}
}
