package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.EvaluationContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.StyleEvaluator;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Gradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.AmbientEffect;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.AmbientLayer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourOps;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Palette;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import java.util.List;

/**
 * A toolkit {@link StyleEvaluator} that builds the ambient surface effect for the theme in force
 * from its mode, accent and palette.
 */
final class ThemeBuilder extends StyleEvaluator<AmbientEffect> {
	@Override
	public AmbientEffect evaluate(final AmbientEffect accumulator, final EvaluationContext context) {
		ThemeMode mode = context.get( StyleKeys.MODE );
		Colour accent = (Colour) context.get( StyleKeys.ACCENT );
		// Darkness is taken from the theme's appearance, which only dark themes set, not from the accent.
		boolean darkTheme = StyleKeys.DARK_APPEARANCE.equals( context.get( StyleKeys.APPEARANCE ) );

		// A custom theme gets three layers built from its own palette.
		if( mode.isCustom() ) {
			// The palette is read only for custom modes.
			Palette palette = (Palette) context.get( StyleKeys.PALETTE );
			Colour surface = palette.getSurface();
			Colour text = palette.getText();
			Colour muted = palette.getMuted();
			// Each palette colour is adjusted against the accent before it becomes a layer.
			Colour adjustedSurface = adjustForContrast( surface, accent, darkTheme );
			Colour adjustedText = adjustForContrast( text, accent, darkTheme );
			Colour adjustedMuted = adjustForContrast( muted, accent, darkTheme );
			// The three layers differ in alpha (132, 110 and 96) and in x offset (0, 120 and 240).
			List< AmbientLayer > specs = List.of(
				buildSpec( adjustedSurface, 132, 25, 12, 70, 2, 2, 0, 35 ),
				buildSpec( adjustedText, 110, 75, 50, 65, 2, 2, 120, 35 ),
				buildSpec( adjustedMuted, 96, 30, 90, 60, 2, 2, 240, 35 ) );
			// The custom effect uses the same two timing values as the built-in ones, with an
			// inset of 100.
			return new AmbientEffect( specs, 150_000L, 750, 100 );
		}

		Colour surface = (Colour) context.get( StyleKeys.SURFACE );
		boolean denseBoard = mode.isDense();
		// A dense light theme tints the surface slightly toward the accent.
		if( !darkTheme && denseBoard ) {
			// A 0.15 mix is applied only to dense light themes; dark or non-dense surfaces keep
			// their colour.
			surface = ColourOps.mix( surface, accent, 0.15f );
		}
		List< AmbientLayer > specs = List.of(
			denseBoard
				? buildSpec( surface, 112, 50, 42, 42, 18, 18, 0, 0 )
				: buildSpec( surface, 96, 50, 46, 66, 26, 6, 0, 0 ) );
		// Dense boards get the smaller inset.
		int inset = denseBoard ? 60 : 100;
		return new AmbientEffect( specs, 150_000L, 750, inset );
	}

	/**
	 * Tones a palette colour down for the theme: a light theme mixes it toward {@code focal}, a dark
	 * theme caps its luminance at 0.32.
	 * @param color the palette colour
	 * @param focal the colour a light theme mixes toward
	 * @param darkTheme whether the theme is dark
	 * @return the adjusted colour
	 */
	private static Colour adjustForContrast( final Colour color, final Colour focal,
	final boolean darkTheme ) {
		// A light theme mixes 30% toward the focal colour.
		if ( ! darkTheme ) {
			return ColourOps.mix( color, focal, 0.30f );
		}
		// Colours already darker than 0.32 luminance keep their luminance.
		return ColourOps.withLuminance( color, Math.min( ColourOps.luminance( color ), 0.32 ) );
	}

	/**
	 * Builds one layer: a gradient of {@code color} at {@code radius}, at half of it and at zero,
	 * with the remaining values passed to the layer in order.
	 * @return the layer
	 */
	private static AmbientLayer buildSpec( final Colour color, final int radius,
	final int animationFrequency, final int animationStrength, final int enterSpeed, final int blurPrimary,
	final int blurSecondary, final int offsetX, final int offsetY ) {
		// The radius argument becomes the first stop's alpha, and the second stop gets half of it
		// by integer division. Example: 132 gives 66, and 96 gives 48.
		Colour primary = ColourOps.withAlpha( color, radius );
		Colour secondary = ColourOps.withAlpha( color, radius / 2 );
		// The last stop is fully transparent.
		Gradient gradient = new Gradient(
			primary, secondary, ColourOps.withAlpha( color, 0 ), 50 );
		return new AmbientLayer(
			gradient,
			animationFrequency, animationStrength, enterSpeed, blurPrimary, blurSecondary, offsetX,
			offsetY );
	}

}
