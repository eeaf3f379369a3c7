// Stand-in for the toolkit's ActionItem: an action a window offers, with its id and the handler that runs it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** Pressing a button bound to the item, or its key, hands the handler a LinkAction from the item. */
public final class ActionItem implements ButtonAction, DialogAction, TabPart {
    private final ActionId id;
    private final ActionHandler handler;

    private ActionItem(ActionId id, ActionHandler handler) {
        this.id = Objects.requireNonNull(id, "id");
        this.handler = Objects.requireNonNull(handler, "handler");
    }

    public static ActionItem create(ActionId id, ActionHandler handler) {
        return new ActionItem(id, handler);
    }

    @Override
    public ActionId id() {
        return id;
    }

    @Override
    public void perform() {
        handler.handle(new LinkAction(this));
    }

    @Override
    public void onAction(ButtonEvent event) {
        handler.handle(new LinkAction(event.getSource()));
    }
}
