package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * The parts of a mapped {@code PSIX} file that a {@link ProfileSortIndex} is built from, validated:
 * the magic number, every order table a permutation of the rows, the SHA-256 of the whole file and
 * the inverse of the first order, which is the active order at first.
 */
final class SortIndexParts {

    /** The mapped file. */
    final ByteBuffer buffer;
    /** Profile count of the collection. */
    final int recordCount;
    /** Entries per order table. */
    final int orderSize;
    /** Digest of the collection the index belongs to. */
    final byte[] metadataDigest;
    /** SHA-256 of the whole file. */
    final byte[] contentDigest;
    /** The inverse of order {@link ProfileSortIndex#ORDER_ID_0}, as {@code selectOrder} builds it. */
    final int[] positions;

    SortIndexParts(ByteBuffer buffer, int fileSize, int recordCount, byte[] metadataDigest) {
        if (fileSize != ProfileSortIndex.canonicalSize(recordCount)) {
            throw new PsixFormatException("PSIX size does not match its profile count");
        }
        if (buffer.getInt(0) != ProfileSortIndex.MAGIC_NUMBER) {
            throw new PsixFormatException("not a PSIX file");
        }
        this.buffer = buffer;
        this.recordCount = recordCount;
        this.orderSize = recordCount;
        this.metadataDigest = metadataDigest == null ? new byte[0] : metadataDigest.clone();
        int[] first = null;
        for (int orderId = 0; orderId < ProfileSortIndex.ORDER_COUNT; orderId++) {
            int[] inverse = inverseOf(buffer, orderSize, orderId);
            if (orderId == ProfileSortIndex.ORDER_ID_0) {
                first = inverse;
            }
        }
        this.positions = first;
        this.contentDigest = sha256(buffer, fileSize);
    }

    /** The inverse of one order table; fails unless the table is a permutation. */
    private static int[] inverseOf(ByteBuffer buffer, int rows, int orderId) {
        int[] inverse = new int[rows];
        Arrays.fill(inverse, -1);
        int start = ProfileSortIndex.HEADER_SIZE + orderId * (8 + rows * Integer.BYTES) + 8;
        for (int position = 0; position < rows; position++) {
            int row = buffer.getInt(start + position * Integer.BYTES);
            if (row < 0 || row >= rows || inverse[row] != -1) {
                throw new PsixFormatException("PSIX order " + orderId + " is not a permutation");
            }
            inverse[row] = position;
        }
        return inverse;
    }

    private static byte[] sha256(ByteBuffer source, int length) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException missing) {
            throw new IllegalStateException("SHA-256 is not available", missing);
        }
        ByteBuffer view = source.asReadOnlyBuffer();
        view.position(0);
        view.limit(length);
        digest.update(view);
        return digest.digest();
    }
}
