// Stand-in for the virtual controls' CellAlignment: where a cell's content sits across the cell (also a column style)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public enum CellAlignment implements ColumnStyle {
    CENTER,
    LEADING,
    TRAILING;

    @Override
    public Alignment alignment() {
        return switch (this) {
            case CENTER -> Alignment.CENTER;
            case LEADING -> Alignment.LEADING;
            case TRAILING -> Alignment.TRAILING;
        };
    }
}
