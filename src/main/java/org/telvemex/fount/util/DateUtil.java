/*
 * Formats Date values into display strings and reads calendar fields, picking Chinese or English
 * date patterns through CommonUtil.isChinaLanguage. Each call builds its own SimpleDateFormat, so
 * threads share no formatter.
 */
package org.telvemex.fount.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.telvemex.library.comm.utils.CommonUtil;

public class DateUtil {
    /**
     * Returns an empty string for null; otherwise it gives a 12-hour English time, so 14:05
     * becomes "2:05 PM".
     */
    public static String formatDateToTime(Date date) {
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat(
                    "h:mm a", Locale.ENGLISH);
            return format.format(date);
        } else {
            return "";
        }
    }

    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String getMonth(Date date) {
        // Uses the default locale, unlike the English-locked patterns, so the month abbreviation
        // follows the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM");
        return sdf.format(date);
    }

    public static String getSimpleChinaDate(Date date) {
        SimpleDateFormat simpleDateFormat = CommonUtil.isChinaLanguage()
                ? new SimpleDateFormat("yyyy年M月d日")
                : new SimpleDateFormat("MMM d yyyy", Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    public static String getSimpleChinaDate2(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.M.d");
        return simpleDateFormat.format(date);
    }

    public static String getSimpleChinaDate3(Date date) {
        SimpleDateFormat simpleDateFormat = CommonUtil.isChinaLanguage()
                ? new SimpleDateFormat("yyyy年M月")
                : new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        return simpleDateFormat.format(date);
    }

    /**
     * Changes the passed calendar. Moving to day 1 first makes the backward roll wrap to the last
     * day of the same month, so a leap-year February yields 29; rolling from any other day would
     * only step back one day.
     */
    public static int getMonthCountDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1); //necessary
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
