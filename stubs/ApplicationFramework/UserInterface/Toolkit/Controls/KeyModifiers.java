// Stand-in for the toolkit's KeyModifiers: which modifier keys are held with a key
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record KeyModifiers(boolean shift, boolean meta, boolean alt, boolean control, boolean altGraph) {
    private static final KeyModifiers NONE = new KeyModifiers(false, false, false, false, false);

    public static KeyModifiers none() {
        return NONE;
    }

    public boolean isEmpty() {
        return !shift && !meta && !alt && !control && !altGraph;
    }
}
