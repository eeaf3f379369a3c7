package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One piece of markup in the customization help text and the character it stands for, such as
 * {@code <br>} for a line break or {@code &amp;} for an ampersand.
 *
 * @param markup      the markup as it stands in the source text
 * @param replacement the character shown in its place
 */
record SyncPlan(String markup, char replacement) {

    SyncPlan {
        Objects.requireNonNull(markup, "markup");
    }
}
