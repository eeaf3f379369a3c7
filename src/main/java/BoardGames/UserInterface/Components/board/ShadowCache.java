/*
 * Builds drop-shadow tiles for piece images. blurShadow and solidShadow turn a target size into a
 * padding, a blur radius and a colour, and put these with the source image into a ShadowSpec.
 * cached then returns the tile stored for that spec or renders a new one. Rendering decodes the
 * source pixels once per image identity, resamples their alpha into a padded mask scaled by the
 * colour's alpha, blurs the mask with a separable Gaussian and emits premultiplied ARGB.
 */
package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage;

import java.util.LinkedHashMap;

/**
 * Renders and caches shadow bitmaps derived from an image's alpha mask.
 *
 * <p>Shadows are kept in an LRU bounded to {@link #MAX_SHADOW_CACHE} entries. Decoded source pixels are
 * shared between shadows through a smaller cache keyed by image identity.</p>
 */
final class ShadowCache
{
	static final int MAX_SHADOW_CACHE = 128;
	private static final int MAX_KERNEL_CACHE = 32;
	static final int SHADOW_ALPHA_NORMAL = 105;
	static final int SHADOW_ALPHA_STRONG = 190;
	private static final int KIND_BLUR = 1;
	private static final int KIND_SOLID = 2;
	private final LinkedHashMap<ShadowSpec, BitmapTile> shadowCache;
	private final LinkedHashMap<IdentityKey, int[]> kernelCache;
	/**
	 * The revision given to each rendered tile, starting at 1; a spec rendered again after
	 * eviction gets a new number.
	 */
	private long nextSequence = 1L;

	ShadowCache()
	{
		this.shadowCache = new LruMap<>( MAX_SHADOW_CACHE );
		this.kernelCache = new LruMap<>( MAX_KERNEL_CACHE );
	}

	/**
	 * Returns a blurred, translucent black shadow of the image, caching the result.
	 */
	BitmapTile blurShadow( PixelImage kernel, int width, int height, boolean strong )
	{
		// Example: a 48 by 40 target has largest 48, padding max(4, 4) = 4 and blur radius
		// round(2.0) = 2; without strong it gets alpha 105 in the top byte over black.
		int largest = Math.max( width, height );
		int padding = shadowRadius( largest );
		int blurRadius = Math.max( 1, Math.round( largest / 24.0F ) );
		int alpha = strong ? SHADOW_ALPHA_STRONG : SHADOW_ALPHA_NORMAL;
		int argb = alpha << 24;
		ShadowSpec key = new ShadowSpec( kernel, width, height, KIND_BLUR, argb, padding, blurRadius );
		return cached( key );
	}

	/** How far a piece's drop shadow falls to the right of it. */
	static int offsetX( int largest )
	{
		// Never below 1; largest 48 gives 48 / 40 = 1.
		return Math.max( 1, largest / 40 );
	}

	/** How far a piece's drop shadow falls below it. */
	static int offsetY( int largest )
	{
		// Largest 48 gives 2, twice the sideways shift for the same size.
		return Math.max( 1, largest / 20 );
	}

	/**
	 * Also used as the blur shadow's padding; never below 4, so largest 30 still gets 4.
	 */
	static int shadowRadius( int largest )
	{
		return Math.max( 4, largest / 10 );
	}

	static int strokeRadius( int largest )
	{
		return Math.max( 1, largest / 32 );
	}

	static int spreadRadius( int largest )
	{
		return Math.max( 2, largest / 20 );
	}

	/**
	 * Returns a shadow of the image in the given opaque colour, caching the result.
	 */
	BitmapTile solidShadow( PixelImage kernel, int width, int height, int rgb )
	{
		int largest = Math.max( width, height );
		int blurRadius = solidRadius( largest );
		int extent = solidExtent( blurRadius );
		// Keeps the low 24 bits of rgb and forces alpha to 0xFF. Example: largest 48 gives radius
		// max(3, round(5.28)) = 5 and an extent of 14 pixels on each side.
		int opaqueArgb = 0xFF000000 | rgb & 0xFFFFFF;
		ShadowSpec key = new ShadowSpec( kernel, width, height, KIND_SOLID, opaqueArgb, extent, blurRadius );
		return cached( key );
	}

