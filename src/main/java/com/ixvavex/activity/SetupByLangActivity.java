/*
 * Lets the user switch the app language from nine fixed rows, and holds static helpers keyed by
 * short language codes. onStart marks the row matching Configure's language and wires each row to
 * setLanguage. setLanguage stores the new code, updates LanguageUtil.LOCALE, requests a restart
 * and closes the screen, and onFinish posts ON_LANGUAGE_CHANGED if a change was made. The static
 * part loads a language table from an asset into a shared list. It looks entries up by code for
 * the current language's display name, HTTP header and geetest value, and maps codes to and from
 * Locale.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.RowView;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.language.LanguageUtil;
import com.ixvavex.model.LanguageInfo;
import com.ixvavex.util.FileUtils;
import com.http.HttpJsonResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

public class SetupByLangActivity extends BaseActivity
{
    /**
     * Asset read by initLanguageInfo; its JSON data array holds one LanguageInfo per entry.
     */
    public static final String JSON_FILENAME = "language.txt";

    /**
     * Set only by setLanguage when the chosen code differs from the stored one; onFinish posts the
     * change event only when this is true.
     */
    private boolean isLanguageChanged = false;
    /**
     * Static, so this one table serves every instance and the static getters for the life of the
     * process. It starts empty and stays empty until initLanguageInfo runs.
     */
    private static ArrayList<LanguageInfo> languageData = new ArrayList<LanguageInfo>();
    private int fromReactNative = 0;
    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState)
    {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_setup_lang);
        Intent intent = getIntent();
        if (intent != null) {
            fromReactNative = intent.getIntExtra("fromReactNative", 0);
        }
    }

    /**
     * Appends one LanguageInfo per array entry without clearing first. Calling it twice doubles
     * the list, though lookups still return the first match. If the asset yields no data array,
     * nothing is added and the getters below return null or an empty string.
     */
    public static void initLanguageInfo()
    {
        String str = FileUtils.readFromAssets(AppApplication.getContext(), JSON_FILENAME);
        HttpJsonResponse resp = new HttpJsonResponse(str);
        JSONArray dataArray = resp.optDataJSONArray();

        if (dataArray != null)
        {
            int count = dataArray.length();
            for (int i = 0; i < count; ++i)
            {
                LanguageInfo info = new LanguageInfo(dataArray.optJSONObject(i));
                languageData.add(info);
            }
        }
    }

    @Override
    protected void onStart()
    {
        // Rows are wired and the marker is recomputed on every start, so the dot follows
        // Configure's current language each time the screen becomes visible.
        super.onStart();

        RowView mRowLanguageZhCN = (RowView)findViewById(R.id.row_lang_zh_cn);
        mRowLanguageZhCN.setOnClickListener(v -> onRowLanguageZhCNClick(v));
        RowView mRowLanguageZhTW = (RowView)findViewById(R.id.row_lang_zh_tw);
        mRowLanguageZhTW.setOnClickListener(v -> onRowLanguageZhTWClick(v));
        RowView mRowLanguageEn = (RowView)findViewById(R.id.row_lang_en);
        mRowLanguageEn.setOnClickListener(v -> onRowLanguageEnClick(v));
        RowView mRowLanguageFR = (RowView)findViewById(R.id.row_lang_fr);
        mRowLanguageFR.setOnClickListener(v -> setLanguage("fr"));
        RowView mRowLanguageRU = (RowView)findViewById(R.id.row_lang_ru);
        mRowLanguageRU.setOnClickListener(v -> setLanguage("ru"));
        RowView mRowLanguageES = (RowView)findViewById(R.id.row_lang_es);
        mRowLanguageES.setOnClickListener(v -> setLanguage("es"));
        RowView mRowLanguageAR = (RowView)findViewById(R.id.row_lang_ar);
        mRowLanguageAR.setOnClickListener(v -> setLanguage("ar"));
        RowView mRowLanguageJA = (RowView)findViewById(R.id.row_lang_ja);
        mRowLanguageJA.setOnClickListener(v -> setLanguage("ja"));
        RowView mRowLanguageKO = (RowView)findViewById(R.id.row_lang_ko);
        mRowLanguageKO.setOnClickListener(v -> setLanguage("ko"));
        // Only one row gets the dot. Any code other than the seven checked here, zh-cn included,
        // falls through to the zh-cn row, matching the simplified Chinese fallback in
        // localeByLanguageKey.
        String language = Configure.ins().getLanguage();
        if (language.equalsIgnoreCase("zh-tw"))
        {
            mRowLanguageZhTW.setSubtitle("●");
            mRowLanguageZhTW.setSubtitleColorId(R.color.language_selected);
        }
        else
        if (language.equalsIgnoreCase("en"))
        {
            mRowLanguageEn.setSubtitle("●");
            mRowLanguageEn.setSubtitleColorId(R.color.language_selected);
        }else if(language.equalsIgnoreCase("fr")) {
            mRowLanguageFR.setSubtitle("●");
            mRowLanguageFR.setSubtitleColorId(R.color.language_selected);
        }else if(language.equalsIgnoreCase("ru")) {
            mRowLanguageRU.setSubtitle("●");
            mRowLanguageRU.setSubtitleColorId(R.color.language_selected);
        }else if(language.equalsIgnoreCase("es")) {
            mRowLanguageES.setSubtitle("●");
            mRowLanguageES.setSubtitleColorId(R.color.language_selected);
        }else if(language.equalsIgnoreCase("ar")) {
            mRowLanguageAR.setSubtitle("●");
            mRowLanguageAR.setSubtitleColorId(R.color.language_selected);
        }else if(language.equalsIgnoreCase("ja")) {
            mRowLanguageJA.setSubtitle("●");
            mRowLanguageJA.setSubtitleColorId(R.color.language_selected);
        }else if(language.equalsIgnoreCase("ko")) {
            mRowLanguageKO.setSubtitle("●");
            mRowLanguageKO.setSubtitleColorId(R.color.language_selected);
        }else
        {
            mRowLanguageZhCN.setSubtitle("●");
            mRowLanguageZhCN.setSubtitleColorId(R.color.language_selected);
        }
    }

    @Override
    protected void onFinish()
    {
        super.onFinish();

        if (isLanguageChanged)
        {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_LANGUAGE_CHANGED, true));
        }
    }

    public void onRowLanguageZhCNClick(View view)
    {
        setLanguage("zh-cn");
    }

    public void onRowLanguageZhTWClick(View view)
    {
        setLanguage("zh-tw");
    }

    public void onRowLanguageEnClick(View view)
    {
        setLanguage("en");
    }

    private void setLanguage(String language)
    {
        // Picking the current language, compared ignoring case, returns at once and leaves the
        // screen open with the flag unset.
        if (Configure.ins().getLanguage().equalsIgnoreCase(language))
            return;

        Configure.ins().setLanguage(language);
        setLanguageLocal(this, language);
        LanguageUtil.LOCALE = language;

        // The flag is set before finish(), so it is already true whenever onFinish reads it; the
        // restart request is stored last.
        isLanguageChanged = true;
        finish();
        Configure.ins().setRestartForLanguage(true);
    }

    /**
     * Linear, case-insensitive scan that returns the first entry whose shortkey matches, or null
     * when none does.
     */
    public static LanguageInfo getLanguageInfo(String shortkey)
    {
        int count = languageData.size();
        for (int i = 0; i < count; ++i)
        {
            LanguageInfo info = languageData.get(i);
            if (shortkey.equalsIgnoreCase(info.shortkey))
            {
                return info;
            }
        }

        return null;
    }



    /**
     * Unknown keys fall back to simplified Chinese. ru, es and ar have no Locale constant and are
     * built with new Locale, which lowercases the code, so ES gives language es.
     */
    public static Locale localeByLanguageKey(String langkey) {
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if (langkey.equalsIgnoreCase("zh-cn")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (langkey.equalsIgnoreCase("zh-tw")) {
            locale = Locale.TAIWAN;
        } else if (langkey.equalsIgnoreCase("en")) {
            locale = Locale.ENGLISH;
        }else if (langkey.equalsIgnoreCase("fr")) {
             locale = Locale.FRENCH;
        }else if (langkey.equalsIgnoreCase("ru")) {
             locale =  new Locale(langkey);
        }else if (langkey.equalsIgnoreCase("es")) {
             locale = new Locale(langkey);
        }else if (langkey.equalsIgnoreCase("ar")) {
             locale = new Locale(langkey);
        }else if (langkey.equalsIgnoreCase("ja")) {
            locale = Locale.JAPANESE;
        }else if (langkey.equalsIgnoreCase("ko")) {
            locale = Locale.KOREAN;
        }
        return locale;
    }

    /**
     * The zh-cn, zh-tw, en, fr, ja and ko branches compare by reference, so they match only those
     * Locale constants themselves, while ru, es and ar match on the language code of any Locale.
     * Anything unmatched gives zh-cn. Round trip: localeByLanguageKey("ru") returns a new Locale
     * whose language is ru, which maps back to ru.
     */
    public static String languageKeyByLocale(Locale locale) {
        String langKey = "zh-cn";
        if (locale == Locale.SIMPLIFIED_CHINESE) {
            langKey = "zh-cn";
        } else if (locale == Locale.TAIWAN) {
            langKey = "zh-tw";
        } else if (locale == Locale.ENGLISH) {
            langKey = "en";
        }else if (locale == Locale.FRENCH) {
            langKey = "fr";
        }else if (locale.getLanguage().equalsIgnoreCase("ru")) {
            langKey = "ru";
        }else if (locale.getLanguage().equalsIgnoreCase("es")) {
            langKey = "es";
        }else if (locale.getLanguage().equalsIgnoreCase("ar")) {
            langKey = "ar";
        }else if (locale == Locale.JAPANESE) {
            langKey = "ja";
        }else if (locale == Locale.KOREAN) {
            langKey = "ko";
        }
        return langKey;
    }

    public static void setLanguageLocal (Context context, String language)
    {
    }

    /**
     * This getter and the two after it look up Configure's current code and return an empty string
     * when the table has no entry for it, as happens before initLanguageInfo has run.
     */
    public static String getCurrentLanguageName()
    {
        LanguageInfo info = getLanguageInfo(Configure.ins().getLanguage());
        if (info != null)
            return info.showname;

        return "";
    }

    public static String getCurrentLanguageHttpHeader()
    {
        LanguageInfo info = getLanguageInfo(Configure.ins().getLanguage());
        if (info != null)
            return info.httpheader;

        return "";
    }

    public static String getCurrentLanguageOfGeetest()
    {
        LanguageInfo info = getLanguageInfo(Configure.ins().getLanguage());
        if (info != null)
            return info.geetest;

        return "";
    }
}
