// Stand-in for the toolkit's PainterBinding: a painter bound to a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PainterBinding<T> extends SkinBinding<T> {
    public PainterBinding(StyleValue<T> key, Object painter) {
        super(key, painter);
    }
}
