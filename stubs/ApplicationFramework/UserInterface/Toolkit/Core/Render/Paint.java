// Stand-in for the toolkit's Paint: anything a shape can be filled or stroked with (a colour or a gradient)
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface Paint {
    /** The java.awt paint that draws this over the given box. */
    java.awt.Paint toAwtPaint(int x, int y, int width, int height);
}
