// Stand-in for the game core's Annotation: the comment text a game or move carries
package BoardGamesCore.GameRecord.annotation;

public record Annotation(String text) {
}
