package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ItemAdapter;

final class InsightLabelsAdapter extends ItemAdapter
{
    private final StatCard source;

    InsightLabelsAdapter(StatCard source)
    {
        super(source);
        this.source = source;
    }

    String getFirstLabel()
    {
        // The first label is the card caption, and the second is its value.
        return source.getCaption();
    }

    String getSecondLabel()
    {
        return source.getValue();
    }

    /** Whether the card is drawn highlighted: while the pointer is over it. */
    boolean isHighlighted()
    {
        return source.isHovered();
    }
}
