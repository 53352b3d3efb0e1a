/*
 * Describes one video filter choice as a demo image resource, a name string resource and a filter
 * config string taken from FilterEffect.EFFECT_CONFIGS_ALL. The static EFFECT_CONFIGS list is
 * filled once when the class loads and fixes the order of the entries. buildBilateral separately
 * produces a beauty config string from a level.
 */
package com.ixvavex.model;

import com.ixvavex.R;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.myUtils.FilterEffect;

public class VideoEffectInfo {
    private int mResEffectDemoImage;
    private String mEffectConfig;
    private int mResEffectName;
    /**
     * This public list is mutable. The static block below adds twelve entries, each picking one
     * FilterEffect config by index.
     */
    public static final List<VideoEffectInfo> EFFECT_CONFIGS = new ArrayList<>();

    static {
        // Every entry shares the same demo drawable, so only the name and the config differ
        // between filters.
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.m_effect_config_orgin, FilterEffect.EFFECT_CONFIGS_ALL[0]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_beauty_white, FilterEffect.EFFECT_CONFIGS_ALL[1]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_beauty_eyes, FilterEffect.EFFECT_CONFIGS_ALL[22]));

        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_fresh, FilterEffect.EFFECT_CONFIGS_ALL[83]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_ancient, FilterEffect.EFFECT_CONFIGS_ALL[53]));

        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_redround, FilterEffect.EFFECT_CONFIGS_ALL[15]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_red, FilterEffect.EFFECT_CONFIGS_ALL[55]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_yellow, FilterEffect.EFFECT_CONFIGS_ALL[57]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_blue, FilterEffect.EFFECT_CONFIGS_ALL[33]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_cyan, FilterEffect.EFFECT_CONFIGS_ALL[29]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_purple, FilterEffect.EFFECT_CONFIGS_ALL[45]));
        EFFECT_CONFIGS.add(new VideoEffectInfo(R.drawable.filter,R.string.mv_effect_config_black_white, FilterEffect.EFFECT_CONFIGS_ALL[67]));

    }

    public VideoEffectInfo(int mResEffectDemoImage, int effectName, String effectConfig) {
        this.mResEffectDemoImage = mResEffectDemoImage;
        this.mResEffectName = effectName;
        this.mEffectConfig = effectConfig;
    }

    public int getResEffectDemoImage() {
        return mResEffectDemoImage;
    }

    public int getResEffectName() {
        return mResEffectName;
    }

    public String getEffectConfig() {
        return mEffectConfig;
    }

    public static String buildBilateral(int level) {
        StringBuffer configBuild = new StringBuffer();
        configBuild.append("@beautify bilateral ");
        configBuild.append(level).append(" 3.5 ").append(2).append(" ");
        return configBuild.toString();
    }

}
