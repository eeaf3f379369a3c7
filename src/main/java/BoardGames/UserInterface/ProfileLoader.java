/*
 * Turns a folder of `.profile` files into a catalogue for the developer profile dialog, and reads
 * the profile chosen from it. loadProfiles lists the matching file names in sorted order and
 * rejects a missing, unlistable, empty or oversized folder. It parses each file, reporting and
 * skipping those that fail, and builds a choice from one entry per profile plus the active user's
 * id, or -1 when there is none. Every failure ends as an empty catalogue that carries a message.
 * readProfile takes an index into that catalogue, checks the profile's application id, and passes
 * the profile to the framework reader built over the same operations.
 */
package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Startup.ProfileChoice;
import ApplicationFramework.UserInterface.Startup.ProfileReader;
import ApplicationFramework.UserInterface.Startup.ProfileReading;

import Protocol.ProfileFile;
import Protocol.Messages.AuthenticatedUser;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/// Development-only loader of the `.profile` files that the developer
/// profile dialog offers, and reader of the chosen one.
final class ProfileLoader
{
    /// Most `.profile` files the loader accepts.
    static final int MAX_PROFILE_FILES = 64;

    /// Message for a folder without any `.profile` file.
    static final String NO_PROFILES_MESSAGE =
            "No .profile files found — run AddSampleData first.";

    /**
     * Supplies the application id, the active user and failure reporting, and also backs the
     * profile reader.
     */
    private final ProfileOperations profileOperations;

    private final ProfileReader profileReader;

    ProfileLoader(ProfileOperations profileOperations)
    {
        this.profileOperations = Objects
                .requireNonNull(profileOperations, "profileOperations");

        profileReader = new ProfileReader(
                profileOperations);
    }

    static ProfileLoader create(BoardGameApplication application)
    {
        BoardGameApplication checkedApplication = Objects.requireNonNull(application, "application");
        ApplicationProfileOperations operations = new ApplicationProfileOperations(checkedApplication);
        return new ProfileLoader(operations);
    }

    /// Loads the profiles of the folder, in file-name order. A failure
    /// comes back as an empty catalogue carrying its message, never as
    /// `null`.
    ProfileCatalogue loadProfiles(Path profileDirectory)
    {
        Path directory = Objects.requireNonNull(profileDirectory,
                "profileDirectory");
        // A missing path and a plain file both fail here, with the path in the message.
        if (!Files.isDirectory(directory))
        {
            return errorCatalogue("Profile directory not found: " + directory);
        }

        List<Path> files = listProfileFiles(directory);
        if (files == null)
        {
            return errorCatalogue("Failed to list profile directory.");
        }
        if (files.isEmpty())
        {
            return errorCatalogue(NO_PROFILES_MESSAGE);
        }
        // The limit is checked before any file is read, so a folder with 65 files fails as a whole
        // rather than loading the first 64.
        if (files.size() > MAX_PROFILE_FILES)
        {
            return errorCatalogue("Too many .profile files; the maximum is 64.");
        }

        List<ProfileFile> profiles = new ArrayList<>(files.size());
        for (Path file : files)
        {
            try
            {
                profiles.add(ProfileFile.parse(Files.readAllBytes(file)));
            }
            catch(Exception cause)
            {
                // A bad file is reported and skipped. For example, with three files of which one
                // fails to parse, the catalogue holds two.
                profileOperations.reportLoadFailure(file, cause);
            }
        }
        // Reached only when every listed file failed, because an empty listing already returned
        // earlier.
        if (profiles.isEmpty())
        {
            return errorCatalogue("No valid .profile files found.");
        }

        List<ProfileFile> immutableProfiles = List.copyOf(profiles);
        List profileEntries = new ArrayList<>(immutableProfiles.size());
        // Entries are built in the same order as the kept profiles, so entry i belongs to profile
        // i.
        for (ProfileFile profile : immutableProfiles)
        {
            profileEntries.add(ProfileChoice.entryFor(profile));
        }
        ProfileChoice choice = ProfileChoice
                .of(profileEntries, activeUserId());
        // The empty message sets a success apart from every error catalogue, whose message is
        // never empty.
        return new ProfileCatalogue(immutableProfiles, choice, "");
    }

    /// Reads the user names from the chosen profile, refusing a profile
    /// of another application.
    ProfileSelection readProfile(
            ProfileCatalogue catalogue, int selectedProfileIndex)
    {
        // Throws NullPointerException for a null catalogue before the index is used.
        ProfileFile profile = Objects.requireNonNull(catalogue, "catalogue")
                .profile(selectedProfileIndex);
        int applicationId = profileOperations.applicationId();
        // A profile of another application is refused before the reader sees it, and it returns a
        // failed selection rather than throwing.
        if (profile.applicationId() != applicationId)
        {
            return ProfileSelection
                    .failed("The selected profile belongs to another application.");
        }

        ProfileReading reading = profileReader
                .read(profile);
        boolean success = reading.success();
        String coordinatorUserName = reading.coordinatorUserName();
        String simulatorUserName = reading.simulatorUserName();
        // The reader's success flag and both user names pass through unchanged.
        return new ProfileSelection(success, coordinatorUserName,
                simulatorUserName);
    }

    /// The id of the active user, or -1 when there is none.
    private int activeUserId()
    {
        AuthenticatedUser authUser = profileOperations.activeProfile();
        // -1 stands for no active user, the same value that the error catalogue passes.
        return authUser == null ? -1 : authUser.id();
    }

    /// Every `.profile` file of the folder, sorted, or `null` when the
    /// folder cannot be listed — distinct from the empty result.
    private static List<Path> listProfileFiles(Path directory)
    {
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(directory))
        {
            for (Path file : stream)
            {
                // Only the file name is tested, so the folder path plays no part in matching.
                String fileName = file.getFileName().toString();
                if (ProfileFile.isProfileFileName(fileName))
                {
                    files.add(file);
                }
            }
        }
        catch(IOException cause)
        {
            // Entries collected before the failure are dropped along with the list.
            return null;
        }
        // All paths share one folder, so sorting them orders them by file name, for example
        // a.profile before b.profile, and the dialog order stays the same between runs.
        Collections.sort(files);
        return files;
    }

    private static ProfileCatalogue errorCatalogue(String message)
    {
        List<ProfileFile> profiles = List.of();
        // An empty profile list and a choice with no entries and no active user keep a successful
        // catalogue's shape, so callers never need a null check.
        ProfileChoice choice = ProfileChoice
                .of(List.of(), -1);
        return new ProfileCatalogue(profiles, choice, message);
    }
}
