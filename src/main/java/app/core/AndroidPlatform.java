package app.core;

// The platform when running on Android's own runtime.
public class AndroidPlatform extends Platform {
    public static Platform buildIfSupported() {
        return "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidPlatform() : null;
    }
}
