package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * One source row of the Game Theory position panel: the handle it is selected by (never 0), the
 * row geometry (3 when a user is signed in and may vote, else 0), its name and its attributes, and
 * the opening view that shows the page with this source selected (null in the rows a panel lists).
 *
 * @param handle     selection handle, never 0
 * @param geometry   row geometry code
 * @param name       row name, the source name and its count
 * @param attributes row attributes, the source variant
 * @param view       the opening view with this source selected, or null
 */
record ChoiceOption(long handle, int geometry, String name, String attributes, OpeningView view) {

    ChoiceOption {
        if (handle == 0L) {
            throw new IllegalArgumentException("handle 0 means no selection");
        }
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(attributes, "attributes");
    }

    ChoiceOption(long handle, int geometry, String name, String attributes) {
        this(handle, geometry, name, attributes, null);
    }

    long getHandle() {
        return handle;
    }

    /** The opening view that shows the page with this source selected. */
    OpeningView getView() {
        return view;
    }

    /** The caption a source choice shows for this row: its name, then its variant when it has one. */
    String getCaption() {
        return attributes.isEmpty() ? name : name + " " + attributes;
    }

    /** This row, holding the view that selects it. */
    ChoiceOption withView(OpeningView selecting) {
        return new ChoiceOption(handle, geometry, name, attributes, selecting);
    }

}
