// Stand-in for the toolkit's SeatBuilder: sets up a seat and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class SeatBuilder {
    private final Control content;
    private Object key;
    private Alignment alignment = Alignment.START;
    private SizePolicy sizePolicy = SizePolicy.PREFERRED;

    SeatBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public SeatBuilder key(Object key) {
        this.key = key;
        return this;
    }

    public SeatBuilder alignment(Alignment alignment) {
        this.alignment = Objects.requireNonNull(alignment, "alignment");
        return this;
    }

    public SeatBuilder sizePolicy(SizePolicy policy) {
        this.sizePolicy = Objects.requireNonNull(policy, "policy");
        return this;
    }

    public Seat build() {
        return new Seat(key, content, alignment, sizePolicy);
    }
}
