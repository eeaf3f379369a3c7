package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The turn band of the status bar: the side to move and whether it is active, the material text and
 * markers, and the opposition summary, each with whether it is shown.
 */
record TurnBandModel(String turnText, boolean turnActive, boolean turnVisible, String materialText,
        boolean materialVisible, List<MarkerEntry> materialShares, String oppositionText,
        boolean oppositionVisible) {

    TurnBandModel {
        materialShares = List.copyOf(materialShares);
    }
}
