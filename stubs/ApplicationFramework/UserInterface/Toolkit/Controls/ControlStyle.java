// Stand-in for the toolkit's ControlStyle: the look a control is drawn with: a style key and renderer, or enabled and a variant
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class ControlStyle<T> {
    public static final ControlStyle<Control> STANDARD = new ControlStyle<>(true, StyleVariant.NONE);
    public static final ControlStyle<Control> TAB = ControlStyle.forVariant("tab");

    private final Object key;
    private final Object renderer;
    private final boolean enabled;
    private final Object variant;

    /** The style registered under {@code key}, drawn by {@code renderer}. */
    public ControlStyle(Object key, Object renderer) {
        this(key, renderer, true, StyleVariant.NONE);
    }

    /** A style that draws the control enabled or disabled, in a variant. */
    public ControlStyle(boolean enabled, StyleVariant variant) {
        this(null, null, enabled, variant);
    }

    private ControlStyle(Object key, Object renderer, boolean enabled, Object variant) {
        this.key = key;
        this.renderer = renderer;
        this.enabled = enabled;
        this.variant = Objects.requireNonNull(variant, "variant");
    }

    /** An enabled style in the variant of this name. */
    public static <T> ControlStyle<T> forVariant(String variant) {
        return new ControlStyle<>(null, null, true, Objects.requireNonNull(variant, "variant"));
    }

    public Object key() {
        return key;
    }

    public Object renderer() {
        return renderer;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The variant: a StyleVariant, or a variant's name. */
    public Object variant() {
        return variant;
    }
}
