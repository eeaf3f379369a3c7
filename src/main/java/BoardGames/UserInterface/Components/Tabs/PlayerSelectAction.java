package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.function.Consumer;

/** A report's player row action: hands the row's player to the report's player handler. */
final class PlayerSelectAction implements Runnable {

	private final Consumer<InboxRow> handler;
	private final InboxRow player;

	PlayerSelectAction(Consumer<InboxRow> handler, InboxRow player) {
		this.handler = Objects.requireNonNull(handler, "handler");
		this.player = Objects.requireNonNull(player, "player");
	}

	@Override
	public void run() {
		handler.accept(player);
	}
}
