package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;

import BoardGames.UserInterface.BoardGameApplication;

/** Reads the appearance catalogue from the program's folders, with the desktop's installed fonts. */
final class StandardAppearanceLauncher implements AppearanceLauncher {

    @Override
    public AppearanceOptions loadCatalogue(final BoardGameApplication application, final DialogOptions options) {
        return AppearanceOptions.build(application, DesktopEnvironment.current(), options);
    }
}
