// Stand-in for the game core's AnnotationSource: a game that hands out the annotation of each move of a line
package BoardGamesCore.GameRecord.records.annotated;

public interface AnnotationSource {
    /** The annotation of the line's move at index (from 0 within the line's own moves). */
    Annotation annotation(String line, int index);
}
