// Stand-in for the toolkit's LeafControl: the base of a control without children, keyed under its parent, that paints its own content
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** Its identity is its parent's node id and its own key; painting hands on to {@link #paintContent}. */
public abstract class LeafControl extends Widget {
    protected LeafControl(Object parent, String key) {
        super(parent == null ? key : parent + "." + key, key);
    }

    /** Paints the control's own content in its bounds. */
    protected abstract void paintContent(PaintContext context);

    @Override
    protected void paint(PaintContext context) {
        paintContent(context);
    }
}
