// Stand-in for the toolkit's ChoiceOption: one option of a choice control, with its key, label and text
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** An option: the key a choice control selects it by, its label, its accessible text, and whether it may be chosen. */
public class ChoiceOption implements PreviewOption {
    /** The style options are drawn with unless they are given an appearance of their own. */
    public static final StyleValue<ChoiceOption> DEFAULT_APPEARANCE =
            new StyleValue<>("choiceOption", ChoiceOption.class);

    private final Object key;
    private final String label;
    private final Object text;
    private final boolean enabled;
    private final Object layout;
    private final CustomAppearance appearance;

    public ChoiceOption(Object key, String label, Object text) {
        this(key, label, text, true);
    }

    public ChoiceOption(Object key, String label, Object text, boolean enabled) {
        this(key, label, text, enabled, null, null);
    }

    ChoiceOption(Object key, String label, Object text, boolean enabled, Object layout, CustomAppearance appearance) {
        this.key = Objects.requireNonNull(key, "key");
        this.label = label == null ? "" : label;
        this.text = text == null ? "" : text;
        this.enabled = enabled;
        this.layout = layout;
        this.appearance = appearance;
    }

    public static ChoiceOption of(Object key, String label, Object text, boolean enabled) {
        return new ChoiceOption(key, label, text, enabled);
    }

    public static ChoiceOption create(Object key, String label, Object text, boolean enabled) {
        return of(key, label, text, enabled);
    }

    public static Builder builder(Object key, String label, Object text) {
        return new Builder(key, label, text);
    }

    /** Sets an option's layout and appearance, then builds it. */
    public static class Builder {
        final Object key;
        final String label;
        final Object text;
        boolean enabled = true;
        Object layout;
        CustomAppearance appearance;

        Builder(Object key, String label, Object text) {
            this.key = key;
            this.label = label;
            this.text = text;
        }

        public Builder layout(Object replacement) {
            layout = replacement;
            return this;
        }

        public Builder appearance(CustomAppearance replacement) {
            appearance = replacement;
            return this;
        }

        public Builder enabled(boolean value) {
            enabled = value;
            return this;
        }

        public ChoiceOption build() {
            return new ChoiceOption(key, label, text, enabled, layout, appearance);
        }
    }

    /** The key, typed as the caller's key type. */
    @SuppressWarnings("unchecked")
    public <K> K key() {
        return (K) key;
    }

    @SuppressWarnings("unchecked")
    public <K> K getKey() {
        return (K) key;
    }

    public String label() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    /** The text read out for the option (a String or a toolkit text value). */
    public Object text() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** How the option is laid out (a list entry, a tile), or null for the control's default. */
    public Object layout() {
        return layout;
    }

    public CustomAppearance appearance() {
        return appearance;
    }

    @Override
    public String toString() {
        return label;
    }
}
