package BoardGames.UserInterface.Components.board;

import java.util.Objects;

/**
 * How one square is shown: whether it carries a square-letter label, and the options of the
 * marker drawn around that label.
 *
 * @param labelled      whether the square shows a label
 * @param markerOptions options of the label's marker
 */
record CellView(boolean labelled, MarkerOptions markerOptions) {

    /**
     * Options of a square-letter marker.
     *
     * @param enabled whether the marker is drawn
     */
    record MarkerOptions(boolean enabled) {

        boolean isEnabled() {
            return enabled;
        }

    }

    CellView {
        Objects.requireNonNull(markerOptions, "markerOptions");
    }

    boolean isLabelled() {
        return labelled;
    }

    MarkerOptions getMarkerOptions() {
        return markerOptions;
    }

}
