/*
 * Defines a one-way Binder callback that hands a request result across processes: the request id,
 * a success flag, HTTP and service error codes, an optional network Bundle and an optional
 * SnsFbResponseUser. The receiving process subclasses Stub and implements onResponse, and
 * Stub.onTransact unpacks each incoming parcel and calls it. The sending process gets a Proxy from
 * asInterface, and its onResponse writes the same fields in the same order, then sends them
 * without waiting. The parcel carries no field names, so both sides must agree on the descriptor
 * and on the order of every read and write.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sec.android.app.sns3.svc.sp.facebook.response.SnsFbResponseUser;

public interface ISnsFacebookCallbackUser extends IInterface {
    
    	 /**
    	  * Arguments travel in parameter order; networkResponse and snsUser may be null, which the
    	  * parcel records as a 0 flag with no body after it.
    	  */
    	 public void onResponse(int reqId, boolean success, int httpErrorCode,
                 int serviceErrorCode, Bundle networkResponse,
                 SnsFbResponseUser snsUser) throws RemoteException;
    
	 
	  abstract class Stub extends Binder implements ISnsFacebookCallbackUser {
	        /**
	         * Proxy writes this as the interface token and onTransact checks it with
	         * enforceInterface, so both ends must use the same string or the call is rejected.
	         */
	        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebookCallbackUser";

	        /**
	         * Only code handled besides INTERFACE_TRANSACTION; any other code falls through to
	         * Binder's default handling.
	         */
	        static final int TRANSACTION_onResponse = (IBinder.FIRST_CALL_TRANSACTION + 0);

	        /** Construct the stub at attach it to the interface. */
	        public Stub() {
	            // Registering the descriptor lets queryLocalInterface return this object to
	            // callers in the same process, so asInterface skips the Proxy.
	            this.attachInterface(this, DESCRIPTOR);
	        }

	        /**
	         * Cast an IBinder object into an ISnsFacebookCallbackUser interface, generating a
	         * proxy if needed.
	         */
	        public static ISnsFacebookCallbackUser asInterface(IBinder obj) {
	            if (obj == null) {
	                return null;
	            }

	            // A non-null result means the binder lives in this process, so the object is used
	            // directly with no parceling.
	            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

	            if (((iin != null)) && (iin instanceof ISnsFacebookCallbackUser)) {
	                return ((ISnsFacebookCallbackUser) iin);
	            }

	            // The binder is remote, so calls are wrapped and marshalled through transact.
	            return new Proxy(obj);
	        }

	        @Override
	        public IBinder asBinder() {
	            return this;
	        }

	        @Override
	        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	                throws RemoteException {
	            switch (code) {
	            // Answers the framework's descriptor query.
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);

	                return true;
	            }

	            case TRANSACTION_onResponse: {
	            	// Throws SecurityException if the caller's token does not match DESCRIPTOR.
	            	data.enforceInterface(DESCRIPTOR);
	            	int reqId = data.readInt();
                    // Any nonzero int counts as true; Proxy writes 1 or 0.
                    boolean success = (0 != data.readInt());
                    int httpErrorCode = data.readInt();
                    int serviceErrorCode = data.readInt();
                    Bundle networkResponse = null;
                    // Presence flag: 0 means the sender passed null and no Bundle body follows, so
                    // the read must mirror the writer or every later field shifts.
                    if (0 != data.readInt()) {
                        networkResponse = Bundle.CREATOR.createFromParcel(data);
                    }
                    SnsFbResponseUser snsUser = null;
                    if (0 != data.readInt()) {
                    	snsUser = SnsFbResponseUser.CREATOR.createFromParcel(data);
                    }
                    // No reply is written, because the call arrives one-way.
                    onResponse(reqId, success, httpErrorCode, serviceErrorCode, networkResponse, snsUser);
                    
	            }
	                return true;
	           
	            }
	            // Binder handles framework codes and reports other codes as unhandled.
	            return super.onTransact(code, data, reply, flags);
	        }

	        private static class Proxy implements ISnsFacebookCallbackUser {
	            /**
	             * All calls go through this remote binder, which asBinder also returns.
	             */
	            private IBinder mRemote;

	            Proxy(IBinder remote) {
	                mRemote = remote;
	            }

	            public IBinder asBinder() {
	                return mRemote;
	            }

	            public String getInterfaceDescriptor() {
	                return DESCRIPTOR;
	            }

			public void onResponse(int reqId, boolean success,
					int httpErrorCode, int serviceErrorCode,
					Bundle networkResponse, SnsFbResponseUser snsUser)
					throws RemoteException {
				
            	// The parcel comes from a pool and is recycled in finally, even if writing or
            	// transact throws.
            	Parcel _data = Parcel.obtain();

                try {
                	_data.writeInterfaceToken(DESCRIPTOR);
                	_data.writeInt(reqId);
                	_data.writeInt((true == success) ? 1 : 0);
                	_data.writeInt(httpErrorCode);
                	_data.writeInt(serviceErrorCode);
                	// Writes a flag and then the body, matching the two-step read in onTransact.
                	if( null != networkResponse )
                	{
                		_data.writeInt(1);
                		networkResponse.writeToParcel(_data, 0);
                	}
                	else
                	{
                		_data.writeInt(0);
                	}
                	if( null != snsUser )
                	{
                		_data.writeInt(1);
                		snsUser.writeToParcel(_data, 0);
                	}
                	else
                	{
                		_data.writeInt(0);
                	}
                	
                    // With FLAG_ONEWAY, transact returns without waiting for the receiver, so the
                    // reply parcel is null and no result comes back.
                    mRemote.transact(Stub.TRANSACTION_onResponse, _data, null,
                        IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
	            
	        }
	}
    }
