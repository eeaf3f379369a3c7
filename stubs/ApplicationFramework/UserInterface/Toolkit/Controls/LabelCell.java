// Stand-in for the toolkit's LabelCell: a cell of a table or grid that shows one text (a text block is one)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control showing one text that can be replaced, plain or styled. */
public abstract class LabelCell extends Widget {
    protected LabelCell(Object identity, String name, Object kind, Object style) {
        super(identity, name, kind, style);
    }

    /** Shows {@code text} (a String or a styled text) now. */
    public abstract void setText(Object text);

    public void setStyled(Object text) {
        setText(text);
    }
}
