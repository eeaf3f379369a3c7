package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * What the appearance dialog's load read: the catalogue it offers and the application's
 * appearance when the load started, which the dialog restores on a cancel.
 */
record AppearanceLoadResult(AppearanceOptions catalogue, AppearanceSnapshot baseline) {

    AppearanceLoadResult {
        Objects.requireNonNull(catalogue, "catalogue");
        Objects.requireNonNull(baseline, "baseline");
    }
}
