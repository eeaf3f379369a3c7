package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Model.ActivationOutcome;

import BoardGames.UserInterface.Dialogs.UserActivator;

import java.util.Objects;

/**
 * Activates the developer profile chosen in the profile dialog: reads its user names and says
 * which users the start goes on with, or why the profile was refused.
 */
final class ProfileSelectionAction implements UserActivator {
    static final String READ_FAILED = "The selected profile could not be read.";

    private final ProfileLoader loader;
    private final ProfileCatalogue catalogue;

    ProfileSelectionAction(final ProfileLoader loader, final ProfileCatalogue catalogue) {
        this.loader = Objects.requireNonNull(loader, "loader");
        this.catalogue = Objects.requireNonNull(catalogue, "catalogue");
    }

    @Override
    public ActivationOutcome activate(final int index) {
        final ProfileSelection selection = loader.readProfile(catalogue, index);
        if (!selection.success()) {
            final String reason = selection.message().isEmpty() ? READ_FAILED : selection.message();
            return new ActivationOutcome(false, "", reason);
        }
        return new ActivationOutcome(true, "Coordinator: " + selection.coordinatorUserName()
                + ", simulator: " + selection.simulatorUserName(), "");
    }
}
