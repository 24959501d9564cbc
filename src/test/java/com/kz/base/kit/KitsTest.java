/*
 * Pins down the output of the Kits helpers. Money strings are rounded to two or one decimals, with
 * empty input read as zero. Day checks and hour, minute and month-day formatting follow the
 * default calendar. A foreground colour span covers an end-exclusive range, line breaks are
 * converted to <br>, and the emptiness check treats null and empty as empty.
 */
package com.kz.base.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KitsTest {

    @Test
    public void moneyIsRoundedToItsDecimals() {
        // 12.345 shows rounding at the third decimal, and 3 shows padding to two places.
        assertEquals("12.35", Kits.Strings.formatDouble("12.345"));
        assertEquals("3.00", Kits.Strings.formatDouble("3"));
        assertEquals("0.00", Kits.Strings.formatDouble(""));
        assertEquals("1.5", Kits.Strings.formatDouble1("1.46"));
        assertEquals("0.1", Kits.Strings.formatDouble1("0.07"));
    }

    @Test
    public void todayAndDateParts() {
        Calendar c = Calendar.getInstance();
        assertTrue(Kits.Date.isToday(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertFalse(Kits.Date.isToday(c.getTimeInMillis()));
        // Epoch 0 is a day far in the past, so it is never today.
        assertFalse(Kits.Date.isToday(0L));
        // The time is set and read in the same default zone, so hour 14 and minute 7 come back
        // unchanged.
        c.set(2026, Calendar.MARCH, 5, 14, 7);
        assertEquals(14, Kits.Date.getHour(c.getTimeInMillis()));
        assertEquals(7, Kits.Date.getMinute(c.getTimeInMillis()));
        assertEquals("03-05 14:07", Kits.Date.getMdhM(c.getTimeInMillis()));
    }

    @Test
    public void textSpanColoursTheEndExclusiveRangeAndContentKeepsLines() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // Indices 2 and 9 cover the time range, and the character at index 9 is not coloured.
        Kits.Strings.setTextSpan(tv, "明日14点-16点打卡", Color.RED, 2, 9);
        Spanned text = (Spanned) tv.getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("14点-16点", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        // Both \n and \r\n become a single <br>.
        assertEquals("a<br>b<br>c", Kits.Strings.parseContent("a\nb\r\nc"));
        // A string of one space is not counted as empty.
        assertTrue(Kits.Empty.check(null) && Kits.Empty.check("") && !Kits.Empty.check(" "));
    }
}
