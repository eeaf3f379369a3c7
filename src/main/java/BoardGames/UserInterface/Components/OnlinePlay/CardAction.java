package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** Delivers a card's activation to the card's listener when the scheduled action runs. */
final class CardAction implements Runnable {
    private final Consumer<CardEvent> listener;
    private final CardEvent event;

    CardAction(Consumer<CardEvent> listener, CardEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        listener.accept(event);
    }
}
