package fi.weldania.joyds1.calendar.jcalendar;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.CalendarMath;
import fi.weldania.joyds1.calendar.Resources;
import fi.weldania.joyds1.calendar.format.DateFormat;

import javax.swing.AbstractSpinnerModel;

/**
 * Spinner model whose values are the formatted strings of a Calendar. Each step moves the Calendar
 * by one year, one month or one day, depending on stepSize.
 */
class SpinnerCalendarModel extends AbstractSpinnerModel
{
   public static final int YEAR = 1;
   public static final int MONTH = 2;
   public static final int DAY = 3;
   private Calendar calendar;
   private final Calendar minimum;
   private final Calendar maximum;
   private String value;
   private final int stepSize;
   private final DateFormat format;

   public SpinnerCalendarModel (final Calendar value, final Calendar minimum,
                                final Calendar maximum, final int stepSize,
                                final DateFormat format)
   {
      // A null minimum or maximum leaves that side unbounded. Otherwise the value must lie within
      // the bounds, inclusive. stepSize must be YEAR, MONTH or DAY.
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

      // Steps are applied to this clone, not to the object passed in.
      this.calendar = (Calendar) value.clone();
      this.minimum = minimum;
      this.maximum = maximum;
      // The model's value is this string, not the Calendar. getValue returns it unchanged.
      this.value = format.format (value);
      this.stepSize = stepSize;
      this.format = format;
   }

   /**
    * direction is +1 from getNextValue and -1 from getPreviousValue.
    */
   private void add (final int direction)
   {
      switch(this.stepSize)
      {
         case YEAR:
            CalendarMath.addYears (this.calendar, direction, false);
            break;

         case MONTH:
            CalendarMath.addMonths (this.calendar, direction, false);
            break;

         case DAY:
            this.calendar.addDays (direction);
            break;

         default:
            // The constructor already rejects other step sizes, so this branch is reached only if
            // that check changes.
            throw new IllegalArgumentException (Resources.getString("stepSize"));
      }
   }

   /**
    *
    * {@inheritDoc}
    */
   public Object getNextValue ()
   {
      // The bound is tested before stepping. A step taken just below the maximum can therefore
      // land past it, for example a yearly step from one month before the maximum.
      if ((this.maximum != null) && (this.calendar.compareTo (this.maximum) >= 0))
      {
         return null;
      }
      else
      {
         // This moves the internal calendar and the stored string. No change event fires here;
         // only setValue fires one.
         this.add (1);

         this.value = this.format.format (this.calendar);

         return this.value;
      }
   }

   /**
    *
    * {@inheritDoc}
    */
   public Object getPreviousValue ()
   {
      if ((this.minimum != null) && (this.calendar.compareTo (minimum) <= 0))
      {
         return null;
      }
      else
      {
         this.add (-1);

         this.value = this.format.format (this.calendar);

         return this.value;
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
      // The value must be a String, or the cast throws ClassCastException. The current calendar is
      // passed to parse along with the text.
      this.value = (String) value;
      this.calendar = this.format.parse (this.value, this.calendar);
      // Listeners are notified only after both the string and the calendar are updated.
      this.fireStateChanged ();
   }
}
