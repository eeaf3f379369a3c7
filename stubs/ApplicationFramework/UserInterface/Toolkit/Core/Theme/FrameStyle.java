// Stand-in for the toolkit's FrameStyle: the fills of a framed box (normal, pressed, highlighted) and its border and grid colours
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record FrameStyle(Color normal, Color pressed, Color normalFill, Color highlightedFill,
        Color borderColor, Color gridColor) {
}
