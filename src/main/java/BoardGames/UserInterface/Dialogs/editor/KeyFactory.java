package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * The game organizer's entry points (open it over the application, as the organizer or as the
 * edit-game form) and the semantic keys of its variant fields, made from the field's page index.
 */
public final class KeyFactory {
    private static final String PREFIX = "gameOrganizer.variantFields.";

    private KeyFactory() {
    }

    /**
     * Opens the game organizer for the application's open games, as the edit-game form when
     * {@code editing}; {@code done} hears, once it closes, whether the games changed.
     */
    public static void show(BoardGameApplication application, boolean editing, BooleanCallback done) {
        Objects.requireNonNull(application, "application");
        Objects.requireNonNull(done, "done");
        OrganizerWindow.open(application, editing, done);
    }

    /** Opens the game organizer once the user asked for it from a command, as {@link #show}. */
    public static void confirm(BoardGameApplication application, boolean editing, BooleanCallback done) {
        show(application, editing, done);
    }

    /** The key of the label of the field at the given page index. */
    static SemanticKey labelKey(int index) {
        return SemanticKey.of(PREFIX + "label." + index);
    }

    /** The key of the field at the given page index, with a suffix such as ".error" (or none). */
    static SemanticKey fieldKey(int index, String suffix) {
        return SemanticKey.of(PREFIX + "field." + index + suffix);
    }
}
