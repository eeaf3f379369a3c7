/*
 * Builds a DesktopEnvironment by passing the caller's executor, control factory, diagnostics hub,
 * dialog and toolbar suppliers and auxiliary factory straight through to
 * DesktopEnvironment.create. The only value it adds itself is a SettingsSupplier, which gives the
 * environment ThemeManager's current theme each time the environment asks for one.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.GameToolbar;
import ApplicationFramework.UserInterface.Toolkit.Core.Diagnostics.DiagnosticsHub;
import ApplicationFramework.UserInterface.Toolkit.Desktop.AuxiliaryControlFactory;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ControlFactory;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public final class DesktopEnvironmentFactory {
    /**
     * Private so the class is never instantiated; callers use only the static create method.
     */
    private DesktopEnvironmentFactory() {
    }

    public static DesktopEnvironment create(Executor asyncProcessor,
                                 ControlFactory controlFactory,
                                 DiagnosticsHub diagnosticsCenter,
                                 Supplier<PreferencesDialog> preferencesDialogFactory,
                                 Supplier<GameToolbar> toolbarFactory,
                                 AuxiliaryControlFactory auxiliaryControlFactory) {
        // A new stateless SettingsSupplier is made on each call and placed between the diagnostics
        // hub and the preferences dialog supplier in the argument order.
        return DesktopEnvironment.create(asyncProcessor, controlFactory, diagnosticsCenter, new SettingsSupplier(),
                preferencesDialogFactory, toolbarFactory, auxiliaryControlFactory);
    }

}
