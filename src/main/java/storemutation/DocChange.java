/*
 * Base of document changes: a target key, a precondition, and apply, which returns the new
 * document or null to remove it.
 */
package storemutation;

import java.util.Map;

import storemodel.DocKey;

public abstract class DocChange {
    public final DocKey key;
    public final Condition condition;

    protected DocChange(DocKey key, Condition condition) {
        this.key = key;
        this.condition = condition;
    }

    public abstract Map<String, Object> apply(Map<String, Object> doc);
}
