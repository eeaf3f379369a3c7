/*
 * Completion callback that uninstalls the generation it was built with, whatever the result or
 * failure; a generation that is no longer live is ignored by uninstall.
 */
package BoardGames.UserInterface.Themes;

import java.util.function.BiConsumer;

final class InstallationCallback implements BiConsumer<Long, Throwable>
{
    private final long generation;

    InstallationCallback(final long Generation)
    {
        generation = Generation;
    }

    public void onComplete(final Long ReturnValue, final Throwable Failure)
    {
        ThemeManager.uninstall(generation);
    }

    @Override
    public void accept(final Long ReturnValue, final Throwable Failure)
    {
        onComplete(ReturnValue, Failure);
    }
}
