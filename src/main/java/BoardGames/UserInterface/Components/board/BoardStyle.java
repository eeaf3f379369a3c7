package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/**
 * Resolves configured label typography and the sizing that follows from it.
 */
final class BoardStyle
{
	/** Breathing room added to a measured square-letter label before fitting marker bounds. */
	static final int LABEL_PADDING = 12;
	/** Smallest square-letter marker side so a label never clips inside its bounds. */
	static final int MIN_MARKER_SIZE = 22;
	/** Largest marker side as a fraction of the square, keeping the label from swallowing the cell. */
	static final int MAX_SIZE_DIVISOR = 6;
	/** Smallest empty space left between a square-letter marker and the square edge. */
	static final int MIN_INSET = 3;
	/** Divides the marker size to derive its outer inset. */
	static final int INSET_DIVISOR = 8;
	static final int MAX_SIZE_HINT = 18;

	private BoardStyle()
	{
	}

	/** Builds the label font from the metadata, falling back to the theme's label font when it is unset. */
	static FontSpec createLabelStyle( ThemeSheet theme, LabelFont metadata )
	{
		String hint = metadata.getFamily();
		int sizeHint = metadata.getSize();
		// A blank family or a non-positive size counts as unset. The theme's font is then used
		// whole, and the bold and italic flags are ignored.
		if ( hint.isBlank() || sizeHint <= 0 )
		{
			return theme.get( StyleKeys.BOARD_LABEL_FONT );
		}
		boolean bold = metadata.isBold();
		boolean italic = metadata.isItalic();
		FontStyle fontStyle;
		if ( bold && italic )
		{
			fontStyle = FontStyle.BOLD_ITALIC;
		}
		else if ( bold )
		{
			fontStyle = FontStyle.BOLD;
		}
		else if ( italic )
		{
			fontStyle = FontStyle.ITALIC;
		}
		else
		{
			fontStyle = FontStyle.PLAIN;
		}
		return new FontSpec( hint, sizeHint, fontStyle );
	}

	/**
	 * Sizes a square-letter marker from the measured label, clamped so it neither clips nor crowds.
	 */
	static int markerSize(
		Rect bounds, CellView view, FontSpec labelStyle, TextMetrics metrics )
	{
		if ( ! view.isLabelled() || ! view.getMarkerOptions().isEnabled() )
		{
			return 0;
		}
		int wantedSize = metrics.measure( labelStyle ) + LABEL_PADDING;
		// The Math.max keeps the upper bound at or above 22, since Math.clamp throws when min
		// exceeds max. Example: a 14-wide label wants 26; in a 240×180 square the cap is 180 / 6 =
		// 30, so the result is 26. In a 60×60 square the cap is 22, so the result is 22.
		return Math.clamp(
			wantedSize, MIN_MARKER_SIZE, Math.max( MIN_MARKER_SIZE, Math.min( bounds.width(), bounds.height() ) / MAX_SIZE_DIVISOR ) );
	}

	/** The label font of a label set, as a text style: the configured font, else the theme's. */
	static TextStyle labelStyle( ThemeSheet theme, LabelSet labels )
	{
		FontSpec font = createLabelStyle( theme, new LabelFont( labels.font(), labels.size(), labels.bold(), labels.italic() ) );
		return font instanceof TextStyle style ? style : new TextStyle( font.family(), font.size(), font.style() );
	}

	/** The width of the trim line along the board in a label strip of the given width. */
	static int stripSize( int labelSpace )
	{
		return Math.max( 1, labelSpace / 10 );
	}

	/**
	 * Derives the gap between a square-letter marker and the square edge.
	 */
	static int markerInset( int markerSize )
	{
		// Example: a size of 26 gives 26 / 8 = 3. A size of 40 gives 5.
		return Math.max( MIN_INSET, markerSize / INSET_DIVISOR );
	}
}
