package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** The create card of the offline grid was activated. */
final class OfflineCreateAction implements Consumer<CardEvent> {
    private final OnlineEventsPage page;

    OfflineCreateAction(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void accept(CardEvent event) {
        page.onOfflineCreate(event);
    }
}
