// Stand-in for the toolkit's TextLines: the lines text was broken into
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

import java.util.List;

public record TextLines(List<String> lines) {
    public TextLines {
        lines = List.copyOf(lines);
    }
}
