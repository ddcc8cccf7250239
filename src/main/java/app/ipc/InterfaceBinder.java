/*
 * Base for Binder services that register themselves as their own local interface under the given
 * descriptor. Incoming transactions go through onTransact, which hands them to dispatchTransact.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
	protected InterfaceBinder(String interfaceDescriptor) {
		attachInterface(this, interfaceDescriptor);
	}

	public IBinder asBinder() {
		return this;
	}

	protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
		throw null;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Stays false unless Binder's own handler accepts the call, so user codes always reach
		// dispatchTransact.
		boolean result = false;
		// codes above the user transaction range are left to Binder itself
		if (code > 16777215) {
			result = super.onTransact(code, data, reply, flags);
		} else {
			// Checks that the caller wrote this binder's descriptor as the parcel's interface
			// token before any payload is read.
			data.enforceInterface(getInterfaceDescriptor());
		}

		return result ? true : this.dispatchTransact(code, data, reply, flags);
	}
}
