package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** The create card of the online grid was activated. */
final class OnlineCreateAction implements Consumer<CardEvent> {
    private final OnlineEventsPage page;

    OnlineCreateAction(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void accept(CardEvent event) {
        page.onOnlineCreate(event);
    }
}
