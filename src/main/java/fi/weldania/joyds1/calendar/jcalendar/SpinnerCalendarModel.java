/*
 * A Swing spinner model for dates that keeps the current date both as a Calendar and as the string
 * the format makes from it, and steps it by one year, month or day. The constructor checks the
 * start value against the optional bounds and fixes the step unit. getNextValue and
 * getPreviousValue step a copy through add and return its formatted text, or null past a bound,
 * which tells the spinner not to move. setValue parses the chosen text back into the calendar and
 * only then notifies listeners.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CalendarMath;
import fi.weldania.joyds1.calendar.Resources;
import fi.weldania.joyds1.calendar.format.DateFormat;

import javax.swing.AbstractSpinnerModel;

class SpinnerCalendarModel extends AbstractSpinnerModel
{
   /**
    * Allowed values for stepSize; the constructor rejects any other int.
    */
   public static final int YEAR = 1;
   public static final int MONTH = 2;
   public static final int DAY = 3;
   private Calendar calendar;
   /**
    * A null minimum or maximum means that side is unbounded.
    */
   private final Calendar minimum;
   private final Calendar maximum;
   /**
    * The formatted form of calendar, returned by getValue; setValue keeps the two in step.
    */
   private String value;
   private final int stepSize;
   private final DateFormat format;

   public SpinnerCalendarModel (final Calendar value, final Calendar minimum,
                                final Calendar maximum, final int stepSize,
                                final DateFormat format)
   {
      if (value == null)
      {
         throw new IllegalArgumentException ("value == null");
      }
      else if ((minimum != null) && (value.compareTo (minimum) < 0))
      {
         throw new IllegalArgumentException ("minimum > value");
      }
      else if ((maximum != null) && (value.compareTo (maximum) > 0))
      {
         throw new IllegalArgumentException ("value > maximum");
      }
      else if (stepSize != DAY && stepSize != MONTH && stepSize != YEAR)
      {
         throw new IllegalArgumentException (Resources.getString ("stepSize"));
      }
      else if (format == null)
      {
         throw new IllegalArgumentException ("format == null");
      }

      // Steps start from this clone, not from the object passed in.
      this.calendar = (Calendar) value.clone();
      this.minimum = minimum;
      this.maximum = maximum;
      this.value = format.format (value);
      this.stepSize = stepSize;
      this.format = format;
   }

   /**
    * direction is +1 from getNextValue and -1 from getPreviousValue. Returns a stepped copy; the
    * model's calendar and value change only in setValue, which fires the change event.
    */
   private Calendar add (final int direction)
   {
      final Calendar calendar = (Calendar) this.calendar.clone ();
      switch(this.stepSize)
      {
         case YEAR:
            CalendarMath.addYears (calendar, direction, false);
            break;

         case MONTH:
            CalendarMath.addMonths (calendar, direction, false);
            break;

         case DAY:
            calendar.addDays (direction);
            break;

         // The constructor admits only the three constants and stepSize is final, so a built model
         // does not reach this branch.
         default:
            throw new IllegalArgumentException (Resources.getString("stepSize"));
      }
      return calendar;
   }

   /**
    *
    * {@inheritDoc}
    */
   public Object getNextValue ()
   {
      // The bound is tested on the stepped date, so no step lands past the maximum.
      final Calendar next = this.add (1);
      if ((this.maximum != null) && (next.compareTo (this.maximum) > 0))
      {
         return null;
      }
      else
      {
         return this.format.format (next);
      }
   }

   /**
    *
    * {@inheritDoc}
    */
   public Object getPreviousValue ()
   {
      final Calendar previous = this.add (-1);
      if ((this.minimum != null) && (previous.compareTo (minimum) < 0))
      {
         return null;
      }
      else
      {
         return this.format.format (previous);
      }
   }

   /**
    *
    * {@inheritDoc}
    */
   public Object getValue ()
   {
      return this.value;
   }

   /**
    *
    * {@inheritDoc}
    */
   public void setValue (final Object value)
   {
      // Any non-String argument fails here with a ClassCastException, before the calendar changes.
      this.value = (String) value;
      this.calendar = this.format.parse (this.value, this.calendar);
      // Fired after both value and calendar are updated, so listeners that read getValue see the
      // new text.
      this.fireStateChanged ();
   }
}
