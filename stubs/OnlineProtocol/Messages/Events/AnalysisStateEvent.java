// Stand-in for the online protocol's AnalysisStateEvent: where a table's analysis stands, with the variant's moves
package OnlineProtocol.Messages.Events;

import CommonLibrary.Serialization.Message;

public record AnalysisStateEvent(
        long tableId,
        short[] variantMoves,
        int mainCursor,
        int variantCursor,
        int analysisBranchId) implements Message {
    public long getTableId() {
        return tableId;
    }

    public int getMainCursor() {
        return mainCursor;
    }

    public int getVariantCursor() {
        return variantCursor;
    }

    public int getAnalysisBranchId() {
        return analysisBranchId;
    }

    /** The variant's moves, in their packed 16-bit form. */
    public it.unimi.dsi.fastutil.shorts.ShortArrayList getVariantMoves() {
        return variantMoves == null ? null : new it.unimi.dsi.fastutil.shorts.ShortArrayList(variantMoves);
    }
}
