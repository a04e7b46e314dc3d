package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HostActivity extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
