// Stand-in for GCM Network Manager's Task: not the real library; members written from this app's callers.
package com.google.android.gms.gcm;

public class Task {
}
