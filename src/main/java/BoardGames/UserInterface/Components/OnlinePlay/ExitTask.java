package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** An offline tournament card was activated: downloads its games. */
final class ExitTask implements Consumer<CardEvent> {
    private final OnlineEventsPage page;

    ExitTask(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void accept(CardEvent event) {
        page.onOfflineSelected(event);
    }
}
