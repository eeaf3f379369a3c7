package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** An offline tournament card was activated: downloads its games. */
final class ExitTask implements Consumer<CardEvent> {
    private final OnlineEventsSection2 page;

    ExitTask(OnlineEventsSection2 page) {
        this.page = page;
    }

    @Override
    public void accept(CardEvent event) {
        page.onOfflineSelected(event);
    }
}
