/*
 * Translates an int log level into a lowercase name, an uppercase name or a numeric priority,
 * using three independent switches over the same range of 1 to 6.
 */
package io.teltevio.connectlive.utils;

// Log levels are passed as the 1-based ordinals of the unboxed LogLevel enum.
public final class UnboxedLogLevel {
   /**
    * Returns the lowercase name for levels 1 to 6; for example, 4 gives "information".
    */
   public static String getString(int level) {
      String result;
      switch(level) {
      case 1:
         result = "verbose";
         break;
      case 2:
         result = "trace";
         break;
      case 3:
         result = "debug";
         break;
      case 4:
         result = "information";
         break;
      case 5:
         result = "warning";
         break;
      case 6:
         result = "error";
         break;
      default:
         // Any level outside 1 to 6, including 0, ends here with an exception instead of a name.
         throw new NullPointerException();
      }

      return result;
   }

   /**
    * Returns a priority number; from level 3 upward it equals the level itself, so 5 gives 5.
    */
   public static int getPriority(int level) {
      int result;
      switch(level) {
      case 1:
         result = 2;
         break;
      // Level 2 gets the same priority as level 1, so verbose and trace are not told apart here.
      case 2:
         result = 2;
         break;
      case 3:
         result = 3;
         break;
      case 4:
         result = 4;
         break;
      case 5:
         result = 5;
         break;
      case 6:
         result = 6;
         break;
      default:
         throw new NullPointerException();
      }

      return result;
   }

   public static String stringValueOf(int level) {
      String result;
      switch(level) {
      case 1:
         result = "VERBOSE";
         break;
      case 2:
         result = "TRACE";
         break;
      case 3:
         result = "DEBUG";
         break;
      case 4:
         result = "INFORMATION";
         break;
      case 5:
         result = "WARNING";
         break;
      case 6:
         result = "ERROR";
         break;
      default:
         // Unlike the two methods above, an unknown level yields the text "null" rather than
         // throwing.
         result = "null";
      }

      return result;
   }
}
