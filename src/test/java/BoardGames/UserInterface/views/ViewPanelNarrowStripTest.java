/*
 * Builds a ViewPanel whose context and failure reporter are proxies that answer every call with
 * null, and lays it out in a host 300 pixels wide. It checks that the last tab, Online, has a
 * width and lies within the strip. A press at the tab's centre must then switch the panel to
 * ONLINE.
 */
package BoardGames.UserInterface.views;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.Tabs.TabContext;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import org.junit.jupiter.api.Test;

import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** In a side panel narrower than its tab names, the last tab (Online) still lies inside the strip and a click on it opens it. */
class ViewPanelNarrowStripTest {

    @Test
    void theOnlineTabOfANarrowPanelIsShownAndTakesAClick() {
        // Every proxied method returns null, so the panel can be built without a real context. A
        // method with a primitive result would throw on that null.
        ViewPanel panel = new ViewPanel((TabContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TabContext.class}, (proxy, method, args) -> null),
                (FailureReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {FailureReporter.class}, (proxy, method, args) -> null),
                GameNames.getLocalization());
        ControlHostPanel host = new ControlHostPanel(panel.control());
        host.setSize(300, 400);
        host.doLayout();
        // The panel's first child is its tab strip.
        TabStrip strip = (TabStrip) panel.control().getChildren().getFirst();
        TabItem online = strip.getTabs().getLast();
        Rect shown = online.bounds();
        // The tab must be wider than 0, and its right edge must not pass 300.
        assertTrue(shown.width() > 0 && shown.x() + shown.width() <= 300, "the Online tab lies inside the strip: " + shown);

        // The press goes to the centre of the tab: for example, a tab at x 240 that is 50 wide is
        // pressed at x 265.
        host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0,
                shown.x() + shown.width() / 2, shown.y() + shown.height() / 2, 1, false));
        assertSame(SideTab.ONLINE, panel.getMode());
    }
}
