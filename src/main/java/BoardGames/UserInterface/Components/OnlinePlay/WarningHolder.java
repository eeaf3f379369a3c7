package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** An online tournament card was activated: registers for it. */
final class WarningHolder implements Consumer<CardEvent> {
    private final OnlineEventsPage page;

    WarningHolder(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void accept(CardEvent event) {
        page.onOnlineSelected(event);
    }
}
