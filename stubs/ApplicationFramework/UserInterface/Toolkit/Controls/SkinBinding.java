// Stand-in for the toolkit's SkinBinding: a skin (or painter, renderer) registered under a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class SkinBinding<T> {
    private final StyleValue<T> key;
    private final Object skin;

    public SkinBinding(StyleValue<T> key, Object skin) {
        this.key = Objects.requireNonNull(key, "key");
        this.skin = Objects.requireNonNull(skin, "skin");
    }

    /** A skin registered under a kind of chart: the key is named after the kind. */
    @SuppressWarnings("unchecked")
    public SkinBinding(ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartKinds kind, Object skin) {
        this(new StyleValue<>(kind.name(), (Class<T>) Object.class), skin);
    }

    public StyleValue<T> key() {
        return key;
    }

    /** The skin, painter or renderer that paints controls of the key. */
    public Object skin() {
        return skin;
    }
}
