// Stand-in for the skins' FocusIndicator: whether the keyboard-focus indicator shows
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Controls.Canvas;

public final class FocusIndicator {
    private FocusIndicator() {
    }

    public static boolean isVisible(Canvas canvas, boolean focused) {
        return FocusRings.isVisible(canvas, focused);
    }
}
