/*
 * Checks that MyAlarmManager.nextAlarmTime returns the epoch milliseconds of the next given hour
 * and minute after now.
 */
package com.garrator.garrator.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MyAlarmManagerTest {

    @Test
    public void theNextAlarmIsTodayUntilTheHourPassesThenTomorrow() {
        Calendar now = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 7, 59, 30);
        // Thirty seconds before 8:00 gives 8:00 the same day.
        assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 17, 8, 0).getTimeInMillis(),
                MyAlarmManager.nextAlarmTime(now, 8, 0));
        // Exactly at 8:00 counts as passed, so the alarm rolls to the next day, even across a year
        // boundary.
        now = new GregorianCalendar(2026, Calendar.DECEMBER, 31, 8, 0, 0);
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 1, 8, 0).getTimeInMillis(),
                MyAlarmManager.nextAlarmTime(now, 8, 0));
    }
}
