// Stand-in for the protocol's RepertoireSrsState: the spaced-repetition state of one repertoire position, as it is synced
package Protocol.Sync;

public record RepertoireSrsState(
        short gameType,
        String positionKey,
        long repetitionCount,
        long nextReviewYmdt,
        int learningStep,
        int maxLearningStep,
        double difficulty,
        long revision) {
}
