package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// Icon, title, message and up to two buttons; a press dismisses and tells the listener which (0 or 1).
public class DialogWithListener extends Dialog implements View.OnClickListener {
    public DialogInterface.OnClickListener listener;
    public final ResourceHelper res;
    public final int iconId;
    public final CharSequence title;
    public final CharSequence message;
    public final int[] buttonTexts;
    public final TextView[] buttons = new TextView[2];

    public DialogWithListener(Context context, int iconId, CharSequence title, CharSequence message,
                              int button1, int button2) {
        super(context, ResourceHelper.from(context).resources.getIdentifier("dialog", "style",
                ResourceHelper.from(context).packageName));
        res = ResourceHelper.from(context);
        this.iconId = iconId;
        this.title = title;
        this.message = message;
        buttonTexts = new int[]{button1, button2};
        setContentView(id("theme_dialog", "layout"));
        buttons[0] = findViewById(id("dialog_button1", "id"));
        buttons[1] = findViewById(id("dialog_button2", "id"));
        for (TextView b : buttons) {
            b.setOnClickListener(this);
        }
        refresh();
    }

    public final int id(String name, String type) {
        return res.resources.getIdentifier(name, type, res.packageName);
    }

    public void refresh() {
        ((ImageView) findViewById(id("dialog_icon", "id"))).setImageResource(iconId);
        ((TextView) findViewById(id("dialog_title", "id"))).setText(title);
        ((TextView) findViewById(id("dialog_message", "id"))).setText(message);
        for (int i = 0; i < 2; i++) {
            buttons[i].setVisibility(buttonTexts[i] == 0 ? View.GONE : View.VISIBLE);
            if (buttonTexts[i] != 0) {
                buttons[i].setText(buttonTexts[i]);
            }
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(this, v == buttons[0] ? 0 : 1);
        }
    }
}
