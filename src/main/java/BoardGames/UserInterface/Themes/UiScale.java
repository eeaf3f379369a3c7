package BoardGames.UserInterface.Themes;

import ApplicationFramework.PlayerSettings;
import ApplicationFramework.ThemeNames;
import ApplicationFramework.UserInterface.Toolkit.Core.AccessibilitySettings;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Awt.LookAndFeelInstaller;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopLookAndFeel;

import CommonLibrary.Themes.Model.ThemeAttributes;

import java.util.Properties;

/**
 * Keeps the user-interface scale and the theme choices in system properties and installs the
 * matching look-and-feel. It also scales plain int pixel values by the current scale.
 */
public final class UiScale
{
	/** The system property holding the interface scale as a percentage. */
	public static final String SCALE_PROPERTY = "boardgames.userInterfaceScale";

	/** The default scale, and the smallest one accepted. */
	public static final int DEFAULT_SCALE = 100;

	/** The largest scale accepted; larger values are clamped to it. */
	public static final int MAX_SCALE = 400;

	/** The style used when the settings name no theme. */
	private static final String DEFAULT_STYLE = "Contour";

	/** The colour used when the settings name no theme (see {@link #DEFAULT_STYLE}). */
	private static final String DEFAULT_COLOUR = "Standard";

	private UiScale()
	{
	}

	/**
	 * Writes the scale asked for by the settings into {@link #SCALE_PROPERTY}.
	 *
	 * @param effectiveSettings the settings to read the scale from; null uses the default scale
	 * @return true when the written scale differs from the previous one; false when it is unchanged
	 * or the property could not be written
	 */
	public static boolean applyScale( final PlayerSettings effectiveSettings )
	{
		// The scale is worked out before anything is written, so a failed write leaves the
		// property exactly as it was.
		int newScale = scaleFrom( effectiveSettings );
		// The previous value is parsed the same way as the new one, so an unset, blank or
		// malformed property counts as 100. A first call that asks for 100 therefore reports no
		// change.
		int priorScale = parseScale( readScaleProperty() );
		String newValue = Integer.toString( newScale );
		try
		{
			System.setProperty( SCALE_PROPERTY, newValue );
		}
		catch( final SecurityException e )
		{
			// A failed write reports no change even when the scale asked for differs, because the
			// property still holds the old value.
			return false;
		}
		return newScale != priorScale;
	}

	/** The current scale: the scale property combined with the accessibility text scale, clamped
	 * to the accepted range. */
	public static int effectiveScale()
	{
		// Example: property 150 and text scale 120 give 150 * 120 / 100 = 180. The division
		// truncates, so 133 and 110 give 146. The clamp keeps the result between 100 and 400, so a
		// text scale below 100 cannot shrink the interface below the default.
		return clampScale( parseScale( readScaleProperty() ) * ShowDialogsTask.getAccessibilitySettings().getTextScale() / DEFAULT_SCALE );
	}

	/**
	 * The interface scale the settings ask for, as a percentage.
	 *
	 * @param effectiveSettings the settings to read the scale from; may be null
	 * @return the clamped scale, or the default scale when the settings are null or the value does
	 * not parse
	 */
	public static int scaleFrom( final PlayerSettings effectiveSettings )
	{
		if( effectiveSettings == null )
		{
			return DEFAULT_SCALE;
		}
		// The setting is text and gets the same fallback and clamping as the property.
		return parseScale( effectiveSettings.USER_INTERFACE_SCALE.getValue() );
	}

	/** Parses a scale percentage, falling back to the default for a missing or malformed value and
	 * clamping the rest. */
	/** The same as {@link #parseScale(String)}, for a scale kept as a number: it is clamped. */
	private static int parseScale( final int value )
	{
		return clampScale( value );
	}

	private static int parseScale( final String raw )
	{
		if( raw == null )
		{
			return DEFAULT_SCALE;
		}
		String trimmed = raw.trim();
		// A blank value is treated like a missing one.
		if( trimmed.isEmpty() )
		{
			return DEFAULT_SCALE;
		}
		int parsed;
		try
		{
			parsed = Integer.parseInt( trimmed );
		}
		catch( final NumberFormatException e )
		{
			return DEFAULT_SCALE;
		}
		return clampScale( parsed );
	}

	/** Scales each value from the default scale to the current {@link #effectiveScale()}. */
	public static int[] scaleForDisplay( final int[] value )
	{
		return scaleValues( value, effectiveScale() );
	}

	/** Scales each value from the default scale to {@code targetScale}. */
	public static int[] scaleValues( final int[] values, final int targetScale )
	{
		int[] result = new int[values.length];
		for( int i = 0; i < result.length; i++ )
		{
			// Example: 10 at scale 150 gives (1500 + 50) / 100 = 15, and 3 at scale 125 gives (375
			// + 50) / 100 = 4.
			result[i] = scaleValue( values[i], targetScale, DEFAULT_SCALE );
		}
		return result;
	}

