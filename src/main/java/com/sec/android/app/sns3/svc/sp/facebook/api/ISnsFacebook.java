/*
 * Defines the binder API of the Facebook service together with its marshalling code. A client
 * turns the service's IBinder into an ISnsFacebook with Stub.asInterface. Inside the service's own
 * process this gives the Stub object itself; elsewhere it gives a Proxy that writes each call into
 * a Parcel, sends it under a numbered transaction code and reads the reply. On the service side
 * Stub.onTransact checks the descriptor, reads the arguments in the order the Proxy wrote them,
 * calls the implementation and writes an exception marker and the result. Both ends must share the
 * descriptor, the codes and every method's argument order.
 */
package com.sec.android.app.sns3.svc.sp.facebook.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface of the Facebook service, bound with the action named by this class. Each
 * request method returns the request id at once and reports the result later, with the same id,
 * through its one-way callback.
 */
public interface ISnsFacebook extends IInterface {
    /**
     * The only call whose answer is data rather than a request id: the map comes back in the
     * reply, written with writeMap and rebuilt with readHashMap.
     */
    public Map<String, String> getApplicationInfo() throws RemoteException;

    /**
     * Takes the token and its expiry as two strings in that order; the boolean answer travels as
     * an int, 1 for true and 0 for false.
     */
    public boolean setAuthTokenNExpires(String authToken, String expiresTime) throws RemoteException;

