// Stand-in for the toolkit's SkinOverride: a skin set for one control's style key, in place of the theme's
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinOverride<T> extends SkinBinding<T> {
    public SkinOverride(StyleValue<T> key, Object skin) {
        super(key, skin);
    }
}
