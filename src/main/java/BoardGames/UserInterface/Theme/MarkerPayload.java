package BoardGames.UserInterface.Theme;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

/**
 * One image file of a board theme, kept as the PNG bytes read from the file, with the size that
 * the PNG header declares.
 */
public final class MarkerPayload {
	/** The eight bytes every PNG file starts with. */
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };
	/** Signature, IHDR chunk length and type, then width and height as 4-byte big-endian values. */
	private static final int HEADER_LENGTH = 24;

	private final String sourceName;
	private final byte[] data;
	private final int width;
	private final int height;

	private MarkerPayload(String sourceName, byte[] data, int width, int height) {
		this.sourceName = sourceName;
		this.data = data;
		this.width = width;
		this.height = height;
	}

	/**
	 * Takes the bytes of a PNG file.
	 *
	 * @param sourceName the file's name
	 * @param data the file's bytes
	 * @throws IOException when the bytes do not start with a PNG header
	 */
	public static MarkerPayload of(String sourceName, byte[] data) throws IOException {
		Objects.requireNonNull(sourceName, "sourceName");
		Objects.requireNonNull(data, "data");
		if (data.length < HEADER_LENGTH
				|| !Arrays.equals(data, 0, PNG_SIGNATURE.length, PNG_SIGNATURE, 0, PNG_SIGNATURE.length)
				|| data[12] != 'I' || data[13] != 'H' || data[14] != 'D' || data[15] != 'R')
			throw new IOException("board theme image is not a PNG file: " + sourceName);
		int width = readInt(data, 16);
		int height = readInt(data, 20);
		if (width <= 0 || height <= 0)
			throw new IOException("board theme image declares no size: " + sourceName);
		return new MarkerPayload(sourceName, data.clone(), width, height);
	}

	private static int readInt(byte[] data, int offset) {
		return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
				| ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
	}

	/** The name of the file the image was read from. */
	public String getSourceName() {
		return sourceName;
	}

	/** The PNG bytes; a copy, so the payload stays as read. */
	public byte[] getData() {
		return data.clone();
	}

	/** The width the PNG header declares. */
	public int getWidth() {
		return width;
	}

	/** The height the PNG header declares. */
	public int getHeight() {
		return height;
	}
}
