/*
 * Two fixed values that mark a toolbar entry or lane as shown or collapsed, each printing its
 * name.
 */
package BoardGames.UserInterface.Components;

/**
 * Whether a toolbar entry is shown or collapsed.
 */
public final class ToolbarVisibility
{
    public static final ToolbarVisibility VISIBLE = new ToolbarVisibility("VISIBLE");
    public static final ToolbarVisibility COLLAPSED = new ToolbarVisibility("COLLAPSED");

    private final String name;

    /**
     * Private, so VISIBLE and COLLAPSED are the only instances, and with no equals override they
     * compare by identity.
     */
    private ToolbarVisibility(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
