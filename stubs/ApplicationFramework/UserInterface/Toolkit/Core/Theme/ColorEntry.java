// Stand-in for the toolkit's ColorEntry: one colour of a skin's colour set
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ColorEntry(Color color) {
    public Color getColor() {
        return color;
    }
}
