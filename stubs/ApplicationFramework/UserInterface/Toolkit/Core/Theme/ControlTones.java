// Stand-in for the toolkit's ControlTones: a control's fill colours when idle, hovered and pressed, and its shade
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record ControlTones(Color normal, Color hovered, Color pressed, Color shade) {
}
