// Stand-in for the online protocol's AnalysisEntry: a table's branches, with the next branch id
package OnlineProtocol.Messages.Events;

import java.util.List;

public record AnalysisEntry(long tableId, int analysisBranchId, List<AnalysisVariantEntry> variants) {
    public long getTableId() {
        return tableId;
    }

    public int getAnalysisBranchId() {
        return analysisBranchId;
    }

    public List<AnalysisVariantEntry> getVariants() {
        return variants;
    }
}
