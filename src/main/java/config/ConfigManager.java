/*
 * Reads the saved config file on every call, with no cache, and builds a BaseConfig carrying only
 * the banner URLs under referer_link.
 */
package config;

import com.huyanh.base.dao.BaseConfig;
import com.ralrefen.openlauncher.Application;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The remote config as the app saved it, in files/config.json.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * An empty config when none is saved or it can't be read.
     */
    public BaseConfig getConfig() {
        ArrayList<String> banner = new ArrayList<>();
        try {
            File file = new File(Application.getInstance().getFilesDir(), "config.json");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray urls = json.getJSONObject("referer_link").getJSONArray("banner");
            for (int i = 0; i < urls.length(); i++) {
                banner.add(urls.getString(i));
            }
        } catch (Exception e) {
            // Any failure, whether a missing file, bad JSON or a missing key, drops the URLs read
            // so far, so the banner list is either complete or empty.
            banner.clear();
        }
        return new BaseConfig(new BaseConfig.referer_link(banner));
    }
}
