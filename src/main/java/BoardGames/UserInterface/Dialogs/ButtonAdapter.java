package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAdapter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Dimension;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

/**
 * Bridges a {@link FeedbackEntryControl} to the toolkit's standard control surface.
 *
 * <p>Every call forwards to the model.
 */
final class ButtonAdapter extends ControlAdapter
{
    /**
     * Kept as the concrete type so the getters reach entry members without a cast.
     */
    private final FeedbackEntryControl model;

    ButtonAdapter(final FeedbackEntryControl model)
    {
        super(model);
        this.model = model;
    }

    /**
     * @return the model's author
     */
    String title()
    {
        // The toolkit's title, tooltip and active state map to the entry's author, timestamp and
        // highlighted flag.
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
     * @return whether the model is highlighted
     */
    boolean isActive()
    {
        return model.isHighlighted();
    }

    /**
     * @return whether the model is highlighted: the same as {@link #isActive()}
     */
    public boolean isSelected()
    {
        return model.isHighlighted();
    }

    /**
     * @return the bounds of the entry the adapter stands for
     */
    public Rect getEntryBounds()
    {
        return model.getBounds();
    }

    public Size measure(
            final LayoutContext context,
            final Constraints constraint)
    {
        // Measurement is entirely the model's; the adapter adds no size of its own.
        return model.measure(context, constraint);
    }
}
