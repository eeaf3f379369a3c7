// Stand-in for the common library's Pair: two values kept together
package CommonLibrary;

public record Pair<A, B>(A first, B second) {
}
