// Stand-in for the toolkit's InteractionColors: a control's colours when idle, hovered and pressed
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

public record InteractionColors(Color normal, Color hovered, Color pressed) {
}
