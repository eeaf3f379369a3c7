// Stand-in for the online model's CreateTableRequest: a new table, with a client-made identifier
package online.model.requests;

import java.util.UUID;

public record CreateTableRequest(
        byte tableKind,
        online.model.TableType tableType,
        online.model.TimeControlCategory timeControl,
        boolean rated,
        boolean visible,
        boolean assisted,
        UUID identifier) implements online.model.requests.TableRequest {
}
