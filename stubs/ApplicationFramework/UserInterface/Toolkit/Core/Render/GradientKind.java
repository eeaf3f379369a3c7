// Stand-in for the toolkit's GradientKind: the kind of a gradient (the default one runs top to bottom)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum GradientKind {
    DEFAULT
}
