package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One entry of the toolbar strip: its identity, its kind (a command image, a badged image or a
 * separator), the label key of its text and tooltip, the alternate label of a two-state item
 * (start/stop), and whether it is visible or collapsed. Separators carry no labels.
 */
public final class ToolbarEntry
{
    private final ToolbarItemId id;
    private final ToolbarItemKind kind;
    private final String label;
    private final String alternateLabel;
    private final ToolbarVisibility visibility;

    ToolbarEntry(ToolbarItemId id, ToolbarItemKind kind, String label, String alternateLabel,
            ToolbarVisibility visibility)
    {
        this.id = Objects.requireNonNull(id, "id");
        this.kind = Objects.requireNonNull(kind, "kind");
        this.label = label;
        this.alternateLabel = alternateLabel;
        this.visibility = Objects.requireNonNull(visibility, "visibility");
    }

    public ToolbarItemId getId()
    {
        return id;
    }

    public ToolbarItemId id()
    {
        return id;
    }

    public ToolbarItemKind getKind()
    {
        return kind;
    }

    /** The label key, or {@code null} for a separator. */
    public String getLabel()
    {
        return label;
    }

    /** The alternate label key of a two-state item, or {@code null}. */
    public String getAlternateLabel()
    {
        return alternateLabel;
    }

    /** The tooltip key: the label. */
    public String getTooltip()
    {
        return label;
    }

    /** The tooltip key in the item's other state: the alternate label, or {@code null}. */
    public String getAlternateTooltip()
    {
        return alternateLabel;
    }

    /**
     * The describing text key of a two-state item (its alternate label), or {@code null} when the
     * item has one state only.
     */
    public String description()
    {
        return alternateLabel;
    }

    public ToolbarVisibility getVisibility()
    {
        return visibility;
    }

    /** A collapsed item stays in its place but is not offered. */
    public boolean isEnabled()
    {
        return visibility == ToolbarVisibility.VISIBLE;
    }

    /** This entry, collapsed. */
    ToolbarEntry collapsed()
    {
        return visibility == ToolbarVisibility.COLLAPSED ? this
                : new ToolbarEntry(id, kind, label, alternateLabel, ToolbarVisibility.COLLAPSED);
    }

    @Override
    public String toString()
    {
        return id + " (" + kind + ", " + visibility + ")";
    }
}
