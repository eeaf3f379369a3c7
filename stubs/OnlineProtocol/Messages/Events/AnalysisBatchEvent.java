// Stand-in for the online protocol's AnalysisBatchEvent: the analysis branches of several tables
package OnlineProtocol.Messages.Events;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record AnalysisBatchEvent(List<AnalysisEntry> entries) implements Message {
    public List<AnalysisEntry> getEntries() {
        return entries;
    }
}
