package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.Objects;

/**
 * The semantic keys of the main menu: one per menu category ("menu.file") and one per action
 * under its category ("menu.file.save").
 */
final class MenuSemantics {

    /** The root all menu keys lie under. */
    static final SemanticKey MENU = SemanticKey.of("menu");

    private MenuSemantics() {
    }

    /** The key of a menu category. */
    static SemanticKey forCategory(String category) {
        return MENU.child(requireName(category, "category"));
    }

    /** The key of an action of a category. */
    static SemanticKey forAction(String category, String actionKey) {
        return forCategory(category).child(requireName(actionKey, "actionKey"));
    }

    private static String requireName(String name, String label) {
        if (Objects.requireNonNull(name, label).isBlank()) {
            throw new IllegalArgumentException("a menu " + label + " needs a name");
        }
        return name;
    }
}
