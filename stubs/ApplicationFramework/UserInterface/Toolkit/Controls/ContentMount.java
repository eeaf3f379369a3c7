// Stand-in for the toolkit's ContentMount: a labelled place where a tab's content is mounted and replaced
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** Empty until content is set; the content then fills it. */
public class ContentMount extends Widget {
    private final String label;
    private Control content;

    private ContentMount(Object id, String label) {
        super(id, label);
        this.label = label == null ? "" : label;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getLabel() {
        return label;
    }

    public Control getContent() {
        return content;
    }

    public void setContent(UpdateBatch batch, Control replacement) {
        Objects.requireNonNull(replacement, "content");
        batch.add(() -> {
            content = replacement;
            setChildren(List.of(replacement));
        });
    }

    @Override
    public Size measure(LayoutContext context, Constraints constraints) {
        return content == null ? constraints.constrain(0, 0) : content.desiredSize(context, constraints);
    }

    @Override
    protected void layout(LayoutContext context) {
        if (content != null) {
            layoutChild(content, bounds(), context);
        }
    }

    /** Sets a mount's id and label, then builds it. */
    public static final class Builder {
        private Object id;
        private String label = "";

        Builder() {
        }

        public Builder id(Object replacement) {
            id = replacement;
            return this;
        }

        public Builder label(String replacement) {
            label = replacement;
            return this;
        }

        public ContentMount build() {
            return new ContentMount(id, label);
        }
    }
}
