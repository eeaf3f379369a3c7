// Stand-in for the toolkit's ActionBuilder: sets an action's handler, description and enabled state, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class ActionBuilder {
    private final ActionId id;
    private final ActionHandler handler;
    private boolean enabled = true;
    private String description = "";

    public ActionBuilder(ActionId id, ActionHandler handler) {
        this.id = Objects.requireNonNull(id, "id");
        this.handler = Objects.requireNonNull(handler, "handler");
    }

    public ActionBuilder enabled(boolean value) {
        enabled = value;
        return this;
    }

    public ActionBuilder description(String replacement) {
        description = replacement == null ? "" : replacement;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDescription() {
        return description;
    }

    /** The action: running it hands the handler a LinkAction from the action's id, when enabled. */
    public Action build() {
        Action action = Action.of(id, () -> handler.handle(new LinkAction(id)));
        action.setEnabled(enabled);
        if (!description.isEmpty()) action.setDescription(description);
        return action;
    }
}
