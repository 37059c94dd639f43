package com.ralrefen.openlauncher.theme;

/**
 * The launcher's theme.
 */
public class IconPackManager {
    private static final IconPackManager instance = new IconPackManager();
    public final ThemeConfig themeConfig = new ThemeConfig();

    public static IconPackManager get() {
        return instance;
    }

    public static class ThemeConfig {
        public final ControlCenterTheme cc = new ControlCenterTheme();
    }

    /**
     * icon_style 0 tints control-center icons with icon_color; other styles keep them white.
     */
    public static class ControlCenterTheme {
        public int icon_style = 0;
        public int icon_color = 0xFF2196F3;

        public int getIcon_color() {
            return icon_color;
        }
    }
}
