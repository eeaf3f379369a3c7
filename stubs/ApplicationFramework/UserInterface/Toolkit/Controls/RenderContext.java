// Stand-in for the toolkit's render context: a paint context handed to control painters
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.awt.Graphics2D;

/** The paint context handed to control painters. */
public class RenderContext extends PaintContext {

    public RenderContext(Graphics2D graphics) {
        super(graphics);
    }
}
