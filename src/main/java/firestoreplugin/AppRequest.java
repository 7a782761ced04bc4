/*
 * Request that names an app and the store settings to use. It starts with default settings.
 */
package firestoreplugin;

import store.StoreSettings;

public class AppRequest {
    public String appName;
    public StoreSettings settings = new StoreSettings();
}
