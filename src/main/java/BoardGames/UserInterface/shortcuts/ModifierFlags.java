package BoardGames.UserInterface.shortcuts;

/// The modifier keys and mouse buttons of one shortcut; a changed set is a new object.
final class ModifierFlags {

    final boolean shift;
    final boolean ctrl;
    final boolean meta;
    final boolean alt;
    final boolean altGraph;
    final boolean button1;
    final boolean button2;
    final boolean button3;

    ModifierFlags(boolean shift, boolean ctrl, boolean meta, boolean alt, boolean altGraph,
            boolean button1, boolean button2, boolean button3) {
        this.shift = shift;
        this.ctrl = ctrl;
        this.meta = meta;
        this.alt = alt;
        this.altGraph = altGraph;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
    }
}
