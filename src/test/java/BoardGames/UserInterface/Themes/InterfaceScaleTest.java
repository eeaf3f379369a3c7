/*
 * Sets the interface scale through a BoardGameAppearance, builds the main window's theme at that
 * scale, and hosts a ViewPanel with it. The host is sized in device pixels, 600 × 400 times the
 * scale, and the tab strip must still lay out 600 logical units wide. A press at the scaled centre
 * of the last tab must switch the panel to the Online mode.
 */
package BoardGames.UserInterface.Themes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Scaling;

import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.Tabs.TabContext;
import BoardGames.UserInterface.Components.Tabs.SideTab;
import BoardGames.UserInterface.views.ViewPanel;

import BoardGamesCore.Settings.BoardGameAppearance;

import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/** The interface scale of the appearance sizes the main window's theme, and the window shows it. */
class InterfaceScaleTest {

    /** The main window's theme (as ThemeManager makes it) at the interface scale {@code percent}. */
    private static Theme themeAt(int percent) {
        // The scale property's earlier value, null when unset, is kept so that the finally block
        // can clear or restore it for later tests.
        String before = System.getProperty(UiScale.SCALE_PROPERTY);
        BoardGameAppearance appearance = new BoardGameAppearance();
        appearance.USER_INTERFACE_SCALE.set(percent);
        try {
            UiScale.applyScale(appearance);
            // The theme is created while the property still holds the new scale, and only after
            // that is the property put back.
            return ThemeManager.createTheme(false, "Contour", "Standard", false);
        } finally {
            if (before == null) {
                System.clearProperty(UiScale.SCALE_PROPERTY);
            } else {
                System.setProperty(UiScale.SCALE_PROPERTY, before);
            }
        }
    }

    @Test
    void aWindowAtTwiceTheScaleShowsItsControlsTwiceAsLargeAndTakesClicksWhereTheyShow() {
        // Both interfaces are met by proxies whose every method returns null, so the panel can be
        // built without an application.
        ViewPanel panel = new ViewPanel((TabContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TabContext.class}, (proxy, method, args) -> null),
                (FailureReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {FailureReporter.class}, (proxy, method, args) -> null),
                GameNames.getLocalization());
        ControlHostPanel host = new ControlHostPanel(panel.control());
        Theme theme = themeAt(200);
        // The factor is read by scaling 1000 on the theme's sheet and dividing back, so a sheet
        // that doubles sizes gives 2000 / 1000.0 = 2.0.
        double scale = Scaling.scale(theme.getSheet(), 1000) / 1000.0;
        host.setTheme(theme);
        // At 2.0 the host is 1200 × 800 pixels, which the layout must map back to 600 × 400
        // logical units.
        host.setSize((int) Math.ceil(600 * scale), (int) Math.ceil(400 * scale));
        host.doLayout();
        TabStrip strip = (TabStrip) panel.control().getChildren().getFirst();
        assertEquals(600, strip.bounds().width());

        // Tab bounds are logical units, so the press point is the tab's centre multiplied by the
        // scale; an unscaled point would land at half the distance.
        Rect shown = strip.getTabs().getLast().bounds();
        host.getMouseListeners()[0].mousePressed(new MouseEvent(host, MouseEvent.MOUSE_PRESSED, 0, 0,
                (int) ((shown.x() + shown.width() / 2) * scale), (int) ((shown.y() + shown.height() / 2) * scale), 1, false));
        assertSame(SideTab.ONLINE, panel.getMode());
    }
}
