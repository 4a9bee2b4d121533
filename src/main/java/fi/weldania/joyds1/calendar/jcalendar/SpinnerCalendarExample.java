/*
 * Builds a month-stepping spinner over 2024, starting at 31.01.2024. It prints the values two
 * steps forward and two steps back, then a typed date and the step after it, all as text in the
 * dd.MM.yyyy pattern.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.format.DateFormat;

import javax.swing.JSpinner;

/**
 * Example: a JSpinner over a SpinnerCalendarModel that steps by a month within 2024, as its arrow
 * buttons do, then takes a typed date.
 */
public class SpinnerCalendarExample
{
   public static void main (final String[] args)
   {
      final JSpinner spinner = new JSpinner (new SpinnerCalendarModel (new Calendar (2024, 1, 31),
            new Calendar (2024, 1, 1), new Calendar (2024, 12, 31), SpinnerCalendarModel.MONTH,
            new DateFormat ("dd.MM.yyyy")));
      System.out.println ("start:    " + spinner.getValue ());
      for (final int step : new int[] {1, 1, -1, -1})
      {
         final Object value = step > 0 ? spinner.getNextValue () : spinner.getPreviousValue ();
         // A step past the bounds yields null, and the spinner then keeps its value.
         if (value != null)
         {
            spinner.setValue (value);
         }
         System.out.println ((step > 0 ? "next:     " : "previous: ") + value);
      }
      // The model's DateFormat reads the string, and 15.06.2024 then steps to 15.07.2024.
      spinner.setValue ("15.06.2024");
      System.out.println ("typed:    " + spinner.getValue ());
      System.out.println ("next:     " + spinner.getNextValue ());
   }
}
