package BoardGames.UserInterface.views;

import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.Tabs.ArchiveTab2;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** The side panel shows a strip of its tabs above the page, and the strip follows the active tab. */
class ViewPanelTest {

    @SuppressWarnings("unchecked")
    private static <T> T nothing(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null);
    }

    @Test
    void theStripNamesEveryTabAndFollowsTheActiveOne() {
        ViewPanel panel = new ViewPanel(nothing(ArchiveTab2.class), nothing(FailureReporter.class),
                GameNames.getLocalization());
        TabStrip strip = (TabStrip) panel.control().getChildren().getFirst();
        assertEquals(SideTab.ALL.size(), strip.getTabs().size());
        panel.setMode(SideTab.MOVES);
        assertSame(SideTab.MOVES, panel.getMode());
        assertEquals(SideTab.MOVES.getTabId(), strip.getSelectedKey());
    }
}
