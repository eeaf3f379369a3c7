// Stand-in for the toolkit's RenderHost: what renders controls, and the theme sheet it renders them with
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

public interface RenderHost {
    ThemeSheet theme();
}
