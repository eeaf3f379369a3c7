package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;

import BoardGames.UserInterface.BoardGameApplication;

/**
 * The default {@link DialogFactory}: builds an {@link AppearanceOptions} dialog for the given
 * application on the current desktop environment.
 */
final class DialogCreator implements DialogFactory
{
    @Override
    public AppearanceOptions create(
            final BoardGameApplication application,
            final DialogOptions dialogOptions)
    {
        // The desktop environment is read on each call, so every dialog uses the one current at
        // creation.
        return AppearanceOptions.build(
                application,
                DesktopEnvironment.current(),
                dialogOptions);
    }
}
