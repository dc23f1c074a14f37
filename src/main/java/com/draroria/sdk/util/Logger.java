/*
 * Routes tagged log messages to two sinks: Android's logcat through a console appender, and a file
 * appender when the config enables file logging. initialize must run first, because until it does
 * both appenders are null and every level check fails, so nothing is printed or written. Each
 * method passes a message to a sink only when the message's level is at least that sink's level.
 * The verbose, debug and info methods also append "tag : text" to the shared sLogArrList until
 * release clears it.
 */
package com.draroria.sdk.util;

import android.util.Log;

import com.draroria.sdk.Config;

import sdk.internal.util.log.appender.ConsoleAppender;
import sdk.internal.util.log.appender.FileAppender;

import java.util.ArrayList;
import java.util.Date;

public class Logger {
    /**
     * These values match android.util.Log's priorities; a higher number means more severe, and the
     * level checks depend on that order.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    /**
     * Both appenders are created lazily by initialize and are never set back to null.
     */
    private static ConsoleAppender consoleAppender = null;
    private static FileAppender fileAppender = null;

    private static boolean useFileLog = false;
    /**
     * Grows on every verbose, debug or info call, even before initialize, and only release clears
     * it.
     */
    public static ArrayList<String> sLogArrList = new ArrayList<String>();

    /**
     * Can be called more than once: the console level and the file switch are updated on every
     * call.
     */
    public static void initialize(Config conf) {
        if (consoleAppender == null) {
            consoleAppender = new ConsoleAppender();
        }
        useFileLog = conf.isUseFileLog();
        consoleAppender.level = conf.getLogLevel();

        // The file appender is built only once, so its level comes from the first call that
        // enables file logging and later calls don't change it.
        if (conf.isUseFileLog() && fileAppender == null) {
            fileAppender = new FileAppender();
            fileAppender.level = conf.getLogLevel();
            Log.i("Logger", "Changing log level to " + fileAppender.level);
        }
    }

    public static void s(String tag) {
    }

    public static void release() {
        sLogArrList.clear();
    }

    public static void v(String tag, String log) {
        // Example: with level INFO (4), VERBOSE (2) >= 4 fails, so nothing is printed, but the
        // message is still added to sLogArrList.
        if (consoleAppender != null && VERBOSE >= consoleAppender.level) {
            Log.v(tag, log);
        }
        // useFileLog is checked as well as the null test, so a later initialize that turns file
        // logging off stops writes while the appender stays.
        if (useFileLog && fileAppender != null && VERBOSE >= fileAppender.level) {
            String message = fileAppender.format("VERBOSE", tag, new Date(), log);
            fileAppender.write(message);
        }
        sLogArrList.add(tag + " : " + log);
    }

    public static void i(String tag, String log) {
        if (consoleAppender != null && INFO >= consoleAppender.level) {
            Log.i(tag, log);
        }
        if (useFileLog && fileAppender != null && INFO >= fileAppender.level) {
            String message = fileAppender.format("INFO", tag, new Date(), log);

            fileAppender.write(message);
        }
        sLogArrList.add(tag + " : " + log);
    }

    public static void d(String tag, String log) {
        if (consoleAppender != null && DEBUG >= consoleAppender.level) {
            Log.d(tag, log);
        }
        if (useFileLog && fileAppender != null && DEBUG >= fileAppender.level) {
            String message = fileAppender.format("DEBUG", tag, new Date(), log);

            fileAppender.write(message);
        }
        sLogArrList.add(tag + " : " + log);
    }

    /**
     * Warnings and errors are not added to sLogArrList.
     */
    public static void w(String tag, String log) {
        if (consoleAppender != null && WARN >= consoleAppender.level) {
            Log.w(tag, log);
        }
        if (useFileLog && fileAppender != null && WARN >= fileAppender.level) {
            String message = fileAppender.format("WARN", tag, new Date(), log);

            fileAppender.write(message);
        }
    }

    public static void e(String tag, String log) {
        if (consoleAppender != null && ERROR >= consoleAppender.level) {
            Log.e(tag, log);
        }
        if (useFileLog && fileAppender != null && ERROR >= fileAppender.level) {
            String message = fileAppender.format("ERROR", tag, new Date(), log);

            fileAppender.write(message);
        }
    }

    /**
     * The console path logs the message together with the stack trace, while the file gets only
     * e.toString().
     */
    public static void e(String tag, Throwable e) {
        if (consoleAppender != null) {
            String message = e.getMessage();
            if (ERROR >= consoleAppender.level) {
                Log.e(tag, message, e);
            }
        }
        if (useFileLog && fileAppender != null) {
            e.getMessage();
            if (ERROR >= fileAppender.level) {
                fileAppender.write(fileAppender.format("ERROR", tag, new Date(), e.toString()));
            }
        }
    }

    /**
     * String.format can throw IllegalFormatException when log and args don't match; here it runs
     * only after the level check passes.
     */
    public static void w(String tag, String log, Object... args) {
        if (consoleAppender != null && WARN >= consoleAppender.level) {
            Log.w(tag, String.format(log, args));
        }

        if (useFileLog && fileAppender != null && WARN >= fileAppender.level) {
            fileAppender.write(fileAppender.format("WARN", tag, new Date(), String.format(log, args)));
        }
    }

    public static void d(String tag, String log, Object... args) {
        if (consoleAppender != null && DEBUG >= consoleAppender.level) {
            String msg = String.format(log, args);
            Log.d(tag, msg);
        }

        if (useFileLog && fileAppender != null && DEBUG >= fileAppender.level) {
            fileAppender.write(fileAppender.format("DEBUG", tag, new Date(), String.format(log, args)));
        }

        // The stored entry keeps the raw pattern, not the formatted text, so the args are not in
        // sLogArrList.
        sLogArrList.add(tag + " : " + log);
    }

    public static void i(String tag, String log, Object... args) {
        if (consoleAppender != null && INFO >= consoleAppender.level) {
            Log.i(tag, String.format(log, args));
        }

        if (useFileLog && fileAppender != null && INFO >= fileAppender.level) {
            fileAppender.write(fileAppender.format("INFO", tag, new Date(), String.format(log, args)));
        }

        sLogArrList.add(tag + " : " + log);
    }

    public static void v(String tag, String log, Object... args) {
        if (consoleAppender != null && VERBOSE >= consoleAppender.level) {
            Log.v(tag, String.format(log, args));
        }
        if (useFileLog && fileAppender != null && VERBOSE >= fileAppender.level) {
            fileAppender.write(fileAppender.format("VERBOSE", tag, new Date(), String.format(log, args)));
        }

        sLogArrList.add(tag + " : " + log);
    }

    /**
     * Like the other formatted error variant, this one skips sLogArrList.
     */
    public static void e(String tag, String log, Object... args) {
        if (consoleAppender != null && ERROR >= consoleAppender.level) {
            Log.e(tag, String.format(log, args));
        }
        if (useFileLog && fileAppender != null && ERROR >= fileAppender.level) {
            fileAppender.write(fileAppender.format("ERROR", tag, new Date(), String.format(log, args)));
        }
    }
}
