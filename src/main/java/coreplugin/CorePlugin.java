/*
 * Copies four keys from an options map into an OptionsMessage. A missing key leaves its field
 * null, and any other key is ignored.
 */
package coreplugin;

import java.util.Map;

public class CorePlugin {
    public static OptionsMessage toMessage(Map<String, String> options) {
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.get("apiKey");
        message.appId = options.get("appId");
        message.messagingSenderId = options.get("messagingSenderId");
        message.projectId = options.get("projectId");
        return message;
    }
}
