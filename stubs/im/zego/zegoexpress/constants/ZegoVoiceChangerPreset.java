/* Stand-in for the Zego Express SDK (not served by any registry): voice changer presets, looked up by their int value. */
package im.zego.zegoexpress.constants;

public enum ZegoVoiceChangerPreset {
    NONE(0),
    WOMEN_TO_MEN(1),
    MEN_TO_WOMEN(2),
    WOMEN_TO_CHILD(3),
    MEN_TO_CHILD(4),
    FOREIGNER(5),
    OPTIMUS_PRIME(6),
    ANDROID(7);

    private final int value;

    ZegoVoiceChangerPreset(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** Returns the preset with the given value; throws for a value that names none. */
    public static ZegoVoiceChangerPreset getZegoVoiceChangerPreset(int value) {
        for (ZegoVoiceChangerPreset preset : values()) {
            if (preset.value == value) {
                return preset;
            }
        }
        throw new IllegalArgumentException("unknown voice changer preset " + value);
    }
}
