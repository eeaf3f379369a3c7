// Stand-in for the application framework's LanguageList: the languages the user can choose, by code and name
package ApplicationFramework.UserInterface.Model;

import java.util.List;

public class LanguageList {
    private final List<String> codes;
    private final List<String> names;
    private final String current;

    /**
     * @param codes the languages' codes, in the order shown
     * @param names their names, one a code
     * @param current the code of the language in use
     */
    public LanguageList(List<String> codes, List<String> names, String current) {
        if (codes.size() != names.size()) {
            throw new IllegalArgumentException("one name a code");
        }
        this.codes = List.copyOf(codes);
        this.names = List.copyOf(names);
        this.current = current;
    }

    public List<String> codes() {
        return codes;
    }

    public List<String> names() {
        return names;
    }

    public boolean isEmpty() {
        return codes.isEmpty();
    }

    /**
     * The code of the language chosen at {@code index}; when the choice is cancelled or nothing is
     * chosen, the language in use.
     */
    public String resolve(boolean cancelled, int index) {
        if (cancelled || index < 0 || index >= codes.size()) {
            return current;
        }
        return codes.get(index);
    }
}
