/*
 * Static helpers used across the app: text checks, starting screens and system intents, clipboard,
 * sizes, number and price formatting, Base64 of a file, day boundaries and date text. The date
 * methods all go through format, which turns a Date, an epoch number in milliseconds or seconds,
 * or a date text into a Date and then prints it with a fixed US-locale pattern.
 */
package com.elrotia.agent.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import com.elrotia.agent.activity.LoginActivity;
import com.elrotia.agent.bean.IntentParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class KiliUtils {

    /**
     * Tried in this order by toDate, which keeps the first that parses; parse reads only a prefix
     * of the text, so a shorter pattern placed earlier would accept a date-time text and drop its
     * time, which is why the longer patterns come first.
     */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, so "  " gives true.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives version 0.
            return 0;
        }
    }

    public static void startAct(Context context, Class<?> toAct) {
        Intent intent = new Intent(context, toAct);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs the new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startAct(Context context, Class<?> toAct, IntentParam... params) {
        Intent intent = new Intent(context, toAct);
        if (params != null) {
            for (IntentParam p : params) {
                // Each param's key and value become one extra; a null array adds none.
                intent.putExtra(p.key, p.value);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void enterBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }

    public static void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The application context is not an Activity, so the new task flag is needed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service nothing is copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Starts the launcher screen as a fresh task; an activity context is finished.
     */
    public static void restartApplication(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Together these flags clear the existing task, so the back stack restarts with the login
        // screen alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void addUnderLine(TextView textView) {
        // setFlags replaces all paint flags, leaving only underline and anti-aliasing on.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String doubleKeep2Format(double value) {
        // US symbols keep "." as the decimal mark on any device locale; 2.5 gives "2.50".
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * "1234.5" gives "1,234.50"; text that is not a number comes back as it is.
     */
    public static String formatPrice(String price) {
        if (isEmpty(price)) {
            // A null or blank price shows as zero.
            return "0.00";
        }
        try {
            return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US))
                    .format(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String fileToBase64(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized to the file length; the loop reads until it is full because one
            // read may return fewer bytes, and stops early at end of stream.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are encoded, with no line breaks.
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            LogUtils.e("fileToBase64: " + e.getMessage());
            // A read failure is logged and, like a missing file, gives an empty text.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static long getTodayZeroTime() {
        // Local midnight of today in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayTwentyFourTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayZeroTime());
        // Adding one calendar day rather than a fixed count of milliseconds keeps the next
        // midnight right on days whose length changes with daylight saving.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" with separator between the date parts.
     */
    public static String getDate(Object time, String separator) {
        // With separator "/" the pattern becomes "yyyy/MM/dd HH:mm:ss".
        return format(time, "yyyy" + separator + "MM" + separator + "dd HH:mm:ss");
    }

    public static String getDate(Object time) {
        return getDate(time, "-");
    }

    public static String getSimpleDateTime(Object time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getDateYM(Object time) {
        return format(time, "yyyy-MM");
    }

    public static String getDateYMD(Object time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * The time may be epoch milliseconds or seconds (number or digits) or a date text; text that
     * cannot be read comes back as it is.
     */
    private static String format(Object time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = toDate(time);
        if (date == null) {
            return time.toString();
        }
        // The text is printed in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date toDate(Object time) {
        if (time instanceof Date) {
            return (Date) time;
        }
        String text = time.toString().trim();
        // Numbers and all-digit text both take the epoch route; any other text is tried against
        // the patterns.
        if (time instanceof Number || text.matches("\\d+")) {
            long value = time instanceof Number ? ((Number) time).longValue() : Long.parseLong(text);
            // Values below 100,000,000,000 are taken as seconds: 1,500,000,000 becomes
            // 1,500,000,000,000 milliseconds, while a 13-digit value is used as it is.
            return new Date(value < 100000000000L ? value * 1000 : value);
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                parser.setLenient(false);
                return parser.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
