// Stand-in for the toolkit's StyleBinding: a painter bound to a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StyleBinding<T> extends SkinBinding<T> {
    public StyleBinding(StyleValue<T> key, Object painter) {
        super(key, painter);
    }
}
