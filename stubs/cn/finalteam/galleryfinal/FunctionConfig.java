/* Stand-in for GalleryFinal (not served by any registry): what one gallery, camera or crop request allows. */
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    final int mutiSelectMaxSize;
    final boolean enableCrop;
    final boolean forceCrop;
    final boolean cropSquare;
    final int cropWidth;
    final int cropHeight;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        enableCrop = builder.enableCrop;
        forceCrop = builder.forceCrop;
        cropSquare = builder.cropSquare;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 1;
        private boolean enableCrop;
        private boolean forceCrop;
        private boolean cropSquare;
        private int cropWidth;
        private int cropHeight;

        /** Most photos one pick may return. */
        public Builder setMutiSelectMaxSize(int maxSize) {
            mutiSelectMaxSize = maxSize;
            return this;
        }

        /** Crop a single picked or captured photo before returning it. */
        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        /** Crop even when the pick allows several photos (the first one is cropped). */
        public Builder setForceCrop(boolean force) {
            forceCrop = force;
            return this;
        }

        /** Crop to a centred square. */
        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        /** Width in pixels of a cropped photo (0 keeps the cut size). */
        public Builder setCropWidth(int width) {
            cropWidth = width;
            return this;
        }

        /** Height in pixels of a cropped photo (0 keeps the cut size). */
        public Builder setCropHeight(int height) {
            cropHeight = height;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
