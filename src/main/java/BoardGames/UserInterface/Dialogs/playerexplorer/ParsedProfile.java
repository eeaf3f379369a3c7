package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * The validated layout of a mapped canonical profile collection, which a
 * {@link ProfileCollectionReader} is built from.
 * <p>
 * Layout: a format byte ({@link #FORMAT_VERSION}), the record count as a variable int, then one
 * 8-byte big-endian offset per record (the index), then the records, back to back up to the end
 * of the file. The first record starts right after the index and the offsets rise strictly. A
 * record is a variable long, texts 0, 1 and 2, the variable-int count of its rating-history
 * entries, texts 3 and 4, the variable-int count of a text list and that many texts, and the
 * rating history; it must end exactly where the next record starts. Texts are inside the records,
 * so the text region starts with the records.
 * <p>
 * The file digest is the SHA-256 of the stored bytes of the whole file. The section digest, which
 * a SHA-256 binding is compared with, covers the record count (big-endian) and the unmasked bytes
 * of the record section.
 */
final class ParsedProfile {

    /** The only format byte this reader accepts. */
    static final int FORMAT_VERSION = 1;
    private static final int DIGEST_CHUNK_SIZE = 64 * 1_024;

    final ByteBuffer buffer;
    final int byteLength;
    final int recordCount;
    final int recordStart;
    final int recordEnd;
    final int indexBase;
    final int textStart;
    final byte[] fileDigest;
    final byte[] sectionDigest;

    ParsedProfile(ByteBuffer buffer, int byteLength) {
        if (byteLength < 2 || byteLength > buffer.capacity()) {
            throw new ProfileFormatException("profile collection is too short");
        }
        if ((buffer.get(0) & 0xFF) != FORMAT_VERSION) {
            throw new ProfileFormatException("profile collection format is not supported");
        }
        long countPair = ProfileCollectionReader.readVarIntPair(buffer, 1, byteLength);
        int count = ProfileCollectionReader.lowHalf(countPair);
        int index = ProfileCollectionReader.upperHalf(countPair);
        // Computed as a long, so a huge count cannot wrap past the file size.
        long records = index + count * 8L;
        if (records > byteLength) {
            throw new ProfileFormatException("profile collection index exceeds the file");
        }
        this.buffer = buffer;
        this.byteLength = byteLength;
        this.recordCount = count;
        this.indexBase = index;
        this.recordStart = (int) records;
        this.recordEnd = byteLength;
        this.textStart = recordStart;
        validateRecords();
        this.fileDigest = ProfileCollectionReader.digestPrefix(buffer, byteLength);
        this.sectionDigest = digestSection();
    }

    private void validateRecords() {
        if (recordCount == 0) {
            if (recordStart != byteLength) {
                throw new ProfileFormatException("profile collection has bytes after an empty index");
            }
            return;
        }
        int start = recordOffset(0);
        if (start != recordStart) {
            throw new ProfileFormatException("first profile record does not follow the index");
        }
        for (int record = 0; record < recordCount; record++) {
            int end = record + 1 == recordCount ? byteLength : recordOffset(record + 1);
            if (end <= start) {
                throw new ProfileFormatException("profile record offsets do not rise");
            }
            if (parseRecord(start, end) != end) {
                throw new ProfileFormatException("profile record does not fill its extent");
            }
            start = end;
        }
    }

    private int recordOffset(int record) {
        long offset = buffer.getLong(indexBase + record * 8);
        if (offset < recordStart || offset >= byteLength) {
            throw new ProfileFormatException("profile record offset lies outside the record section");
        }
        return (int) offset;
    }

    /** Steps over one record and returns the offset after it. */
    private int parseRecord(int start, int end) {
        int offset = ProfileCollectionReader.skipVarLong(buffer, start, end);
        for (int text = 0; text <= ProfileCollectionReader.TEXT_FIELD_2; text++) {
            offset = ProfileCollectionReader.readTextEndOffset(buffer, offset, end);
        }
        long ratings = ProfileCollectionReader.readVarIntPair(buffer, offset, end);
        offset = ProfileCollectionReader.upperHalf(ratings);
        int historyCount = ProfileCollectionReader.lowHalf(ratings);
        offset = ProfileCollectionReader.readTextEndOffset(buffer, offset, end);
        offset = ProfileCollectionReader.readTextEndOffset(buffer, offset, end);
        long list = ProfileCollectionReader.readVarIntPair(buffer, offset, end);
        offset = ProfileCollectionReader.skipTextList(buffer, ProfileCollectionReader.upperHalf(list), end,
                ProfileCollectionReader.lowHalf(list));
        return ProfileCollectionReader.skipRatingHistory(buffer, offset, end, historyCount);
    }

    private byte[] digestSection() {
        MessageDigest digest = ProfileCollectionReader.newSha256Digest();
        ProfileCollectionReader.updateWithInt(digest, recordCount);
        ProfileCollectionReader.updateDigest(digest, buffer, recordStart, recordEnd, new byte[DIGEST_CHUNK_SIZE]);
        return digest.digest();
    }
}
