/*
 * Tickable that calls onClosing on the InboxResult given to setTarget at each tick; ticks before a
 * target is set are ignored.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.Tickable;

final class ClosingListener implements Tickable {

    private InboxResult target;

    final void setTarget(InboxResult panel) {
        this.target = panel;
    }

    @Override
    public void tick() {
        InboxResult panel = target;
        if (panel == null) return;
        panel.onClosing();
    }

}
