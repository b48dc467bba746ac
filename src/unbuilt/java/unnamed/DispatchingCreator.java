/*
 * Rebuilds many kinds of parcelable objects from a Parcel through one Parcelable.Creator, with the
 * final byte chosen at construction deciding the target class. The kinds cover location, sleep,
 * authentication, FIDO, compliance, file-content, query and account-event types. createFromParcel
 * switches on that byte. Most cases ask ParcelReader for the object's end position, read one int
 * header per field until the position reaches that end, and route each field by the id in the
 * header's low 16 bits. They then call finishObject and construct the object from the collected
 * values. Cases 0 and 22 instead read a single raw string or int with no header. newArray switches
 * on the same byte, so the two switches must keep the same number-to-class mapping.
 */
package unnamed;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.zzb;
import com.google.android.gms.drive.events.zze;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.fido.fido2.api.common.UserVerificationRequirement;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;
import com.google.android.gms.fido.fido2.api.common.zzbc;
import com.google.android.gms.fido.fido2.api.common.zzf;
import com.google.android.gms.fido.fido2.api.common.zzh;
import com.google.android.gms.fido.u2f.api.common.ErrorCode;
import com.google.android.gms.internal.auth.zzbb;
import com.google.android.gms.internal.auth.zzbw;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SleepClassifyEvent;
import com.google.android.gms.location.SleepSegmentEvent;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzbj;
import com.google.android.gms.location.zzbo;
import com.google.android.gms.location.zzbq;
import com.google.android.gms.location.zzbx;

import java.util.List;

/**
 * Each instance serves exactly one type number for its whole life. Any byte outside 0 to 28,
 * negative values included, reaches the default arm of both switches and produces
 * AccountChangeEventsResponse objects or arrays.
 */
public final class DispatchingCreator implements Parcelable.Creator {

    // Selects which parcelable class this creator reads and allocates arrays for.
    public final byte type;

    /**
     * No range check is made here. An out-of-range byte is accepted and only shows up later, when
     * it falls through to the default arms.
     */
    public DispatchingCreator(byte type) {
        this.type = type;
    }

