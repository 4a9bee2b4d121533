/*
 * Looks up message strings by key in one bundle, which is loaded once when the class is first
 * used.
 */
package fi.weldania.joyds1.calendar;

import java.util.ResourceBundle;

/**
 * The library's messages, read from messages.properties beside this class.
 */
public final class Resources
{
   private static final ResourceBundle BUNDLE =
         ResourceBundle.getBundle ("fi.weldania.joyds1.calendar.messages");

   private Resources ()
   {
   }

   public static String getString (final String key)
   {
      // An unknown key throws MissingResourceException.
      return BUNDLE.getString (key);
   }
}
