/*
 * Immutable record of a target: the query, its id, the sequence number it was recorded at, and its
 * purpose.
 */
package storelocal;

import storecore.QueryTarget;

public class TargetRecord {
    public final QueryTarget target;
    public final int targetId;
    public final long sequence;
    public final Purpose purpose;

    public TargetRecord(QueryTarget target, int targetId, long sequence, Purpose purpose) {
        this.target = target;
        this.targetId = targetId;
        this.sequence = sequence;
        this.purpose = purpose;
    }
}
