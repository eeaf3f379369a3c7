package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameRecord.ExtraEntry;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.annotations.Extras;
import BoardGamesCore.GameRecord.nodes.RecordNode;
import BoardGamesCore.GameRecord.nodes.RecordSummary;
import BoardGamesCore.GameRecord.nodes.commentary.CommentaryRecord;

import CommonLibrary.Serialization.BufferWritable;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

/**
 * A SHA-256 digest over a game collection and all of its records, used to
 * check later whether the collection is still the same.
 */
final class CollectionFingerprint {

    private static final String DIGEST_ALGORITHM = "SHA-256";

    /** An independent copy, so a caller cannot change the result */
    private final byte[] digest;

    private CollectionFingerprint(byte[] digest) {
        this.digest = digest.clone();
    }

    /**
     * Computes the fingerprint of a collection
     * 
     * @param source The collection to digest
     * 
     * @return The fingerprint for later comparisons
     */
    static CollectionFingerprint compute(GameRecord source) {
        GameRecord collection = Objects.requireNonNull(source, "collection");
        MessageDigest digest = newDigest();
        // Field order is part of the digest input. Reordering or adding fields changes every
        // fingerprint, so a fingerprint matches only one computed from the same field list.
        hashString(digest, Objects.toString(collection.getPath(), null));
        hashString(digest, collection.getEvent());
        hashString(digest, collection.getSite());
        hashString(digest, collection.getRound());
        hashString(digest, collection.getResult());
        List nodes = collection.getNodes();
        // The node count is hashed before the records, so adding or removing a record changes the
        // digest even if the byte streams could line up.
        hashInt(digest, nodes.size());
        for (RecordNode<?> node : (List<RecordNode<?>>) nodes) {
            // Every entry must be a game record; a missing one fails instead
            // of being silently left out of the digest
            if (node instanceof RecordNode<?> item) {
                hashRecord(digest, item);
            } else {
                throw new IllegalStateException(
                        "a collection contains an unknown game-record value");
            }
        }
        return new CollectionFingerprint(digest.digest());
    }

    /**
     * Creates a fingerprint from the given digest bytes. The bytes are
     * copied.
     */
    static CollectionFingerprint fromBytes(byte... bytes) {
        return new CollectionFingerprint(bytes);
    }

    /**
     * Checks whether another fingerprint has the same digest
     * 
     * @param current The fingerprint of the collection at a later point
     * 
     * @return {@code true} if both digests are equal
     */
    boolean matches(CollectionFingerprint current) {
        CollectionFingerprint candidate = Objects.requireNonNull(current, "current fingerprint");
        // Compares the full digests. A null fingerprint throws.
        return MessageDigest.isEqual(digest, candidate.digest);
    }

    private static void hashRecord(MessageDigest digest, RecordNode<?> source) {
        // The class name keeps two record types with equal fields apart.
        hashString(digest, source.getClass().getName());
        hashString(digest, source.getSymbol());
        hashString(digest, source.getSource());
        hashString(digest, source.getRemark());
        hashString(digest, source.getTimeControl());
        hashString(digest, source.getFen());
        hashString(digest, source.getAnnotation());
        hashInt(digest, source.getEvaluation());
        hashInt(digest, source.getDepth());
        hashInt(digest, source.getNags());
        hashInt(digest, source.getStart());
        hashInt(digest, source.getEnd());
        hashString(digest, source.getDuration());
        Colour colour = source.getColour();
        // A missing colour is marked with Integer.MIN_VALUE.
        hashInt(digest, colour == null ? Integer.MIN_VALUE : colour.getCode());
        hashBoolean(digest, source.isVariation());
        List extras = source.getExtraEntries();
        if (extras == null) {
            // -1 marks an absent list, while an empty list hashes as size 0, so the two differ.
            hashInt(digest, -1);
        } else {
            hashInt(digest, extras.size());
            for (ExtraEntry tag : (List<ExtraEntry>) extras) {
                hashString(digest, tag.getKey());
                hashString(digest, tag.getValue());
            }
        }
        if (source instanceof RecordSummary<?, ?, ?> summary) {
            // Summaries also add their serialized form, then their extras, or the -1 marker when
            // they have none.
            hashSerializable(digest, (BufferWritable) summary);
            hashSerializable(digest, extrasOf(summary));
        } else if (source instanceof CommentaryRecord commentary) {
            hashBytes(digest, commentary.getData());
        }
    }

    private static Extras extrasOf(RecordSummary<?, ?, ?> summary) {
        if (!summary.hasExtras()) {
            return null;
        }
        return summary.getExtras();
    }

    private static void hashSerializable(MessageDigest digest, BufferWritable value) {
        if (value == null) {
            hashInt(digest, -1);
            return;
        }
        // The finally block releases the buffer even when writing to it fails.
        ByteBuf buffer = Unpooled.buffer();
        try {
            value.writeTo(buffer);
            byte[] bytes = new byte[buffer.readableBytes()];
            // Copies the written bytes without moving the reader index.
            buffer.getBytes(buffer.readerIndex(), bytes);
            hashBytes(digest, bytes);
        } finally {
            buffer.release();
        }
    }

    private static void hashString(MessageDigest digest, String value) {
        // Distinguish an absent value from an empty one, and length-prefix
        // every value so that adjacent fields cannot be shifted into a
        // different collection that produces the same digest input
        if (value == null) {
            hashInt(digest, -1);
            return;
        }
        hashBytes(digest, value.getBytes(StandardCharsets.UTF_8));
    }

    private static void hashBytes(MessageDigest digest, byte[] value) {
        if (value == null) {
            hashInt(digest, -1);
            return;
        }
        hashInt(digest, value.length);
        digest.update(value);
    }

    private static void hashBoolean(MessageDigest digest, boolean value) {
        // Adds one byte: 1 for true, 0 for false.
        digest.update(value ? (byte) 1 : (byte) 0);
    }

    /**
     * Writes four bytes, big-endian: 258 becomes 00 00 01 02 and -1 becomes FF FF FF FF. Lengths
     * are never negative, so the -1 marker cannot be mistaken for a length.
     */
    private static void hashInt(MessageDigest digest, int value) {
        digest.update((byte) (value >>> 24));
        digest.update((byte) (value >>> 16));
        digest.update((byte) (value >>> 8));
        digest.update((byte) value);
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance(DIGEST_ALGORITHM);
        } catch (NoSuchAlgorithmException problem) {
            // Every supported Java platform implements SHA-256
            throw new IllegalStateException(
                    DIGEST_ALGORITHM + " is unavailable", problem);
        }
    }

}
