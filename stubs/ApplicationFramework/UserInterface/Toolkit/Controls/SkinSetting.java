// Stand-in for the toolkit's SkinSetting: a skin set for one control's style key, in place of the theme's
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinSetting<T> extends SkinBinding<T> {
    public SkinSetting(StyleValue<T> key, Object skin) {
        super(key, skin);
    }
}
