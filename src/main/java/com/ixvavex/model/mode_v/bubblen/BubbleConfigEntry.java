/*
 * Chat bubble styling data read from JSON and passed around as Parcelable objects.
 * BubbleConfigEntry holds a vip string and the style as still-encoded JSON text, and
 * getFinishConfig decodes that text on demand into a FinishConfig. FinishConfig carries an image,
 * a checksum, insets and a font colour, plus four InCommonUseConfig variants for incoming,
 * outgoing and their pressed states, each with the same five style fields. Inset keeps its four
 * edges as strings and converts them to int only when read. Each class writes and reads its parcel
 * fields in one fixed order that both sides must share.
 */
package com.ixvavex.model.mode_v.bubblen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

public class BubbleConfigEntry implements Parcelable {
    @SerializedName("vip")
    private String vip;
    /**
     * Holds the bubble style as JSON text rather than as an object; getFinishConfig is the way to
     * read it as fields.
     */
    @SerializedName("config")
    private String config;

    /**
     * The only constructor takes a Parcel; it reads vip and then config, matching writeToParcel.
     */
    protected BubbleConfigEntry(Parcel in) {
        vip = in.readString();
        config = in.readString();
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * Parses config afresh on every call, so edits to a returned FinishConfig never change config
     * and are lost on the next call. A config that TextUtil.isEmpty reports as empty gives null
     * without a parse attempt, so callers must check for null.
     */
    public FinishConfig getFinishConfig() {
        if (TextUtil.isEmpty(config)) {
            return null;
        }
        return JSON.parse(config, FinishConfig.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vip);
        dest.writeString(config);
    }

    public static final Creator<BubbleConfigEntry> CREATOR = new Creator<BubbleConfigEntry>() {
        @Override
        public BubbleConfigEntry createFromParcel(Parcel in) {
            return new BubbleConfigEntry(in);
        }

        @Override
        public BubbleConfigEntry[] newArray(int size) {
            return new BubbleConfigEntry[size];
        }
    };


    /**
     * Decoded form of config. The top-level image, checksum, insets and font colour form one
     * style. The four InCommonUseConfig fields give per-direction and pressed-state styles, and
     * any of them is null when its key is absent from the JSON.
     */
    public static class FinishConfig implements Parcelable {
        @SerializedName("android_imageurl")
        private String androidImageurl;
        @SerializedName("android_md5")
        private String androidMd5;
        @SerializedName("resize_inset")
        private Inset resizeInset;
        @SerializedName("margin_inset")
        private Inset marginInset;
        @SerializedName("fontcolor")
        private String fontcolor;
        @SerializedName("incoming")
        private InCommonUseConfig incoming;
        @SerializedName("outgoing")
        private InCommonUseConfig outgoing;
        @SerializedName("incoming_pressed")
        private InCommonUseConfig incomingPressed;
        @SerializedName("outgoing_pressed")
        private InCommonUseConfig outgoingPressed;

        public String getAndroidImageurl() {
            return androidImageurl;
        }

        public void setAndroidImageurl(String androidImageurl) {
            this.androidImageurl = androidImageurl;
        }

        public String getAndroidMd5() {
            return androidMd5;
        }

        public void setAndroidMd5(String androidMd5) {
            this.androidMd5 = androidMd5;
        }

        public Inset getResizeInset() {
            return resizeInset;
        }

        public void setResizeInset(Inset resizeInset) {
            this.resizeInset = resizeInset;
        }

        public Inset getMarginInset() {
            return marginInset;
        }

        public void setMarginInset(Inset marginInset) {
            this.marginInset = marginInset;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public InCommonUseConfig getIncoming() {
            return incoming;
        }

        public void setIncoming(InCommonUseConfig incoming) {
            this.incoming = incoming;
        }

        public InCommonUseConfig getOutgoing() {
            return outgoing;
        }

        public void setOutgoing(InCommonUseConfig outgoing) {
            this.outgoing = outgoing;
        }

        public InCommonUseConfig getIncomingPressed() {
            return incomingPressed;
        }

        public void setIncomingPressed(InCommonUseConfig incomingPressed) {
            this.incomingPressed = incomingPressed;
        }

        public InCommonUseConfig getOutgoingPressed() {
            return outgoingPressed;
        }

        public void setOutgoingPressed(InCommonUseConfig outgoingPressed) {
            this.outgoingPressed = outgoingPressed;
        }

        /**
         * Leaves every field null.
         */
        public FinishConfig() {
        }

        /**
         * Reads two strings, two Insets, a string and then four InCommonUseConfig objects, in the
         * order writeToParcel wrote them. readParcelable uses each nested type's class loader to
         * find its CREATOR.
         */
        public FinishConfig(Parcel in) {
            androidImageurl = in.readString();
            androidMd5 = in.readString();
            resizeInset = in.readParcelable(Inset.class.getClassLoader());
            marginInset = in.readParcelable(Inset.class.getClassLoader());
            fontcolor = in.readString();
            incoming = in.readParcelable(InCommonUseConfig.class.getClassLoader());
            outgoing = in.readParcelable(InCommonUseConfig.class.getClassLoader());
            incomingPressed = in.readParcelable(InCommonUseConfig.class.getClassLoader());
            outgoingPressed = in.readParcelable(InCommonUseConfig.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(androidImageurl);
            dest.writeString(androidMd5);
            dest.writeParcelable(resizeInset, flags);
            dest.writeParcelable(marginInset, flags);
            dest.writeString(fontcolor);
            dest.writeParcelable(incoming, flags);
            dest.writeParcelable(outgoing, flags);
            dest.writeParcelable(incomingPressed, flags);
            dest.writeParcelable(outgoingPressed, flags);
        }

        public static final Creator<FinishConfig> CREATOR = new Creator<FinishConfig>() {
            @Override
            public FinishConfig createFromParcel(Parcel in) {
                return new FinishConfig(in);
            }

            @Override
            public FinishConfig[] newArray(int size) {
                return new FinishConfig[size];
            }
        };
    }


    /**
     * One style variant with the same five fields as the top level of FinishConfig, but with no
     * nested variants of its own.
     */
    public static class InCommonUseConfig implements Parcelable {
        @SerializedName("android_imageurl")
        private String androidImageurl;
        @SerializedName("android_md5")
        private String androidMd5;
        @SerializedName("resize_inset")
        private Inset resizeInset;
        @SerializedName("margin_inset")
        private Inset marginInset;
        @SerializedName("fontcolor")
        private String fontcolor;

        public String getAndroidImageurl() {
            return androidImageurl;
        }

        public void setAndroidImageurl(String androidImageurl) {
            this.androidImageurl = androidImageurl;
        }

        public String getAndroidMd5() {
            return androidMd5;
        }

        public void setAndroidMd5(String androidMd5) {
            this.androidMd5 = androidMd5;
        }

        public Inset getResizeInset() {
            return resizeInset;
        }

        public void setResizeInset(Inset resizeInset) {
            this.resizeInset = resizeInset;
        }

        public Inset getMarginInset() {
            return marginInset;
        }

        public void setMarginInset(Inset marginInset) {
            this.marginInset = marginInset;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        /**
         * Reads the image url, checksum, resize inset, margin inset and font colour, in the order
         * writeToParcel writes them.
         */
        protected InCommonUseConfig(Parcel in) {
            androidImageurl = in.readString();
            androidMd5 = in.readString();
            resizeInset = in.readParcelable(Inset.class.getClassLoader());
            marginInset = in.readParcelable(Inset.class.getClassLoader());
            fontcolor = in.readString();

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(androidImageurl);
            dest.writeString(androidMd5);
            dest.writeParcelable(resizeInset, flags);
            dest.writeParcelable(marginInset, flags);
            dest.writeString(fontcolor);
        }

        public static final Creator<InCommonUseConfig> CREATOR = new Creator<InCommonUseConfig>() {
            @Override
            public InCommonUseConfig createFromParcel(Parcel in) {
                return new InCommonUseConfig(in);
            }

            @Override
            public InCommonUseConfig[] newArray(int size) {
                return new InCommonUseConfig[size];
            }
        };
    }

    /**
     * Four edge values kept as the raw strings from JSON and turned into ints only by the getters.
     * Parcelling carries the exact strings through unchanged, even ones that would not parse.
     */
    public static class Inset implements Parcelable {
        @SerializedName("top")
        private String top;
        @SerializedName("bottom")
        private String bottom;
        @SerializedName("left")
        private String left;
        @SerializedName("right")
        private String right;

        protected Inset(Parcel in) {
            top = in.readString();
            bottom = in.readString();
            left = in.readString();
            right = in.readString();
        }

        /**
         * A value that TextUtil.isEmpty reports as empty yields 0; any other value goes to
         * Integer.parseInt. So "12" gives 12 and "-4" gives -4, while "1.5" or "12px" throw
         * NumberFormatException. The other three getters follow the same rule.
         */
        public int getTop() {
            return TextUtil.isEmpty(top) ? 0 : Integer.parseInt(top);
        }

        /**
         * Stores the decimal text of the int, so setTop(8) keeps "8" and getTop then returns 8.
         */
        public void setTop(int top) {
            this.top = String.valueOf(top);
        }

        public int getBottom() {
            return TextUtil.isEmpty(bottom) ? 0 : Integer.parseInt(bottom);
        }

        public void setBottom(int bottom) {
            this.bottom = String.valueOf(bottom);
        }

        public int getLeft() {
            return TextUtil.isEmpty(left) ? 0 : Integer.parseInt(left);
        }

        public void setLeft(int left) {
            this.left = String.valueOf(left);
        }

        public int getRight() {
            return TextUtil.isEmpty(right) ? 0 : Integer.parseInt(right);
        }

        public void setRight(int right) {
            this.right = String.valueOf(right);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(top);
            dest.writeString(bottom);
            dest.writeString(left);
            dest.writeString(right);
        }

        public static final Creator<Inset> CREATOR = new Creator<Inset>() {
            @Override
            public Inset createFromParcel(Parcel in) {
                return new Inset(in);
            }

            @Override
            public Inset[] newArray(int size) {
                return new Inset[size];
            }
        };
    }
}
