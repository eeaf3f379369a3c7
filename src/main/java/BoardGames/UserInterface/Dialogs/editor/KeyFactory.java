package BoardGames.UserInterface.Dialogs.editor;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

/** The semantic keys of the organizer's variant fields, made from the field's page index. */
final class KeyFactory {
    private static final String PREFIX = "gameOrganizer.variantFields.";

    private KeyFactory() {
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
