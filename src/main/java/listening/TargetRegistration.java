/*
 * Pairs a target id with the stored target record it refers to.
 */
package listening;

import storelocal.TargetRecord;

public class TargetRegistration {
    public int targetId;
    public TargetRecord record;
}
