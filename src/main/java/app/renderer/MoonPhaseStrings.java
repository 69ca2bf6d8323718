/*
 * Each field copies a string resource id from the generated R.string class under a shorter name;
 * it holds the id, not the text, which a caller still resolves through Resources.
 */
package app.renderer;

/**
 * Constant aliases of the string resources that the data models show: moon phases, preview
 * reminders and weather index levels.
 */
public final class MoonPhaseStrings {
    /**
     * The eight moon phases in the order of one lunar cycle, new moon first and waning crescent
     * last.
     */
    public static final int newMoon = R.string.moon_phase_new_moon;
    public static final int waxingCrescent = R.string.moon_phase_waxing_crescent;
    public static final int firstQuarter = R.string.moon_phase_first_quarter;
    public static final int waxingGibbous = R.string.moon_phase_waxing_gibbous;
    public static final int fullMoon = R.string.moon_phase_full_moon;
    public static final int waningGibbous = R.string.moon_phase_waning_gibbous;
    public static final int lastQuarter = R.string.moon_phase_last_quarter;
    public static final int waningCrescent = R.string.moon_phase_waning_crescent;

    /**
     * Three preview reminder labels; each field name repeats the tail of its resource name.
     */
    public static final int previewReminderMorning = R.string.preview_reminder_morning;
    public static final int previewReminderAllDay = R.string.preview_reminder_all_day;
    public static final int previewReminderNoon = R.string.preview_reminder_noon;

    /**
     * Weather level labels come in four groups, level, korLevel, regionLevel and jpnLevel, and
     * each field's number equals its resource name's suffix.
     */
    public static final int level111 = R.string.weather_level_111;
    public static final int level112 = R.string.weather_level_112;
    public static final int level113 = R.string.weather_level_113;
    public static final int level114 = R.string.weather_level_114;
    public static final int level115 = R.string.weather_level_115;
    public static final int level116 = R.string.weather_level_116;
    /**
     * korLevel is not contiguous: it runs 112 to 116, then jumps to 121, 122 and 125, eight labels
     * in all.
     */
    public static final int korLevel112 = R.string.weather_kor_level_112;
    public static final int korLevel113 = R.string.weather_kor_level_113;
    public static final int korLevel114 = R.string.weather_kor_level_114;
    public static final int korLevel115 = R.string.weather_kor_level_115;
    public static final int korLevel116 = R.string.weather_kor_level_116;
    public static final int korLevel121 = R.string.weather_kor_level_121;
    public static final int korLevel122 = R.string.weather_kor_level_122;
    public static final int korLevel125 = R.string.weather_kor_level_125;
    /**
     * regionLevel covers 131 to 136 and jpnLevel 191 to 193, six and three labels.
     */
    public static final int regionLevel131 = R.string.weather_region_level_131;
    public static final int regionLevel132 = R.string.weather_region_level_132;
    public static final int regionLevel133 = R.string.weather_region_level_133;
    public static final int regionLevel134 = R.string.weather_region_level_134;
    public static final int regionLevel135 = R.string.weather_region_level_135;
    public static final int regionLevel136 = R.string.weather_region_level_136;
    public static final int jpnLevel191 = R.string.weather_jpn_level_191;
    public static final int jpnLevel192 = R.string.weather_jpn_level_192;
    public static final int jpnLevel193 = R.string.weather_jpn_level_193;
}
