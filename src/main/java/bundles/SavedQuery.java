/*
 * Named query entry of a bundle, later stored in the local cache's query map under its name.
 */
package bundles;

public class SavedQuery extends BundleEntry {
    public String name;
    public BundledTarget target;
}
