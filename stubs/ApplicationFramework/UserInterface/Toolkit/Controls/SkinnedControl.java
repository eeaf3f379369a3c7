// Stand-in for the toolkit's SkinnedControl: a control whose skin measures and paints it
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** The skin of the binding it was made with measures and paints it (a ControlSkin's skinned-control hooks). */
public abstract class SkinnedControl extends Widget {
    protected SkinnedControl(Object key, String name, SkinBinding<?> skin) {
        super(key, name, null, skin);
    }

    /** The control skin of its binding, or null. */
    private ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin<?> skin() {
        return getStyle() instanceof SkinBinding<?> binding
                && binding.skin() instanceof ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin<?> skin
                ? skin : null;
    }

    @Override
    public ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure(LayoutContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints constraints) {
        ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin<?> skin = skin();
        if (skin == null) {
            return super.measure(context, constraints);
        }
        return skin.measureSkinned(this, context,
                new ApplicationFramework.UserInterface.Toolkit.Core.Geometry.SizeConstraints(constraints.width(),
                        constraints.height()));
    }

    @Override
    protected void paint(PaintContext context) {
        ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlSkin<?> skin = skin();
        if (skin == null) {
            super.paint(context);
        } else {
            skin.paintSkinned(this, context);
        }
    }
}
