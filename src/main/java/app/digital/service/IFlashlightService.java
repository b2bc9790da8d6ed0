/*
 * Binder interface through which a bound component talks to the flashlight service: it reads the
 * current state as an int, registers a client for callbacks and clears that registration. Stub
 * receives transactions on the service side and Proxy sends them from the caller, both with the
 * same descriptor and three codes. setClient passes the client as a binder, which the receiving
 * side turns back into an IFlashlightClient so the service can call it across processes.
 */
package app.digital.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFlashlightService extends IInterface {
    int getState() throws RemoteException;

    void setClient(IFlashlightClient client) throws RemoteException;

    void turnOff() throws RemoteException;

    abstract class Stub extends Binder implements IFlashlightService {
        /**
         * The descriptor differs from the interface's full name; stub and proxy still match
         * because both read this constant.
         */
        private final static String DESCRIPTOR = "app.digital.service.IFlashlight";
        private final static int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private final static int TRANSACTION_setClient = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private final static int TRANSACTION_turnOff = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFlashlightService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // Gives the local object in the same process, a Proxy otherwise, and null for a
                // null binder.
                return iin != null && iin instanceof IFlashlightService ? (IFlashlightService) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written after the no-exception marker, which is the order in
                    // which the proxy reads them.
                    int _result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setClient: {
                    data.enforceInterface(DESCRIPTOR);
                    IFlashlightClient _arg0;
                    // IFlashlightClient.Stub.asInterface wraps the received binder, giving the
                    // local object in the same process, a proxy otherwise, or null when the caller
                    // passed null.
                    _arg0 = app.digital.service.IFlashlightClient.Stub.asInterface(data.readStrongBinder());
                    this.setClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_turnOff: {
                    data.enforceInterface(DESCRIPTOR);
                    this.turnOff();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFlashlightService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getState, data, reply, 0);
                    reply.readException();
                    // Read only after readException, so a remote failure surfaces as an exception
                    // rather than as a state value.
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public void setClient(IFlashlightClient client) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null client is sent as a null binder, and the receiving side turns it back
                    // into null.
                    data.writeStrongBinder((client != null ? client.asBinder() : null));
                    remote.transact(Stub.TRANSACTION_setClient, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void turnOff() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Like every call here, this blocks until the service replies.
                    remote.transact(Stub.TRANSACTION_turnOff, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
