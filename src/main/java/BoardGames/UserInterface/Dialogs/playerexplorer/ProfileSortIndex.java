package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Objects;

/**
 * Read-only view of a memory-mapped {@code PSIX} profile sort index. The file
 * holds one table per sort order, each a permutation of the profile rows. It
 * must have exactly the canonical size for the collection's profile count, is
 * validated when opened and may additionally be checked against an expected
 * SHA-256. The inverse of one order, the active order, is kept for rank
 * lookups.
 */
public final class ProfileSortIndex implements AutoCloseable {

    /** {@code "PSIX"} magic number. */
    public static final int MAGIC_NUMBER = 0x50534958;

    /**
     * Order table IDs; ID n is the n-th table in the file, starting at HEADER_SIZE + n * (8 + 4 *
     * rows).
     */
    public static final int ORDER_ID_0 = 0;
    public static final int ORDER_ID_1 = 1;
    public static final int ORDER_ID_2 = 2;
    public static final int ORDER_ID_3 = 3;
    public static final int ORDER_ID_4 = 4;
    public static final int ORDER_ID_5 = 5;
    public static final int ORDER_ID_6 = 6;
    public static final int ORDER_ID_7 = 7;
    public static final int ORDER_ID_8 = 8;
    public static final int ORDER_ID_9 = 9;
    public static final int ORDER_ID_10 = 10;
    public static final int ORDER_ID_11 = 11;
    /** Number of order tables in the file. */
    public static final int ORDER_COUNT = 12;

    /** Header length; order tables start here. */
    public static final int HEADER_SIZE = 48;

    /**
     * Names the same table as ORDER_ID_1.
     */
    public static final int ORDER_ID_1_ALT = 1;

    /** Size of the file without rows: the header plus twelve 8-byte table headers. */
    public static final int ENTRY_BASE_SIZE = 144;
    /** Length of a SHA-256 digest. */
    public static final int DIGEST_LENGTH = 32;
    /** Largest supported profile count. */
    public static final int MAX_PROFILE_COUNT = 16 * 1024 * 1024;

    /**
     * Slice size for digestBuffer: 64 KiB copied per step.
     */
    private static final int DIGEST_BUFFER_SIZE = 64 * 1024;
    /**
     * Attributes are read for the path entry itself, so a symbolic link is seen as a link rather
     * than as its target.
     */
    private static final LinkOption[] NO_FOLLOW_OPTIONS = { LinkOption.NOFOLLOW_LINKS };

    /** Absolute, normalized path of the index file. */
    private final Path path;
    /**
     * Profile count of the collection, checked against MAX_PROFILE_COUNT at open.
     */
    private final int recordCount;
    /**
     * Entries per order table; every row index and rank is bounded by it.
     */
    private final int orderSize;
    /**
     * Collection digest taken at open and handed out only as copies.
     */
    private final byte[] metadataDigest;
    /**
     * Compared with the expected SHA-256 at open when one is given.
     */
    private final byte[] contentDigest;

    /** Read-only mapping of the file. */
    private ByteBuffer mappedBuffer;
    /** Inverse permutation of the active order: {@code [rank - 1] -> row}. */
    private int[] positions;
    /**
     * Table that positions was built from; it changes only after a successful selectOrder.
     */
    private int activeOrderId;
    /**
     * Set once by invalidate and never cleared, so a closed index stays closed.
     */
    private boolean closed;

    /**
     * The active order starts as ORDER_ID_0, so parts.positions must already hold that table's
     * inverse.
     */
    private ProfileSortIndex(Path path, SortIndexParts parts) {
        this.path = path;
        this.recordCount = parts.recordCount;
        this.orderSize = parts.orderSize;
        this.metadataDigest = parts.metadataDigest;
        this.contentDigest = parts.contentDigest;
        this.mappedBuffer = parts.buffer;
        this.positions = parts.positions;
        this.activeOrderId = ORDER_ID_0;
    }

    /**
     * Opens and validates the index for {@code collectView} without an
     * expected size or SHA-256 binding.
     */
    public static ProfileSortIndex open(Path indexFile, ProfileCollectionReader collectView)
            throws IOException {
        // -1 and null switch off the size and digest bindings; structural checks still run.
        return openVerified(indexFile, -1L, null, collectView);
    }

