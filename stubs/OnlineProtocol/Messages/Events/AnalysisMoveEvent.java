// Stand-in for the online protocol's AnalysisMoveEvent: a move the server accepted into an analysis branch
package OnlineProtocol.Messages.Events;

import CommonLibrary.Serialization.Message;

public record AnalysisMoveEvent(
        long tableId,
        int analysisBranchId,
        AnalysisVariantEntry variant,
        int color,
        long requestId,
        short move) implements Message {
    /** The move in its packed form (PackedMoveCodec), as the player sent it. */
    public short getMove() {
        return move;
    }

    public long getTableId() {
        return tableId;
    }

    public int getAnalysisBranchId() {
        return analysisBranchId;
    }

    public AnalysisVariantEntry getVariant() {
        return variant;
    }

    public int getColor() {
        return color;
    }

    public long getRequestId() {
        return requestId;
    }
}
