package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;

import java.util.Objects;

/**
 * A {@link ControlPainter} that lets a skin measure, lay out, paint and release its control in
 * every theme (unlike {@link SkinBackedPainter}, which paints through the skin's renderer in the
 * compact theme).
 */
public final class SkinAdapter<C> implements ControlPainter<C> {
	private final Skin<C> skin;

	private SkinAdapter(Skin<C> skin) {
		this.skin = Objects.requireNonNull(skin, "skin");
	}

	/** A painter that hands everything to the skin. */
	public static <C> SkinAdapter<C> wrap(Skin<C> skin) {
		return new SkinAdapter<>(skin);
	}

	@Override
	public Size measure(C control, LayoutContext constraints, Insets bounds) {
		return skin.measure(control, constraints, bounds);
	}

	@Override
	public void layout(C control, LayoutContext constraints) {
		skin.layout(control, constraints);
	}

	@Override
	public void paint(C control, RenderContext context) {
		skin.paintSkin(control, context);
	}

	@Override
	public void release(C control, RenderContext context) {
		skin.releaseSkin(control, context);
	}
}
