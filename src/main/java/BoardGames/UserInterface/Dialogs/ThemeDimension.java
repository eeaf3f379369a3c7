package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Uses identity to distinguish an Appearance theme dimension.
 */
final class ThemeDimension
{
    private final String name;

    ThemeDimension(final String name)
    {
        this.name = Objects.requireNonNull(name, "name");
    }

    /**
     * The name is used only for display. Two instances with equal names are still distinct
     * dimensions.
     */
    @Override
    public String toString()
    {
        return name;
    }
}
