package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.List;

// Main-thread side of ImageLoader: puts loaded drawables into views still waiting for them.
public class LoaderHandler extends Handler {

    public LoaderHandler(ImageLoader loader, Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        for (ImageLoader.LoadRequest request : (List<ImageLoader.LoadRequest>) msg.obj) {
            ImageView view = request.view.get();
            if (view != null && view.getDrawable() instanceof ImageLoader.WeakBitmapDrawable
                    && ((ImageLoader.WeakBitmapDrawable) view.getDrawable()).target.get() == request) {
                view.setImageDrawable(request.drawable);
            }
        }
    }
}
