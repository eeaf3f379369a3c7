// Stand-in for the toolkit's CardBuilder: sets a card's title, look and styles, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CardBuilder {
    private final Object key;
    private final String name;
    private final Control content;
    private String title = "";
    private Card.Look look = Card.Look.DEFAULT;
    private final List<StyleBinding<?>> styles = new ArrayList<>();

    CardBuilder(Object key, String name, Control content) {
        this.key = key;
        this.name = name == null ? "" : name;
        this.content = Objects.requireNonNull(content, "content");
    }

    public CardBuilder setTitle(String replacement) {
        title = replacement == null ? "" : replacement;
        return this;
    }

    public CardBuilder defaultStyle() {
        look = Card.Look.DEFAULT;
        return this;
    }

    public CardBuilder banded() {
        look = Card.Look.BANDED;
        return this;
    }

    public CardBuilder bordered() {
        look = Card.Look.BORDERED;
        return this;
    }

    public CardBuilder elevate() {
        look = Card.Look.ELEVATED;
        return this;
    }

    /** Registers a painter or skin for one of the card's style keys. */
    public CardBuilder addStyle(StyleBinding<?> binding) {
        styles.add(Objects.requireNonNull(binding, "binding"));
        return this;
    }

    /** The card takes all the room its parent gives it (where the parent bounds it), not just what its content needs. */
    public CardBuilder grow() {
        grow = true;
        return this;
    }

    private boolean grow;

    public Card build() {
        Card card = new Card(key, name, content, title, look, styles);
        card.grow = grow;
        return card;
    }
}
