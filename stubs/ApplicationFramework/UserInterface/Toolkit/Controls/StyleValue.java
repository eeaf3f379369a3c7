// Stand-in for the toolkit's StyleValue: a typed style key that skins and painters are registered under
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;
import java.util.function.Function;

/** A style key named {@code name} for controls of {@code controlType}; {@code T} is what a skin paints. */
public final class StyleValue<T> {
    private final String name;
    private final Class<?> controlType;
    private final Class<T> viewType;
    private final Function<Object, T> viewFactory;

    /** A key whose skin paints the control itself. */
    public StyleValue(String name, Class<T> controlType) {
        this(name, controlType, controlType, controlType::cast);
    }

    /** A key whose skin paints a view that {@code viewFactory} makes from the control. */
    public StyleValue(String name, Class<?> controlType, Class<T> viewType, Function<Object, T> viewFactory) {
        this.name = Objects.requireNonNull(name, "name");
        this.controlType = Objects.requireNonNull(controlType, "controlType");
        this.viewType = Objects.requireNonNull(viewType, "viewType");
        this.viewFactory = Objects.requireNonNull(viewFactory, "viewFactory");
    }

    public String name() {
        return name;
    }

    public Class<?> controlType() {
        return controlType;
    }

    public Class<T> viewType() {
        return viewType;
    }

    /** The view of {@code control} that this key's skin paints. */
    public T viewOf(Object control) {
        return viewFactory.apply(controlType.cast(control));
    }

    @Override
    public String toString() {
        return name;
    }
}
