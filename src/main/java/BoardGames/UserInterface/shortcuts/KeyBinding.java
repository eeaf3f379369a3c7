package BoardGames.UserInterface.shortcuts;

/// A pressed key, by its key event name, with the modifiers held down.
public record KeyBinding(String keyCode, boolean shift, boolean ctrl, boolean alt, boolean meta,
        boolean altGraph) {
}
