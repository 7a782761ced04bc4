/*
 * Change that deletes a document. apply always returns null, and putDocument treats that null as
 * removal when the condition held.
 */
package storemutation;

import java.util.Map;

import storemodel.DocKey;

public class DeleteChange extends DocChange {
    public DeleteChange(DocKey key, Condition condition) {
        super(key, condition);
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> doc) {
        return null;
    }
}
