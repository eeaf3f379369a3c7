package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.PixelImage;

/** Compares by identity so two kernels that merely hold the same pixels are kept distinct. */
final class IdentityKey
{
	private final PixelImage image;

	IdentityKey( PixelImage image )
	{
		this.image = image;
	}

	@Override
	public boolean equals( Object other )
	{
		// Equality uses == so that images holding identical pixels stay distinct keys.
		return other instanceof IdentityKey key && key.image == image;
	}

	@Override
	public int hashCode()
	{
		// The identity hash pairs with the == equality. The key holds the image strongly, so a
		// cached image stays reachable until it is evicted.
		return System.identityHashCode( image );
	}
}
