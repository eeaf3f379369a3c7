/*
 * Captures the identity of the application's position: its state, collection, game, mode and
 * position objects, the variant id, index, version and active flag, plus a SHA-256 digest of the
 * bytes the position writes. The of methods take the snapshot through a FingerprintSource, and the
 * application overloads wrap the application in ApplicationFingerprintSource. matches reads the
 * source again and requires the same object references, equal primitives and an equal variant. It
 * then recomputes the digest, so a position object that was changed in place since capture still
 * fails.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.summary.RecordSummary;
import BoardGamesCore.PlayMode;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

/** Complete identity of the position a setup dialog was opened from. */
final class PositionFingerprint {
    private static final String DIGEST_ALGORITHM = "SHA-256";

    private final Object state;
    private final GameRecord collection;
    private final RecordSummary game;
    private final PlayMode mode;
    private final String variantId;
    private final int index;
    private final long version;
    private final boolean active;
    private final Position<?, ?, ?> position;
    private final byte[] digest;

    private PositionFingerprint(Object state, GameRecord collection, RecordSummary game, PlayMode mode,
                                String variantId, int index, long version, boolean active,
                                Position<?, ?, ?> position, byte[] digest) {
        this.state = state; this.collection = collection; this.game = game; this.mode = mode;
        this.variantId = variantId; this.index = index; this.version = version; this.active = active;
        // The array is cloned so that changes to the caller's array cannot alter the stored
        // digest.
        this.position = position; this.digest = digest.clone();
    }

    /** Captures the current state of the application. */
    static PositionFingerprint of(BoardGameApplication application) {
        var checked = Objects.requireNonNull(application, "application");
        return of(new ApplicationFingerprintSource(checked));
    }

    /** Compares the application's current state with the captured one. */
    boolean matchesApplication(BoardGameApplication application) {
        var checked = Objects.requireNonNull(application, "application");
        return matches(new ApplicationFingerprintSource(checked));
    }

    static PositionFingerprint of(FingerprintSource source) {
        var checked = Objects.requireNonNull(source, "source");
        // Each reference component must be present, and capture fails at once with a
        // NullPointerException naming the missing one. Index, version and active are primitives
        // and are taken as they are.
        var state = Objects.requireNonNull(checked.state(), "state");
        var collection = Objects.requireNonNull(checked.collection(), "collection");
        var game = Objects.requireNonNull(checked.game(), "game");
        var mode = Objects.requireNonNull(checked.mode(), "mode");
        var variantId = Objects.requireNonNull(checked.variantId(), "variantId");
        var position = Objects.requireNonNull(checked.position(), "position");
        // The digest is computed once, at capture, so later comparisons are made against the bytes
        // the position wrote at this moment.
        byte[] digest = digestOf(position);
        return new PositionFingerprint(state, collection, game, mode, variantId,
                checked.index(), checked.version(), checked.active(), position, digest);
    }

    /**
     * Re-snapshots the current state and compares it to the captured one: every piece of identity
     * by exact object/primitive equality, the board digest in constant time.
     */
    boolean matches(FingerprintSource source) {
        var checked = Objects.requireNonNull(source, "source");
        var candidate = checked.position();
        // Unlike capture, a missing position is a plain mismatch and not an exception. Other null
        // components simply fail their equality tests.
        if (candidate == null) {
            return false;
        }
        String candidateVariant = checked.variantId();
        // References are compared with ==, so an equal but distinct collection or game counts as a
        // change, and only the variant id is compared by value. For example, a version captured as
        // 7 and read as 8 fails here before any hashing.
        boolean identical = checked.state() == state
                && checked.collection() == collection
                && checked.game() == game
                && checked.mode() == mode
                && Objects.equals(candidateVariant, variantId)
                && checked.index() == index
                && checked.version() == version
                && checked.active() == active
                && candidate == position;
        if (!identical) {
            return false;
        }
        // This is reached only when candidate is the very same Position object, so the digest is
        // what detects changes made inside it.
        byte[] candidateDigest = digestOf(candidate);
        return MessageDigest.isEqual(digest, candidateDigest);
    }

    private static byte[] digestOf(Position<?, ?, ?> position) {
        // The buffer grows as writeTo appends. getBytes copies the readable bytes without moving
        // the reader index, and finally releases the buffer even if writing or hashing throws.
        ByteBuf buf = Unpooled.buffer();
        try {
            position.writeTo(buf);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.getBytes(buf.readerIndex(), bytes);
            return newSha256Digest().digest(bytes);
        } finally {
            buf.release();
        }
    }

    private static MessageDigest newSha256Digest() {
        try {
            // A new MessageDigest is obtained for each call, and a runtime without SHA-256
            // surfaces as an IllegalStateException.
            return MessageDigest.getInstance(DIGEST_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(DIGEST_ALGORITHM + " is unavailable", e);
        }
    }

}
