/*
 * Write precondition. NONE matches anything, exists(true) requires a present document, and
 * exists(false) requires an absent one.
 */
package storemutation;

public class Condition {
    public static final Condition NONE = new Condition(null);
    public final Boolean exists;

    Condition(Boolean exists) {
        this.exists = exists;
    }

    public static Condition exists(boolean exists) {
        return new Condition(exists);
    }

    public boolean matches(Object doc) {
        return exists == null || exists == (doc != null);
    }
}
