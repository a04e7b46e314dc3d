/*
 * Reads and writes named values kept in named files across processes, using the Android Binder
 * stub/proxy pattern. A caller gets an instance through Stub.asInterface. In the same process that
 * is the Stub subclass itself; otherwise it is a Proxy that writes arguments into a Parcel, sends
 * a numbered transaction and reads the reply. On the serving side, Stub.onTransact reads the
 * arguments back in the same order and calls the matching method on CrossProcessSharedPrefImpl. It
 * then writes a no-exception header followed by any result, so transaction codes and argument
 * order form a contract both sides must keep in step.
 */
package app.core;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method declares RemoteException because a call on a Proxy crosses processes and the binder
 * transaction can fail.
 */
public interface CrossProcessSharedPref extends IInterface
{
	long getLong(String fileName, String name, long def) throws RemoteException;
	CursorWindow getWindow(String name) throws RemoteException;
	String getString(java.lang.String fileName, java.lang.String name, java.lang.String def) throws RemoteException;
	List<String> getStringList(java.lang.String fileName, java.lang.String name) throws RemoteException;
	void putBundle(java.lang.String fileName, Bundle bundle) throws RemoteException;
	void putStringList(java.lang.String fileName, java.lang.String name, List<String> list) throws RemoteException;

	void clearFile(java.lang.String fileName) throws RemoteException;

	abstract class Stub extends Binder implements CrossProcessSharedPref {
		/**
		 * Interface token that every Proxy call writes first and every Stub case checks with
		 * enforceInterface; the string literals elsewhere in this file repeat it and must stay
		 * identical, or the check rejects the call.
		 */
		private static final java.lang.String DESCRIPTOR = "org.homeplanet.sharedpref.ICrossProcessSharedPref";
		public Stub() {
			// Registering this object under the descriptor lets queryLocalInterface return it,
			// which asInterface relies on to skip parceling when caller and server share a
			// process.
			this.attachInterface(this, "org.homeplanet.sharedpref.ICrossProcessSharedPref");
		}
		/**
		 * Returns null for a null binder, the local object when the binder belongs to this
		 * process, and otherwise a new Proxy wrapping it, so each call with a remote binder builds
		 * a fresh Proxy.
		 */
		public static CrossProcessSharedPref asInterface(IBinder obj){
			IInterface iInterface;
			if(obj==null) {
				return null;
			}else{
				iInterface = obj.queryLocalInterface("org.homeplanet.sharedpref.ICrossProcessSharedPref");
				if(iInterface!=null&&iInterface instanceof CrossProcessSharedPref){
					return (CrossProcessSharedPref)iInterface;
				}else{
					return new Proxy(obj);
				}
			}
		}

		public IBinder asBinder() {
			return this;
		}

