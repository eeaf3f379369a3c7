// Stand-in for the toolkit's SurfaceStyle: how a control's surface is filled, by its tones (a theme colour is one,
// filling with itself and its derived shades)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public interface SurfaceStyle {
    ControlTones tones();
}
