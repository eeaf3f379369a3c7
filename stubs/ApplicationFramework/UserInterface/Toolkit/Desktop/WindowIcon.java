// Stand-in for the desktop toolkit's WindowIcon: the icon a window shows in its title bar and the task bar
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.awt.Image;

public record WindowIcon(Image image) {
    public static WindowIcon of(IconImage icon) {
        return new WindowIcon(icon.image());
    }
}
