/*
 * Entry point for developer mode. On a developer build it loads the `.profile` files from the
 * profile folder under the configured root and logs how long the load took. It then shows the
 * developer profile dialog through the presenter, with a selection action bound to the same loader
 * and catalogue. On any other build it returns at once and warns only when developer mode was
 * asked for.
 */
package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Startup.ProfileChoice;

import CommonLibrary.Functions.BuildInfo;

import java.nio.file.Path;
import java.util.Objects;

/// Starts the developer profile dialog. Outside a developer build it only
/// warns when developer mode was asked for, and returns.
public final class DeveloperModeStarter
{
    /**
     * Only the static method is used; the class is never instantiated.
     */
    private DeveloperModeStarter()
    {
    }

    /// Loads the developer profiles and shows them through the presenter.
    public static void startDeveloperMode(BoardGameApplication application,
                                          DialogPresenter presenter)
    {
        BoardGameApplication checkedApplication = Objects.requireNonNull(application, "application");
        DialogPresenter checkedPresenter = Objects.requireNonNull(presenter, "presenter");
        if (!BuildInfo.isDeveloperBuild())
        {
            if (BuildInfo.isDeveloperModeRequested())
            {
                checkedApplication.log.warn("Ignored developer.mode=true: a release"
                        + " build has no developer mode and uses the"
                        + " production servers and the pinned keys");
            }

            return;
        }

        Path profileDirectory = ProfileChoice.profileDirectory(
                checkedApplication.config.rootDirectory());
        ProfileLoader profileLoader = ProfileLoader.create(checkedApplication);
        long profileLoadStart = System.nanoTime();
        ProfileCatalogue catalogue = profileLoader
                .loadProfiles(profileDirectory);
        checkedApplication.logSince("developer profiles", profileLoadStart);

        // A failed load still opens the dialog, with an empty choice and the failure as its
        // message. This thread blocks for at most 30 minutes while the dialog's activations run on
        // it, and the call throws IllegalStateException on the UI thread.
        checkedPresenter.runProfileDialog(catalogue.choice(),
                catalogue.message(),
                new ProfileSelectionAction(profileLoader, catalogue));
    }
}