    /**
     * The int methods from here on return the id of the request the service took; the outcome
     * comes later through the callback, tagged with that id. getUser carries only an object id and
     * its callback.
     */
    public int getUser(String objectID, ISnsFacebookCallbackUser cb) throws RemoteException;
    /**
     * Same two-argument shape as getUser, with a callback typed for a single photo.
     */
    public int getPhoto(String objectID, ISnsFacebookCallbackPhoto cb) throws RemoteException;
    /**
     * Adds a Bundle of request options between the id and the callback; a null Bundle is allowed
     * and arrives at the service as null.
     */
    public int getPhotos(String objectID, Bundle data, ISnsFacebookCallbackPhotos cb) throws RemoteException;
    /**
     * Shares ISnsFacebookCallbackID with postFeed, postEvent and postComment; what the Bundle must
     * hold is up to the service and is not checked on this side.
     */
    public int postPhoto(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException;
    /**
     * getStatus, getFeed and getHome all answer through ISnsFacebookCallbackPosts with the same
     * arguments, so only the transaction code tells them apart.
     */
    public int getStatus(String objectID, ISnsFacebookCallbackPosts cb) throws RemoteException;
    /**
     * Same arguments as getStatus; on the wire the two differ only in code, 8 here against 7.
     */
    public int getFeed(String objectID, ISnsFacebookCallbackPosts cb) throws RemoteException;
    /**
     * Like postPhoto it takes an id, an optional Bundle and an ID callback.
     */
    public int postFeed(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException;
    /**
     * Bundle-carrying read with a callback type of its own.
     */
    public int getFriends(String objectID, Bundle data, ISnsFacebookCallbackFriends cb) throws RemoteException;
    /**
     * Not a variant of getStatus on the wire: it takes a Bundle and answers through
     * ISnsFacebookCallbackStatuses instead of the posts callback.
     */
    public int getStatuses(String objectID, Bundle data, ISnsFacebookCallbackStatuses cb) throws RemoteException;
    /**
     * Bundle-carrying read answered through the events callback.
     */
    public int getEvents(String objectID, Bundle data, ISnsFacebookCallbackEvents cb) throws RemoteException;
    /**
     * Write request with an id, a Bundle and an ID callback, the same shape as postFeed.
     */
    public int postEvent(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException;
    /**
     * Answers through ISnsFacebookCallbackBoolean, as postLike and deleteLike do, but unlike those
     * two it also takes a Bundle.
     */
    public int postEventMemberInvited(String objectID, Bundle data, ISnsFacebookCallbackBoolean cb) throws RemoteException;
    /**
     * One of four calls without an object id, with getLocationPost, getNearby and
     * getLocationPosts: all of their input rides in the Bundle.
     */
    public int searchLocation(Bundle data, ISnsFacebookCallbackPlaces cb) throws RemoteException;
    /**
     * Third user of the posts callback, next to getStatus and getFeed, with the same arguments.
     */
    public int getHome(String objectID, ISnsFacebookCallbackPosts cb) throws RemoteException;
    /**
     * Id and callback only, with a birthday callback type.
     */
    public int getBirthday(String objectID, ISnsFacebookCallbackBirthday cb) throws RemoteException;
    /**
     * Shares ISnsFacebookCallbackPicture with getLatestPhoto; getProfilePicture uses a different
     * callback type.
     */
    public int getPicture(String objectID, ISnsFacebookCallbackPicture cb) throws RemoteException;
    /**
     * Bundle-carrying read answered through the albums callback.
     */
    public int getAlbums(String objectID, Bundle data, ISnsFacebookCallbackAlbums cb) throws RemoteException;
    /**
     * Write request, the last of the four that answer through ISnsFacebookCallbackID.
     */
    public int postComment(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException;
    /**
     * Takes no Bundle; postLike and deleteLike have the same arguments and callback type and
     * differ only in code, 21 against 22.
     */
    public int postLike(String objectID, ISnsFacebookCallbackBoolean cb) throws RemoteException;
    public int deleteLike(String objectID, ISnsFacebookCallbackBoolean cb) throws RemoteException;
    /**
     * Id and callback only, with a callback of its own type.
     */
    public int getMyLikes(String objectID, ISnsFacebookCallbackMyLikes cb) throws RemoteException;
    /**
     * Singular form: it differs from getLocationPosts only in its callback type and its code, 24
     * against 29.
     */
    public int getLocationPost(Bundle data, ISnsFacebookCallbackLocationPost cb) throws RemoteException;
    /**
     * Bundle-only request like searchLocation, answered through the nearby callback.
     */
    public int getNearby(Bundle data, ISnsFacebookCallbackNearby cb) throws RemoteException;
    /**
     * Same arguments and callback type as getPicture; only the code, 26 against 18, separates
     * them.
     */
    public int getLatestPhoto(String objectID, ISnsFacebookCallbackPicture cb) throws RemoteException;
    /**
     * Uses ISnsFacebookCallbackProfilePicture, not the picture callback of getPicture and
     * getLatestPhoto.
     */
    public int getProfilePicture(String objectID, ISnsFacebookCallbackProfilePicture cb) throws RemoteException;
    /**
     * Id and callback only, sent with code 28.
     */
    public int getVideo(String objectID, ISnsFacebookCallbackVideo cb) throws RemoteException;
    /**
     * Last method; a method added after it must take the next code, FIRST_CALL_TRANSACTION + 29,
     * on both ends at once.
     */
    public int getLocationPosts(Bundle data, ISnsFacebookCallbackLocationPosts cb) throws RemoteException;

    /*
     * Local-side IPC implementation stub class
     */
    public static abstract class Stub extends Binder implements ISnsFacebook {
        /**
         * Names this interface on the wire: the Proxy writes it into every request,
         * enforceInterface compares it, and attachInterface registers the Stub under it. Changing
         * it on one end only makes every call fail.
         */
        private static final String DESCRIPTOR = "com.sec.android.app.sns3.svc.sp.facebook.api.ISnsFacebook";

        /**
         * FIRST_CALL_TRANSACTION is 1, so the codes run from 1 for getApplicationInfo to 29 for
         * getLocationPosts. Only the numbers cross the process boundary, so a client built with a
         * different order would reach the wrong method.
         */
        static final int TRANSACTION_getApplicationInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setAuthTokenNExpires = (IBinder.FIRST_CALL_TRANSACTION + 1);
        /**
         * 1 + 2 = 3: the first code whose request carries a callback binder.
         */
        static final int TRANSACTION_getUser = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getPhoto = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getPhotos = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_postPhoto = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getStatus = (IBinder.FIRST_CALL_TRANSACTION + 6);
        /**
         * getStatus is 7 and getFeed 8; with identical request bodies, the code alone decides
         * which the service runs.
         */
        static final int TRANSACTION_getFeed = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_postFeed = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getFriends = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getStatuses = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_getEvents = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_postEvent = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_postEventMemberInvited = (IBinder.FIRST_CALL_TRANSACTION + 13);
        /**
         * 15: searchLocation is the first code whose request has no id string.
         */
        static final int TRANSACTION_searchLocation = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getHome = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getBirthday = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_getPicture = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getAlbums = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_postComment = (IBinder.FIRST_CALL_TRANSACTION + 19);
        /**
         * postLike is 21 and deleteLike 22 with the same request layout, so swapping these two
         * constants would swap like and unlike.
         */
        static final int TRANSACTION_postLike = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_deleteLike = (IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getMyLikes = (IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_getLocationPost = (IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_getNearby = (IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_getLatestPhoto = (IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_getProfilePicture = (IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getVideo = (IBinder.FIRST_CALL_TRANSACTION + 27);
        /**
         * 29, the highest code in use.
         */
        static final int TRANSACTION_getLocationPosts = (IBinder.FIRST_CALL_TRANSACTION + 28);

        /**
         * attachInterface stores this object and DESCRIPTOR in the Binder; queryLocalInterface
         * finds them later for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ISnsFacebook interface, generating a proxy if needed.
         */
        public static ISnsFacebook asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface answers only when obj is a local Binder attached under
            // DESCRIPTOR; for a binder from another process it returns null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISnsFacebook)) {
                // Same process: calls go straight to the implementation, arguments pass by
                // reference without Parcel copying, and the transport raises no RemoteException.
                return (ISnsFacebook) iin;
            }
            // Another process: each call through this Proxy blocks on a transaction and throws
            // RemoteException if the service process has died.
            return new ISnsFacebook.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so handing it to another process hands over this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case must read exactly what the matching Proxy method wrote, in the same order,
            // and write exactly what that method reads back.
            switch (code) {
                // The framework's descriptor query carries no token, so this case skips
                // enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_getApplicationInfo: {
                    // enforceInterface throws SecurityException when the caller's token is not
                    // DESCRIPTOR, so no argument is read from a request meant for another
                    // interface.
                    data.enforceInterface(DESCRIPTOR);
                    // When called from another process this runs on one of the service's binder
                    // threads, not its main thread.
                    Map<String, String> _result = this.getApplicationInfo();
                    // The zero marker written first tells the Proxy's readException that no
                    // exception follows; the result comes after it.
                    reply.writeNoException();
                    // writeMap stores each key and value with its type, which the Proxy's
                    // readHashMap uses to rebuild the map.
                    reply.writeMap(_result);
                    return true;
                }

                case TRANSACTION_setAuthTokenNExpires: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read as token, then expiry, the order the Proxy writes them; a null string
                    // from the caller is read back as null.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    boolean _result = this.setAuthTokenNExpires(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean travels as an int: 1 for true, 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }

                case TRANSACTION_getUser: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The callback crosses as a binder, and the callback Stub wraps it so the
                    // service can call the client back later, outside this transaction.
                    ISnsFacebookCallbackUser _arg1 = ISnsFacebookCallbackUser.Stub.asInterface(data.readStrongBinder());
                    // The implementation returns the request id; the outcome travels later through
                    // _arg1, not through this reply.
                    int _result = this.getUser(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getPhoto: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Same handling as getUser, with the single-photo callback type.
                    ISnsFacebookCallbackPhoto _arg1 = ISnsFacebookCallbackPhoto.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getPhoto(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getPhotos: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    // A leading int says whether a Bundle follows: 0 means the caller sent null
                    // and nothing is unparcelled, so the callback binder is the next item read.
                    if (0 != data.readInt()) {
                        // Bundle.CREATOR reads the Bundle's contents from the current position and
                        // leaves the parcel just past them.
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    // Read after the Bundle because the Proxy writes the callback last.
                    ISnsFacebookCallbackPhotos _arg2 = ISnsFacebookCallbackPhotos.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getPhotos(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_postPhoto: {
                    data.enforceInterface(DESCRIPTOR);
                    // Layout of getPhotos: id, marker, optional Bundle, callback; only the
                    // callback type and the method called differ.
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackID _arg2 = ISnsFacebookCallbackID.Stub.asInterface(data.readStrongBinder());
                    // Returns only the request id; the result of the post is reported later
                    // through _arg2.
                    int _result = this.postPhoto(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // getStatus has no Bundle, so the callback binder follows the id directly.
                    ISnsFacebookCallbackPosts _arg1 = ISnsFacebookCallbackPosts.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getStatus(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_getFeed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackPosts _arg1 = ISnsFacebookCallbackPosts.Stub.asInterface(data.readStrongBinder());
                    // Same reads as getStatus; only code 8 led here.
                    int _result = this.getFeed(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_postFeed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    // Same marker check as the other Bundle-carrying cases; a caller that sent no
                    // Bundle gets null here.
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackID _arg2 = ISnsFacebookCallbackID.Stub.asInterface(data.readStrongBinder());
                    int _result = this.postFeed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Bundle-carrying read with the layout of getPhotos and a friends callback.
                case TRANSACTION_getFriends: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackFriends _arg2 = ISnsFacebookCallbackFriends.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getFriends(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Unlike getStatus, this case reads a marker and an optional Bundle before the
                // callback.
                case TRANSACTION_getStatuses: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackStatuses _arg2 = ISnsFacebookCallbackStatuses.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getStatuses(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Layout of getPhotos, answered through the events callback.
                case TRANSACTION_getEvents: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackEvents _arg2 = ISnsFacebookCallbackEvents.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getEvents(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Answers through the ID callback, like postPhoto and postFeed.
                case TRANSACTION_postEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackID _arg2 = ISnsFacebookCallbackID.Stub.asInterface(data.readStrongBinder());
                    int _result = this.postEvent(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // The only Boolean-callback case that also reads a Bundle.
                case TRANSACTION_postEventMemberInvited: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackBoolean _arg2 = ISnsFacebookCallbackBoolean.Stub.asInterface(data.readStrongBinder());
                    int _result = this.postEventMemberInvited(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // No id string here: the marker is the first item after the token, as the Proxy's
                // searchLocation writes it.
                case TRANSACTION_searchLocation: {
                    data.enforceInterface(DESCRIPTOR);
                    // _arg0 is the Bundle itself, since no id comes before it.
                    Bundle _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackPlaces _arg1 = ISnsFacebookCallbackPlaces.Stub.asInterface(data.readStrongBinder());
                    int _result = this.searchLocation(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Posts-callback case with the getStatus layout, reached by code 16.
                case TRANSACTION_getHome: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackPosts _arg1 = ISnsFacebookCallbackPosts.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getHome(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Id and callback only, reached by code 17.
                case TRANSACTION_getBirthday: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackBirthday _arg1 = ISnsFacebookCallbackBirthday.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getBirthday(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Id and picture callback, reached by code 18; getLatestPhoto reads the same
                // items.
                case TRANSACTION_getPicture: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackPicture _arg1 = ISnsFacebookCallbackPicture.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getPicture(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Bundle-carrying read with the albums callback, reached by code 19.
                case TRANSACTION_getAlbums: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackAlbums _arg2 = ISnsFacebookCallbackAlbums.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getAlbums(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Write request answered through the ID callback, reached by code 20.
                case TRANSACTION_postComment: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    Bundle _arg1 = null;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackID _arg2 = ISnsFacebookCallbackID.Stub.asInterface(data.readStrongBinder());
                    int _result = this.postComment(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Id and Boolean callback with no Bundle; deleteLike below reads the same items.
                case TRANSACTION_postLike: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackBoolean _arg1 = ISnsFacebookCallbackBoolean.Stub.asInterface(data.readStrongBinder());
                    int _result = this.postLike(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Same reads as postLike; code 22 rather than 21 sends the request here.
                case TRANSACTION_deleteLike: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackBoolean _arg1 = ISnsFacebookCallbackBoolean.Stub.asInterface(data.readStrongBinder());
                    int _result = this.deleteLike(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Id and callback only, reached by code 23.
                case TRANSACTION_getMyLikes: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackMyLikes _arg1 = ISnsFacebookCallbackMyLikes.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getMyLikes(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Bundle-first layout, like searchLocation, reached by code 24.
                case TRANSACTION_getLocationPost: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackLocationPost _arg1 = ISnsFacebookCallbackLocationPost.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getLocationPost(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Bundle-first layout with the nearby callback, reached by code 25.
                case TRANSACTION_getNearby: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackNearby _arg1 = ISnsFacebookCallbackNearby.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getNearby(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Same reads and callback type as getPicture, reached by code 26.
                case TRANSACTION_getLatestPhoto: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackPicture _arg1 = ISnsFacebookCallbackPicture.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getLatestPhoto(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Id and profile-picture callback, reached by code 27.
                case TRANSACTION_getProfilePicture: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackProfilePicture _arg1 = ISnsFacebookCallbackProfilePicture.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getProfilePicture(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Id and video callback, reached by code 28.
                case TRANSACTION_getVideo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ISnsFacebookCallbackVideo _arg1 = ISnsFacebookCallbackVideo.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getVideo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                // Bundle-first layout with the plural location-posts callback, reached by code 29.
                case TRANSACTION_getLocationPosts: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    }
                    ISnsFacebookCallbackLocationPosts _arg1 = ISnsFacebookCallbackLocationPosts.Stub.asInterface(data.readStrongBinder());
                    int _result = this.getLocationPosts(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not matched above go to Binder.onTransact, which serves the framework's own
            // codes and returns false for any other, telling the caller the code was not
            // understood.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface: holds the service's binder and turns each method into one
         * synchronous transact with a request parcel and a reply parcel.
         */
        private static class Proxy implements ISnsFacebook {
            /**
             * The service's binder as passed to asInterface; every method sends through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not the Proxy, so passing this interface on to
                // another process passes the service's binder.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Map<String, String> getApplicationInfo() throws RemoteException {
                // Both parcels come from Parcel's pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Map<String, String> _result;
                try {
                    // Must be the first item written, because the Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call: the thread waits until the Stub's case has
                    // written the reply.
                    mRemote.transact(Stub.TRANSACTION_getApplicationInfo, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply; otherwise it
                    // consumes the no-exception marker so the result is next.
                    _reply.readException();
                    // readHashMap needs a class loader to rebuild values, and String keys and
                    // values need nothing special. The cast to Map<String, String> is unchecked,
                    // which the annotation silences.
                    _result = _reply.readHashMap(this.getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setAuthTokenNExpires(String authToken, String expiresTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token first, then expiry: the order the Stub reads them in.
                    _data.writeString(authToken);
                    _data.writeString(expiresTime);
                    mRemote.transact(Stub.TRANSACTION_setAuthTokenNExpires, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true, matching the 1 or 0 the Stub writes.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getUser(String objectID, ISnsFacebookCallbackUser cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null objectID is written as a null string and arrives as null in the Stub.
                    _data.writeString(objectID);
                    // A null callback goes across as a null binder instead of failing here.
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // getUser uses code 3, and the Stub picks its case by this number alone.
                    mRemote.transact(Stub.TRANSACTION_getUser, _data, _reply, 0);
                    _reply.readException();
                    // Only the request id; what was asked for arrives later through cb.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getPhoto(String objectID, ISnsFacebookCallbackPhoto cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 4; apart from the callback type, the request is the same as getUser's.
                    mRemote.transact(Stub.TRANSACTION_getPhoto, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getPhotos(String objectID, Bundle data, ISnsFacebookCallbackPhotos cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    // Writes 1 and then the Bundle, or only 0 for null; the Stub reads this marker
                    // to know whether a Bundle follows.
                    if (data != null) {
                        _data.writeInt(1);
                        // Flags 0: the Bundle's contents are written into the request as they are
                        // now.
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Written last, after the optional Bundle, which is where the Stub reads it.
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 5 for getPhotos; the reply holds only the request id.
                    mRemote.transact(Stub.TRANSACTION_getPhotos, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int postPhoto(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 6; the call returns as soon as the service hands back the request id,
                    // before any outcome reaches cb.
                    mRemote.transact(Stub.TRANSACTION_postPhoto, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getStatus(String objectID, ISnsFacebookCallbackPosts cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 7, with the same request body as getFeed's code 8.
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getFeed(String objectID, ISnsFacebookCallbackPosts cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 8; the service tells this apart from getStatus only by the code.
                    mRemote.transact(Stub.TRANSACTION_getFeed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int postFeed(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    // Marker and optional Bundle, as for every Bundle-carrying method.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 9; the new object's outcome comes later through the ID callback.
                    mRemote.transact(Stub.TRANSACTION_postFeed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getFriends(String objectID, Bundle data, ISnsFacebookCallbackFriends cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 10, FIRST_CALL_TRANSACTION + 9; the reply carries only the request id.
                    mRemote.transact(Stub.TRANSACTION_getFriends, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getStatuses(String objectID, Bundle data, ISnsFacebookCallbackStatuses cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 11; unlike getStatus, this request also carries the Bundle.
                    mRemote.transact(Stub.TRANSACTION_getStatuses, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getEvents(String objectID, Bundle data, ISnsFacebookCallbackEvents cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 12; the events arrive later through cb.
                    mRemote.transact(Stub.TRANSACTION_getEvents, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int postEvent(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 13, answered later through the ID callback like postFeed.
                    mRemote.transact(Stub.TRANSACTION_postEvent, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int postEventMemberInvited(String objectID, Bundle data, ISnsFacebookCallbackBoolean cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 14, the one Boolean-callback request that carries a Bundle.
                    mRemote.transact(Stub.TRANSACTION_postEventMemberInvited, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int searchLocation(Bundle data, ISnsFacebookCallbackPlaces cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No id is written, so the marker follows the token directly, the order in
                    // which the Stub's searchLocation case reads.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 15.
                    mRemote.transact(Stub.TRANSACTION_searchLocation, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getHome(String objectID, ISnsFacebookCallbackPosts cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 16; same request body as getStatus and getFeed.
                    mRemote.transact(Stub.TRANSACTION_getHome, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getBirthday(String objectID, ISnsFacebookCallbackBirthday cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 17.
                    mRemote.transact(Stub.TRANSACTION_getBirthday, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getPicture(String objectID, ISnsFacebookCallbackPicture cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 18; getLatestPhoto sends the same body under code 26.
                    mRemote.transact(Stub.TRANSACTION_getPicture, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getAlbums(String objectID, Bundle data, ISnsFacebookCallbackAlbums cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 19, with the optional Bundle written before the callback.
                    mRemote.transact(Stub.TRANSACTION_getAlbums, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int postComment(String objectID, Bundle data, ISnsFacebookCallbackID cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 20, the last of the ID-callback requests.
                    mRemote.transact(Stub.TRANSACTION_postComment, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int postLike(String objectID, ISnsFacebookCallbackBoolean cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 21; deleteLike sends the same body under code 22.
                    mRemote.transact(Stub.TRANSACTION_postLike, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteLike(String objectID, ISnsFacebookCallbackBoolean cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 22; only this number separates it from postLike.
                    mRemote.transact(Stub.TRANSACTION_deleteLike, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMyLikes(String objectID, ISnsFacebookCallbackMyLikes cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 23.
                    mRemote.transact(Stub.TRANSACTION_getMyLikes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getLocationPost(Bundle data, ISnsFacebookCallbackLocationPost cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 24, with a Bundle-first body like searchLocation.
                    mRemote.transact(Stub.TRANSACTION_getLocationPost, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getNearby(Bundle data, ISnsFacebookCallbackNearby cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 25, Bundle-first.
                    mRemote.transact(Stub.TRANSACTION_getNearby, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getLatestPhoto(String objectID, ISnsFacebookCallbackPicture cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 26.
                    mRemote.transact(Stub.TRANSACTION_getLatestPhoto, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getProfilePicture(String objectID, ISnsFacebookCallbackProfilePicture cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 27; answered through the profile-picture callback, not the picture one.
                    mRemote.transact(Stub.TRANSACTION_getProfilePicture, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getVideo(String objectID, ISnsFacebookCallbackVideo cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(objectID);
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 28.
                    mRemote.transact(Stub.TRANSACTION_getVideo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getLocationPosts(Bundle data, ISnsFacebookCallbackLocationPosts cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
                    // Code 29, the highest in use.
                    mRemote.transact(Stub.TRANSACTION_getLocationPosts, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The request id of the location-posts request; as with every request method, the
                // outcome reaches the client through cb.
                return _result;
            }
        }
    }
}
