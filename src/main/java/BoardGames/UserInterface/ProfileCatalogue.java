package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Startup.ProfileChoice;

import Protocol.ProfileFile;

import java.util.List;

/**
 * The developer profiles read from the profile folder, the choice the dialog offers, and the
 * message of a failed load (empty when the load worked).
 *
 * @param profiles the parsed profiles, in the order of the choice's entries
 * @param choice what the profile dialog offers
 * @param message why nothing could be loaded, or empty
 */
record ProfileCatalogue(List<ProfileFile> profiles, ProfileChoice choice, String message) {
    ProfileCatalogue {
        profiles = List.copyOf(profiles);
    }

    /** The profile at the index of the dialog's list. */
    ProfileFile profile(final int index) {
        return profiles.get(index);
    }
}
