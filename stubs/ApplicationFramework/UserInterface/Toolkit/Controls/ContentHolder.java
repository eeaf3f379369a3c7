// Stand-in for the toolkit's ContentHolder: a control that holds one content control, which can be replaced
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.List;
import java.util.Objects;

/** The content fills the holder; replacing it, now or when a batch commits, lays the holder out again. */
public class ContentHolder extends Widget {
    private Control content;

    ContentHolder(Object key, String name, Control content) {
        super(key, name);
        replaceContent(content);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Control getContent() {
        return content;
    }

    public void replaceContent(Control replacement) {
        content = replacement;
        setChildren(replacement == null ? List.of() : List.of(replacement));
    }

    /** Replaces the content now, laying the holder out again. */
    public void setContent(Widget replacement) {
        replaceContent(Objects.requireNonNull(replacement, "content"));
        invalidate();
    }

    public void setContent(UpdateBatch batch, Control replacement) {
        scheduleContent(batch, replacement);
    }

    public void scheduleContent(Batch batch, Control replacement) {
        Objects.requireNonNull(replacement, "content");
        batch.add(() -> {
            replaceContent(replacement);
            invalidate();
        });
    }

    public void scheduleVisibility(Batch batch, Visibility visibility) {
        setVisibility(batch, visibility);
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

    /** Sets a holder's key, name and first content, then builds it. */
    public static final class Builder {
        private Object key;
        private String name = "";
        private Control content;
        private StyleSelection style;

        Builder() {
        }

        /** The holder's style: an explicit one sets whether it is shown. */
        public Builder style(StyleSelection selection) {
            style = selection;
            return this;
        }

        public Builder key(Object replacement) {
            key = replacement;
            return this;
        }

        public Builder name(String replacement) {
            name = replacement == null ? "" : replacement;
            return this;
        }

        public Builder content(Control replacement) {
            content = replacement;
            return this;
        }

        public ContentHolder build() {
            ContentHolder holder = new ContentHolder(key, name, content);
            if (style != null && style.explicit()) {
                holder.setVisible(style.visibility().isVisible());
            }
            return holder;
        }
    }
}
