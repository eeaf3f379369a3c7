package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The disk-space line of the endgame database download: the total to download, the free space,
 * whether that space is too little, whether the figures could be read at all, and why the download
 * is not offered.
 *
 * @param totalText         the size to download, as shown
 * @param spaceText         the free space, as shown
 * @param insufficientSpace whether the free space is less than the download needs
 * @param valid             whether the sizes could be read
 * @param disabledReason    why the download cannot start; empty when it can
 */
record SpaceSummary(String totalText, String spaceText, boolean insufficientSpace, boolean valid,
        String disabledReason) {

    SpaceSummary {
        Objects.requireNonNull(totalText, "totalText");
        Objects.requireNonNull(spaceText, "spaceText");
        Objects.requireNonNull(disabledReason, "disabledReason");
    }
}
