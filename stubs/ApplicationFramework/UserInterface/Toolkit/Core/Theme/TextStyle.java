// Stand-in for the toolkit's theme TextStyle: the font and colour a kind of text is drawn in
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;

public record TextStyle(Font font, Color color) {
}
