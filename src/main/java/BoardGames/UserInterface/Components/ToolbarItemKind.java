package BoardGames.UserInterface.Components;

/**
 * The kinds of toolbar entries: an image command, an image command with a badge,
 * and a separator.
 */
public final class ToolbarItemKind
{
    /**
     * Instances are compared with == and !=; the name is used only by toString and plays no part
     * in matching.
     */
    public static final ToolbarItemKind IMAGE = new ToolbarItemKind("IMAGE_COMMAND");
    /** An image command that carries a badge. */
    public static final ToolbarItemKind BADGED_IMAGE = new ToolbarItemKind("BADGED_IMAGE_COMMAND");
    public static final ToolbarItemKind SEPARATOR = new ToolbarItemKind("SEPARATOR");

    private final String name;

    private ToolbarItemKind(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
