package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ActivationEvent;

import java.util.function.Consumer;

/** A row of the spectate list was activated: spectates its table. */
final class OnlineTableSelector implements Consumer<ActivationEvent> {
    private final OnlineEventsPage page;

    OnlineTableSelector(OnlineEventsPage page) {
        this.page = page;
    }

    @Override
    public void accept(ActivationEvent event) {
        page.onSpectateSelected(event.key());
    }
}
