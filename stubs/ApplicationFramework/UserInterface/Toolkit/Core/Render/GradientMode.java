// Stand-in for the toolkit's GradientMode: the shape of a gradient
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum GradientMode {
    LINEAR
}
