// Stand-in for the common library's ColumnSetting: one column's width and visibility
package CommonLibrary.table.columns;

import java.util.Objects;

public class ColumnSetting {
    private final String title;
    public int width;
    private boolean visible = true;

    public ColumnSetting(String title, int width) {
        this.title = title;
        this.width = width;
    }

    public String title() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColumnSetting c && c.title.equals(title) && c.width == width && c.visible == visible;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, width, visible);
    }
}
