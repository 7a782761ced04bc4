/*
 * Mutable app record holding a name, options and flags. checkNotDeleted throws once deleted is
 * set.
 */
package appcore;

import java.util.Map;

public class AppHandle {
    public String name;
    public Map<String, String> options;
    public boolean deleted;
    /**
     * This flag is boxed, so it can hold null. It starts as true.
     */
    public Boolean dataCollectionEnabled = true;

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public Boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
