// Stand-in for the desktop toolkit's MenuBar: the menus a main window shows, as the application lays them out
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.List;

/** What a main window is handed as its menu bar (WindowRequestBuilder.menuBar): its menus, left to right. */
public interface MenuBar {
    /** The menus, each a {@link MenuBarEntry} of kind MENU. */
    List<MenuBarEntry> menus();
}
