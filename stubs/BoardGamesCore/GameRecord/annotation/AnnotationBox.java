// Stand-in for the game core's AnnotationBox: one annotation of a game, with the line and ply it belongs to
package BoardGamesCore.GameRecord.annotation;

/** flags holds the glyph codes' count for a move box. */
public record AnnotationBox(AnnotationBoxKind kind, String text, String line, int ply, int flags) {
}
