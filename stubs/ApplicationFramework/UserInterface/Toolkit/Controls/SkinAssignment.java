// Stand-in for the toolkit's SkinAssignment: a skin set for one control's style key, in place of the theme's
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinAssignment<T> extends SkinBinding<T> {
    public SkinAssignment(StyleValue<T> key, Object skin) {
        super(key, skin);
    }
}
