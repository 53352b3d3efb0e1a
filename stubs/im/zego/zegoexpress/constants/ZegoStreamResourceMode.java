/* Stand-in for the Zego Express SDK (not served by any registry): where a played stream is pulled from, looked up by int value. */
package im.zego.zegoexpress.constants;

public enum ZegoStreamResourceMode {
    DEFAULT(0),
    ONLY_CDN(1),
    ONLY_L3(2),
    ONLY_RTC(3);

    private final int value;

    ZegoStreamResourceMode(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** Returns the mode with the given value; throws for a value that names none. */
    public static ZegoStreamResourceMode getZegoStreamResourceMode(int value) {
        for (ZegoStreamResourceMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException("unknown stream resource mode " + value);
    }
}
