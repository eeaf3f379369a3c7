// Stand-in for the skins' SkinBase: the base of skins that render one kind of control, with the defaults they start from
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import java.util.Objects;

/**
 * The base of a skin for controls of type {@code T}: it keeps the defaults the skin starts from
 * (paddings, colours of the theme); the rendering itself comes from the subclass.
 *
 * @param <T> the kind of control the skin renders
 */
public abstract class SkinBase<T> extends Skin<T> {
    private final SkinDefaults defaults;

    protected SkinBase(SkinDefaults defaults) {
        this.defaults = Objects.requireNonNull(defaults, "defaults");
    }

    public SkinDefaults defaults() {
        return defaults;
    }

    // ---- the passes of a render, which the subclass gives

    /** The subject's size in a layout pass. */
    public abstract ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size measure(T subject,
            ApplicationFramework.UserInterface.Toolkit.Controls.LayoutPass pass,
            ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Measurer measurer);

    /** Draws the subject's body on the canvas and gives the fill its content is drawn over. */
    public abstract ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill buildRender(T subject,
            ApplicationFramework.UserInterface.Toolkit.Controls.Canvas canvas);

    /** Draws the subject's content over the fill that {@link #buildRender} gave. */
    public abstract void applyRender(T subject, ApplicationFramework.UserInterface.Toolkit.Controls.Canvas canvas,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill fill);

    /** Ends the render: what is drawn last (the border). */
    public abstract void releaseRender(T subject, ApplicationFramework.UserInterface.Toolkit.Controls.Canvas canvas);

    // ---- the same passes in a render context (a render context is the canvas it draws on)

    /** Builds the render in {@code context}: the fill {@link #buildRender(Object, Canvas)} gives, kept as the snapshot. */
    public ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot buildRender(T subject,
            ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context) {
        return new FillSnapshot(buildRender(subject, (ApplicationFramework.UserInterface.Toolkit.Controls.Canvas) context));
    }

    public void applyRender(T subject, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context,
            ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot render) {
        applyRender(subject, (ApplicationFramework.UserInterface.Toolkit.Controls.Canvas) context,
                render instanceof FillSnapshot snapshot ? snapshot.fill() : null);
    }

    public void releaseRender(T subject, ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext context) {
        releaseRender(subject, (ApplicationFramework.UserInterface.Toolkit.Controls.Canvas) context);
    }

    /** The snapshot of a render: the fill the content is drawn over. */
    private record FillSnapshot(ApplicationFramework.UserInterface.Toolkit.Core.Render.Fill fill)
            implements ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot {
    }
}
