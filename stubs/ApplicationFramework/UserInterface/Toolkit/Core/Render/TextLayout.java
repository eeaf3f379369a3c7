// Stand-in for the toolkit's TextLayout: text broken into lines that fit a width
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import java.util.List;

public record TextLayout(List<String> lines, int lineHeight, int ascent) {
    public int height() {
        return lines.size() * lineHeight;
    }
}
