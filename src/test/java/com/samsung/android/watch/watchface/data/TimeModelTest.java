/*
 * Tests the time-based models by calling updateTime with fixed UTC instants under chosen default
 * zones and locales, then reading what was published: clock fields, the days of the current week,
 * daylight saving, moon phase, the fixed preview time and the locale reread by refreshModels.
 * Tests change the process defaults, and restore puts them back after each one.
 */
package com.samsung.android.watch.watchface.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeModelTest extends ModelTestBase {
    /**
     * Captured when the instance is created, which JUnit does for each test, so restore returns to
     * the values from before that test.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        Locale.setDefault(locale);
        // Passing null clears the ICU default zone a test set.
        android.icu.util.TimeZone.setDefault(null);
        TimeZone.setDefault(zone);
    }

    private static long utc(String time) {
        // Appending Z makes the local date-time parse as UTC, so 2024-03-15T13:08:30.250 becomes
        // that instant in UTC.
        return ZonedDateTime.parse(time + "Z").toInstant().toEpochMilli();
    }

    @Test
    public void updateTimePublishesTheFieldsOfTheGivenTimeInTheNewZone() {
        start(ModelType.TIME, DataType.SECOND_MILLISECOND, DataType.HOUR_0_11_MINUTE, DataType.DAY_OF_WEEK,
                DataType.MONTH, DataType.AMPM_STATE);
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("Europe/Berlin"));
        // The zone-change broadcast followed by settle lets the time model take Berlin as its zone
        // before the updates.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        settle();
        // The first update is to a different date, so every asserted field changes on the second
        // one.
        manager.updateTime(utc("2000-01-01T00:00:00"), false);
        manager.updateTime(utc("2024-03-15T13:08:30.250"), false);
        // 13:08:30.250 UTC is 14:08:30.250 in Berlin in mid-March, one hour ahead before summer
        // time: seconds 30.25, hour 2 plus 8/60 on a 0 to 11 dial, and PM.
        assertEquals(30.25f, published.get(DataType.SECOND_MILLISECOND).floatValue, 0.001f);
        assertEquals(2f + 8 / 60f, published.get(DataType.HOUR_0_11_MINUTE).floatValue, 0.001f);
        assertEquals(6, published.get(DataType.DAY_OF_WEEK).intValue); // Friday
        assertEquals(3, published.get(DataType.MONTH).intValue);
        assertEquals(1, published.get(DataType.AMPM_STATE).intValue); // PM
    }

    @Test
    public void thisWeekOnASundayIsTheWeekEndingThatSunday() {
        Locale.setDefault(Locale.GERMANY); // weeks start on Monday
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("UTC"));
        start(ModelType.TIME, DataType.THIS_WEEK_DAY);
        manager.updateTime(utc("2000-01-01T00:00:00"), false);
        // 17 March 2024 is a Sunday, so with Monday-first weeks the week runs from Monday the 11th
        // up to that Sunday.
        manager.updateTime(utc("2024-03-17T12:00:00"), false);
        assertArrayEquals(new int[] {11, 12, 13, 14, 15, 16, 17}, (int[]) published.get(DataType.THIS_WEEK_DAY).objectValue);
    }

    @Test
    public void daylightSavingIsOnOnlyInSummerAndItsWeekKeepsWholeDays() {
        Locale.setDefault(Locale.US); // weeks start on Sunday
        android.icu.util.TimeZone.setDefault(android.icu.util.TimeZone.getTimeZone("America/New_York"));
        start(ModelType.TIME, DataType.THIS_WEEK_DAY, DataType.IS_DST_ON);
        manager.updateTime(utc("2026-01-14T17:00:00"), false);
        assertEquals(false, published.get(DataType.IS_DST_ON).booleanValue);
        // Tuesday after the spring-forward Sunday, 8 March 2026.
        manager.updateTime(utc("2026-03-10T16:00:00"), false);
        assertEquals(true, published.get(DataType.IS_DST_ON).booleanValue);
        // With Sunday-first weeks the week is 8 to 14 March, and the day numbers stay consecutive
        // even though the 8th was only 23 hours long.
        assertArrayEquals(new int[] {8, 9, 10, 11, 12, 13, 14}, (int[]) published.get(DataType.THIS_WEEK_DAY).objectValue);
    }

    @Test
    public void moonPhaseFollowsTheTime() {
        start(ModelType.MOONPHASE, DataType.MOONPHASE_TYPE, DataType.MOONPHASE_TYPE_STRING);
        // 07:00 UTC on 25 March 2024 is expected as phase type 4, whose string is Full moon.
        manager.updateTime(utc("2024-03-25T07:00:00"), false);
        assertEquals(4, published.get(DataType.MOONPHASE_TYPE).intValue);
        assertEquals("Full moon", published.get(DataType.MOONPHASE_TYPE_STRING).stringValue);
    }

    @Test
    public void moonPhaseIsPublishedWhenTheFirstTimeIsANewMoon() {
        start(ModelType.MOONPHASE, DataType.MOONPHASE_TYPE, DataType.MOONPHASE_TYPE_STRING);
        // This is the only update, so phase 0 and its string must be published from the first time
        // alone.
        manager.updateTime(utc("2024-03-10T09:00:00"), false);
        assertEquals(0, published.get(DataType.MOONPHASE_TYPE).intValue);
        assertEquals("New moon", published.get(DataType.MOONPHASE_TYPE_STRING).stringValue);
    }

    @Test
    public void previewTimeIsTenEightThirty() {
        PreviewTimeModel preview = (PreviewTimeModel) manager.getDefaultModel(ModelType.PREVIEW_TIME);
        preview.setPreviewAmbient(true);
        // In preview ambient the time is fixed at 10:08:30: hour fraction 10 + 8/60 and minute
        // fraction 8 + 30/60.
        assertEquals(10f + 8f / 60f, preview.getHourFraction(), 0.001f);
        assertEquals(8f + 30f / 60f, preview.getMinuteFraction(), 0.001f);
    }

    @Test
    public void refreshModelsRereadsTheLocale() {
        LanguageModel language = (LanguageModel) manager.getDefaultModel(ModelType.LANGUAGE);
        Locale.setDefault(new Locale("ar", "EG"));
        // The existing model is expected to pick up the new default locale, giving language ar and
        // right-to-left.
        manager.refreshModels();
        assertEquals("ar", language.language);
        assertEquals(true, language.isRtl);
    }
}
