// Stand-in for the application framework's ContentContext: which content a failure was about
package ApplicationFramework.content;

/** @param contentType the kind of content (a database, a language, the board images) */
public record ContentContext(String contentType, String location) {
}
