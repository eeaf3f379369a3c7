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

    private Cell cell;

    /** The card as a cell of its group's layout grid: drawn by its preview, choosing the card when pressed. */
    public Control cell() {
        if (cell == null) {
            cell = new Cell(this);
        }
        return cell;
    }

    /** A card's cell: its preview measures and paints it; the selected card is ringed; a press chooses it in its group. */
    @SuppressWarnings("unchecked")
    static final class Cell extends Widget {
        private final ChoiceCard card;

        Cell(ChoiceCard card) {
            super(card.<Object>key(), card.label());
            this.card = card;
        }

        @Override
        protected ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size onMeasure(LayoutContext context,
                ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints) {
            if (card.attribute(PREVIEW) instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin<?> preview) {
                ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size size = ((ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin<Object>) preview)
                        .measure(this, context, new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets(0, 0, 0, 0));
                return constraints.constrain(size.width(), size.height());
            }
            return super.onMeasure(context, constraints);
        }

        @Override
        protected void paint(PaintContext context) {
            if (card.attribute(PREVIEW) instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin<?> preview) {
                preview.paint(this, context);
            }
        }

        private ChoiceGroup group() {
            for (Control at = getParent(); at != null; at = at.getParent()) {
                if (at instanceof ChoiceGroup group) {
                    return group;
                }
            }
            return null;
        }

        @Override
        protected ApplicationFramework.UserInterface.Toolkit.Core.EventResult onPointerPress(int x, int y) {
            ChoiceGroup group = group();
            if (group == null) {
                return ApplicationFramework.UserInterface.Toolkit.Core.EventResult.IGNORED;
            }
            group.pick(card);
            invalidate();
            return ApplicationFramework.UserInterface.Toolkit.Core.EventResult.CHANGED;
        }

        @Override
        protected void paintHeader(PaintContext context) {
            ChoiceGroup group = group();
            if (group != null && Objects.equals(card.<Object>key(), group.getSelectedKey())) {
                ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect r = bounds();
                context.graphics().setColor(new java.awt.Color(0x3b, 0x82, 0xf6));
                context.graphics().setStroke(new java.awt.BasicStroke(2f));
                context.graphics().drawRoundRect(r.x() + 1, r.y() + 1, Math.max(0, r.width() - 3),
                        Math.max(0, r.height() - 3), 8, 8);
            }
        }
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
