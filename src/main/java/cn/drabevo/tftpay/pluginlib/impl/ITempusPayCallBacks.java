/*
 * Written as the aidl tool produces it from:
 *   interface ITempusPayCallBacks { void callInfo(int messageType, String callInfo); }
 */
package cn.drabevo.tftpay.pluginlib.impl;

/**
 * 支付结果回调，由支付插件调用
 */
public interface ITempusPayCallBacks extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks {
        /**
         * Both sides of the call use this descriptor: the proxy writes it as the interface token
         * and the stub checks it with enforceInterface. If it is renamed on one side only, every
         * call fails.
         */
        private static final java.lang.String DESCRIPTOR = "cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ITempusPayCallBacks interface, generating a proxy if
         * needed.
         */
        public static cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the stub attached
            // in the constructor. The caller then gets the object itself and calls it directly,
            // with no parcel.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks))) {
                return ((cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks) iin);
            }
            // A binder from another process is wrapped in a Proxy that marshals each call.
            return new cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // INTERFACE_TRANSACTION answers a descriptor query. Any code not handled here goes to
            // Binder's default handling.
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_callInfo: {
                data.enforceInterface(DESCRIPTOR);
                // Arguments are read in the order Proxy.callInfo writes them: the int, then the
                // string. Changing the order on one side scrambles the values.
                int _arg0;
                _arg0 = data.readInt();
                java.lang.String _arg1;
                _arg1 = data.readString();
                this.callInfo(_arg0, _arg1);
                // An empty exception header tells the caller's readException that the call
                // completed normally.
                reply.writeNoException();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Wraps the remote binder and turns each callInfo call into a transact call.
         */
        private static class Proxy implements cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void callInfo(int messageType, java.lang.String callInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(messageType);
                    _data.writeString(callInfo);
                    // Flags 0 makes this a two-way call, so the caller blocks until the remote
                    // onTransact has returned.
                    mRemote.transact(Stub.TRANSACTION_callInfo, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are taken from a pool and go back to it in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are counted from FIRST_CALL_TRANSACTION. The stub's switch and the proxy must use
         * the same value.
         */
        static final int TRANSACTION_callInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void callInfo(int messageType, java.lang.String callInfo) throws android.os.RemoteException;
}
