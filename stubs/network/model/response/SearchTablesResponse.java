// Stand-in for the rating service's SearchTablesResponse: one page of finished tables
package network.model.response;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record SearchTablesResponse(List<network.model.GameSummary> games, int total) implements Message {
}
