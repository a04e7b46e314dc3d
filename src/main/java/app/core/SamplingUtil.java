/*
 * Makes random sampling decisions. shouldSample picks a percentage from its category argument and
 * from whether the current minute falls in the 0-9 or 30-39 window, then draws one random number
 * against it. The isEnabledAt helpers pass a fixed rate to Sampler.isSampled.
 */
package app.core;

import android.content.Context;

import java.util.Calendar;
import java.util.Random;

public class SamplingUtil {
    public static Random random = new Random();

    // Uses lower sampling rates during minutes 0-9 and 30-39 of each hour.
    public static boolean shouldSample(int i) {
        // If reading the clock throws, peakTime stays false and the off-peak rates apply.
        boolean inWindow = true;
        boolean peakTime = false;
        try {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if ((minute < 0 || minute > 9) && (minute < 30 || minute > 39)) {
                inWindow = false;
            }
            peakTime = inWindow;
        } catch (Exception unused) {
        }
        if (peakTime) {
            // random.nextInt(100) + 1 ranges over 1 to 100, so "<= 5" passes 5 of 100 draws: 5%
            // for category 1 and 10% for categories 2 and 3; any other category always samples.
            if (i == 1) {
                return random.nextInt(100) + 1 <= 5;
            } else if (i == 2) {
                return random.nextInt(100) + 1 <= 10;
            } else if (i != 3) {
                return true;
            } else {
                return random.nextInt(100) + 1 <= 10;
            }
        } else if (i == 1) {
            return random.nextInt(100) + 1 <= 20;
        } else if (i == 2) {
            return random.nextInt(100) + 1 <= 40;
        } else if (i != 3) {
            return true;
        } else {
            return random.nextInt(100) + 1 <= 40;
        }
    }

    public static boolean isEnabledAt10(Context context) {
        return Sampler.isSampled(context, 10);
    }

    public static boolean isEnabledAt10Alt(Context context) {
        return Sampler.isSampled(context, 10);
    }

    public static boolean isEnabledAt20(Context context) {
        return Sampler.isSampled(context, 20);
    }

    public static boolean isEnabledAt100(Context context) {
        return Sampler.isSampled(context, 100);
    }

    public static boolean isEnabledAt1(Context context) {
        return Sampler.isSampled(context, 1);
    }

    public static boolean isEnabledAt1Alt(Context context) {
        return Sampler.isSampled(context, 1);
    }
}
