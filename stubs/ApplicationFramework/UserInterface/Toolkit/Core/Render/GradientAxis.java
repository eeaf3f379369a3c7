// Stand-in for the toolkit's GradientAxis: the axis along which a linear gradient runs
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum GradientAxis {
    HORIZONTAL
}
