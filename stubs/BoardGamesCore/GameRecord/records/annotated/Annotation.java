// Stand-in for the game core's Annotation (records): a move's stored annotation code and comment
package BoardGamesCore.GameRecord.records.annotated;

/** code is the glyph code (0 for none); comment may be null. */
public record Annotation(int code, String comment) {
}
