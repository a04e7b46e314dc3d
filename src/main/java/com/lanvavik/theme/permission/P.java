package com.lanvavik.theme.permission;

import android.app.Activity;

public class P extends Activity {
}