		/**
		 * Dispatches on the code the Proxy chose. Each case checks the interface token, reads
		 * arguments in exactly the order the Proxy wrote them and casts this to
		 * CrossProcessSharedPrefImpl, so the running stub must be that class. It writes
		 * writeNoException before any result, so the caller's readException finds its header.
		 * Returning true marks the code as handled.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch(code){
				// Answers Binder's interface-descriptor query with DESCRIPTOR.
				case INTERFACE_TRANSACTION:{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case 1: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					CursorWindow _result = ((CrossProcessSharedPrefImpl) this).getWindow(_arg0);
					reply.writeNoException();
					// A leading int marks presence: 1 followed by the window, or 0 alone for null;
					// Proxy.getWindow reads the same flag before deciding whether to parse a
					// window.
					if ((_result != null)) {
						reply.writeInt(1);
						// PARCELABLE_WRITE_RETURN_VALUE tells the window it is being written as a
						// call's return value rather than as an argument.
						_result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case 2: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					java.lang.String _arg2 = data.readString();
					java.lang.String _result = ((CrossProcessSharedPrefImpl) this).getString(_arg0, _arg1, _arg2);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case 3: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					List<java.lang.String> _result = ((CrossProcessSharedPrefImpl) this).getStringList(_arg0, _arg1);
					reply.writeNoException();
					reply.writeStringList(_result);
					return true;
				}
				case 4: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					int _arg2 = data.readInt();
					int _result = ((CrossProcessSharedPrefImpl) this).getInt(_arg0, _arg1, _arg2);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case 5: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					long _arg2 = data.readLong();
					// Example: Proxy.getLong("a", "b", 7) sends code 5 with "a", "b" and 7L after
					// the token; this case reads them back in that order, and the long returned
					// here is written with writeLong for the proxy's readLong.
					long _result = ((CrossProcessSharedPrefImpl) this).getLong(_arg0, _arg1, _arg2);
					reply.writeNoException();
					reply.writeLong(_result);
					return true;
				}
				case 6: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					float _arg2 = data.readFloat();
					float _result = ((CrossProcessSharedPrefImpl) this).getFloat(_arg0, _arg1, _arg2);
					reply.writeNoException();
					reply.writeFloat(_result);
					return true;
				}
				case 7: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					// Booleans travel as ints; any nonzero value reads as true, and replies are
					// written as exactly 1 or 0.
					boolean _arg2 = (0 != data.readInt());
					boolean _result = ((CrossProcessSharedPrefImpl) this).getBoolean(_arg0, _arg1, _arg2);
					reply.writeNoException();
					reply.writeInt(((_result) ? (1) : (0)));
					return true;
				}
				case 8: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					java.lang.String _arg2 = data.readString();
					((CrossProcessSharedPrefImpl) this).putString(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 9: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					int _arg2 = data.readInt();
					((CrossProcessSharedPrefImpl) this).putInt(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 10: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					long _arg2 = data.readLong();
					((CrossProcessSharedPrefImpl) this).putLong(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 11: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					float _arg2 = data.readFloat();
					((CrossProcessSharedPrefImpl) this).putFloat(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 12: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					boolean _arg2 = (0 != data.readInt());
					((CrossProcessSharedPrefImpl) this).putBoolean(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 13: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					// Rebuilds the list the Proxy wrote with writeStringList, keeping its order; a
					// null list on the sending side arrives here as null.
					ArrayList<String> _arg2 = data.createStringArrayList();
					((CrossProcessSharedPrefImpl) this).putStringList(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 14: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					((CrossProcessSharedPrefImpl) this).remove(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
				case 15: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					// The stub's own class loader is passed so that values of app classes stored
					// in the map can be instantiated while reading.
					HashMap _arg1 = data.readHashMap(getClass().getClassLoader());
					((CrossProcessSharedPrefImpl) this).putMap(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
				case 16: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					Bundle _arg1 = null;
					// Mirrors Proxy.putBundle: 1 followed by the bundle's contents, or 0 alone, in
					// which case the implementation receives null.
					if ((0 != data.readInt())) {
						_arg1 = Bundle.CREATOR.createFromParcel(data);
					}
					((CrossProcessSharedPrefImpl) this).putBundle(_arg0, _arg1);
					reply.writeNoException();
					return true;
				}
				case 17: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					((CrossProcessSharedPrefImpl) this).clearFile(_arg0);
					reply.writeNoException();
					return true;
				}
				case 18: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					boolean _result = ((CrossProcessSharedPrefImpl) this).contains(_arg0, _arg1);
					reply.writeNoException();
					reply.writeInt(((_result) ? (1) : (0)));
					return true;
				}
				case 19: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					// The listener arrives as a strong binder and is wrapped by
					// ChangeListener.Stub.asInterface, so the implementation can call back into
					// the process that registered it.
					ChangeListener _arg2 = ChangeListener.Stub.asInterface(data.readStrongBinder());
					((CrossProcessSharedPrefImpl) this).registerKeyListener(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 20: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					ChangeListener _arg1 = ChangeListener.Stub.asInterface(data.readStrongBinder());
					((CrossProcessSharedPrefImpl) this).registerFileListener(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
				case 21: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					java.lang.String _arg1 = data.readString();
					ChangeListener _arg2 = ChangeListener.Stub.asInterface(data.readStrongBinder());
					((CrossProcessSharedPrefImpl) this).unregisterKeyListener(_arg0,_arg1,_arg2);
					reply.writeNoException();
					return true;
				}
				case 22: {
					data.enforceInterface(DESCRIPTOR);
					java.lang.String _arg0 = data.readString();
					ChangeListener _arg1 = ChangeListener.Stub.asInterface(data.readStrongBinder());
					((CrossProcessSharedPrefImpl) this).unregisterFileListener(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
				default:
					// Codes other than 1 to 22 and the descriptor query go to Binder, which
					// handles its own system codes and reports the rest as unhandled.
					return super.onTransact(code, data, reply, flags);
			}

		}
		/**
		 * Client-side forwarder used when the binder is remote. It sends only codes 1, 2, 3, 5,
		 * 13, 16 and 17, one for each of the interface's seven methods.
		 */
		static final class Proxy implements CrossProcessSharedPref{
			/**
			 * Binder that every call is transacted on; asBinder also returns it.
			 */
			public IBinder remote;
			public Proxy(IBinder remote){
				this.remote=remote;
			}
			@Override
			public final long getLong(String fileName, String name, long def) throws RemoteException {
				// Each call obtains pooled parcels and recycles both in finally, so they go back
				// to the pool even when transact or readException throws; the result is assigned
				// only on success.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				long result;
				try {
					data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
					data.writeString(fileName);
					data.writeString(name);
					data.writeLong(def);
					// Code 5 selects the getLong case in Stub.onTransact; flags 0 makes this a
					// blocking two-way call that waits for the reply.
					this.remote.transact(5, data, reply, 0);
					// Rethrows an exception the server wrote in place of writeNoException, before
					// any result is read.
					reply.readException();
					result = reply.readLong();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}
			@Override
			public final CursorWindow getWindow(String name) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				CursorWindow result;
				try {
					data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
					data.writeString(name);
					// Code 1 matches the getWindow case, which writes a presence flag ahead of the
					// window.
					this.remote.transact(1, data, reply, 0);
					reply.readException();

					if (0 != reply.readInt()) {
						result = CursorWindow.CREATOR.createFromParcel(reply);
					} else {
						result = null;
					}
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}

			@Override
			public final String getString(String fileName, String name, String def) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result;
				try {
					data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
					data.writeString(fileName);
					data.writeString(name);
					data.writeString(def);
					// Code 2; a null def or a null result passes through writeString and
					// readString as null.
					this.remote.transact(2, data, reply, 0);
					reply.readException();
					result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}
			@Override
			public final List<String> getStringList(String fileName, String name) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				List<String> result;
				try {
					data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
					data.writeString(fileName);
					data.writeString(name);
					this.remote.transact(3, data, reply, 0);
					reply.readException();
					// Null if the server's getStringList returned null, since writeStringList
					// records null distinctly from an empty list.
					result = reply.createStringArrayList();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return result;
			}
			@Override
			public final void putBundle(String fileName, Bundle bundle) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
					data.writeString(fileName);
					// The same presence flag that the Stub's case 16 expects before the bundle.
					if (bundle != null) {
						data.writeInt(1);
						// Flags 0: the bundle is written as an argument, not as a return value.
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					this.remote.transact(16, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}
			@Override
			public final void putStringList(String fileName, String name, List<String> list) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
					data.writeString(fileName);
					data.writeString(name);
					data.writeStringList(list);
					// Code 13 maps to putStringList on the serving side.
					this.remote.transact(13, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}
			@Override
			public final IBinder asBinder() {
				// Returns the remote binder rather than this wrapper, so passing the proxy across
				// processes sends the original binder.
				return this.remote;
			}
			@Override
			public final void clearFile(String fileName) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("org.homeplanet.sharedpref.ICrossProcessSharedPref");
					data.writeString(fileName);
					// Code 17 maps to clearFile on the serving side.
					this.remote.transact(17, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}

			}

		}

	}

}
