/*
 * Single-method factory that builds an online tab for a given application.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.BoardGameApplication;

public interface OnlineTabProvider {

    OnlineTab createTab(BoardGameApplication application);

}
