// Stand-in for the game core's AnnotationBoxKind: what an annotation box belongs to (the game or a move)
package BoardGamesCore.GameRecord.annotation;

public enum AnnotationBoxKind {
    GAME(0),
    MOVE(1);

    private final int key;

    AnnotationBoxKind(int key) {
        this.key = key;
    }

    public int key() {
        return key;
    }
}
