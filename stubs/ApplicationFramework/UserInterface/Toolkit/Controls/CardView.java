// Stand-in for the toolkit's CardView: what a card's skin reads: its border box and its content
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

public interface CardView {
    /** The box the card's border is drawn along. */
    Rect getBorder();

    Control getContent();

    /** The card's own size within the room the layout pass gives, no smaller than the hints' minimum. */
    ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent computeSize(LayoutConstraints constraints,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHints hints);
}
