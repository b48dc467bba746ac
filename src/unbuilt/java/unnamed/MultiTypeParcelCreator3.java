/*
 * Rebuilds an object of one of thirty classes from a Parcel, and can write a GetServiceRequest
 * into one. The type byte given to the constructor picks the class for both createFromParcel and
 * newArray. Nearly every branch works the same way. It reads the object header to learn where the
 * object ends, then reads one int header per field and uses its low 16 bits as the field id to
 * choose a reader. It skips ids it does not know, checks that reading stopped exactly at the end,
 * and only then calls the class constructor. Two branches instead hand the whole Parcel to a
 * constructor, and writeGetServiceRequest writes the same field ids that the type-10 branch reads.
 */
package unnamed;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader$ParseException;
import com.google.android.gms.common.zzp;
import com.google.android.gms.common.zzr;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.events.zze;
import com.google.android.gms.drive.events.zzo;
import com.google.android.gms.drive.events.zzt;
import com.google.android.gms.drive.events.zzx;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.metadata.internal.ParentDriveIdSet;
import com.google.android.gms.drive.metadata.internal.zzq;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignResponseData;
import com.google.android.gms.internal.drive.zzm;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.zzs;
import com.google.android.play.core.hsdp.protocol.PrewarmRequest;
import com.google.android.play.core.hsdp.protocol.ReportRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Parcelable creator shared by several parcelable types; the type byte selects which one is read.
 */
public final class MultiTypeParcelCreator3 implements Parcelable.Creator {

    /**
     * Fixed at construction, so one instance always builds and allocates the same class. Values 0
     * to 28 have their own cases in both switches. Every other byte value, negative ones included,
     * falls to the default branch of both.
     */
    public final byte type;

    /**
     * Accepts any byte without checking it; the value is only looked at later, when
     * createFromParcel or newArray switch on it.
     */
    public MultiTypeParcelCreator3(byte type) {
        this.type = type;
    }

