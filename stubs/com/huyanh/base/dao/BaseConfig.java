// Stand-in for the maker's base library, which can't be had here (see README): the remote config,
// with the members the launcher reads.
package com.huyanh.base.dao;

import java.io.Serializable;
import java.util.List;

public class BaseConfig {
    private final referer_link referer_link;

    public BaseConfig(referer_link referer_link) {
        this.referer_link = referer_link;
    }

    public referer_link getReferer_link() {
        return referer_link;
    }

    public static class referer_link {
        private final List<String> banner;

        public referer_link(List<String> banner) {
            this.banner = banner;
        }

        /**
         * The image URLs of the banners, in slot order.
         */
        public List<String> getBanner() {
            return banner;
        }
    }

    /**
     * An app of the maker's that the launcher offers.
     */
    public static class more_apps implements Serializable {
        private final String icon;
        private final String title;
        private final String description;
        private final String packagename;

        public more_apps(String icon, String title, String description, String packagename) {
            this.icon = icon;
            this.title = title;
            this.description = description;
            this.packagename = packagename;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPackagename() {
            return packagename;
        }
    }

    /**
     * A game that the launcher offers.
     */
    public static class ig_games implements Serializable {
        private final String icon;
        private final String title;

        public ig_games(String icon, String title) {
            this.icon = icon;
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
