// Stand-in for the toolkit's LayoutConstraints: the room a layout pass gives a control, with the pass's text measuring
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.awt.Graphics2D;

public class LayoutConstraints extends LayoutContext {
    public LayoutConstraints(Graphics2D graphics, int availableWidth, int availableHeight) {
        super(graphics, availableWidth, availableHeight);
    }
}
