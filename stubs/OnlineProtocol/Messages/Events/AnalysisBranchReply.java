// Stand-in for the online protocol's AnalysisBranchReply: the server's answer to a branch request
package OnlineProtocol.Messages.Events;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record AnalysisBranchReply(
        long tableId,
        int analysisBranchId,
        List<AnalysisVariantEntry> variants,
        long requestId) implements Message {
    public long getTableId() {
        return tableId;
    }

    public int getAnalysisBranchId() {
        return analysisBranchId;
    }

    public List<AnalysisVariantEntry> getVariants() {
        return variants;
    }

    public long getRequestId() {
        return requestId;
    }
}
