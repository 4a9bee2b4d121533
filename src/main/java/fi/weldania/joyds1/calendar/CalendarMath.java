/*
 * Moves a Calendar's month and year while keeping its day where the new month allows it, with
 * addYears passing straight through to addMonths.
 */
package fi.weldania.joyds1.calendar;

import java.time.YearMonth;

/**
 * Steps a Calendar by months and years.
 */
public final class CalendarMath
{
   private CalendarMath ()
   {
   }

   /**
    * Same as addMonths with twelve months a year.
    */
   public static void addYears (final Calendar calendar, final int years, final boolean overflow)
   {
      addMonths (calendar, 12 * years, overflow);
   }

   /**
    * Moves the calendar passed in by months. A day past the new month's end runs over into the
    * next month when overflow is true, and is held at the month's last day when it is false.
    */
   public static void addMonths (final Calendar calendar, final int months, final boolean overflow)
   {
      final YearMonth target = YearMonth.of (calendar.getYear (), calendar.getMonth ()).plusMonths (months);
      final int day = calendar.getDay ();
      final int last = target.lengthOfMonth ();
      // Example: 31.01.2024 plus one month targets February 2024, which has 29 days, so this sets
      // 29.02.2024. With overflow the two days that did not fit are then added, giving 02.03.2024.
      calendar.set (target.getYear (), target.getMonthValue (), Math.min (day, last));
      if (overflow && day > last)
      {
         calendar.addDays (day - last);
      }
   }
}
