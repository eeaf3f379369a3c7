package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** The create card of the offline grid was activated. */
final class OfflineCreateAction implements Consumer<CardEvent> {
    private final OnlineEventsSection2 page;

    OfflineCreateAction(OnlineEventsSection2 page) {
        this.page = page;
    }

    @Override
    public void accept(CardEvent event) {
        page.onOfflineCreate(event);
    }
}