	/** Scales each value from {@code currentScale} back to the default scale. */
	public static int[] unscaleValues( final int[] value, final int currentScale )
	{
		int[] result = new int[value.length];
		for( int i = 0; i < result.length; i++ )
		{
			// This is the inverse of scaleValues. Each direction rounds on its own, so 4 at scale
			// 125 gives (400 + 62) / 125 = 3.
			result[i] = scaleValue( value[i], DEFAULT_SCALE, currentScale );
		}
		return result;
	}

	/**
	 * Writes the theme's darkness, style, colour and colour-blind choice into system properties and
	 * installs the matching look-and-feel. When the accessibility settings follow the system
	 * appearance and the style and colour are not native-accent ones, the system's dark choice is
	 * used instead of the theme's.
	 *
	 * @param effectiveSettings the settings whose theme to apply; null applies the default theme
	 */
	public static void applyTheme( final PlayerSettings effectiveSettings )
	{
		boolean dark = false;
		boolean colourVisionSafe = false;
		String resolvedStyle = DEFAULT_STYLE;
		String resolvedColour = DEFAULT_COLOUR;
		if( effectiveSettings != null )
		{
			colourVisionSafe = effectiveSettings.COLOR_BLIND_PALETTE.getValue();
			String themeName = effectiveSettings.THEME.getValueOrNull();
			if( themeName != null )
			{
				ThemeAttributes attributes = ThemeNames.parse( themeName );
				dark = attributes.isDark();
				resolvedStyle = attributes.getStyle();
				resolvedColour = attributes.getColour();
			}
		}
		String darkValue = Boolean.toString( dark );
		String colourVisionSafeValue = Boolean.toString( colourVisionSafe );
		try
		{
			Properties properties = System.getProperties();
			// All theme properties are set together under the properties' lock.
			synchronized( properties )
			{
				properties.setProperty( "boardgames.theme.dark", darkValue );
				properties.setProperty( "boardgames.theme.style", resolvedStyle );
				properties.setProperty( "boardgames.theme.colour", resolvedColour );
				properties.setProperty( "boardgames.theme.colourBlind", colourVisionSafeValue );
			}
		}
		catch( final SecurityException e )
		{
			// If the properties cannot be written, no look-and-feel is installed and the current
			// one stays.
			return;
		}
		AccessibilitySettings accessibility = ShowDialogsTask.getAccessibilitySettings();
		// Native-accent style and colour pairs keep the theme's own darkness even when the system
		// appearance is followed.
		boolean adopt = accessibility.followsSystemAppearance()
			&& !OpenCreateTournamentTask.isNativeAccentApplicable( resolvedStyle, resolvedColour );
		applyLookAndFeel( adopt ? accessibility.isSystemDark() : dark );
	}

	/** Installs the light or dark look-and-feel.
	 * @param dark true for the dark look-and-feel, false for the light one */
	private static void applyLookAndFeel( final boolean dark )
	{
		DesktopLookAndFeel installed = DesktopLookAndFeel.forDarkMode( dark );
		LookAndFeelInstaller.getInstance().install( installed );
	}

	/** @return the scale property, or null if it cannot be read */
	private static String readScaleProperty()
	{
		try
		{
			return System.getProperty( SCALE_PROPERTY );
		}
		catch( final SecurityException e )
		{
			return null;
		}
	}

	/** Scales a positive value by {@code numerator / denominator}, rounded to the nearest whole
	 * number and never below 1; values of zero or less are returned unchanged.
	 *
	 * @param value the value to scale
	 * @param numerator the scale to convert to
	 * @param denominator the scale to convert from
	 * @return the scaled value */
	private static int scaleValue( final int value, final int numerator, final int denominator )
	{
		// Zero and negative values pass through unchanged and are never raised to 1.
		if( value <= 0 )
		{
			return value;
		}
		// The product is taken in long so that large value * scale products cannot overflow int.
		// Adding half the denominator rounds halves up. toIntExact throws if the quotient does not
		// fit in an int. The floor of 1 stops a small positive value from vanishing: 1 from scale
		// 400 gives (100 + 200) / 400 = 0, which becomes 1.
		return Math.max(
			1,
			Math.toIntExact( ( (long) value * numerator + denominator / 2 ) / denominator ) );
	}

	/** @return the value clamped to the range from {@link #DEFAULT_SCALE} to {@link #MAX_SCALE} */
	private static int clampScale( final int parsed )
	{
		// Every value below 100, negatives included, becomes 100.
		if( parsed < DEFAULT_SCALE )
		{
			return DEFAULT_SCALE;
		}
		if( parsed > MAX_SCALE )
		{
			return MAX_SCALE;
		}
		return parsed;
	}
}
