package BoardGames.UserInterface.flags;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import javax.imageio.ImageIO;

/**
 * Loads PNG assets from a folder within two bounds: the size of the file, and the size of the
 * decoded image at four bytes a pixel, which is checked from the header before decoding.
 */
public final class PngAssetLoader
{
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /** The signature, the IHDR chunk's length and type, then its width and height. */
    private static final int HEADER_BYTES = 24;

    private PngAssetLoader()
    {
    }

    /** Loads {@code relative} from {@code directory}. */
    public static DecodedImage load(final Path directory, final Path relative,
            final long maxFileBytes, final long maxDecodedBytes) throws IOException
    {
        return loadFrom(AssetRoot.open(directory), relative, maxFileBytes, maxDecodedBytes);
    }

    /** Loads {@code relative} from an opened folder. */
    public static DecodedImage loadFrom(final AssetRoot root, final Path relative,
            final long maxFileBytes, final long maxDecodedBytes) throws IOException
    {
        final Path file = root.resolve(relative);
        if (Files.size(file) > maxFileBytes)
        {
            throw new IOException("the image " + relative + " is larger than " + maxFileBytes + " bytes");
        }
        final byte[] bytes = Files.readAllBytes(file);
        if (bytes.length < HEADER_BYTES || !Arrays.equals(bytes, 0, SIGNATURE.length, SIGNATURE, 0, SIGNATURE.length))
        {
            throw new IOException("the image " + relative + " is not a PNG file");
        }
        final ByteBuffer header = ByteBuffer.wrap(bytes, 16, 8);
        final long width = Integer.toUnsignedLong(header.getInt());
        final long height = Integer.toUnsignedLong(header.getInt());
        long decodedBytes;
        try
        {
            decodedBytes = Math.multiplyExact(Math.multiplyExact(width, height), 4L);
        }
        catch (final ArithmeticException overflow)
        {
            // Past a long is past any limit.
            decodedBytes = Long.MAX_VALUE;
        }
        if (decodedBytes > maxDecodedBytes)
        {
            throw new IOException("the image " + relative + " decodes to more than " + maxDecodedBytes + " bytes");
        }
        final BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null)
        {
            throw new IOException("the image " + relative + " cannot be decoded");
        }
        final int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        final ByteBuffer data = ByteBuffer.allocate(pixels.length * 4);
        data.asIntBuffer().put(pixels);
        return new DecodedImage(bytes, data.array(), image.getWidth(), image.getHeight());
    }
}
