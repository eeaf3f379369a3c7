// Stand-in for the online protocol's AnalysisVariantRecord: a user's id and name, as a name lookup answers
package OnlineProtocol.Messages;

public record AnalysisVariantRecord(int id, String name) {
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
