// Stand-in for the toolkit's LinePaints: what a heading's renderer resolves its line colours with (the paints of a theme)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public interface LinePaints {
    /** The paint (a Core.Render.Paint) that lines of the given colour are drawn with. */
    Object paintOf(LineColour colour);
}
