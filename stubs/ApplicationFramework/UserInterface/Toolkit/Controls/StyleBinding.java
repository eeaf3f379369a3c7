// Stand-in for the toolkit's StyleBinding: a painter bound to a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StyleBinding<T> extends SkinBinding<T> {
    /** The key may be that of a kind of control the bound type {@code T} describes (a card for a card view). */
    @SuppressWarnings("unchecked")
    public StyleBinding(StyleValue<? extends T> key, Object painter) {
        super((StyleValue<T>) key, painter);
    }
}
