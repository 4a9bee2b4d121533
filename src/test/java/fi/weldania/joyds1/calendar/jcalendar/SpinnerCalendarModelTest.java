/*
 * Checks SpinnerCalendarModel through its public behaviour: stepping by day, month and year both
 * ways, refusing steps past its bounds, taking typed text through its DateFormat and rejecting bad
 * constructor arguments. Model values compare as text in the dd.MM.yyyy pattern, so every expected
 * value here is written that way.
 */
package fi.weldania.joyds1.calendar.jcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import fi.weldania.joyds1.calendar.Calendar;
import fi.weldania.joyds1.calendar.Resources;
import fi.weldania.joyds1.calendar.format.DateFormat;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class SpinnerCalendarModelTest
{
   /**
    * DateFormat keeps no state between calls, so one instance serves every model.
    */
   private static final DateFormat FORMAT = new DateFormat ("dd.MM.yyyy");

   private static SpinnerCalendarModel model (final Calendar value, final Calendar minimum,
                                              final Calendar maximum, final int stepSize)
   {
      return new SpinnerCalendarModel (value, minimum, maximum, stepSize, FORMAT);
   }

   @Test
   public void stepsByDayMonthAndYearEachWay ()
   {
      // Day steps cross the year boundary: 31.12.2023 goes forward to 01.01.2024 and back to
      // 30.12.2023.
      final SpinnerCalendarModel days = model (new Calendar (2023, 12, 31), null, null, SpinnerCalendarModel.DAY);
      assertEquals ("01.01.2024", days.getNextValue ());
      assertEquals ("30.12.2023", days.getPreviousValue ());

      final SpinnerCalendarModel months = model (new Calendar (2024, 1, 31), null, null, SpinnerCalendarModel.MONTH);
      // 31.01.2024 plus a month is held at 29.02.2024. Stepping back keeps the held day, giving
      // 29.01.2024 rather than 31.01.2024.
      months.setValue (months.getNextValue ());
      assertEquals ("29.02.2024", months.getValue ());
      assertEquals ("29.01.2024", months.getPreviousValue ());

      final SpinnerCalendarModel years = model (new Calendar (2024, 2, 29), null, null, SpinnerCalendarModel.YEAR);
      // A year on from the leap day lands on 28.02.2025, and a year back from there gives
      // 28.02.2024.
      years.setValue (years.getNextValue ());
      assertEquals ("28.02.2025", years.getValue ());
      assertEquals ("28.02.2024", years.getPreviousValue ());
   }

   @Test
   public void noStepPastTheBounds ()
   {
      final Calendar day = new Calendar (2024, 5, 10);
      // Value, minimum and maximum are the same day, so both steps return null and the value stays
      // put.
      final SpinnerCalendarModel model = model (day, day, day, SpinnerCalendarModel.DAY);
      assertNull (model.getNextValue ());
      assertNull (model.getPreviousValue ());
      assertEquals ("10.05.2024", model.getValue ());
   }

   @Test
   public void typedDateMovesTheModelAndNotifies ()
   {
      final SpinnerCalendarModel model = model (new Calendar (2024, 1, 1), null, null, SpinnerCalendarModel.DAY);
      final AtomicInteger changes = new AtomicInteger ();
      model.addChangeListener (e -> changes.incrementAndGet ());
      model.setValue ("15.06.2024");
      // One setValue fires exactly one change event.
      assertEquals (1, changes.get ());
      assertEquals ("15.06.2024", model.getValue ());
      assertEquals ("16.06.2024", model.getNextValue ());

      // 31.02 matches the pattern but names no real date, and the second text does not match at
      // all. Both throw, and the unchanged next value shows the model kept 15.06.2024.
      assertThrows (IllegalArgumentException.class, () -> model.setValue ("31.02.2024"));
      assertThrows (IllegalArgumentException.class, () -> model.setValue ("15 June 2024"));
      assertEquals ("16.06.2024", model.getNextValue ());
   }

   @Test
   public void constructorRefusals ()
   {
      final Calendar may = new Calendar (2024, 5, 10);
      final Calendar june = new Calendar (2024, 6, 10);
      assertEquals ("minimum > value", assertThrows (IllegalArgumentException.class,
            () -> model (may, june, null, SpinnerCalendarModel.DAY)).getMessage ());
      assertEquals ("value > maximum", assertThrows (IllegalArgumentException.class,
            () -> model (june, null, may, SpinnerCalendarModel.DAY)).getMessage ());
      // A step size that is none of the model's constants is refused with the bundled stepSize
      // message.
      assertEquals (Resources.getString ("stepSize"), assertThrows (IllegalArgumentException.class,
            () -> model (may, null, null, 4)).getMessage ());
      // A null DateFormat is refused as well.
      assertThrows (IllegalArgumentException.class,
            () -> new SpinnerCalendarModel (may, null, null, SpinnerCalendarModel.DAY, null));
   }
}
