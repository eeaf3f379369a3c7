// Stand-in for the toolkit's FontStyle: plain, bold, italic or both
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public enum FontStyle {
    PLAIN(java.awt.Font.PLAIN),
    REGULAR(java.awt.Font.PLAIN),
    DEFAULT(java.awt.Font.PLAIN),
    BOLD(java.awt.Font.BOLD),
    ITALIC(java.awt.Font.ITALIC),
    BOLD_ITALIC(java.awt.Font.BOLD | java.awt.Font.ITALIC);

    final int awtStyle;

    FontStyle(int awtStyle) {
        this.awtStyle = awtStyle;
    }
}