    /**
     * Opens and validates the index. The expected size ({@code -1} for none) is
     * checked before the file is mapped, and the expected SHA-256
     * ({@code null} for none) is compared with the digest of the mapped file.
     * A file whose digest differs from its binding is rejected even when it is
     * structurally well-formed.
     */
    public static ProfileSortIndex openVerified(Path indexFile,
            long expectedSize, byte[] expectedSha256, ProfileCollectionReader collectView)
            throws IOException {
        // Rejected rather than normalized, so the path that is checked is exactly the one that is
        // opened.
        Path path = normalizePath(indexFile);
        ProfileCollectionReader source = Objects.requireNonNull(collectView, "collection");
        // Copied before any I/O, so later changes to the caller's array cannot affect the
        // comparison.
        byte[] expectedDigest = copyDigestBinding(expectedSha256);
        int recordCount = source.getRecordCount();
        if (recordCount < 0 || recordCount > MAX_PROFILE_COUNT) {
            throw new IllegalArgumentException(
                    "canonical profile count exceeds the supported cap");
        }
        byte[] metadataDigest = source.getFileDigest();
        long expectedCanonicalSize = canonicalSize(recordCount);
        // Only -1 or 0..Integer.MAX_VALUE; larger files cannot be addressed as one int-indexed
        // buffer.
        if (expectedSize < -1L || expectedSize > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("PSIX expected size is invalid");
        }
        // A binding that disagrees with the collection is an I/O failure, not a bad argument.
        if (expectedSize >= 0L && expectedSize != expectedCanonicalSize) {
            throw new IOException("PSIX expected size does not match the canonical count");
        }
        // First snapshot of the file's identity; it is compared with a second one after the file
        // has been read.
        BasicFileAttributes firstAttributes = readRegularFileAttributes(path);
        if (firstAttributes.size() != expectedCanonicalSize) {
            throw new IOException("PSIX size does not match the canonical count");
        }
        // NOFOLLOW_LINKS here too, so a link placed at the path after the attribute check is not
        // followed where the platform supports it.
        try (FileChannel channel = FileChannel.open(path, StandardOpenOption.READ, LinkOption.NOFOLLOW_LINKS)) {
            // Size checked again through the descriptor, because the path may have been replaced
            // between the attribute read and the open.
            long fileSize = channel.size();
            if (fileSize != expectedCanonicalSize) {
                throw new IOException("PSIX changed before mapping");
            }
            ByteBuffer mapped = channel.map(FileChannel.MapMode.READ_ONLY, 0L, fileSize)
                    .asReadOnlyBuffer();
            SortIndexParts parts;
            try {
                // Cannot overflow: at the cap the file is 144 + 12 * 16,777,216 * 4 = 805,306,512
                // bytes.
                parts = new SortIndexParts(mapped, Math.toIntExact(fileSize), recordCount, metadataDigest);
            } catch (PsixFormatException error) {
                throw new IOException("malformed profile sort index", error);
            }
            // Checked after structural validation, so a malformed file is reported as malformed;
            // isEqual compares every byte regardless of where they differ.
            if (expectedDigest != null
                    && !MessageDigest.isEqual(expectedDigest, parts.contentDigest)) {
                throw new IOException("PSIX SHA-256 differs from its binding");
            }
            // Catches a file that was truncated or extended while it was parsed and hashed.
            if (channel.size() != fileSize) {
                throw new IOException("PSIX changed while it was read");
            }
            // Size, modification time, creation time and file key must all match the first
            // snapshot.
            BasicFileAttributes secondAttributes = readRegularFileAttributes(path);
            if (!sameFileIdentity(firstAttributes, secondAttributes)) {
                throw new IOException("PSIX path was substituted or modified");
            }
            // The mapping stays valid after the channel closes at the end of this block.
            return new ProfileSortIndex(path, parts);
        }
    }

    /** Exact canonical {@code PSIX} file size for {@code recordCount}. */
    public static long canonicalSize(int recordCount) {
        if (recordCount < 0 || recordCount > MAX_PROFILE_COUNT) {
            throw new IllegalArgumentException("profile count exceeds the PSIX cap");
        }
        // For example, 1000 profiles give 144 + 12 * 1000 * 4 = 48,144 bytes.
        return (long) ENTRY_BASE_SIZE + (long) ORDER_COUNT * recordCount * Integer.BYTES;
    }

