/*
 * Wraps a row-major array of packed ARGB ints as a PixelImage, together with the padding by which
 * the picture sits inside the tile and a revision; ShadowCache creates these tiles for its
 * shadows.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelSink;

final class BitmapTile implements PixelImage
{
	private final int[] pixels;
	private final int width;
	private final int height;
	private final int padding;
	private final long revision;

	BitmapTile( int[] pixels, int width, int height, int padding, long revision )
	{
		this.pixels = pixels;
		this.width = width;
		this.height = height;
		this.padding = padding;
		this.revision = revision;
	}

	/** The padding, as the board painter reads it: how far the picture lies inside the tile. */
	int inset()
	{
		return getPadding();
	}

	int getPadding()
	{
		return padding;
	}

	int alphaAt( int x, int y )
	{
		return pixels[ y * width + x ] >>> 24;
	}

	public long getRevision()
	{
		return revision;
	}

	@Override
	public int width()
	{
		return width;
	}

	@Override
	public int height()
	{
		return height;
	}

	@Override
	public void readPixels( PixelSink writer, Rect region )
	{
		int[] row = new int[ region.width() ];
		for ( int y = 0; y < region.height(); y++ )
		{
			// Row y of the region starts at (region.y + y) * width + region.x; rows reach the
			// writer numbered from 0, and all of them share one reused buffer.
			int sourceOffset = ( region.y() + y ) * width + region.x();
			System.arraycopy( pixels, sourceOffset, row, 0, row.length );
			writer.writeRow( y, row, 0, row.length );
		}
	}
}
