// Stand-in for the toolkit's TextMeasurer: measures text lines through java.awt.FontMetrics
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class TextMeasurer extends FontMetrics {
    public int measureWidth(Font font, char[] chars, int offset, int length) {
        return charsWidth(font, chars, offset, length);
    }
}
