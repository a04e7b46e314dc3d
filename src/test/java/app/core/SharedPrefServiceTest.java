package app.core;

import static org.junit.Assert.*;

import android.content.Intent;
import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefServiceTest {
    IBinder binder;
    CrossProcessSharedPref pref;
    CrossProcessSharedPref local;

    @Before
    public void bind() {
        IBinder served = Robolectric.buildService(SharedPrefHostService.class).create().get().onBind(new Intent());
        local = CrossProcessSharedPref.Stub.asInterface(served);
        // A binder with no local interface, as a client in another process holds it.
        binder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return served.transact(code, data, reply, flags);
            }
        };
        pref = CrossProcessSharedPref.Stub.asInterface(binder);
    }

    @Test
    public void roundTripsAndWindow() throws Exception {
        assertTrue(pref instanceof CrossProcessSharedPref.Stub.Proxy);
        Bundle in = new Bundle();
        in.putString("s", "text");
        in.putLong("n", 42L);
        pref.putBundle("f", in);
        pref.putStringList("f", "list", Arrays.asList("a", "b"));

        assertEquals("text", pref.getString("f", "s", null));
        assertEquals("def", pref.getString("f", "missing", "def"));
        assertEquals(42L, pref.getLong("f", "n", 0));
        List<String> list = pref.getStringList("f", "list");
        list.sort(null);
        assertEquals(Arrays.asList("a", "b"), list);

        // Robolectric cannot parcel a CursorWindow (native window, Java Parcel): read it in-process.
        CursorWindow window = local.getWindow("f");
        byte[] blob = window.getBlob(0, 0);
        Parcel p = Parcel.obtain();
        p.unmarshall(blob, 0, blob.length);
        p.setDataPosition(0);
        Bundle all = p.readBundle(getClass().getClassLoader());
        p.recycle();
        assertEquals(3, all.size());
        assertEquals("text", all.getString("s"));
        assertEquals(42L, all.getLong("n"));
        ArrayList<String> back = all.getStringArrayList("list");
        back.sort(null);
        assertEquals(Arrays.asList("a", "b"), back);

        pref.clearFile("f");
        assertNull(pref.getString("f", "s", null));
        assertNull(pref.getStringList("f", "list"));
        assertNull(local.getWindow("f"));
    }

    @Test
    public void keyListenerHearsOnlyItsKey() throws Exception {
        List<String> heard = new ArrayList<>();
        ChangeListener listener = new ChangeListener.Stub() {
            @Override
            public void onPrefChanged(String fileName, String key) {
                heard.add(fileName + "/" + key);
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
        data.writeString("f");
        data.writeString("a");
        data.writeStrongBinder(listener.asBinder());
        binder.transact(19, data, reply, 0);
        reply.readException();
        data.recycle();
        reply.recycle();
        // The same listener registered in-process, where no proxy stands between.
        ((SharedPrefService) local).registerKeyListener("g", "b", listener);

        Bundle in = new Bundle();
        in.putString("a", "1");
        in.putString("b", "2");
        pref.putBundle("f", in);
        pref.putBundle("g", in);
        assertEquals(Arrays.asList("f/a", "g/b"), heard);
    }
}
