// Stand-in for the toolkit's GradientType: the shape of a gradient
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum GradientType {
    RADIAL
}
