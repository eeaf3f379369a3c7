package BoardGames.UserInterface.Components;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The submitted form of an action card's activation: hands the card event to the card's listener
 * when it runs.
 */
final class OpenCreateTournamentTask implements Runnable {
	private final Consumer<CardEvent> listener;
	private final CardEvent event;

	OpenCreateTournamentTask(Consumer<CardEvent> listener, CardEvent event) {
		this.listener = Objects.requireNonNull(listener, "listener");
		this.event = Objects.requireNonNull(event, "event");
	}

	@Override
	public void run() {
		listener.accept(event);
	}
}
