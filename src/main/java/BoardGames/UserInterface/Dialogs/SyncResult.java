package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontFace;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;

import java.util.Objects;

/**
 * A run of the customization help text drawn in one style.
 *
 * @param start  the index of the run's first character in the visible text
 * @param length the number of characters in the run
 * @param weight the run's font weight
 * @param face   the run's font face
 */
record SyncResult(int start, int length, FontWeight weight, FontFace face) {

    SyncResult {
        Objects.requireNonNull(weight, "weight");
        Objects.requireNonNull(face, "face");
    }
}
