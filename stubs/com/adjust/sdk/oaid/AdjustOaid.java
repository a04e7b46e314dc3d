// Stand-in for the Adjust attribution SDK: not the real library; members written from this app's callers.
package com.adjust.sdk.oaid;

public class AdjustOaid {
    public static boolean isOaidToBeRead;
}
