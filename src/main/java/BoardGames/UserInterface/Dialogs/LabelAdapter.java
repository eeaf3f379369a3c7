package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAdapter;
import ApplicationFramework.UserInterface.Toolkit.Controls.InteractionState;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

/**
 * Bridges a {@link InboxChatBubble} label to the toolkit's standard control surface.
 *
 * <p>Every call forwards to the model; no snapshot is cached here.
 */
final class LabelAdapter extends ControlAdapter
{
    /**
     * Kept as the concrete type so the getters reach bubble members without a cast.
     */
    private final InboxChatBubble model;

    LabelAdapter(final InboxChatBubble model)
    {
        super(model);
        this.model = model;
    }

    /**
     * @return the model's author
     */
    String title()
    {
        // The toolkit's title, tooltip and active state map to the bubble's author, timestamp and
        // outgoing flag.
        return model.getAuthor();
    }

    /**
     * @return the model's timestamp
     */
    String tooltip()
    {
        return model.getTimestamp();
    }

    /**
     * @return whether the model is outgoing
     */
    boolean isActive()
    {
        return model.isOutgoing();
    }

    /**
     * @return the bubble's interaction state
     */
    InteractionState getState()
    {
        return target().getInteractionState();
    }

    public Size measure(
            final LayoutContext context,
            final Constraints constraint)
    {
        // Measurement is entirely the model's; the adapter adds no size of its own.
        return model.measure(context, constraint);
    }
}
