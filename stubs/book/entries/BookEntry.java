// Stand-in for the book's BookEntry: one move of a book, at a ply, by rank
package book.entries;

public record BookEntry(int ply, String san, int rank, String annotation) {
}
