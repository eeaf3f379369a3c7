// Stand-in for the common library's Padding: three whole numbers kept together (the program also uses it for its version triple)
package CommonLibrary;

import java.util.Objects;

public final class Padding {
    private final int first;
    private final int second;
    private final int third;

    public Padding(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Padding p && p.first == first && p.second == second && p.third == third;
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return first + "." + second + "." + third;
    }
}
