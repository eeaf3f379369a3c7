// Stand-in for the toolkit's RendererBinding: a renderer bound to a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RendererBinding<T> extends SkinBinding<T> {
    public RendererBinding(StyleValue<T> key, Object painter) {
        super(key, painter);
    }
}
