package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.Tabs.TabContext;
import BoardGames.UserInterface.Components.Tabs.TabPanel;
import BoardGames.UserInterface.views.ViewPanel;

import java.util.Objects;

/**
 * The main window's tabs as one tab context: its panel is the shell's side panel, a refresh shows
 * the panel's tabs again, and its count is the number of tabs with content.
 */
final class MainWindowTabContext implements TabContext {

    private final BoardShell host;

    MainWindowTabContext(BoardShell host) {
        this.host = Objects.requireNonNull(host, "host");
    }

    @Override
    public TabPanel getPanel() {
        return host.tabs.getPanel();
    }

    @Override
    public void refresh() {
        ViewPanel panel = host.tabs.getPanel();
        if (panel != null) {
            panel.refreshTabs();
        }
    }

    @Override
    public int getCount() {
        ViewPanel panel = host.tabs.getPanel();
        return panel == null ? 0 : panel.getTabCount();
    }
}
