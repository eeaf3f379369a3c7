// Stand-in for the toolkit's SurfaceStyle: how a control's surface is filled, by its tones
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public record SurfaceStyle(ControlTones tones) {
}
