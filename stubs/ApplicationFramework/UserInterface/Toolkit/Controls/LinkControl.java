// Stand-in for the toolkit's LinkControl: a link that runs a handler when activated
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/**
 * Built by its builder, with the text defaulting to the title; activation hands the handler a
 * LinkAction only if a handler is set and the link is enabled.
 */
public class LinkControl extends Link {
    private final ActionHandler handler;

    private LinkControl(Object key, String text, String title, ActionHandler handler) {
        super(key, text);
        this.handler = handler;
        setAccessibleName(title);
    }

    public static Builder builder(Object key, String title) {
        return new Builder(key, title);
    }

    @Override
    protected boolean isFocusable() {
        return true;
    }

    @Override
    void tkActivate() {
        if (handler != null && isEnabled()) {
            handler.handle(new LinkAction(this));
        }
    }

    /** Sets a link's text and handler, then builds it. */
    public static final class Builder {
        private final Object key;
        private final String title;
        private String text;
        private ActionHandler handler;

        Builder(Object key, String title) {
            this.key = key;
            this.title = title;
            this.text = title;
        }

        public Builder text(String replacement) {
            text = replacement;
            return this;
        }

        public Builder onActivate(ActionHandler replacement) {
            handler = Objects.requireNonNull(replacement, "handler");
            return this;
        }

        public LinkControl build() {
            return new LinkControl(key, text, title, handler);
        }
    }
}
