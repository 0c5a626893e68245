/*
 * Static text helpers that join array elements with a separator, format a distance in metres as m
 * or km, and rewrite an opening-hours string into a spoken description using localized day names
 * from resource arrays. The methods are independent of each other, apart from formatDistance using
 * formatDec.
 */
package at.billa.service.utils;

import android.content.Context;

import at.billa.international.czech.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.droidparts.util.L;

public class StringUtils {

    /**
     * The separator goes only between elements: [a, b, c] with ", " gives "a, b, c", and an empty
     * array gives an empty string.
     */
    public static <T> String join(T[] array, String cement) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < array.length; i++) {
            builder.append(array[i]);
            if (i != (array.length - 1)) {
                builder.append(cement);
            }
        }

        return builder.toString();
    }

    /**
     * Examples: 999.6 gives "1000m"; 2549 gives "2.5km" and 9999 gives "9.9km" because formatDec
     * truncates; 12600 gives "13km" by rounding.
     */
    public static String formatDistance(float meters) {
        if (meters < 1000) {
            return Math.round(meters) + "m";
        } else if (meters < 10000) {
            return formatDec(meters / 1000f, 1) + "km";
        } else {
            return Math.round(meters / 1000) + "km";
        }
    }

    private static String formatDec(float val, int dec) {
        int factor = (int) Math.pow(10, dec);

        int front = (int) val;
        // Fractional digits are cut, not rounded: 2.549 with dec 1 gives back = 25 % 10 = 5.
        int back = (int) Math.abs(val * factor) % factor;

        return front + "." + back;
    }

    public static String getDaysContentDescription(String openingDaysString, Context context) {
        try {
            // The days are the text before the first digit and the hours are the text from it;
            // without a digit, matcher.start throws and the catch below returns the input.
            Pattern pattern = Pattern.compile("^\\D*(\\d)");
            Matcher matcher = pattern.matcher(openingDaysString);
            matcher.find();
            String daysString = openingDaysString.substring(0, matcher.start(1));

            // Without a dash indexOf is -1 and substring throws, which also ends in the catch.
            String firstDay = daysString.substring(0, daysString.indexOf("-")).trim();
            String lastDay = daysString.substring(daysString.indexOf("-") + 1).trim();

            String[] daysNames = context.getResources().getStringArray(R.array.days_keys_names);
            String[] days = context.getResources().getStringArray(R.array.days_names);

            // daysNames and days are parallel arrays: a case-insensitive match on a key swaps in
            // the full name at the same index, and an unmatched day keeps its text.
            for (int i = 0; i < daysNames.length; i++) {
                if (daysNames[i].toLowerCase().equals(firstDay.toLowerCase()))
                    firstDay = days[i];
                if (daysNames[i].toLowerCase().equals(lastDay.toLowerCase()))
                    lastDay = days[i];
            }
            String hoursString = openingDaysString.substring(matcher.start(1));
            if (hoursString.toLowerCase().contains(context.getResources().getString(R.string.hour).toLowerCase())) {
                hoursString = hoursString.substring(0, hoursString.toLowerCase().indexOf(context.getResources().getString(R.string.hour).toLowerCase()));
            }
            String states = " " + context.getResources().getString(R.string.to) + " ";
            String daysDescription = firstDay + states + lastDay + " " + hoursString;
            // Example: "Mo-Fr 8:00-20:00", with keys Mo and Fr naming Monday and Friday and
            // R.string.to reading "to", gives "Monday to Friday 8:00 to 20:00"; every remaining
            // dash is replaced.
            return daysDescription.replace("-", states);
        } catch (RuntimeException e) {
            // Any parsing failure returns the original text unchanged.
            L.d(e);
            return openingDaysString;
        }
    }
}