    /** Whether {@code orderId} names one of the order tables {@code 0..11}. */
    public static boolean isValidOrderId(int orderId) {
        return orderId >= ORDER_ID_0 && orderId <= ORDER_ID_11;
    }

    public synchronized Path getPath() {
        requireOpen();
        return path;
    }

    public synchronized int getProfileCount() {
        requireOpen();
        return recordCount;
    }

    /** Row count of each order table. */
    public synchronized int getRowCount() {
        requireOpen();
        return orderSize;
    }

    /** Copy of the collection binding the index was validated against. */
    public synchronized byte[] getSortDigest() {
        requireOpen();
        return metadataDigest.clone();
    }

    /** Copy of the SHA-256 of the whole index file. */
    public synchronized byte[] getContentDigest() {
        requireOpen();
        return contentDigest.clone();
    }

    /** Order currently materialised by {@link #selectOrder(int)}. */
    public synchronized int getActiveOrderId() {
        requireOpen();
        return activeOrderId;
    }

    /** Zero-based position of {@code row} in the requested order. */
    public synchronized int lookupPosition(int orderId, int row) {
        ByteBuffer buffer = requireOpenBuffer();
        requireValidOrderId(orderId);
        requireRowInRange(row);
        return readEntry(buffer, orderSize, orderId, row);
    }

    /** Public rank (position + 1) for {@code row} in the requested order. */
    public synchronized long lookupRank(int orderId, int row) {
        // Ranks are one-based: position 0 is rank 1.
        return lookupPosition(orderId, row) + 1L;
    }

    public synchronized long lookupActiveRank(int row) {
        return lookupRank(activeOrderId, row);
    }

    /** Fully replaces the active rank map with the given order. */
    public synchronized void selectOrder(int orderId) {
        ByteBuffer buffer = requireOpenBuffer();
        requireValidOrderId(orderId);
        // fillInverseOrder needs every slot at -1 to detect duplicate rows.
        Arrays.fill(positions, -1);
        try {
            fillInverseOrder(buffer, orderSize, orderId, positions);
            activeOrderId = orderId;
        } catch (PsixFormatException error) {
            // A half-filled map cannot be used, so the whole index is closed and activeOrderId
            // keeps its old value.
            invalidate();
            throw new IllegalStateException(
                    "selected PSIX order is no longer a permutation", error);
        }
    }

    /** Row at one public rank of the active order, or {@code -1}; O(1). */
    public synchronized int rowAtRank(long rank) {
        requireOpen();
        // Valid ranks are 1..orderSize; anything else yields -1 instead of an exception.
        if (rank <= 0L || rank > orderSize) {
            return -1;
        }
        return positions[(int) rank - 1];
    }

