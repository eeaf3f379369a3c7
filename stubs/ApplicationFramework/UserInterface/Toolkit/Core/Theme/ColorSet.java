// Stand-in for the toolkit's ColorSet: the fill and border colours of one state of a control
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ColorSet(Color primary, Color borderColor) {
    public Color getBorderColor() {
        return borderColor;
    }
}
