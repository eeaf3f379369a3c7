/*
 * Contract for an online tab: it exposes its control and feed panel, accepts a listener, and has
 * start, stop, refresh and dispose.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlListener;

import BoardGames.UserInterface.Components.BoardPanel;

public interface OnlineTab {

    Control getView();

    BoardPanel<?> getFeed();

    void setListener(ControlListener listener);

    void start();

    void stop();

    void refresh();

    void dispose();

}
