// Stand-in for the toolkit's Region: a card of a window that its content fills, at least as large as its specification asks
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

/**
 * One card of a stack: its content fills it, and it is never smaller than its
 * {@link RegionSpecification}. Its card style says whether it starts shown.
 */
public class Region extends CardNode {
    private RegionSpecification specification;

    Region(Object key, String name, Control content, RegionSpecification specification, CardStyle style) {
        super(key, name, content);
        this.specification = Objects.requireNonNull(specification, "specification");
        if (style != null) {
            setVisibility(style.visibility());
        }
    }

    public static Builder builder(Object key, String name, Control content, RegionSpecification specification) {
        return new Builder(key, name, content, specification);
    }

    /** Applies a new specification when the batch commits; the region is measured again. */
    public void setSpecification(UpdateBatch batch, RegionSpecification replacement) {
        Objects.requireNonNull(replacement, "specification");
        batch.add(() -> {
            specification = replacement;
            invalidate();
        });
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        Size inner = super.measure(context, constraints);
        return new Size(Math.max(inner.width(), specification.minWidth()),
                Math.max(inner.height(), specification.minHeight()));
    }

    /** Sets up a region: its card style, then builds it. */
    public static final class Builder {
        private final Object key;
        private final String name;
        private final Control content;
        private final RegionSpecification specification;
        private CardStyle style;

        Builder(Object key, String name, Control content, RegionSpecification specification) {
            this.key = key;
            this.name = name;
            this.content = Objects.requireNonNull(content, "content");
            this.specification = Objects.requireNonNull(specification, "specification");
        }

        /** Whether the region starts shown or hidden. */
        public Builder layout(CardStyle replacement) {
            style = replacement;
            return this;
        }

        public Region build() {
            return new Region(key, name, content, specification, style);
        }
    }
}
