/* Stand-in for the Zego Express SDK (not served by any registry): reverb presets, looked up by their int value. */
package im.zego.zegoexpress.constants;

public enum ZegoReverbPreset {
    NONE(0),
    SOFT_ROOM(1),
    LARGE_ROOM(2),
    CONCERT_HALL(3),
    VALLEY(4),
    RECORDING_STUDIO(5),
    BASEMENT(6),
    KTV(7),
    POPULAR(8),
    ROCK(9),
    VOCAL_CONCERT(10);

    private final int value;

    ZegoReverbPreset(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** Returns the preset with the given value; throws for a value that names none. */
    public static ZegoReverbPreset getZegoReverbPreset(int value) {
        for (ZegoReverbPreset preset : values()) {
            if (preset.value == value) {
                return preset;
            }
        }
        throw new IllegalArgumentException("unknown reverb preset " + value);
    }
}
