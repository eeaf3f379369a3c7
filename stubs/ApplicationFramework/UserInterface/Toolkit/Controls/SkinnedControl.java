// Stand-in for the toolkit's SkinnedControl: a control whose skin measures and paints it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public abstract class SkinnedControl extends Widget {
    protected SkinnedControl(Object key, String name, SkinBinding<?> skin) {
        super(key, name, null, skin);
    }
}
