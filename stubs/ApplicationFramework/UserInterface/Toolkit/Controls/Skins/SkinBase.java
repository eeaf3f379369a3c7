// Stand-in for the skins' SkinBase: the base of skins that render one kind of control, with the defaults they start from
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import java.util.Objects;

/**
 * The base of a skin for controls of type {@code T}: it keeps the defaults the skin starts from
 * (paddings, colours of the theme); the rendering itself comes from the subclass.
 *
 * @param <T> the kind of control the skin renders
 */
public abstract class SkinBase<T> {
    private final SkinDefaults defaults;

    protected SkinBase(SkinDefaults defaults) {
        this.defaults = Objects.requireNonNull(defaults, "defaults");
    }

    public SkinDefaults defaults() {
        return defaults;
    }
}
