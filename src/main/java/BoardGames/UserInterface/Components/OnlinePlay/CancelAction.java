package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.function.LongConsumer;

/** The cancel button of one of the user's seeks: hands the seek's id to the cancel handler. */
final class CancelAction implements ButtonAction {
    private final LongConsumer handler;
    private final long seekId;

    CancelAction(LongConsumer handler, long seekId) {
        this.handler = handler;
        this.seekId = seekId;
    }

    @Override
    public void onAction(ButtonEvent event) {
        handler.accept(seekId);
    }
}