    /** Fresh inverse of one requested order table. */
    synchronized int[] buildOrder(int orderId) {
        ByteBuffer buffer = requireOpenBuffer();
        requireValidOrderId(orderId);
        // A separate array leaves the active order untouched, but a bad table still closes the
        // index.
        int[] inverse = new int[orderSize];
        Arrays.fill(inverse, -1);
        try {
            fillInverseOrder(buffer, orderSize, orderId, inverse);
        } catch (PsixFormatException error) {
            invalidate();
            throw new IllegalStateException("profile sort order changed after validation", error);
        }
        return inverse;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /** Idempotent; drops the mapping and the active order. */
    @Override
    public synchronized void close() {
        invalidate();
    }

    /**
     * Dropping the buffer reference is the only release; the mapping itself lives until the buffer
     * is garbage-collected.
     */
    private void invalidate() {
        if (closed) {
            return;
        }
        closed = true;
        mappedBuffer = null;
        positions = null;
    }

    private ByteBuffer requireOpenBuffer() {
        requireOpen();
        return mappedBuffer;
    }

    private void requireOpen() {
        if (closed) {
            throw new IllegalStateException("profile sort index is closed");
        }
    }

    private void requireRowInRange(int row) {
        if (row < 0 || row >= orderSize) {
            throw new IndexOutOfBoundsException("profile sort row is outside the order");
        }
    }

    private static void requireValidOrderId(int orderId) {
        if (!isValidOrderId(orderId)) {
            throw new IllegalArgumentException("unknown profile sort-order ID");
        }
    }

    /** Reads entry {@code index} of table {@code orderId}; each table starts with an 8-byte header. */
    private static int readEntry(ByteBuffer buffer, int orderSize, int orderId, int index) {
        // Example with 1000 rows, order 2, index 5: 48 + 2 * 4008 + 8 + 5 * 4 = 8092. At the cap
        // the largest offset still fits in an int.
        return buffer.getInt(HEADER_SIZE + orderId * (8 + orderSize * Integer.BYTES)
                + 8 + index * Integer.BYTES);
    }

    /** Fills {@code inverse} (pre-set to {@code -1}) from one order table. */
    private static void fillInverseOrder(ByteBuffer buffer, int rowCount, int orderId, int[] inverse)
            throws PsixFormatException {
        for (int position = 0; position < rowCount; position++) {
            int row = readEntry(buffer, rowCount, orderId, position);
            // With exactly rowCount in-range entries and no repeats, one full pass proves that the
            // table is a permutation.
            if (row < 0 || row >= rowCount || inverse[row] != -1) {
                throw new PsixFormatException("PSIX order is not a permutation");
            }
            inverse[row] = position;
        }
    }

    /** Requires an absolute normalised path before any descriptor is opened. */
    private static Path normalizePath(Path indexFile) {
        Path source = Objects.requireNonNull(indexFile, "path");
        Path normalized = source.normalize();
        if (!source.isAbsolute() || !source.equals(normalized)) {
            throw new IllegalArgumentException("PSIX path must be absolute and normalized");
        }
        return source;
    }

    /** Defensively copies a SHA-256 binding; {@code null} means structural-only. */
    private static byte[] copyDigestBinding(byte[] expectedSha256) {
        if (expectedSha256 == null) {
            return null;
        }
        // A binding must be exactly 32 bytes.
        if (expectedSha256.length != DIGEST_LENGTH) {
            throw new IllegalArgumentException("PSIX SHA-256 binding is invalid");
        }
        return expectedSha256.clone();
    }

    private static BasicFileAttributes readRegularFileAttributes(Path indexFile)
            throws IOException {
        // Checked separately so that a link gets its own message; the no-follow read below would
        // otherwise report it as not a regular file.
        if (Files.isSymbolicLink(indexFile)) {
            throw new IOException("PSIX path is a symbolic link");
        }
        BasicFileAttributes attributes = Files.readAttributes(
                indexFile, BasicFileAttributes.class, NO_FOLLOW_OPTIONS);
        if (!attributes.isRegularFile()) {
            throw new IOException("PSIX path is not a regular file");
        }
        return attributes;
    }

    /**
     * fileKey may be null where the platform has none; Objects.equals then treats two nulls as a
     * match.
     */
    private static boolean sameFileIdentity(
            BasicFileAttributes first,
            BasicFileAttributes second) {
        FileTime firstModified = first.lastModifiedTime();
        FileTime secondModified = second.lastModifiedTime();
        FileTime firstCreated = first.creationTime();
        FileTime secondCreated = second.creationTime();
        return first.size() == second.size()
                && firstModified.equals(secondModified)
                && firstCreated.equals(secondCreated)
                && Objects.equals(first.fileKey(), second.fileKey());
    }

    /** SHA-256 over a buffer region, copying in slices (no shared position). */
    private static byte[] digestBuffer(ByteBuffer source, int length) {
        MessageDigest digest = newSha256();
        byte[] buffer = new byte[DIGEST_BUFFER_SIZE];
        ByteBuffer view = source.asReadOnlyBuffer();
        for (int offset = 0; offset < length; ) {
            int transfer = Math.min(buffer.length, length - offset);
            view.position(offset);
            view.get(buffer, 0, transfer);
            digest.update(buffer, 0, transfer);
            offset += transfer;
        }
        return digest.digest();
    }

    private static MessageDigest newSha256() {
        try {
            // Every Java platform is required to provide SHA-256, so this exception is not
            // expected.
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException error) {
            throw new IllegalStateException("SHA-256 is unavailable", error);
        }
    }
}
