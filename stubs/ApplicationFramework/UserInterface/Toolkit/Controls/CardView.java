// Stand-in for the toolkit's CardView: what a card's skin reads: its border box and its content
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;

/** A card as its skin sees it: a control with a border box and one content control. */
public abstract class CardView extends Widget {
    protected CardView(Object identity, String name) {
        super(identity, name);
    }

    /** The box the card's border is drawn along. */
    public abstract Rect getBorder();

    public abstract Control getContent();

    /** The card's own size within the room the layout pass gives, no smaller than the hints' minimum. */
    public abstract ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent computeSize(LayoutConstraints constraints,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeHints hints);
}
