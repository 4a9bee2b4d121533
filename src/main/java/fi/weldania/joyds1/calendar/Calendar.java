/*
 * Wraps an immutable LocalDate as a mutable year, month and day. set and addDays swap in a new
 * LocalDate, the getters read it and compareTo orders by it. CalendarMath and DateFormat work only
 * through these methods.
 */
package fi.weldania.joyds1.calendar;

import java.time.LocalDate;

/**
 * A date of the Gregorian calendar: year, month (1 to 12) and day of the month.
 */
public class Calendar implements Cloneable, Comparable<Calendar>
{
   private LocalDate date;

   /**
    * Throws java.time.DateTimeException for a month or day that does not exist.
    */
   public Calendar (final int year, final int month, final int day)
   {
      this.set (year, month, day);
   }

   public void set (final int year, final int month, final int day)
   {
      // LocalDate.of throws before the assignment, so an invalid date leaves the old value in
      // place.
      this.date = LocalDate.of (year, month, day);
   }

   public int getYear ()
   {
      return this.date.getYear ();
   }

   public int getMonth ()
   {
      return this.date.getMonthValue ();
   }

   public int getDay ()
   {
      return this.date.getDayOfMonth ();
   }

   /**
    * days may be negative; the date crosses months and years as needed.
    */
   public void addDays (final int days)
   {
      this.date = this.date.plusDays (days);
   }

   public int compareTo (final Calendar other)
   {
      return this.date.compareTo (other.date);
   }

   @Override
   public Object clone ()
   {
      try
      {
         // The copy shares the LocalDate. That object is immutable and only ever replaced, so
         // later changes to one copy do not reach the other.
         return super.clone ();
      }
      catch (final CloneNotSupportedException e)
      {
         throw new AssertionError (e);
      }
   }
}
