// Stand-in for Google Play services' Scope: not the real library; members written from this app's callers.
package com.google.android.gms.common.api;

public final class Scope {
}
