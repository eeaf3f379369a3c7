// Stand-in for the online protocol's AnnotationEvent: an annotation set on a move of an analysis branch
package OnlineProtocol.Messages.Events;

import CommonLibrary.Serialization.Message;

public record AnnotationEvent(
        long tableId,
        int analysisBranchId,
        int moveIndex,
        String annotation) implements Message {
    public long getTableId() {
        return tableId;
    }

    public int getAnalysisBranchId() {
        return analysisBranchId;
    }

    public int getMoveIndex() {
        return moveIndex;
    }

    public String getAnnotation() {
        return annotation;
    }
}
