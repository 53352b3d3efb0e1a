package com.ixvavex.activity.activity_v;

/**
 * The settings screen under the name the in-app link "setting" opens; it is
 * {@link SetupActivity}.
 */
public class SettingActivity extends SetupActivity {
}
