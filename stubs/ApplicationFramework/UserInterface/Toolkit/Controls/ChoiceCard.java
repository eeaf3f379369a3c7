// Stand-in for the toolkit's ChoiceCard: an option of a choice group drawn as a card, with its chrome and attributes
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChoiceCard extends ChoiceOption {
    /** The attribute key of the preview a card draws inside its frame. */
    public static final StyleValue<ChoiceCard> PREVIEW = new StyleValue<>("choiceCard.preview", ChoiceCard.class);

    private final Chrome chrome;
    private final List<Attribute> attributes;

    private ChoiceCard(Builder builder) {
        super(builder.key, builder.label, builder.text);
        this.chrome = builder.chrome;
        this.attributes = List.copyOf(builder.attributes);
    }

    public static Builder builder(Object key, String label, Object text) {
        return new Builder(key, label, text);
    }

    public Chrome chrome() {
        return chrome;
    }

    public List<Attribute> attributes() {
        return attributes;
    }

    /** The value attached under {@code key}, or null. */
    public Object attribute(StyleValue<?> key) {
        for (Attribute attribute : attributes) {
            if (attribute.key() == key) {
                return attribute.value();
            }
        }
        return null;
    }

    /** Sets a card's chrome and attributes, then builds it. */
    public static final class Builder extends ChoiceOption.Builder {
        private Chrome chrome = Chrome.PLAIN;
        private final List<Attribute> attributes = new ArrayList<>();

        Builder(Object key, String label, Object text) {
            super(key, label, text);
        }

        public Builder chrome(Chrome replacement) {
            chrome = Objects.requireNonNull(replacement, "chrome");
            return this;
        }

        public Builder attribute(Attribute attribute) {
            attributes.add(Objects.requireNonNull(attribute, "attribute"));
            return this;
        }

        @Override
        public ChoiceCard build() {
            return new ChoiceCard(this);
        }
    }
}