	static int solidRadius( int largest )
	{
		return Math.max( 3, Math.round( largest * 0.11F ) );
	}

	static int solidExtent( int blurRadius )
	{
		return blurRadius * 2 + 4;
	}

	int size()
	{
		return shadowCache.size();
	}

	private BitmapTile cached( ShadowSpec key )
	{
		// get on this access-ordered map refreshes the entry's recency; putting a new tile may
		// evict the least recently used of the 128.
		BitmapTile existing = shadowCache.get( key );
		if ( existing != null )
		{
			return existing;
		}
		BitmapTile computed = render( key );
		shadowCache.put( key, computed );
		return computed;
	}

	private BitmapTile render( ShadowSpec key )
	{
		PixelImage kernel = key.source;
		int kernelWidth = kernel.width();
		int kernelHeight = kernel.height();
		int[] kernelPixels = pixelsOf( kernel );
		int expand = key.padding;
		// The mask is padded on every side so the blur can spread beyond the piece outline; the
		// padding starts at zero.
		int imageWidth = key.width + expand * 2;
		int imageHeight = key.height + expand * 2;
		float[] alphaMask = new float[ imageWidth * imageHeight ];
		// The colour's alpha scales the mask, so a normal blur shadow at alpha 105 peaks near 0.41
		// opacity before blurring.
		float scale = ( key.color >>> 24 ) / 255.0F;
		for ( int y = 0; y < key.height; y++ )
		{
			for ( int x = 0; x < key.width; x++ )
			{
				float sourceAlpha = sampleAlpha(
					kernelPixels, kernelWidth, kernelHeight, x, y, key.width, key.height );
				alphaMask[ ( y + expand ) * imageWidth + x + expand ] = sourceAlpha * scale;
			}
		}
		float[] blurred = blurSeparable( alphaMask, imageWidth, imageHeight, key.blurRadius );
		int red = key.color >>> 16 & 0xFF;
		int green = key.color >>> 8 & 0xFF;
		int blue = key.color & 0xFF;
		int[] pixels = new int[ imageWidth * imageHeight ];
		for ( int index = 0; index < pixels.length; index++ )
		{
			float clamped = Math.clamp( blurred[ index ], 0.0F, 1.0F );
			int alpha8 = Math.round( clamped * 255.0F );
			// Pixels that round to zero alpha stay 0, which is fully transparent.
			if ( alpha8 == 0 )
			{
				continue;
			}
			// Premultiplied ARGB.
			pixels[ index ] =
				alpha8 << 24 | red * alpha8 / 255 << 16 | green * alpha8 / 255 << 8 | blue * alpha8 / 255;
		}
		long sequence = nextSequence++;
		return new BitmapTile( pixels, imageWidth, imageHeight, expand, sequence );
	}

	private int[] pixelsOf( PixelImage kernel )
	{
		// Keyed by identity, so two images with equal pixels are decoded separately; each image is
		// decoded once while it stays among the 32 most recent.
		IdentityKey identity = new IdentityKey( kernel );
		int[] cachedKernel = kernelCache.get( identity );
		if ( cachedKernel != null )
		{
			return cachedKernel;
		}
		int width = kernel.width();
		int height = kernel.height();
		int[] decoded = new int[ width * height ];
		StridedPixelWriter writer = new StridedPixelWriter( decoded, width );
		Rect region = new Rect( 0, 0, width, height );
		kernel.readPixels( writer, region );
		kernelCache.put( identity, decoded );
		return decoded;
	}

