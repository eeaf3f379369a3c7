// Stand-in for the toolkit's StrokeStyle: the colour and width of a stroked outline
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;

public record StrokeStyle(Color color, int width) {
    public Paint paint() {
        return color;
    }
}
