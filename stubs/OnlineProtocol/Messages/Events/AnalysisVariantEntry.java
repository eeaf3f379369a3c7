// Stand-in for the online protocol's AnalysisVariantEntry: one named analysis branch of a table
package OnlineProtocol.Messages.Events;

public record AnalysisVariantEntry(int analysisBranchId, String name) {
    public int getAnalysisBranchId() {
        return analysisBranchId;
    }

    public String getName() {
        return name;
    }
}
