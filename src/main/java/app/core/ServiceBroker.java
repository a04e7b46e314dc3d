package app.core;

import android.os.IInterface;

public interface ServiceBroker extends IInterface {
}
