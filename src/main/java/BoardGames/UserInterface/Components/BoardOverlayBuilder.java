/*
 * Builds overlay markers for a board from two sources. buildMoveMarkers walks the game
 * definition's piece kinds and, through buildMarkerFor, turns each kind whose count differs
 * between the moving side and its opponent into a MarkerEntry. Each entry carries a diagram slot,
 * the absolute difference, a short label from formatCount and a glyph code point from pieceGlyph.
 * findAppearanceFile locates the board style file for an application, and loadMarkers and
 * readMarkers turn that file's per-slot payloads into CaptureRecords. Most lookup failures on
 * these paths become an empty list or null, except a null application and I/O errors thrown by
 * readMarkers.
 */
package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.SettingsStore;
import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGames.UserInterface.Theme.BoardDiagramTheme;
import BoardGames.UserInterface.Theme.MarkerPayload;

import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.GameTypes.GameType;

import java.io.IOException;
import java.util.Objects;

/**
 * Constrói os marcadores desenhados sobre o tabuleiro: diferenças de material
 * por tipo de peça e registos de peças lidos do ficheiro de aparência.
 */
public final class BoardOverlayBuilder {

    /**
     * Multiplication sign used in formatted marker labels.
     */
    private static final String MULTIPLY_SIGN
            = "\u00D7";

    /**
     * Holds only static helpers and is never instantiated.
     */
    private BoardOverlayBuilder() {
    }

    /**
     * Returns at most 16 markers, in the order the definition lists its piece kinds, as an
     * unmodifiable list.
     */
    static java.util.List<MarkerEntry> buildMoveMarkers(
            GameType<?, ?, ?, ?, ?, ?, ?> type,
            Position<?, ?, ?> position) {
        // A missing type or position gives an empty list rather than an exception.
        if ((type == null) || (position == null)) {
            return java.util.List.of();
        }
        BoardDiagramFormat diagramFormat;
        // If no diagram format exists for the game type, no markers are built at all.
        try {
            diagramFormat = BoardDiagramFormat
                    .forGameType(
                            type);
        } catch (RuntimeException formatError) {
            return java.util.List.of();
        }
        GameDefinition definition = type.getDefinition();
        Side moving = definition.getMovingSide();
        // Differences are always measured as moving side minus this opposite side.
        Side other = moving.opposite();
        PieceKind[] kinds
                = definition.getPieceKinds();
        java.util.ArrayList<MarkerEntry> markers = new java.util.ArrayList<>(
                kinds.length);
        // Kinds whose counts are equal, unreadable or without a usable slot return null and are
        // dropped here.
        for (PieceKind kind : kinds) {
            MarkerEntry entry = buildMarkerFor(
                    diagramFormat,
                    position,
                    kind,
                    moving,
                    other);
            if (entry != null) {
                markers.add(
                        entry);
            }
        }
        // Only the first 16 kinds that produced a marker are kept; later kinds are cut off.
        final int max_markers = 16;
        if (markers.size() > max_markers) {
            return java.util.List.copyOf(
                    markers.subList(
                            0,
                            max_markers));
        }
        return java.util.List.copyOf(
                markers);
    }

    /**
     * Returns null when either count cannot be read, the counts are equal, the slot lookup fails
     * or the slot is above 63.
     */
    private static MarkerEntry buildMarkerFor(
            BoardDiagramFormat diagramFormat,
            Position<?, ?, ?> position,
            PieceKind kind,
            Side moving,
            Side other) {
        int movingCount;
        int otherCount;
        try {
            movingCount = position
                    .countPieces(
                            moving,
                            kind);
            otherCount = position
                    .countPieces(
                            other,
                            kind);
        } catch (RuntimeException readError) {
            return null;
        }
        // For example 3 moving pieces against 1 opposing piece gives 2, so the marker belongs to
        // the moving side with amount 2.
        int countDifference = movingCount - otherCount;
        if (countDifference == 0) {
            return null;
        }
        int amount = Math.abs(
                countDifference);
        // The shown amount is capped at 64 however large the difference is.
        if (amount > 64) {
            amount = 64;
        }
        // Slot and glyph are taken for the side that has more pieces of this kind.
        Side heavier = countDifference > 0
                ? moving
                : other;
        int slot;
        try {
            slot = diagramFormat
                    .getPieceSlot(
                            heavier,
                            kind);
        } catch (RuntimeException slotError) {
            return null;
        }
        // Only slots up to 63 are accepted, the same upper bound readMarkers uses.
        if (slot > 63) {
            return null;
        }
        String label = formatCount(
                kind,
                amount);
        int chessPieceCodePoint = pieceGlyph(
                heavier,
                kind);
        return new MarkerEntry(
                slot,
                amount,
                label,
                chessPieceCodePoint);
    }

