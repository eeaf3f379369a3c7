package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.LegendProfile;
import BoardGamesCore.OpeningBook.OpeningRank;

import java.util.List;

/**
 * How the profile picker reads legend data: the profile keys, one profile by
 * its position, and images by key.
 */
interface LegendArchive {

    /** The profile keys, in the archive's own listed order (their ids are positions in it). */
    List<String> listProfileKeys();

    /** Loads one profile by its position in the key list. */
    LegendProfile loadProfile(int row);

    /** Reads an image's raw bytes. */
    byte[] readImage(String imageName);

    /**
     * Reads the image bytes for a loaded profile; none by default.
     */
    default byte[] readProfileImage(LegendProfile profile) {
        // Shares the one empty array; callers must not write to it.
        return LegendPickerDialog.EMPTY_BYTES;
    }

    /** The profile's opening count under {@code rank}, or -1 when unknown. */
    default int getOpeningRank(LegendProfile profile, OpeningRank rank) {
        // The picker treats any negative value as unknown and leaves it out.
        return -1;
    }
}
