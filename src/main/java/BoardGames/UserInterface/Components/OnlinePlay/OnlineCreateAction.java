package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** The create card of the online grid was activated. */
final class OnlineCreateAction implements Consumer<CardEvent> {
    private final OnlineEventsSection2 page;

    OnlineCreateAction(OnlineEventsSection2 page) {
        this.page = page;
    }

    @Override
    public void accept(CardEvent event) {
        page.onOnlineCreate(event);
    }
}
