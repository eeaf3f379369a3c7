package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/** Asks for the archive rows whose players' names hold the text; an empty text finds nothing to search for. */
record SearchQuery(String text) {

    SearchQuery {
        Objects.requireNonNull(text, "text");
    }
}
