/*
 * init must run before getConfigValue; it empties the table and reloads sdk.properties, so no key
 * survives from an earlier load. If the file cannot be opened, the table stays empty and every
 * lookup gives "".
 */
package core.bridge;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK settings from the properties file that ships in the app's assets; a missing key reads as "".
 */
final class SdkConfig {
    private static final Properties config = new Properties();

    static void init(Activity activity) {
        config.clear();
        try {
            InputStream in = activity.getAssets().open("sdk.properties");
            config.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static String getConfigValue(String key) {
        return config.getProperty(key, "");
    }
}
