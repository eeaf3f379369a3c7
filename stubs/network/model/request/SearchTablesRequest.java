// Stand-in for the rating service's SearchTablesRequest: one page of finished tables, by filters (-1 for any)
package network.model.request;

import CommonLibrary.Serialization.Message;

public record SearchTablesRequest(
        byte gameTypeId,
        byte formatId,
        byte ratingTierId,
        byte stakeId,
        byte statusId,
        int offset,
        int limit) implements Message {
}
