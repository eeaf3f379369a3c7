// Stand-in for the toolkit's TextRun (render package): a run of text ready to measure and draw (a text-package run),
// or an empty run that only has a size
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public class TextRun extends ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun {
    private final int width;
    private final int height;

    /** A run of the text; its size is measured when it is drawn. */
    public TextRun(String text) {
        super(text);
        this.width = -1;
        this.height = -1;
    }

    /** An empty run of the given size. */
    public TextRun(int width, int height) {
        super("");
        this.width = width;
        this.height = height;
    }

    /** The size the run was made with; -1 for a run of text. */
    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
