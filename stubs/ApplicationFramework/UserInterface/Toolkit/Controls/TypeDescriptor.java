// Stand-in for the toolkit's TypeDescriptor: a content type together with the renderer that draws it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class TypeDescriptor<T> implements ContentType<T> {
    private final StyleValue<T> type;
    private final Object renderer;

    public TypeDescriptor(StyleValue<T> type, Object renderer) {
        this.type = Objects.requireNonNull(type, "type");
        this.renderer = Objects.requireNonNull(renderer, "renderer");
    }

    public StyleValue<T> type() {
        return type;
    }

    public Object renderer() {
        return renderer;
    }

    /** The class of the content: the view the type's renderer draws. */
    @Override
    public Class<T> contentClass() {
        return type.viewType();
    }
}
