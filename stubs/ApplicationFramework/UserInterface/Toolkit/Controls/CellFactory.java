// Stand-in for the toolkit's CellFactory: where builders of cells around controls are had
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class CellFactory {
    private CellFactory() {
    }

    public static CellBuilder of(Control content) {
        return Cell.of(content);
    }
}
