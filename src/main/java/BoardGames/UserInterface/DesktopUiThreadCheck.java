package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopThread;

import java.util.function.BooleanSupplier;

/// Default UI thread check: asks the desktop toolkit.
final class DesktopUiThreadCheck implements BooleanSupplier
{
    @Override
    public boolean getAsBoolean()
    {
        // The default for DialogPresenter's UI thread guard.
        return DesktopThread.isCurrent();
    }
}
