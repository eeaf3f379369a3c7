// Stand-in for the platform model's CountedEntry: something counted, such as a book source
package platform.model;

public interface CountedEntry {
    int getCount();
}
