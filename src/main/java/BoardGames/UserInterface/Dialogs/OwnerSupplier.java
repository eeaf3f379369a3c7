package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Supplies what a message box is shown over: the application's dialog owner current at that
 * moment, or, before there is one, the application itself.
 */
final class OwnerSupplier implements Supplier<BootstrapSettings> {

    private final BoardGameApplication application;

    OwnerSupplier(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public BootstrapSettings get() {
        final BootstrapSettings owner = application.dialogOwner();
        return owner != null ? owner : application.getBootstrapSettings();
    }
}
