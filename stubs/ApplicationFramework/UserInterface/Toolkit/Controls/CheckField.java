// Stand-in for the toolkit's CheckField: a check box laid out as a form field
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CheckField extends CheckBox {
    CheckField(Builder builder) {
        super(builder);
    }

    public static Builder builder(Object key, Object text, boolean checked) {
        return new Builder(key, text, checked);
    }

    /** Sets a check field's description, toggle listener and style, then builds it. */
    public static final class Builder extends CheckBoxBuilder {
        Builder(Object key, Object text, boolean checked) {
            super(key, text, checked);
        }

        @Override
        public Builder description(String replacement) {
            super.description(replacement);
            return this;
        }

        @Override
        public Builder onToggle(java.util.function.Consumer<CheckBoxEvent> listener) {
            super.onToggle(listener);
            return this;
        }

        @Override
        public Builder style(Object hint) {
            super.style(hint);
            return this;
        }

        @Override
        public CheckField build() {
            return new CheckField(this);
        }
    }
}
