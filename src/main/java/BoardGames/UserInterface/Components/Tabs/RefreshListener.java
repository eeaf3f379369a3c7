/*
 * Action that calls onRefresh on the InboxResult given to setTarget each time it is performed;
 * with no target set it does nothing.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.Action;

final class RefreshListener implements Action {

    private InboxResult target;

    final void setTarget(InboxResult panel) {
        this.target = panel;
    }

    @Override
    public void perform() {
        InboxResult panel = target;
        if (panel == null) return;
        panel.onRefresh();
    }

}