    /**
     * Returns the decoded object, or null only in case 0 when parsing throws zzbc. Exceptions
     * thrown by ParcelReader or by any constructor in the other cases are not caught here and
     * reach the caller. Fields that never appear keep the default assigned before each loop. If an
     * id repeats, the later read overwrites the earlier one, because each branch simply reassigns
     * its variable.
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            case 0:
                try {
                    // The string is read raw, with no field header or end position. It is handed
                    // to UserVerificationRequirement.b, and a zzbc thrown from there is passed to
                    // ErrorReporter.reportError and turned into a null result instead of
                    // propagating.
                    return UserVerificationRequirement.b(in.readString());
                } catch (zzbc e) {
                    ErrorReporter.reportError(e);
                    return null;
                }
            case 1: {
                // The returned int is treated as the parcel position where this object's fields
                // stop. The loop below keeps reading headers until dataPosition reaches it.
                int end = ParcelReader.readHeader(in);
                // Starts as the shared static list zzba.q and is replaced only if id 5 is read.
                // When id 5 is absent, that same list object, not a new one, reaches the
                // constructor.
                List clientIdentities = zzba.q;
                LocationRequest locationRequest = null;
                String text6 = null;
                boolean flag7 = false;
                boolean flag8 = false;
                boolean flag9 = false;
                String text10 = null;
                boolean flag11 = false;
                boolean flag12 = false;
                String text13 = null;
                // Long.MAX_VALUE survives when id 14 is absent. Every other field here defaults to
                // null or false.
                long value14 = Long.MAX_VALUE;
                while (in.dataPosition() < end) {
                    // The whole header int, not just its id, is passed to each ParcelReader call
                    // that reads the field.
                    int header = in.readInt();
                    // Casting to char keeps only the low 16 bits as the field id, so a header of
                    // 0x00040003 routes to case 3 whatever its upper half holds. The literals
                    // '\b', '\t', '\n', '\f' and '\r' below are ids 8, 9, 10, 12 and 13.
                    switch ((char) header) {
                        case 1:
                            locationRequest = (LocationRequest) ParcelReader.readParcelable(in, header, LocationRequest.CREATOR);
                            break;
                        case 5:
                            clientIdentities = ParcelReader.readTypedList(in, header, ClientIdentity.CREATOR);
                            break;
                        case 6:
                            text6 = ParcelReader.readString(in, header);
                            break;
                        case 7:
                            flag7 = ParcelReader.readBoolean(in, header);
                            break;
                        case '\b':
                            flag8 = ParcelReader.readBoolean(in, header);
                            break;
                        case '\t':
                            flag9 = ParcelReader.readBoolean(in, header);
                            break;
                        case '\n':
                            text10 = ParcelReader.readString(in, header);
                            break;
                        case 11:
                            flag11 = ParcelReader.readBoolean(in, header);
                            break;
                        case '\f':
                            flag12 = ParcelReader.readBoolean(in, header);
                            break;
                        case '\r':
                            text13 = ParcelReader.readString(in, header);
                            break;
                        case 14:
                            value14 = ParcelReader.readLong(in, header);
                            break;
                        // Ids with no case here, such as 2, 3 and 4, are passed to
                        // skipUnknownField instead of being assigned to any variable.
                        default:
                            ParcelReader.skipUnknownField(in, header);
                            break;
                    }
                }
                // Called with the same end value once the loop has left. The object is constructed
                // only after this returns.
                ParcelReader.finishObject(in, end);
                // Arguments follow field-id order, except that the LocationRequest from id 1 comes
                // first and the list from id 5 second.
                return new zzba(locationRequest, clientIdentities, text6, flag7, flag8, flag9, text10, flag11, flag12, text13, value14);
            }
            case 2: {
                int end = ParcelReader.readHeader(in);
                String text2 = null;
                PendingIntent pendingIntent = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    // The ids are tested one after another. The last else can only be id 3,
                    // because every id other than 1, 2 and 3 has already gone to skipUnknownField.
                    if (fieldId == 1) {
                        ParcelReader.readInt(in, header);
                    } else if (fieldId == 2) {
                        text2 = ParcelReader.readString(in, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                return new zzbb(text2, pendingIntent);
            }
            case 3: {
                int end = ParcelReader.readHeader(in);
                IBinder binder3 = null;
                zzba innerRequest = null;
                PendingIntent pendingIntent = null;
                IBinder binder5 = null;
                IBinder binder6 = null;
                // value1 defaults to 1 when id 1 is absent. The binders, the nested request and
                // the PendingIntent default to null.
                int value1 = 1;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            value1 = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            // The nested object is decoded through zzba.CREATOR as a
                            // length-delimited parcelable inside this one.
                            innerRequest = (zzba) ParcelReader.readParcelable(in, header, zzba.CREATOR);
                            break;
                        case 3:
                            // Ids 3, 5 and 6 are each read with readStrongBinder, and each may
                            // stay null if absent.
                            binder3 = ParcelReader.readStrongBinder(in, header);
                            break;
                        case 4:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                            break;
                        case 5:
                            binder5 = ParcelReader.readStrongBinder(in, header);
                            break;
                        case 6:
                            binder6 = ParcelReader.readStrongBinder(in, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelReader.finishObject(in, end);
                // The fully qualified name is needed because the imported zzbc is the fido2 class
                // caught in case 0. The constructor takes the nested request from id 2 before the
                // binder from id 3.
                return new com.google.android.gms.internal.location.zzbc(value1, innerRequest, binder3, pendingIntent, binder5, binder6);
            }
            case 4: {
                int end = ParcelReader.readHeader(in);
                // Stays null if id 1 never appears, so UvmEntries can receive a null list.
                List entries = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        entries = ParcelReader.readTypedList(in, header, UvmEntry.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                return new UvmEntries(entries);
            }
            case 5: {
                int end = ParcelReader.readHeader(in);
                zzbo[] items = null;
                // Defaults when ids are missing: 1000 for id 4, 1 for ids 1 and 2, 0 for id 3, and
                // null for the id 5 array.
                int value4 = 1000;
                long value3 = 0;
                int value1 = 1;
                int value2 = 1;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 2) {
                        value2 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 3) {
                        value3 = ParcelReader.readLong(in, header);
                    } else if (fieldId == 4) {
                        value4 = ParcelReader.readInt(in, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        // readTypedArray decodes each element with zzbo.CREATOR, and its result is
                        // cast to zzbo[].
                        items = (zzbo[]) ParcelReader.readTypedArray(in, header, zzbo.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                // Built with the no-argument constructor and filled afterwards. Ids 1, 2, 3, 4 and
                // 5 go to f, g, h, i and j respectively, so any id missing from the parcel leaves
                // the default chosen above in its slot.
                LocationAvailability locationAvailability = new LocationAvailability();
                locationAvailability.i = value4;
                locationAvailability.f = value1;
                locationAvailability.g = value2;
                locationAvailability.h = value3;
                locationAvailability.j = items;
                return locationAvailability;
            }
            case 6: {
                int end = ParcelReader.readHeader(in);
                short value2 = 0;
                int value1 = 0;
                short value3 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 2) {
                        // Id 2 is checked to be exactly a 4-byte field before the raw readInt. The
                        // cast to short then keeps the low 16 bits, so a stored 70000 becomes 4464
                        // and 65535 becomes -1.
                        ParcelReader.enforceFieldSize(in, header, 4);
                        value2 = (short) in.readInt();
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        // Id 3 goes through the same 4-byte check and narrowing to short as id 2.
                        ParcelReader.enforceFieldSize(in, header, 4);
                        value3 = (short) in.readInt();
                    }
                }
                ParcelReader.finishObject(in, end);
                // The constructor takes ids 1, 2 and 3 in that order. An absent id yields 0.
                return new UvmEntry(value1, value2, value3);
            }
            case 7: {
                int end = ParcelReader.readHeader(in);
                double value4 = 0.0d;
                double value5 = 0.0d;
                float value6 = 0.0f;
                long value2 = 0;
                // value9 defaults to -1 and text1 to null, while the other numeric fields default
                // to 0.
                int value9 = -1;
                int value7 = 0;
                int value8 = 0;
                String text1 = null;
                short value3 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            text1 = ParcelReader.readString(in, header);
                            break;
                        case 2:
                            value2 = ParcelReader.readLong(in, header);
                            break;
                        case 3:
                            // Same rule as UvmEntry: the field must be 4 bytes, and the int read
                            // from it is narrowed to short by the cast.
                            ParcelReader.enforceFieldSize(in, header, 4);
                            value3 = (short) in.readInt();
                            break;
                        case 4:
                            // Ids 4 and 5 must each be 8-byte fields and are then read directly
                            // with Parcel.readDouble.
                            ParcelReader.enforceFieldSize(in, header, 8);
                            value4 = in.readDouble();
                            break;
                        case 5:
                            ParcelReader.enforceFieldSize(in, header, 8);
                            value5 = in.readDouble();
                            break;
                        case 6:
                            value6 = ParcelReader.readFloat(in, header);
                            break;
                        case 7:
                            value7 = ParcelReader.readInt(in, header);
                            break;
                        case '\b':
                            value8 = ParcelReader.readInt(in, header);
                            break;
                        case '\t':
                            value9 = ParcelReader.readInt(in, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelReader.finishObject(in, end);
                // By field id, the argument order is 1, 7, 3, 4, 5, 6, 2, 8, 9. Adding or moving a
                // field must follow the constructor's order, not the id sequence.
                return new zzbe(text1, value7, value3, value4, value5, value6, value2, value8, value9);
            }
            case 8: {
                int end = ParcelReader.readHeader(in);
                // These starting values remain for every id absent from the parcel: 102 for id 1,
                // 3600000 and 600000 for ids 2 and 3, Long.MAX_VALUE for id 5, Integer.MAX_VALUE
                // for id 6, and zero or false for the rest. For example, a parcel carrying only id
                // 1 = 100 gives 100 in f and these defaults everywhere else.
                int value1 = 102;
                long value2 = 3600000;
                long value3 = 600000;
                boolean flag4 = false;
                long value5 = Long.MAX_VALUE;
                int value6 = Integer.MAX_VALUE;
                float value7 = 0.0f;
                long value8 = 0;
                boolean flag9 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            value1 = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            value2 = ParcelReader.readLong(in, header);
                            break;
                        case 3:
                            value3 = ParcelReader.readLong(in, header);
                            break;
                        case 4:
                            flag4 = ParcelReader.readBoolean(in, header);
                            break;
                        case 5:
                            value5 = ParcelReader.readLong(in, header);
                            break;
                        case 6:
                            value6 = ParcelReader.readInt(in, header);
                            break;
                        case 7:
                            value7 = ParcelReader.readFloat(in, header);
                            break;
                        case '\b':
                            value8 = ParcelReader.readLong(in, header);
                            break;
                        case '\t':
                            flag9 = ParcelReader.readBoolean(in, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelReader.finishObject(in, end);
                // A fresh object from the no-argument constructor receives ids 1 through 9 in
                // fields f through n, in order, after finishObject has run.
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.f = value1;
                locationRequest.g = value2;
                locationRequest.h = value3;
                locationRequest.i = flag4;
                locationRequest.j = value5;
                locationRequest.k = value6;
                locationRequest.l = value7;
                locationRequest.m = value8;
                locationRequest.n = flag9;
                return locationRequest;
            }
            case 9: {
                int end = ParcelReader.readHeader(in);
                // Starts as the static LocationResult.g list. An absent id 1 passes that list
                // object itself to the constructor.
                List locations = LocationResult.g;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        locations = ParcelReader.readTypedList(in, header, Location.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                return new LocationResult(locations);
            }
            case 10: {
                int end = ParcelReader.readHeader(in);
                // The three strings start as the same empty literal, so an absent id yields an
                // empty string rather than null.
                String text5 = "";
                String text2 = text5;
                String text1 = text2;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        text1 = ParcelReader.readString(in, header);
                    } else if (fieldId == 2) {
                        text2 = ParcelReader.readString(in, header);
                    } else if (fieldId == 5) {
                        text5 = ParcelReader.readString(in, header);
                    } else {
                        ParcelReader.skipUnknownField(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The constructor takes id 5 first, then ids 1 and 2.
                return new zzbj(text5, text1, text2);
            }
            case 11: {
                int end = ParcelReader.readHeader(in);
                zzbj requestDetails = null;
                boolean flag3 = false;
                boolean flag2 = false;
                List requests = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // A typed list whose elements are each decoded through
                        // LocationRequest.CREATOR. It stays null if id 1 is absent.
                        requests = ParcelReader.readTypedList(in, header, LocationRequest.CREATOR);
                    } else if (fieldId == 2) {
                        flag2 = ParcelReader.readBoolean(in, header);
                    } else if (fieldId == 3) {
                        flag3 = ParcelReader.readBoolean(in, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        // A nested zzbj decoded through zzbj.CREATOR, held in the same field
                        // layout used by case 10.
                        requestDetails = (zzbj) ParcelReader.readParcelable(in, header, zzbj.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                // Missing ids 1 or 5 pass null into the constructor, and missing ids 2 or 3 pass
                // false.
                return new LocationSettingsRequest(requests, flag2, flag3, requestDetails);
            }
            case 12: {
                int end = ParcelReader.readHeader(in);
                LocationSettingsStates locationSettingsStates = null;
                Status status = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Id 1 is a nested Status and id 2 a nested LocationSettingsStates. Each
                        // is read through its own CREATOR and stays null when absent.
                        status = (Status) ParcelReader.readParcelable(in, header, Status.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        locationSettingsStates = (LocationSettingsStates) ParcelReader.readParcelable(in, header, LocationSettingsStates.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                return new LocationSettingsResult(status, locationSettingsStates);
            }
            case 13: {
                int end = ParcelReader.readHeader(in);
                boolean flag1 = false;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            flag1 = ParcelReader.readBoolean(in, header);
                            break;
                        case 2:
                            flag2 = ParcelReader.readBoolean(in, header);
                            break;
                        case 3:
                            flag3 = ParcelReader.readBoolean(in, header);
                            break;
                        case 4:
                            flag4 = ParcelReader.readBoolean(in, header);
                            break;
                        case 5:
                            flag5 = ParcelReader.readBoolean(in, header);
                            break;
                        case 6:
                            flag6 = ParcelReader.readBoolean(in, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelReader.finishObject(in, end);
                // The six booleans pass straight through, id n to argument n. Any id that is
                // missing stays false.
                return new LocationSettingsStates(flag1, flag2, flag3, flag4, flag5, flag6);
            }
            case 14: {
                int end = ParcelReader.readHeader(in);
                int value1 = 1;
                int value2 = 1;
                // Both longs default to -1 and both ints to 1. value4 is declared before value3,
                // but the constructor still receives ids 1, 2, 3, 4 in order.
                long value4 = -1;
                long value3 = -1;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 2) {
                        value2 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 3) {
                        value3 = ParcelReader.readLong(in, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        value4 = ParcelReader.readLong(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                return new zzbo(value1, value2, value3, value4);
            }
            case 15: {
                int end = ParcelReader.readHeader(in);
                // text3 defaults to an empty string, while the string list and the PendingIntent
                // default to null.
                String text3 = "";
                PendingIntent pendingIntent = null;
                List strings = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // readStringList returns the list for id 1. It is assigned only if that id
                        // appears.
                        strings = ParcelReader.readStringList(in, header);
                    } else if (fieldId == 2) {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(in, header, PendingIntent.CREATOR);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        text3 = ParcelReader.readString(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // Arguments follow id order 1, 2, 3.
                return new zzbq(strings, pendingIntent, text3);
            }
            case 16: {
                int end = ParcelReader.readHeader(in);
                int value1 = 0;
                int value2 = 0;
                int value3 = 0;
                int value4 = 0;
                int value5 = 0;
                int value6 = 0;
                int value7 = 0;
                boolean flag8 = false;
                int value9 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1:
                            value1 = ParcelReader.readInt(in, header);
                            break;
                        case 2:
                            value2 = ParcelReader.readInt(in, header);
                            break;
                        case 3:
                            value3 = ParcelReader.readInt(in, header);
                            break;
                        case 4:
                            value4 = ParcelReader.readInt(in, header);
                            break;
                        case 5:
                            value5 = ParcelReader.readInt(in, header);
                            break;
                        case 6:
                            value6 = ParcelReader.readInt(in, header);
                            break;
                        case 7:
                            value7 = ParcelReader.readInt(in, header);
                            break;
                        case '\b':
                            flag8 = ParcelReader.readBoolean(in, header);
                            break;
                        case '\t':
                            value9 = ParcelReader.readInt(in, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(in, header);
                            break;
                    }
                }
                ParcelReader.finishObject(in, end);
                // Nine values pass in id order. Id 8 is the only boolean, and every field defaults
                // to 0 or false.
                return new SleepClassifyEvent(value1, value2, value3, value4, value5, value6, value7, flag8, value9);
            }
            case 17: {
                int end = ParcelReader.readHeader(in);
                long value1 = 0;
                long value2 = 0;
                int value3 = 0;
                int value4 = 0;
                int value5 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readLong(in, header);
                    } else if (fieldId == 2) {
                        value2 = ParcelReader.readLong(in, header);
                    } else if (fieldId == 3) {
                        value3 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 4) {
                        value4 = ParcelReader.readInt(in, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        value5 = ParcelReader.readInt(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The constructor gets ids 3, 4 and 5 first and the two longs from ids 1 and 2
                // last. A parcel with id 1 = 100 and id 3 = 7, for example, yields arguments (7,
                // 0, 0, 100, 0).
                return new SleepSegmentEvent(value3, value4, value5, value1, value2);
            }
            case 18: {
                int end = ParcelReader.readHeader(in);
                int value2 = 0;
                List entries = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        entries = ParcelReader.readTypedList(in, header, zzbx.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        value2 = ParcelReader.readInt(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The int from id 2 is passed first and the list from id 1 second. Each list
                // element is decoded by zzbx.CREATOR, the same layout read in case 20.
                return new SleepSegmentRequest(value2, entries);
            }
            case 19: {
                int end = ParcelReader.readHeader(in);
                String text2 = null;
                int value1 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readInt(in, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        text2 = ParcelReader.readString(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // Arguments follow id order. The int defaults to 0 and the string to null.
                return new zzbw(value1, text2);
            }
            case 20: {
                int end = ParcelReader.readHeader(in);
                int value1 = 0;
                int value2 = 0;
                int value3 = 0;
                int value4 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 2) {
                        value2 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 3) {
                        value3 = ParcelReader.readInt(in, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        value4 = ParcelReader.readInt(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // Four ints in id order, each 0 if absent.
                return new zzbx(value1, value2, value3, value4);
            }
            case 21: {
                int end = ParcelReader.readHeader(in);
                // Five optional parts. Ids 1 to 4 are nested parcelables decoded by their own
                // CREATORs, and id 5 is a string. Any missing id leaves null.
                zzh extension4 = null;
                String text5 = null;
                AuthenticationExtensionsCredPropsOutputs authenticationExtensionsCredPropsOutputs = null;
                zzf extension2 = null;
                UvmEntries uvmEntries = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        uvmEntries = (UvmEntries) ParcelReader.readParcelable(in, header, UvmEntries.CREATOR);
                    } else if (fieldId == 2) {
                        extension2 = (zzf) ParcelReader.readParcelable(in, header, zzf.CREATOR);
                    } else if (fieldId == 3) {
                        authenticationExtensionsCredPropsOutputs = (AuthenticationExtensionsCredPropsOutputs) ParcelReader.readParcelable(in, header, AuthenticationExtensionsCredPropsOutputs.CREATOR);
                    } else if (fieldId == 4) {
                        extension4 = (zzh) ParcelReader.readParcelable(in, header, zzh.CREATOR);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        text5 = ParcelReader.readString(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The zzf and zzh used here are the fido2 classes from the imports. Arguments
                // follow id order 1 to 5.
                return new AuthenticationExtensionsClientOutputs(uvmEntries, extension2, authenticationExtensionsCredPropsOutputs, extension4, text5);
            }
            case 22: {
                // Reads one raw int with no header or end position, so finishObject is not
                // involved for this type.
                int code = in.readInt();
                // A linear scan over every constant. The first constant whose a field equals the
                // read int is returned.
                for (ErrorCode errorCode : ErrorCode.values()) {
                    if (code == errorCode.a) {
                        return errorCode;
                    }
                }
                // An int that matches no constant yields OTHER_ERROR, never null or an exception.
                return ErrorCode.OTHER_ERROR;
            }
            case 23: {
                int end = ParcelReader.readHeader(in);
                List strings = null;
                boolean flag2 = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        strings = ParcelReader.readStringList(in, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        flag2 = ParcelReader.readBoolean(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The list from id 1 and the boolean from id 2 pass in id order. They default to
                // null and false.
                return new RetrieveBytesRequest(strings, flag2);
            }
            case 24: {
                int end = ParcelReader.readHeader(in);
                int value1 = 0;
                int value2 = 0;
                // flag4 defaults to true, unlike most booleans in this class, so an absent id 4
                // yields true. The constructor takes it first, ahead of ids 1, 2 and 3.
                boolean flag4 = true;
                int value3 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 2) {
                        value2 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 3) {
                        value3 = ParcelReader.readInt(in, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        flag4 = ParcelReader.readBoolean(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                return new ComplianceOptions(flag4, value1, value2, value3);
            }
            case 25: {
                int end = ParcelReader.readHeader(in);
                int value3 = 0;
                int value4 = 0;
                boolean flag7 = false;
                String text8 = null;
                DriveId driveId = null;
                ParcelFileDescriptor parcelFileDescriptor = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    // Ids 7 and 8 are tested before ids 2 to 5. Each id can match only one branch,
                    // so this test order does not change the result.
                    if (fieldId == 7) {
                        flag7 = ParcelReader.readBoolean(in, header);
                    } else if (fieldId == '\b') {
                        text8 = ParcelReader.readString(in, header);
                    } else if (fieldId == 2) {
                        // The file descriptor is read as a nested parcelable through the
                        // platform's ParcelFileDescriptor.CREATOR, and it stays null if id 2 is
                        // absent.
                        parcelFileDescriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(in, header, ParcelFileDescriptor.CREATOR);
                    } else if (fieldId == 3) {
                        value3 = ParcelReader.readInt(in, header);
                    } else if (fieldId == 4) {
                        value4 = ParcelReader.readInt(in, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        driveId = (DriveId) ParcelReader.readParcelable(in, header, DriveId.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                // By field id, the argument order is 2, 3, 4, 5, 7, 8. There is no id 1 or 6 in
                // this layout, so those ids go to skipUnknownField.
                return new Contents(parcelFileDescriptor, value3, value4, driveId, flag7, text8);
            }
            case 26: {
                int end = ParcelReader.readHeader(in);
                zze eventData = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    // Only id 3 is stored. Ids 1, 2 and any others are passed to skipUnknownField.
                    if (((char) header) != 3) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        eventData = (zze) ParcelReader.readParcelable(in, header, zze.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The zzb here is the drive events class from the imports, built around the nested
                // zze, which may be null.
                return new zzb(eventData);
            }
            case 27: {
                int end = ParcelReader.readHeader(in);
                String text2 = null;
                int value3 = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    // Ids start at 2 in this layout, so id 1 like any other unlisted id is passed
                    // to skipUnknownField.
                    if (fieldId == 2) {
                        text2 = ParcelReader.readString(in, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        value3 = ParcelReader.readInt(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                return new CustomPropertyKey(text2, value3);
            }
            case 28: {
                int end = ParcelReader.readHeader(in);
                boolean flag2 = false;
                List items = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        // Elements are decoded by the zzf in the query.internal package. The full
                        // name keeps it apart from the imported fido2 zzf used in case 21.
                        items = ParcelReader.readTypedList(in, header, com.google.android.gms.drive.query.internal.zzf.CREATOR);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        flag2 = ParcelReader.readBoolean(in, header);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The list may be null if id 1 is absent. The boolean defaults to false.
                return new SortOrder(items, flag2);
            }
            // Handles type 29 and every other value outside 0 to 28, including negative bytes.
            default: {
                int end = ParcelReader.readHeader(in);
                int value1 = 0;
                List events = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        value1 = ParcelReader.readInt(in, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(in, header);
                    } else {
                        events = ParcelReader.readTypedList(in, header, AccountChangeEvent.CREATOR);
                    }
                }
                ParcelReader.finishObject(in, end);
                // The int from id 1 and the list of AccountChangeEvent from id 2 pass in id order.
                // They default to 0 and null.
                return new AccountChangeEventsResponse(value1, events);
            }
        }
    }

    /**
     * Each arm must create the array class of the object the matching createFromParcel arm
     * returns. Storing an object into an array of the wrong class throws ArrayStoreException. A
     * negative i makes the array creation throw NegativeArraySizeException, and 0 gives an empty
     * array.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new UserVerificationRequirement[i];
            case 1:
                return new zzba[i];
            case 2:
                return new zzbb[i];
            case 3:
                // Fully qualified for the same reason as in createFromParcel: the imported zzbc
                // names a different class.
                return new com.google.android.gms.internal.location.zzbc[i];
            case 4:
                return new UvmEntries[i];
            case 5:
                return new LocationAvailability[i];
            case 6:
                return new UvmEntry[i];
            case 7:
                return new zzbe[i];
            case 8:
                return new LocationRequest[i];
            case 9:
                return new LocationResult[i];
            case 10:
                return new zzbj[i];
            case 11:
                return new LocationSettingsRequest[i];
            case 12:
                return new LocationSettingsResult[i];
            case 13:
                return new LocationSettingsStates[i];
            case 14:
                return new zzbo[i];
            case 15:
                return new zzbq[i];
            case 16:
                return new SleepClassifyEvent[i];
            case 17:
                return new SleepSegmentEvent[i];
            case 18:
                return new SleepSegmentRequest[i];
            case 19:
                return new zzbw[i];
            case 20:
                return new zzbx[i];
            case 21:
                return new AuthenticationExtensionsClientOutputs[i];
            case 22:
                // Matches case 22, which returns ErrorCode constants rather than newly built
                // objects.
                return new ErrorCode[i];
            case 23:
                return new RetrieveBytesRequest[i];
            case 24:
                return new ComplianceOptions[i];
            case 25:
                return new Contents[i];
            case 26:
                return new zzb[i];
            case 27:
                return new CustomPropertyKey[i];
            case 28:
                return new SortOrder[i];
            default:
                // Mirrors the default arm of createFromParcel, so every byte outside 0 to 28 maps
                // to AccountChangeEventsResponse in both methods.
                return new AccountChangeEventsResponse[i];
        }
    }
}
