package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

// Each device draws one bucket in [0, 100) once and keeps it.
public class Sampler {

    public static synchronized int bucket(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sampler", Context.MODE_PRIVATE);
        int bucket = sp.getInt("bucket", -1);
        if (bucket < 0) {
            bucket = new Random().nextInt(100);
            sp.edit().putInt("bucket", bucket).apply();
        }
        return bucket;
    }

    // true when the device's bucket, scaled to total, lies in [from, to)
    public static boolean sample(Context context, int from, int to, int total) {
        int b = bucket(context) * total / 100;
        return b >= from && b < to;
    }

    public static boolean isSampled(Context context, int percent) {
        return sample(context, 0, percent, 100);
    }
}
