package BoardGames.UserInterface.Components;

/**
 * The identity of a toolbar item.
 */
public final class ToolbarItemId
{
    private final String name;

    /**
     * Callers compare identities by reference; no equals is defined, so the name alone never makes
     * two identities match.
     */
    ToolbarItemId(String name)
    {
        this.name = name;
    }

    /**
     * @return the name of the identity
     */
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
