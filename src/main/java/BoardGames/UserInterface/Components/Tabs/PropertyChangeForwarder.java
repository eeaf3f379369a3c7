/*
 * Property listener that calls onPropertyChange on the InboxResult given to setTarget for any
 * change, ignoring the event's contents; it does nothing without a target.
 */
package BoardGames.UserInterface.Components.Tabs;

import CommonLibrary.Properties.PropertyEvent;
import CommonLibrary.Properties.PropertyListener;

final class PropertyChangeForwarder implements PropertyListener {

    private InboxResult target;

    final void setTarget(InboxResult panel) {
        this.target = panel;
    }

    @Override
    public void propertyChanged(PropertyEvent evt) {
        InboxResult panel = target;
        if (panel == null) return;
        panel.onPropertyChange();
    }

}
