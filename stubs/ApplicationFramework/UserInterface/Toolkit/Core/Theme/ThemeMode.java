// Stand-in for the toolkit's ThemeMode: the look a theme follows, with what each look implies
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

public enum ThemeMode {
    /** Soft, airy look: hover tints, own focus ring. */
    AURORA(false, false, true, false, false),
    /** Flat, dense look with outlines. */
    CONTOUR(true, false, false, false, true),
    /** Raised look that follows the platform's focus drawing. */
    RELIEF(false, true, true, true, false);

    private final boolean compact;
    private final boolean nativeFocus;
    private final boolean hoverTint;
    private final boolean custom;
    private final boolean dense;

    ThemeMode(boolean compact, boolean nativeFocus, boolean hoverTint, boolean custom, boolean dense) {
        this.compact = compact;
        this.nativeFocus = nativeFocus;
        this.hoverTint = hoverTint;
        this.custom = custom;
        this.dense = dense;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean usesNativeFocus() {
        return nativeFocus;
    }

    public boolean tintsHover() {
        return hoverTint;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isDense() {
        return dense;
    }
}
