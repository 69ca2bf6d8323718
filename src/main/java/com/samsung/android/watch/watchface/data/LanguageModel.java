/*
 * Keeps a snapshot of the default Locale in public fields: its language, country, display names,
 * language tag, string form and whether its layout direction is right-to-left. The snapshot is
 * taken again by updateLocale from onCreate and onInit only; every other lifecycle callback is
 * empty or only logs, so the fields do not follow locale changes until the model is initialized
 * again.
 */
package com.samsung.android.watch.watchface.data;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import app.logging.WatchfaceLogger;

public class LanguageModel extends BaseModel {

    public String displayLanguage;
    public String language;
    public boolean isRtl;
    public String displayCountry;
    public String country;
    public String languageTag;
    public String localeString;


    public LanguageModel(Context context, String name){
        super(context, name);
    }

    @Override
    public void onCreate() {
        WatchfaceLogger.info("ModelLanguage", "create");
        updateLocale();
    }

    @Override
    public void onInit(){
        updateLocale();
    }

    public final void updateLocale(){
        Locale locale = Locale.getDefault();
        // Direction comes from TextUtils for the locale itself, not from any view's current
        // layout.
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;

        // Each field below is assigned only when it differs; on the first call the fields are
        // null, equals(null) is false, and all of them are set.
        String currentDisplayLanguage = locale.getDisplayLanguage();
        String currentLanguage = locale.getLanguage();
        String currentDisplayCountry = locale.getDisplayCountry();
        String currentCountry = locale.getCountry();
        String currentLanguageTag = locale.toLanguageTag();
        String currentLocaleString = locale.toString();

        // if data is different to existing find/changed only
        if(currentDisplayLanguage.equals(displayLanguage) == false){
            displayLanguage = currentDisplayLanguage;
        }
        if(currentLanguage.equals(language) == false){
            language = currentLanguage;
        }
        if(currentDisplayCountry.equals(displayCountry) == false){
            displayCountry = currentDisplayCountry;
        }
        if(currentCountry.equals(country) == false){
            country = currentCountry;
        }
        if(currentLanguageTag.equals(this.languageTag) == false){
            this.languageTag = currentLanguageTag;
        }
        if(currentLocaleString.equals(this.localeString) == false){
            this.localeString = currentLocaleString;
        }

        // isRtl starts false, so for a left-to-right locale the first call leaves it unchanged.
        if(rtl != this.isRtl){
            this.isRtl = rtl;
        }
    }

    @Override
    public void onSourceAdded(DataType type) {

    }

    @Override
    public void onSourceRemoved(DataType type){}

    @Override
    public void onAmbientChanged(boolean ambient){}

    @Override
    public void onVisible(){}

    @Override
    public void onHidden(){}

    @Override
    public void onNotifyStarted(){}
    @Override
    public void onNotifyStopped(){}
    /**
     * Only logs; the snapshot fields stay as they were.
     */
    @Override
    public void onDestroy() {
        WatchfaceLogger.info("ModelLanguage", "destroy");
    }


}
