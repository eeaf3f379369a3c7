// Stand-in for the content service's ContentSource: a named place that content is downloaded from
package content.source;

public record ContentSource(String name, String address) {
}
