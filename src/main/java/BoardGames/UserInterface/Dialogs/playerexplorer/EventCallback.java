/*
 * Adapts a control event to GameOpenHandler: every event it handles, whatever it carries, only
 * calls the owner's onOpened.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ControlEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ControlEventHandler;

final class EventCallback implements ControlEventHandler {
    final GameOpenHandler owner;

    EventCallback(GameOpenHandler owner) {
        this.owner = owner;
    }

    @Override public void handle(ControlEvent event) { owner.onOpened(); }
}
