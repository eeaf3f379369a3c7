package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.RenderContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.Skin;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Insets;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.RenderSnapshot;

/**
 * A {@link ControlPainter} that delegates to a control's skin, and in the compact
 * theme paints through the skin's renderer.
 */
public final class SkinBackedPainter<C extends Control> implements ControlPainter<C>
{
	/**
	 * The only constructor is private and is called only from of(), so skin and renderer are
	 * always the same object.
	 */
	private final Skin<C> skin;
	private final ControlRenderer<C> renderer;

	/**
	 * Creates a painter for a skin and its renderer.
	 *
	 * @param skin the skin that measures, lays out and paints the control
	 * @param renderer the renderer used in the compact theme
	 */
	private SkinBackedPainter( Skin<C> skin, ControlRenderer<C> renderer )
	{
		this.skin = skin;
		this.renderer = renderer;
	}


	/**
	 * Creates a painter from a skin that is also its own renderer.
	 *
	 * @param skin the skin, also used as the renderer
	 * @return a painter that delegates to the skin
	 */
	public static <C extends Control, S extends Skin<C> & ControlRenderer<C>> SkinBackedPainter<C> of( S skin )
	{
		// The intersection bound on S makes one object serve as both the skin and the renderer.
		return new SkinBackedPainter<>( skin, skin );
	}


	/**
	 * Creates a painter from a skin that is also its own renderer; the same as {@link #of}.
	 */
	public static <C extends Control, S extends Skin<C> & ControlRenderer<C>> SkinBackedPainter<C> wrap( S skin )
	{
		return of( skin );
	}


	/**
	 * Creates a painter from a skin that is also its own renderer; the same as {@link #of}.
	 */
	public static <C extends Control, S extends Skin<C> & ControlRenderer<C>> SkinBackedPainter<C> create( S skin )
	{
		return of( skin );
	}


	@Override
	public Size measure( C control, LayoutContext constraints, Insets bounds )
	{
		return skin.measure( control, constraints, bounds );
	}


	@Override
	public void layout( C control, LayoutContext constraints )
	{
		skin.layout( control, constraints );
	}


	@Override
	public void paint( C control, RenderContext context )
	{
		// Outside the compact theme the skin paints itself and the renderer is never used.
		if( !FrameRenderer.isCompactTheme( context.environment().theme() ) )
		{
			skin.paintSkin( control, context );
			return;
		}

		// A hidden control draws nothing.
		if( !control.isVisible() )
		{
			return;
		}

		// applyRender takes the state that buildRender produced for this same pass, so the two
		// calls stay in this order.
		RenderSnapshot renderState = renderer.buildRender( control, context );
		renderer.applyRender( control, context, renderState );
	}


	@Override
	public void release( C control, RenderContext context )
	{
		// Release mirrors paint: whichever of skin or renderer painted in this theme is the one
		// that releases.
		if( !FrameRenderer.isCompactTheme( context.environment().theme() ) )
		{
			skin.releaseSkin( control, context );
			return;
		}

		// A control hidden since it was painted still has its render to release.
		renderer.releaseRender( control, context );
	}
}
