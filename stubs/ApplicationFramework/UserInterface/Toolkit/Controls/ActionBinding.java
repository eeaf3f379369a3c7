// Stand-in for the toolkit's ActionBinding: an action id bound to the handler that runs it (a menu item's action)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class ActionBinding {
    private final ActionId id;
    private final ActionHandler handler;

    private ActionBinding(ActionId id, ActionHandler handler) {
        this.id = Objects.requireNonNull(id, "id");
        this.handler = Objects.requireNonNull(handler, "handler");
    }

    public static ActionBinding of(ActionId id, ActionHandler handler) {
        return new ActionBinding(id, handler);
    }

    public ActionId id() {
        return id;
    }

    /** Runs the handler, as picking the bound menu item does. */
    public void run() {
        handler.handle(new LinkAction(id));
    }
}
