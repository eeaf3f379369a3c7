// Stand-in for the toolkit's RendererBinding: a renderer bound to a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RendererBinding<T> extends SkinBinding<T> {
    /** A renderer of the type, bound to the key of the type or of a kind of it (a link's key for a link view, say). */
    @SuppressWarnings("unchecked")
    public RendererBinding(StyleValue<? extends T> key, Object painter) {
        super((StyleValue<T>) key, painter);
    }
}