    /**
     * Code point of the piece glyph for each piece kind and side. Returns
     * zero when the kind has no glyph in this set.
     */
    static int pieceGlyph(
            Side side,
            PieceKind kind) {
        // Eight kinds are mapped; for each, isBlack() picks the first code point of the pair and
        // any other side the second.
        boolean black = side.isBlack();
        if (kind == PieceKind.King) {
            return black
                    ? 0x265A
                    : 0x2654;
        }
        if (kind == PieceKind.Queen) {
            return black
                    ? 0x265B
                    : 0x2655;
        }
        if (kind == PieceKind.Rook) {
            return black
                    ? 0x265C
                    : 0x2656;
        }
        if (kind == PieceKind.Bishop) {
            return black
                    ? 0x265D
                    : 0x2657;
        }
        if (kind == PieceKind.Knight) {
            return black
                    ? 0x265E
                    : 0x2658;
        }
        if (kind == PieceKind.Pawn) {
            return black
                    ? 0x265F
                    : 0x2659;
        }
        // The Checker and Crowned kinds use a separate pair of code points from the six kinds
        // above.
        if (kind == PieceKind.Checker) {
            return black
                    ? 0x26C2
                    : 0x26C0;
        }
        if (kind == PieceKind.Crowned) {
            return black
                    ? 0x26C3
                    : 0x26C1;
        }
        // Callers must treat zero as having no glyph for this kind.
        return 0;
    }

    /**
     * Builds the first character of the kind's text, the multiplication sign, then the count; a
     * kind whose text is "Queen" with count 3 gives Q, the sign, and 3.
     */
    static String formatCount(
            PieceKind kind,
            int count) {
        String name = kind.toString();
        // An empty kind text falls back to "?" so substring is never called on an empty string.
        String initial = name.isEmpty()
                ? "?"
                : name.substring(
                        0,
                        1);
        return initial + MULTIPLY_SIGN + count;
    }

    /**
     * Throws NullPointerException with the message "application" for a null app; otherwise returns
     * null when no path can be obtained.
     */
    static java.nio.file.Path findAppearanceFile(
            BoardGameApplication app) {
        BoardGameApplication canvas = Objects.requireNonNull(
                app,
                "application");
        // Without an appearance set, SettingsStore is not consulted at all.
        if (canvas.appearance == null) {
            return null;
        }
        // Any runtime failure while looking up the style path yields null.
        try {
            return SettingsStore
                    .boardStyle(
                            canvas);
        } catch (RuntimeException readError) {
            return null;
        }
    }

    /**
     * Swallows both IOException and runtime failures and returns an empty list, so callers cannot
     * tell a failed read from a file with no markers.
     */
    static java.util.List<CaptureRecord> loadMarkers(
            java.nio.file.Path file,
            GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        try {
            return readMarkers(
                    file,
                    gameType);
        } catch (IOException | RuntimeException readError) {
            return java.util.List.of();
        }
    }

    /**
     * Keeps at most 32 records taken from the first 64 payload slots, returning them as an
     * unmodifiable list.
     */
    static java.util.List<CaptureRecord> readMarkers(
            java.nio.file.Path file,
            GameType<?, ?, ?, ?, ?, ?, ?> gameType)
            throws IOException {
        if ((file == null) || (gameType == null)) {
            return java.util.List.of();
        }
        BoardDiagramFormat diagramFormat;
        try {
            diagramFormat
                    = BoardDiagramFormat
                            .forGameType(
                                    gameType);
        } catch (RuntimeException formatError) {
            return java.util.List.of();
        }
        // An IOException from loading the pieces is not caught here and reaches the caller.
        java.util.List<MarkerPayload> payloads = BoardDiagramTheme
                .loadPieces(
                        file,
                        diagramFormat);
        int slotCount = payloads.size();
        java.util.ArrayList<CaptureRecord> markers = new java.util.ArrayList<>(
                slotCount);
        final int max_markers = 32;
        // The loop stops at whichever comes first: the end of the payloads, slot 63 or 32 kept
        // records; with 100 payloads all valid, only slots 0 to 31 are kept.
        for (int slot = 0; (slot < slotCount) && (slot <= 63) && (markers.size() < max_markers); slot++) {
            byte[] bytes = payloads
                    .get(
                            slot)
                    .getData();
            // Empty payloads and payloads over 262144 bytes are skipped; the record keeps the
            // payload's list index as its slot, so skipped entries leave gaps rather than
            // renumbering.
            if ((bytes.length < 1)
                    || (bytes.length > 262_144)) {
                continue;
            }
            markers.add(
                    new CaptureRecord(
                            slot,
                            bytes));
        }
        return java.util.List.copyOf(
                markers);
    }
}