	/** Bilinearly samples the source alpha at an output pixel's centre, as a fraction of full opacity. */
	private static float sampleAlpha(
		int[] pixels, int width, int height, int x, int y, int outputWidth, int outputHeight )
	{
		// Maps the output pixel centre back into source space. For a 10-pixel source drawn 20
		// wide, x = 5 gives 5.5 * 10 / 20 - 0.5 = 2.25, so columns 2 and 3 blend with weight 0.25
		// on column 3.
		float sourceX = ( x + 0.5F ) * width / outputWidth - 0.5F;
		float sourceY = ( y + 0.5F ) * height / outputHeight - 0.5F;
		int left = (int) Math.floor( sourceX );
		int top = (int) Math.floor( sourceY );
		float fraction = sourceX - left;
		float vertical = sourceY - top;
		int topLeft = alphaAt( pixels, width, height, left, top );
		int topRight = alphaAt( pixels, width, height, left + 1, top );
		int bottomLeft = alphaAt( pixels, width, height, left, top + 1 );
		int bottomRight = alphaAt( pixels, width, height, left + 1, top + 1 );
		float upper = topLeft + ( topRight - topLeft ) * fraction;
		float lower = bottomLeft + ( bottomRight - bottomLeft ) * fraction;
		return ( upper + ( lower - upper ) * vertical ) / 255.0F;
	}

	private static int alphaAt( int[] pixels, int width, int height, int x, int y )
	{
		// Neighbours outside the source read as transparent, which softens the outline at the
		// image edges.
		if ( x < 0 || y < 0 || x >= width || y >= height )
		{
			return 0;
		}
		return pixels[ y * width + x ] >>> 24;
	}

	/**
	 * Blurs rows, then columns, with one normalised kernel. Samples beyond the array are skipped,
	 * not clamped, so near the border part of the weight is simply lost.
	 */
	private static float[] blurSeparable( float[] pixels, int width, int height, int blurRadius )
	{
		float[] kernel = gaussianKernel( blurRadius );
		float[] horizontal = new float[ pixels.length ];
		for ( int y = 0; y < height; y++ )
		{
			for ( int x = 0; x < width; x++ )
			{
				float blurred = 0.0F;
				for ( int delta = -blurRadius; delta <= blurRadius; delta++ )
				{
					int sx = x + delta;
					if ( sx < 0 || sx >= width )
					{
						continue;
					}
					blurred += pixels[ y * width + sx ] * kernel[ delta + blurRadius ];
				}
				horizontal[ y * width + x ] = blurred;
			}
		}
		float[] result = new float[ pixels.length ];
		for ( int y = 0; y < height; y++ )
		{
			for ( int x = 0; x < width; x++ )
			{
				float blurred = 0.0F;
				for ( int delta = -blurRadius; delta <= blurRadius; delta++ )
				{
					int sy = y + delta;
					if ( sy < 0 || sy >= height )
					{
						continue;
					}
					blurred += horizontal[ sy * width + x ] * kernel[ delta + blurRadius ];
				}
				result[ y * width + x ] = blurred;
			}
		}
		return result;
	}

	static float[] gaussianKernel( int blurRadius )
	{
		int size = blurRadius * 2 + 1;
		float[] kernel = new float[ size ];
		// Sigma is half the radius. Radius 2 gives 5 taps with sigma 1 and raw weights exp(-o*o/2)
		// for o from -2 to 2; these are divided by their sum so the kernel totals 1.
		float sigma = blurRadius / 2.0F;
		float total = 0.0F;
		for ( int index = 0; index < size; index++ )
		{
			int offset = index - blurRadius;
			kernel[ index ] = (float) Math.exp( -( offset * offset ) / ( 2.0F * sigma * sigma ) );
			total += kernel[ index ];
		}
		for ( int index = 0; index < size; index++ )
		{
			kernel[ index ] /= total;
		}
		return kernel;
	}

}
