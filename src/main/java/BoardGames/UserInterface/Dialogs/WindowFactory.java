package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.GameToolbar;
import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;
import ApplicationFramework.UserInterface.Toolkit.Desktop.AuxiliaryControlFactory;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ControlFactory;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

/**
 * Makes the dialog owners of a {@link DialogOwnerRegistry}; {@code DesktopEnvironmentFactory::create} is the
 * one the registry uses by default.
 */
@FunctionalInterface
interface WindowFactory {

    /**
     * @param executor    runs the owner's work
     * @param controls    builds the owner's controls
     * @param diagnostics receives the owner's reports
     * @param preferences supplies the preferences dialog
     * @param toolbar     supplies the toolbar
     * @param auxiliary   builds the owner's auxiliary controls
     * @return the new owner
     */
    DialogOwner create(Executor executor, ControlFactory controls, DiagnosticsHub diagnostics,
            Supplier<PreferencesDialog> preferences, Supplier<GameToolbar> toolbar,
            AuxiliaryControlFactory auxiliary);
}