    /**
     * Writes one header-framed object. beginObjectHeader returns a value that finishObjectHeader
     * needs to close the object, so those two calls must bracket every field write. Each field
     * goes out under a numeric id, and the ids match those that case 10 of createFromParcel reads,
     * so a parcel written here lines up with that branch.
     */
    public static void writeGetServiceRequest(GetServiceRequest getServiceRequest, Parcel parcel, int flags) {
        // headerStart must be kept untouched until the closing call at the end of this method,
        // because it is the only link between the opening and closing of the header.
        int headerStart = CoroutineImpl.beginObjectHeader(parcel, 20293);
        int version = getServiceRequest.f;
        // Each int field is written as a header holding the field id and a size of 4, then the
        // four-byte int itself. The reader's readInt therefore finds a payload of the length it
        // expects.
        CoroutineImpl.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int serviceId = getServiceRequest.g;
        CoroutineImpl.writeHeader(parcel, 2, 4);
        parcel.writeInt(serviceId);
        int clientVersion = getServiceRequest.h;
        CoroutineImpl.writeHeader(parcel, 3, 4);
        parcel.writeInt(clientVersion);
        // Unlike the ints, strings, the binder, arrays, the bundle and the parcelable go through
        // helpers that take the field id and frame the value themselves, so no separate
        // writeHeader call comes before them.
        CoroutineImpl.writeString(parcel, 4, getServiceRequest.i, false);
        CoroutineImpl.writeIBinder(parcel, 5, getServiceRequest.j);
        // The typed arrays at ids 6, 10 and 11 and the parcelable at id 8 receive the caller's
        // flags, so nested objects are written with the same Parcelable write flags.
        CoroutineImpl.writeTypedArray(parcel, 6, getServiceRequest.k, flags);
        CoroutineImpl.writeBundle(parcel, 7, getServiceRequest.l);
        CoroutineImpl.writeParcelable(parcel, 8, getServiceRequest.m, flags, false);
        // After id 8 the next id written is 10. Case 10 has no branch for id 9 either, so an id 9
        // reaching it would simply be skipped.
        CoroutineImpl.writeTypedArray(parcel, 10, getServiceRequest.n, flags);
        CoroutineImpl.writeTypedArray(parcel, 11, getServiceRequest.o, flags);
        boolean featureFlag = getServiceRequest.p;
        // Booleans are written as an int under the same four-byte header as the other ints, 1 for
        // true and 0 for false. For example, p being true puts the int 1 under id 12, which
        // readBoolean in case 10 turns back into true.
        CoroutineImpl.writeHeader(parcel, 12, 4);
        parcel.writeInt(featureFlag ? 1 : 0);
        int requestId = getServiceRequest.q;
        CoroutineImpl.writeHeader(parcel, 13, 4);
        parcel.writeInt(requestId);
        boolean secondaryFlag = getServiceRequest.r;
        CoroutineImpl.writeHeader(parcel, 14, 4);
        parcel.writeInt(secondaryFlag ? 1 : 0);
        // The string at id 15 is the last field, so it must stay before the closing call for it to
        // fall inside the object.
        CoroutineImpl.writeString(parcel, 15, getServiceRequest.s, false);
        // Closes the object begun at the top using headerStart. Any field written after this line
        // would lie outside the object that case 10 reads.
        CoroutineImpl.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Reads one object of the class chosen by type, starting at the current parcel position. In
     * the header-framed cases, fields may arrive in any order. When an id repeats, the later value
     * overwrites the earlier one. When an id is absent, the local keeps its starting value, which
     * is why some locals start at 1, -1 or true rather than zero.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Byte values 0 to 28 each have a case; any other value, including negatives, reaches
        // default and builds zzr, in step with the default of newArray.
        switch (this.type) {
            case 0: {
                // validateObjectHeader returns the position where this object's fields stop. The
                // while loop uses it as its bound, and ensureAtEnd checks against it afterwards.
                int end = ParcelReader.validateObjectHeader(parcel);
                Integer requestId = null;
                Double timeoutSeconds = null;
                Uri appId = null;
                byte[] challenge = null;
                ArrayList registeredKeys = null;
                ChannelIdValue channelIdValue = null;
                String displayHint = null;
                // The loop runs while the position is below end and stops as soon as it reaches or
                // passes it. A field whose payload runs beyond end therefore ends the loop with
                // the position past end.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only the low 16 bits choose the branch; the full header is still passed on
                    // to the reader. For example, a header of 0x00100005 has low bits 5 and
                    // selects the challenge byte array.
                    switch (65535 & header) {
                        case 2:
                            requestId = ParcelReader.readIntegerObject(parcel, header);
                            break;
                        case 3:
                            timeoutSeconds = ParcelReader.readDoubleObject(parcel, header);
                            break;
                        case 4:
                            appId = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 5:
                            challenge = ParcelReader.createByteArray(parcel, header);
                            break;
                        case 6:
                            registeredKeys = ParcelReader.createTypedList(parcel, header, RegisteredKey.CREATOR);
                            break;
                        case 7:
                            channelIdValue = (ChannelIdValue) ParcelReader.createParcelable(parcel, header, ChannelIdValue.CREATOR);
                            break;
                        case 8:
                            displayHint = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            // Unlisted ids, such as 1 for this object, are skipped instead of
                            // causing a failure, so a parcel carrying extra fields can still be
                            // read.
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Confirms that the loop stopped exactly at end before any object is built. A
                // field that overran the object's bounds is caught here rather than corrupting the
                // next read.
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field ids 2 to 8 in order. Any field not present arrives as
                // null, because every local here starts as null.
                return new SignRequestParams(requestId, timeoutSeconds, appId, challenge, registeredKeys, channelIdValue, displayHint);
            }
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // The int from id 3 defaults to 0 when that field is missing, while the object
                // fields default to null.
                int eventType = 0;
                DriveId driveId = null;
                zze firstEventOptions = null;
                zzx secondEventOptions = null;
                zzt thirdEventOptions = null;
                // The same loop is written as an if chain. The last else handles id 6, reached
                // only after the != 6 test has sent every other unmatched id to skipUnknownField.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        driveId = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    } else if (fieldId == 3) {
                        eventType = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 4) {
                        firstEventOptions = (zze) ParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    } else if (fieldId == 5) {
                        secondEventOptions = (zzx) ParcelReader.createParcelable(parcel, header, zzx.CREATOR);
                    } else if (fieldId != 6) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        thirdEventOptions = (zzt) ParcelReader.createParcelable(parcel, header, zzt.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The int read under id 3 goes second, after the DriveId from id 2 and before the
                // three option objects from ids 4, 5 and 6.
                return new com.google.android.gms.internal.drive.zzj(driveId, eventType, firstEventOptions, secondEventOptions, thirdEventOptions);
            }
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // request and clients start from the static values zzj.j and zzj.i rather than
                // null. A parcel lacking id 1 or id 2 therefore passes those static values to the
                // constructor.
                zzs request = zzj.j;
                List clients = zzj.i;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        request = (zzs) ParcelReader.createParcelable(parcel, header, zzs.CREATOR);
                    } else if (fieldId == 2) {
                        // ClientIdentity.CREATOR builds each list element, so the elements are
                        // read by that creator rather than by this switch directly.
                        clients = ParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        tag = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1, 2 and 3; tag stays null if id 3 is absent.
                return new zzj(request, clients, tag);
            }
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                RootTelemetryConfiguration rootTelemetryConfiguration = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                int[] firstMethods = null;
                int[] secondMethods = null;
                // Stays 0 when id 5 is absent, while both int arrays stay null.
                int maxCalls = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            rootTelemetryConfiguration = (RootTelemetryConfiguration) ParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                            break;
                        case 2:
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            firstMethods = ParcelReader.createIntArray(parcel, header);
                            break;
                        case 5:
                            maxCalls = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            secondMethods = ParcelReader.createIntArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field ids 1 to 6 in order: the two booleans from ids 2 and 3,
                // the first array from id 4, the int from id 5 and the second array from id 6.
                return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, firstFlag, secondFlag, firstMethods, maxCalls, secondMethods);
            }
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int extraCode = 0;
                String errorMessage = null;
                int errorCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        errorCode = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        errorMessage = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        extraCode = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor order differs from id order. The int from id 2 comes first, the int
                // from id 4 second and the string from id 3 last. Swapping the two ints would
                // compile without error and silently mix them up.
                return new AuthenticatorErrorResponse(errorCode, extraCode, errorMessage);
            }
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] keyHandle = null;
                String clientData = null;
                byte[] signatureData = null;
                byte[] extraData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        // The three byte arrays come from ids 2, 4 and 5. The string from id 3
                        // sits between the first two in both reading and constructor order.
                        keyHandle = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 3) {
                        clientData = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 4) {
                        signatureData = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        extraData = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 2 to 5 in order; each absent field arrives as null.
                return new SignResponseData(keyHandle, clientData, signatureData, extraData);
            }
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int activityType = 0;
                int transitionType = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        activityType = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        transitionType = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Both ints default to 0. For example, a parcel holding only id 2 with value 1
                // builds ActivityTransition(0, 1).
                return new ActivityTransition(activityType, transitionType);
            }
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                IBinder binder = null;
                // Starts at 1, not 0, so a parcel that omits id 1 still yields an operation of 1.
                int operation = 1;
                IBinder secondBinder = null;
                // zzj.CREATOR reads this nested object, the same zzj class that case 2 constructs.
                zzj requestData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        operation = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        requestData = (zzj) ParcelReader.createParcelable(parcel, header, zzj.CREATOR);
                    } else if (fieldId == 3) {
                        binder = ParcelReader.readIBinder(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondBinder = ParcelReader.readIBinder(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 4. The binder read under id 3 is the third argument
                // even though its local is declared first.
                return new zzl(operation, requestData, binder, secondBinder);
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Stays 0 when id 3 is absent; the long is read with readLong, so its header must
                // describe an eight-byte payload rather than four.
                long timestamp = 0;
                int activityType = 0;
                int transitionType = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        activityType = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        transitionType = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        timestamp = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The long from id 3 is the middle argument, between the int from id 1 and the int
                // from id 2. The two ints sit on either side of it, so their order matters.
                return new ActivityTransitionEvent(activityType, timestamp, transitionType);
            }
            case 9:
                // No header is validated here. PrewarmRequest's own constructor reads from the
                // parcel, so the framing and end checks used by the other branches are not applied
                // in this method.
                return new PrewarmRequest(parcel);
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // scopes and both feature arrays start from the static arrays GetServiceRequest.t
                // and GetServiceRequest.u. An absent id 6, 10 or 11 therefore yields those arrays
                // instead of null.
                Scope[] scopes = GetServiceRequest.t;
                Feature[] defaultFeatures = GetServiceRequest.u;
                // Begins as the very same array as defaultFeatures. When neither id 10 nor id 11
                // is present, both constructor arguments are the static u array.
                Feature[] apiFeatures = defaultFeatures;
                // Starts as a new empty Bundle rather than null, so an absent id 7 still gives a
                // non-null bundle, and each call makes its own.
                Bundle extras = new Bundle();
                IBinder binder = null;
                String callingPackage = null;
                String attributionTag = null;
                Account account = null;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                int requestId = 0;
                boolean featureFlag = false;
                boolean secondaryFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 1 to 8 and 10 to 15 have branches, matching exactly the ids
                    // writeGetServiceRequest writes; id 9 and any others go to the default skip.
                    switch (65535 & header) {
                        case 1:
                            version = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            serviceId = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            clientVersion = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            callingPackage = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            extras = ParcelReader.createBundle(parcel, header);
                            break;
                        case 8:
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            defaultFeatures = (Feature[]) ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            apiFeatures = (Feature[]) ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            // readBoolean is the counterpart of the writer's 1-or-0 int, so the
                            // int 1 written for a true flag comes back as true.
                            featureFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            requestId = ParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            secondaryFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            attributionTag = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Fourteen arguments in id order: 1 to 8, then 10 to 15.
                return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, binder, scopes, extras, account, defaultFeatures, apiFeatures, featureFlag, requestId, secondaryFlag, attributionTag);
            }
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 2 is read; every other id, id 1 included, is skipped. A DriveSpace
                    // built from an empty object therefore gets a null name.
                    if ((65535 & header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        name = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new DriveSpace(name);
            }
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is taken here, and any other id is skipped. An object without it
                    // passes null to the constructor.
                    if ((65535 & header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.drive.query.internal.zzl(value);
            }
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String attachment = null;
                String userVerification = null;
                String residentKey = null;
                Boolean requireResidentKey = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        attachment = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        // Id 3 is read by hand so that the Boolean can be null. A field size of 0
                        // yields null. Otherwise checkSize is called with the expected 4 bytes,
                        // then one int is read and any non-zero value becomes TRUE. For example,
                        // size 4 with the int 2 gives TRUE, and size 4 with 0 gives FALSE.
                        int size = ParcelReader.readSize(parcel, header);
                        if (size != 0) {
                            ParcelReader.checkSize(parcel, size, 4);
                            requireResidentKey = Boolean.valueOf(parcel.readInt() != 0);
                        } else {
                            requireResidentKey = null;
                        }
                    } else if (fieldId == 4) {
                        userVerification = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        residentKey = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The Boolean from id 3 is the second argument, followed by the strings from ids 4
                // and 5; attachment from id 2 leads.
                return new AuthenticatorSelectionCriteria(attachment, requireResidentKey, userVerification, residentKey);
            }
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String token = null;
                int version = 0;
                // Kept as a Long object so that an absent id 3 stays null, unlike version, which
                // falls back to 0.
                Long expirationTime = null;
                String scopeData = null;
                ArrayList scopes = null;
                boolean cached = false;
                boolean fresh = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            version = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            token = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            expirationTime = ParcelReader.readLongObject(parcel, header);
                            break;
                        case 4:
                            cached = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            fresh = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            scopes = ParcelReader.createStringList(parcel, header);
                            break;
                        case 7:
                            scopeData = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 7 in order, with the string list from id 6 before the
                // string from id 7.
                return new TokenData(version, token, expirationTime, cached, fresh, scopes, scopeData);
            }
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                List parentIds = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Elements are built by zzq.CREATOR, the same zzq class that case 26
                        // constructs. A missing id 2 leaves the list null.
                        parentIds = ParcelReader.createTypedList(parcel, header, zzq.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ParentDriveIdSet(parentIds);
            }
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions = null;
                byte[] clientDataHash = null;
                Uri origin = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        publicKeyCredentialCreationOptions = (PublicKeyCredentialCreationOptions) ParcelReader.createParcelable(parcel, header, PublicKeyCredentialCreationOptions.CREATOR);
                    } else if (fieldId == 3) {
                        origin = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        clientDataHash = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The origin from id 3 precedes the hash from id 4 in the constructor, even though
                // the hash local is declared first.
                return new BrowserPublicKeyCredentialCreationOptions(publicKeyCredentialCreationOptions, origin, clientDataHash);
            }
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // The only flag in this branch that starts as true, so a parcel without id 10
                // builds the object with it set.
                boolean syncFlag = true;
                boolean notifyOnCompletion = false;
                int commitStrategy = 0;
                int openMode = 0;
                boolean ignoreRevision = false;
                String trackingTag = null;
                DriveId driveId = null;
                MetadataBundle metadataBundle = null;
                Contents contents = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 2:
                            driveId = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                            break;
                        case 3:
                            metadataBundle = (MetadataBundle) ParcelReader.createParcelable(parcel, header, MetadataBundle.CREATOR);
                            break;
                        case 4:
                            contents = (Contents) ParcelReader.createParcelable(parcel, header, Contents.CREATOR);
                            break;
                        case 5:
                            notifyOnCompletion = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            trackingTag = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            commitStrategy = ParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            openMode = ParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            ignoreRevision = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            syncFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 2 to 10 in order, with the id 10 flag last. The three ints
                // and booleans from ids 5, 7, 8 and 9 are easy to reorder by mistake, since they
                // share types.
                return new zzm(driveId, metadataBundle, contents, notifyOnCompletion, trackingTag, commitStrategy, openMode, ignoreRevision, syncFlag);
            }
            case 18:
                // ReportRequest reads itself from the parcel, so this method neither checks the
                // header nor verifies where reading ended.
                return new ReportRequest(parcel);
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = null;
                byte[] clientDataHash = null;
                Uri origin = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        publicKeyCredentialRequestOptions = (PublicKeyCredentialRequestOptions) ParcelReader.createParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
                    } else if (fieldId == 3) {
                        origin = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        clientDataHash = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Same layout as case 16, but the nested options at id 2 are read by the
                // request-options creator. The origin (id 3) again comes before the hash (id 4).
                return new BrowserPublicKeyCredentialRequestOptions(publicKeyCredentialRequestOptions, origin, clientDataHash);
            }
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                List transitions = null;
                String tag = null;
                List clients = null;
                String contextTag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        // ActivityTransition.CREATOR builds each list item, so the item format is
                        // decided by that creator, not by this switch.
                        transitions = ParcelReader.createTypedList(parcel, header, ActivityTransition.CREATOR);
                    } else if (fieldId == 2) {
                        tag = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        clients = ParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        contextTag = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 4 in order. Both lists and both strings stay null when
                // their ids are missing.
                return new ActivityTransitionRequest(transitions, tag, clients, contextTag);
            }
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                DataHolder dataHolder = null;
                boolean flag = false;
                int eventType = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        dataHolder = (DataHolder) ParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                    } else if (fieldId == 3) {
                        flag = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        eventType = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 2 to 4. The flag defaults to false and the int to 0 when
                // their fields are missing.
                return new zzo(dataHolder, flag, eventType);
            }
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Contents contents = null;
                int mode = 0;
                Boolean flag = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        contents = (Contents) ParcelReader.createParcelable(parcel, header, Contents.CREATOR);
                    } else if (fieldId == 3) {
                        // Same tri-state read as case 13: size 0 gives null, otherwise a four-byte
                        // int is read and any non-zero value becomes TRUE.
                        int size = ParcelReader.readSize(parcel, header);
                        if (size != 0) {
                            ParcelReader.checkSize(parcel, size, 4);
                            flag = Boolean.valueOf(parcel.readInt() != 0);
                        } else {
                            flag = null;
                        }
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        mode = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The int from id 4 is passed last, after the Boolean from id 3, so a missing id 3
                // passes null while a missing id 4 passes 0.
                return new com.google.android.gms.internal.drive.zzo(contents, flag, mode);
            }
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                List transitionEvents = null;
                Bundle extras = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        transitionEvents = ParcelReader.createTypedList(parcel, header, ActivityTransitionEvent.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        extras = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The bundle from id 2 goes first and the event list from id 1 second, the reverse
                // of id order.
                return new ActivityTransitionResult(extras, transitionEvents);
            }
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Records the ids of the fields that were present in the parcel.
                HashSet presentFields = new HashSet();
                int version = 0;
                int status = 0;
                ArrayList entries = null;
                com.google.android.gms.auth.api.accounttransfer.zzs transferData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        version = ParcelReader.readInt(parcel, header);
                        // Each recognised id is added right after its value is read, so
                        // presentFields ends up holding whichever of 1 to 4 appeared. For example,
                        // a parcel with ids 1 and 3 gives {1, 3} and leaves entries and
                        // transferData null.
                        presentFields.add(1);
                    } else if (fieldId == 2) {
                        entries = ParcelReader.createTypedList(parcel, header, zzu.CREATOR);
                        presentFields.add(2);
                    } else if (fieldId == 3) {
                        status = ParcelReader.readInt(parcel, header);
                        presentFields.add(3);
                    } else if (fieldId != 4) {
                        // Unknown ids are skipped without being recorded, so presentFields never
                        // holds an id outside 1 to 4.
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        transferData = (com.google.android.gms.auth.api.accounttransfer.zzs) ParcelReader.createParcelable(parcel, header, com.google.android.gms.auth.api.accounttransfer.zzs.CREATOR);
                        presentFields.add(4);
                    }
                }
                // The end check is done inline here rather than through ensureAtEnd. Because the
                // loop only exits at or beyond end, any mismatch means the fields ran past end.
                if (parcel.dataPosition() == end) {
                    return new com.google.android.gms.auth.api.accounttransfer.zzo(presentFields, version, entries, status, transferData);
                }
                // The exception message is built by prependInt from end and the text, and the
                // parcel is attached for context.
                throw new SafeParcelReader$ParseException(StringUtils3.prependInt(end, "Overread allowed size end="), parcel);
            }
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String callingPackage = null;
                IBinder binder = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            callingPackage = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            binder = ParcelReader.readIBinder(parcel, header);
                            break;
                        case 5:
                            thirdFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            fourthFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        // Id 7 has no branch and goes to skipUnknownField, so the last flag comes
                        // from id 8.
                        case 8:
                            fifthFlag = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 6 and then 8. The binder from id 4 sits between the
                // flags from ids 3 and 5.
                return new zzp(callingPackage, firstFlag, secondFlag, binder, thirdFlag, fourthFlag, fifthFlag);
            }
            case 26: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String value = null;
                // Starts at -1 rather than 0, so a parcel without id 4 builds the object with -1.
                int type = -1;
                long id = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 2) {
                        value = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        id = ParcelReader.readLong(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        type = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Reverse of id order: the int from id 4, then the long from id 3, then the string
                // from id 2. For example, a parcel holding only id 2 set to "a" builds zzq(-1, 0,
                // "a").
                return new zzq(type, id, value);
            }
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long timestamp = 0;
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        timestamp = ParcelReader.readLong(parcel, header);
                    } else if (fieldId == 2) {
                        firstBytes = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId == 3) {
                        secondBytes = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        thirdBytes = ParcelReader.createByteArray(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 4 in order: the long, then the three byte arrays.
                return new com.google.android.gms.fido.fido2.api.common.zzq(timestamp, firstBytes, secondBytes, thirdBytes);
            }
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int activityType = 0;
                int confidence = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        activityType = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        confidence = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Built with the no-argument constructor, after which the int from id 1 is stored
                // in f and the int from id 2 in g. Renaming those fields, or making them
                // inaccessible from here, breaks this branch.
                DetectedActivity detectedActivity = new DetectedActivity();
                detectedActivity.f = activityType;
                detectedActivity.g = confidence;
                return detectedActivity;
            }
            default: {
                // Reached for every type byte outside 0 to 28.
                int end = ParcelReader.validateObjectHeader(parcel);
                // The long starts at -1, not 0, so an absent id 5 passes -1 to the constructor.
                long timestamp = -1L;
                int code = 0;
                int version = 0;
                boolean flag = false;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        flag = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 2) {
                        name = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        code = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 4) {
                        version = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        timestamp = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor order is id 3, 4, 5, 2, 1. For example, a parcel holding only id 3
                // with value 7 builds zzr(7, 0, -1, null, false).
                return new zzr(code, version, timestamp, name, flag);
            }
        }
    }

    /**
     * Allocates an array of the same class that createFromParcel builds for this type. For
     * example, type 10 with size 3 gives a GetServiceRequest[3] of nulls. This switch must keep
     * the same case-to-class mapping as createFromParcel, or arrays and their elements would
     * disagree.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new SignRequestParams[size];
            case 1:
                return new com.google.android.gms.internal.drive.zzj[size];
            case 2:
                return new zzj[size];
            case 3:
                return new ConnectionTelemetryConfiguration[size];
            case 4:
                return new AuthenticatorErrorResponse[size];
            case 5:
                return new SignResponseData[size];
            case 6:
                return new ActivityTransition[size];
            case 7:
                return new zzl[size];
            case 8:
                return new ActivityTransitionEvent[size];
            case 9:
                return new PrewarmRequest[size];
            case 10:
                return new GetServiceRequest[size];
            case 11:
                return new DriveSpace[size];
            case 12:
                return new com.google.android.gms.drive.query.internal.zzl[size];
            case 13:
                return new AuthenticatorSelectionCriteria[size];
            case 14:
                return new TokenData[size];
            case 15:
                return new ParentDriveIdSet[size];
            case 16:
                return new BrowserPublicKeyCredentialCreationOptions[size];
            case 17:
                return new zzm[size];
            case 18:
                return new ReportRequest[size];
            case 19:
                return new BrowserPublicKeyCredentialRequestOptions[size];
            case 20:
                return new ActivityTransitionRequest[size];
            case 21:
                return new zzo[size];
            case 22:
                return new com.google.android.gms.internal.drive.zzo[size];
            case 23:
                return new ActivityTransitionResult[size];
            case 24:
                return new com.google.android.gms.auth.api.accounttransfer.zzo[size];
            case 25:
                return new zzp[size];
            case 26:
                return new zzq[size];
            case 27:
                return new com.google.android.gms.fido.fido2.api.common.zzq[size];
            case 28:
                return new DetectedActivity[size];
            // Any byte outside 0 to 28 lands here, matching the default branch of
            // createFromParcel, which also builds zzr.
            default:
                return new zzr[size];
        }
    }
}
