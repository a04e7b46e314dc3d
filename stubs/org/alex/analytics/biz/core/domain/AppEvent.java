// Stand-in for org.alex.analytics.biz.core.domain.AppEvent (the maker's analytics SDK): not the real library; members written from this app's callers.
package org.alex.analytics.biz.core.domain;

public class AppEvent {
    public int eventName;
    public long eventTime;
    public int networkType;
    public String eventValue;
    public int versionCode;
    public String versionName;
    public String channelId;
    public String moduleName;

    public int getEventName() {
        return eventName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getEventValue() {
        return eventValue;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getModuleName() {
        return moduleName;
    }
}
