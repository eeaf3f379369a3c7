package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot;

/**
 * Renders controls of type {@code C} through a render snapshot.
 */
public interface ControlRenderer<C extends Control> {

    /**
     * Builds the render snapshot for a control.
     *
     * @param control the control the snapshot belongs to.
     * @param context the rendering context.
     * @return the snapshot.
     */
    RenderSnapshot buildRender(C control, RenderContext context);

    /**
     * Applies a stored render snapshot to a control.
     *
     * @param control the control the snapshot belongs to.
     * @param context the rendering context.
     * @param render  the control's stored snapshot.
     */
    void applyRender(C control, RenderContext context, RenderSnapshot render);

    /**
     * Releases what was rendered for a control.
     *
     * @param control the control being released.
     * @param context the rendering context.
     */
    void releaseRender(C control, RenderContext context);

}
