package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// Message 1 turns the previews to the next page every 3 s until the user touches the screen.
public class MainHandler extends Handler {
    public final ThemeDetailActivity activity;

    public MainHandler(ThemeDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity.mTouchEnabled && activity.mThemes != null && !activity.mThemes.isEmpty()) {
            activity.mViewPager.setCurrentItem((activity.pageIndex + 1) % activity.mThemes.size());
            sendEmptyMessageDelayed(1, 3000L);
        }
    }
}
