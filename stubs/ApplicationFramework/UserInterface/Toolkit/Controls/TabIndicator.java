// Stand-in for the toolkit's TabIndicator: what a tab skin draws for one tab: where it is, and its state
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public record TabIndicator(Rect bounds, boolean selected, boolean focused) {
    public Rect getBounds() {
        return bounds;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFocused() {
        return focused;
    }
}
