package BoardGames.UserInterface.flags;

/** A PNG asset that decoded cleanly: the file's bytes, and the decoded pixels with their size. */
public final class DecodedImage
{
    private final byte[] bytes;
    private final byte[] data;
    private final int width;
    private final int height;

    DecodedImage(final byte[] bytes, final byte[] data, final int width, final int height)
    {
        this.bytes = bytes.clone();
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /** A copy of the PNG file's bytes. */
    public byte[] getBytes()
    {
        return bytes.clone();
    }

    /** A copy of the decoded pixels, four bytes (alpha, red, green, blue) a pixel, row by row. */
    public byte[] getData()
    {
        return data.clone();
    }

    /** A copy of the PNG file's bytes. */
    public byte[] bytes()
    {
        return getBytes();
    }

    /** The decoded width in pixels. */
    public int getWidth()
    {
        return width;
    }

    /** The decoded height in pixels. */
    public int getHeight()
    {
        return height;
    }
}
