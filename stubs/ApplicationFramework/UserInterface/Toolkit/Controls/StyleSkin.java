// Stand-in for the toolkit's StyleSkin: a skin registered under a style key
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StyleSkin<T> extends SkinBinding<T> {
    public StyleSkin(StyleValue<T> key, Object skin) {
        super(key, skin);
    }
}
