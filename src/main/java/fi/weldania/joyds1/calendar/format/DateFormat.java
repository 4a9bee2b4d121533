/*
 * Turns a date pattern into two things at construction: the list of runs, used to write dates, and
 * a regular expression with one group per field run, used to read them. format fills each field
 * run from the calendar, and parse copies the matched groups back into it. Both find a field's
 * slot through FIELDS.
 */
package fi.weldania.joyds1.calendar.format;

import fi.weldania.joyds1.calendar.Calendar;

import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats and reads dates by a pattern: a run of 'y' is the year, of 'M' the month and of 'd' the
 * day, each written with at least as many digits as the run is long; every other character stands
 * for itself. "dd.MM.yyyy" gives "05.03.2024".
 */
public class DateFormat
{
   /**
    * A letter's position here is its index in the array from fields: y is 0, M is 1 and d is 2.
    */
   private static final String FIELDS = "yMd";
   private final List<String> runs = new ArrayList<> ();
   private final Pattern regex;

   public DateFormat (final String pattern)
   {
      final StringBuilder regex = new StringBuilder ();
      // Each pass takes one run of equal characters, so "dd.MM.yyyy" splits into dd, ., MM, . and
      // yyyy.
      for (int i = 0, end; i < pattern.length (); i = end)
      {
         end = i + 1;
         while (end < pattern.length () && pattern.charAt (end) == pattern.charAt (i))
         {
            end++;
         }
         final String run = pattern.substring (i, end);
         this.runs.add (run);
         // A field run becomes a group of at least run-length digits, so yyyy accepts 2024 and
         // 02024 but not 24. Any other run is quoted, so a character such as . matches only
         // itself.
         regex.append (FIELDS.indexOf (run.charAt (0)) >= 0
               ? "(\\d{" + run.length () + ",})" : Pattern.quote (run));
      }
      this.regex = Pattern.compile (regex.toString ());
   }

   public String format (final Calendar calendar)
   {
      final int[] fields = fields (calendar);
      final StringBuilder text = new StringBuilder ();
      for (final String run : this.runs)
      {
         final int field = FIELDS.indexOf (run.charAt (0));
         // The run length is the zero-padded width: day 5 under dd gives 05, while a wider value
         // such as 123 is written in full.
         text.append (field < 0 ? run : String.format ("%0" + run.length () + "d", fields[field]));
      }
      return text.toString ();
   }

   /**
    * Reads text into the calendar passed and returns it. A text that does not follow the pattern,
    * or names no real date, throws IllegalArgumentException and leaves the calendar as it was.
    */
   public Calendar parse (final String text, final Calendar calendar)
   {
      // Spaces around the text are ignored, but all of the remaining text must match.
      final Matcher matcher = this.regex.matcher (text.trim ());
      if (!matcher.matches ())
      {
         throw new IllegalArgumentException ("not a date: " + text);
      }
      // Starting from the calendar's own fields means a pattern without some letter keeps that
      // field as it is.
      final int[] fields = fields (calendar);
      int group = 1;
      for (final String run : this.runs)
      {
         final int field = FIELDS.indexOf (run.charAt (0));
         if (field >= 0)
         {
            // Groups are numbered in the order the field runs appear, which is this loop's order.
            // A digit run too long for an int throws NumberFormatException, itself an
            // IllegalArgumentException, before the calendar is touched.
            fields[field] = Integer.parseInt (matcher.group (group++));
         }
      }
      try
      {
         calendar.set (fields[0], fields[1], fields[2]);
      }
      catch (final DateTimeException e)
      {
         throw new IllegalArgumentException ("not a date: " + text, e);
      }
      return calendar;
   }

   /**
    * The calendar's year, month and day, in the order of FIELDS.
    */
   private static int[] fields (final Calendar calendar)
   {
      return new int[] {calendar.getYear (), calendar.getMonth (), calendar.getDay ()};
   }
}
