/* Stand-in for GalleryFinal (not served by any registry): colours of the gallery screens. The stand-in screens
 * hand picking to the system, so the colours are only kept. */
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    private final int titleBarBgColor;
    private final int fabNornalColor;
    private final int fabPressedColor;
    private final int checkSelectedColor;

    private ThemeConfig(Builder builder) {
        titleBarBgColor = builder.titleBarBgColor;
        fabNornalColor = builder.fabNornalColor;
        fabPressedColor = builder.fabPressedColor;
        checkSelectedColor = builder.checkSelectedColor;
    }

    public static class Builder {
        private int titleBarBgColor;
        private int fabNornalColor;
        private int fabPressedColor;
        private int checkSelectedColor;

        public Builder setTitleBarBgColor(int color) {
            titleBarBgColor = color;
            return this;
        }

        public Builder setFabNornalColor(int color) {
            fabNornalColor = color;
            return this;
        }

        public Builder setFabPressedColor(int color) {
            fabPressedColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            checkSelectedColor = color;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
