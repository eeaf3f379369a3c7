package BoardGames.UserInterface.shortcuts;

/// A shortcut string split into its event word, its stored key name and its modifiers.
final class ParsedShortcut {

    final String eventName;
    final String keyName;
    final ModifierFlags modifiers;

    ParsedShortcut(String eventName, String keyName, ModifierFlags modifiers) {
        this.eventName = eventName;
        this.keyName = keyName;
        this.modifiers = modifiers;
    }
}
