/*
 * Lets the user pick the app language and applies it to the app's resources. The static
 * languageData list is filled from the asset language.txt by initLanguageInfo and searched by key
 * for a display name, HTTP header value and geetest value. onStart marks the row for the language
 * stored in Configure. A row click goes through setLanguage, which stores the key, updates the
 * locale, finishes the activity and flags a restart. When the activity is destroyed after a
 * change, a ShowEvent announces it. localeByLanguageKey and languageKeyByLocale convert between
 * keys and Locale objects.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.component.RowView;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.LanguageInfo;
import com.ixvavex.util.FileUtils;
import com.http.HttpJsonResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

public class LanguageActivity extends BaseActivity
{

    public static final String JSON_FILENAME = "language.txt";

    /**
     * Static and shared by every caller; each initLanguageInfo call appends, so calling it twice
     * duplicates entries. getLanguageInfo returns the first match, so duplicates do not change
     * lookups.
     */
    private static ArrayList<LanguageInfo> languageData = new ArrayList<LanguageInfo>();
    /**
     * Set only by setLanguage after a real change; onActivityDestroy posts the change event only
     * when it is true.
     */
    private boolean isLanguageChanged = false;
    private int fromReactNative = 0;
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        findTextViewById(R.id.action_title).setText(R.string.choose_language);

        Intent intent = getIntent();
        if(intent!=null){
            fromReactNative = intent.getIntExtra("fromReactNative",0);
        }

    }


    public static void initLanguageInfo(){
        String content = FileUtils.readFromAssets(AppApplication.getContext(), JSON_FILENAME);
        HttpJsonResponse data = new HttpJsonResponse(content);
        // Only the response's data array is used; if it is absent, nothing is added and every
        // lookup returns null.
        JSONArray array = data.optDataJSONArray();
        if(array != null){
            int len = array.length();
            for(int i=0; i<len; i++){
                LanguageInfo language = new LanguageInfo(array.optJSONObject(i));
                languageData.add(language);
            }
        }
    }

    @Override
    protected void onStart(){
        super.onStart();
        RowView row_lang_zh_cn = (RowView) findViewWithId(R.id.row_lang_zh_cn);
        row_lang_zh_cn.setOnClickListener((v)-> {onRowLanguageZhCNClick(v);});

        RowView row_lang_zh_tw = (RowView) findViewWithId(R.id.row_lang_zh_tw);
        row_lang_zh_tw.setOnClickListener((v)-> {onRowLanguageZhTWClick(v);});

        RowView row_lang_en = (RowView) findViewWithId(R.id.row_lang_en);
        row_lang_en.setOnClickListener((v)-> {onRowLanguageEnClick(v);});

        RowView row_lang_fr = (RowView) findViewWithId(R.id.row_lang_fr);
        RowView row_lang_ru = (RowView) findViewWithId(R.id.row_lang_ru);
        RowView row_lang_es = (RowView) findViewWithId(R.id.row_lang_es);
        RowView row_lang_ar = (RowView) findViewWithId(R.id.row_lang_ar);
        RowView row_lang_ja = (RowView) findViewWithId(R.id.row_lang_ja);
        RowView row_lang_ko = (RowView) findViewWithId(R.id.row_lang_ko);

        // Compared case-insensitively; "zh-cn" and any unrecognised value fall through to the else
        // branch, which marks the simplified Chinese row.
        String lang  = Configure.ins().getLanguage();
        if (lang.equalsIgnoreCase("zh-tw")) {
            row_lang_zh_tw.setSubtitle("●");
            row_lang_zh_tw.setSubtitleColorId(R.color.language_selected);
        } else if (lang.equalsIgnoreCase("en")) {
            row_lang_en.setSubtitle("●");
            row_lang_en.setSubtitleColorId(R.color.language_selected);
        } else if (lang.equalsIgnoreCase("fr")) {
            row_lang_fr.setSubtitle("●");
            row_lang_fr.setSubtitleColorId(R.color.language_selected);
        } else if (lang.equalsIgnoreCase("ru")) {
            row_lang_ru.setSubtitle("●");
            row_lang_ru.setSubtitleColorId(R.color.language_selected);
        } else if (lang.equalsIgnoreCase("es")) {
            row_lang_es.setSubtitle("●");
            row_lang_es.setSubtitleColorId(R.color.language_selected);
        } else if (lang.equalsIgnoreCase("ar")) {
            row_lang_ar.setSubtitle("●");
            row_lang_ar.setSubtitleColorId(R.color.language_selected);
        } else if (lang.equalsIgnoreCase("ja")) {
            row_lang_ja.setSubtitle("●");
            row_lang_ja.setSubtitleColorId(R.color.language_selected);
        } else if (lang.equalsIgnoreCase("ko")) {
            row_lang_ko.setSubtitle("●");
            row_lang_ko.setSubtitleColorId(R.color.language_selected);
        } else {
            row_lang_zh_cn.setSubtitle("●");
            row_lang_zh_cn.setSubtitleColorId(R.color.language_selected);
        }

    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if(isLanguageChanged){
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_LANGUAGE_CHANGED, Boolean.valueOf(true)));
        }
    }

    public  void onRowLanguageZhCNClick(View v)    {
        setLanguage("zh-cn");
    }
    public  void onRowLanguageZhTWClick(View v)    {
        setLanguage("zh-tw");
    }
    public  void onRowLanguageEnClick(View v)    {
        setLanguage("en");
    }

    private void setLanguage(String lang) {
	    // Choosing the language already stored does nothing. The match ignores case, so stored
	    // "EN" and a click on "en" return here.
	    if(Configure.ins().getLanguage().equalsIgnoreCase(lang) ) {
            return;
        }
	    Configure.ins().setLanguage(lang);
        setLanguageLocal(this, lang);
        // The flag is set before the activity is finished, so the destroy callback that follows
        // posts ON_LANGUAGE_CHANGED.
        isLanguageChanged = true;
        ActivityManager.getInstance().popActivityAndFinish(this);
        Configure.ins().setRestartForLanguage(true);
    }


    /**
     * Linear, case-insensitive search on shortkey; returns null when no entry matches, including
     * before initLanguageInfo has run.
     */
    public static LanguageInfo getLanguageInfo(String languageKey) {
        int size = languageData.size();
        for (int i = 0; i < size; i++) {
            LanguageInfo languageInfo = languageData.get(i);
            if(languageKey.equalsIgnoreCase(languageInfo.shortkey)) {
                return languageInfo;
            }
        }

        return null;
    }

    public static Locale localeByLanguageKey(String lang) {
        // Unknown keys keep this default; for example, "de" yields SIMPLIFIED_CHINESE.
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if(lang.equalsIgnoreCase("zh-cn")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if(lang.equalsIgnoreCase("zh-tw")) {
            locale = Locale.TAIWAN;
        } else if(lang.equalsIgnoreCase("en")) {
            locale = Locale.ENGLISH;
        } else if(lang.equalsIgnoreCase("fr")) {
            locale = Locale.FRENCH;
        } else if(lang.equalsIgnoreCase("ru")) {
            // There is no Locale constant for ru, es or ar, so the locale is built from the key
            // itself.
            locale = new Locale(lang);
        } else if (lang.equalsIgnoreCase("es") || lang.equalsIgnoreCase("ar")){
            locale = new Locale(lang);
        } else if(lang.equalsIgnoreCase("ja")) {
            locale = Locale.JAPANESE;
        } else if(lang.equalsIgnoreCase("ko")) {
            locale = Locale.KOREAN;
        }

        return locale;
    }

    public static String languageKeyByLocale(Locale locale) {
        String lang = "zh-cn";
        // The built-in constants are compared by reference, while ru, es and ar are matched by
        // language code. So any Spanish locale gives "es", but Locale.US is not the Locale.ENGLISH
        // instance and yields the default "zh-cn".
        if (locale == Locale.SIMPLIFIED_CHINESE){
            // keeps the default "zh-cn"
        } else if(locale == Locale.TAIWAN){
            lang = "zh-tw";
        } else if(locale == Locale.ENGLISH){
            lang = "en";
        } else if (locale == Locale.FRENCH){
            lang = "fr";
        } else if (locale.getLanguage().equalsIgnoreCase("ru")){
            lang = "ru";
        } else  if (locale.getLanguage().equalsIgnoreCase("es")){
            lang = "es";
        } else if (locale.getLanguage().equalsIgnoreCase("ar")){
            lang = "ar";
        } else if(locale == Locale.JAPANESE){
            lang = "ja";
        } else if (locale == Locale.KOREAN){
            lang = "ko";
        }

        return lang;
    }
    public static void setLanguageLocal(Context context, String lang) {
        Resources resources = context.getResources();
        // Returns without changing anything, including the stored language, if resources or
        // configuration is unavailable.
        if(resources == null) {
            return;
        }

        Configuration configuration = resources.getConfiguration();
        if(configuration == null) {
            return;
        }

        Locale locale = localeByLanguageKey(lang);
        // The older locale field is set on every version; on N and later, the LocaleList and the
        // JVM default locale are also replaced.
        configuration.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context.createConfigurationContext(configuration);
            Locale.setDefault(locale);
        }
        // Layout direction follows the locale, so "ar" switches to right-to-left.
        configuration.setLayoutDirection(locale);
        // Applies the edited configuration to this Resources object.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Configure.ins().setLanguage(lang);
    }

    public static String getCurrentLanguageName() {
        // Looks up the stored key in languageData and returns its showname, or "" when no entry
        // matches.
        LanguageInfo languageInfo = getLanguageInfo(Configure.ins().getLanguage());
        if(languageInfo != null) {
            return languageInfo.showname;
        }
        return "";
    }

    public static String getCurrentLanguageHttpHeader() {
        LanguageInfo languageInfo = getLanguageInfo(Configure.ins().getLanguage());
        // Returns "" when the stored key has no entry, so callers receive an empty value rather
        // than null.
        if(languageInfo != null) {
            return languageInfo.httpheader;
        }
        return "";
    }

    public static String getCurrentLanguageOfGeetest() {
        LanguageInfo languageInfo = getLanguageInfo(Configure.ins().getLanguage());
        // Falls back to "" on a missing entry in the same way as the two methods above.
        if(languageInfo != null) {
            return languageInfo.geetest;
        }
        return "";
    }

}
