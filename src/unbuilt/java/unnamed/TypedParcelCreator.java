/*
 * Decodes Google Play services objects from an Android Parcel and builds arrays of them, picking
 * the target class from the byte fixed at construction (0 to 28, with every other value falling to
 * one default class). Every branch except the BinderWrapper one takes the same path. It opens the
 * object's header through ParcelReader to get its end position, then reads one field header at a
 * time and routes it by field id to a typed read. Ids it does not match go to skipUnknownField. It
 * then closes the header with finishHeader and passes the collected values to the target's
 * constructor or fields. The type byte is the only state, so createFromParcel and newArray must
 * map each value to the same class.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.zzt;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.zzb;
import com.google.android.gms.drive.query.internal.zzd;
import com.google.android.gms.drive.query.internal.zzl;
import com.google.android.gms.drive.query.internal.zzn;
import com.google.android.gms.drive.query.internal.zzp;
import com.google.android.gms.drive.query.internal.zzr;
import com.google.android.gms.drive.query.internal.zzv;
import com.google.android.gms.drive.query.internal.zzz;
import com.google.android.gms.drive.zzh;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.RegisterResponseData;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.internal.drive.zzei;
import com.google.android.gms.internal.drive.zzfx;
import com.google.android.gms.internal.drive.zzga;
import com.google.android.gms.internal.drive.zzgd;
import com.google.android.gms.internal.drive.zzgf;
import com.google.android.gms.internal.drive.zzgh;
import com.google.android.gms.internal.drive.zzgj;
import com.google.android.gms.internal.drive.zzgm;
import com.google.android.gms.internal.drive.zzgo;
import com.google.android.gms.internal.drive.zzgq;
import com.google.android.gms.internal.drive.zzgs;
import com.google.android.gms.internal.drive.zzgu;
import com.google.android.gms.internal.drive.zzgw;
import com.google.android.gms.internal.drive.zzgz;
import com.google.android.gms.internal.drive.zzhb;
import com.google.android.gms.internal.drive.zzhd;
import com.google.android.gms.internal.drive.zzhf;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;

/**
 * typed parcel creator
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * current type number
     */
    public final byte type;

    /**
     * typed parcel creator
     *
     * @param type current type number
     */
    public TypedParcelCreator(final byte type) {
        // Stores the selector without checking its range. Values 0 to 28 pick an explicit branch
        // in both methods; any other byte, negative ones included, goes to the default branch, so
        // no value is rejected here.
        this.type = type;
    }

    /**
     * Reads one object starting at the parcel's current position. The locals declared below are
     * shared by several branches, but only one branch runs per call, so each branch starts from
     * these declared defaults. A field missing from the parcel therefore reaches the constructor
     * as null, 0 or false, except where a branch sets its own starting value.
     */
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        zzei payload = null;
        zzgo nestedParcel = null;
        int end, dataPosition;
        int int1 = 0;
        String string1 = null;
        Query query = null;
        Bundle bundle = null;
        byte[] byteArray = null, byteArray2 = null, byteArray4 = null;
        long long1 = 0;
        long long2 = 0;
        ParcelFileDescriptor fileDescriptor = null;
        ArrayList arrayList = null;
        KeyHandle keyHandle = null;
        String string = null, string5 = null;
        ArrayList<DetectedActivity> detectedActivityArrayList = null;
        Feature[] featureArray = null;
        // Reference locals start as null, so an object read from a parcel that omits the matching
        // field id carries null in that slot rather than an empty value.
        DriveId driveId = null;
        // the low 16 bits of each field header hold the field id
        switch (type) {
            // Single-field layout: only id 2 is read, into a zzgo through its CREATOR; the
            // result's constructor takes that one value.
            case 0:
                // zzga
                end = ParcelReader.beginHeader(parcel);
                // The loop stops once the position reaches end, so each branch of the inner switch
                // must advance the position. Unmatched ids are handed to skipUnknownField rather
                // than ending the decode, so extra fields in the parcel do not stop the loop.
                while (parcel.dataPosition() < end) {
                    // The int read here is the whole field header, and the full value, not only
                    // the id, is passed to each ParcelReader call below.
                    dataPosition = parcel.readInt();
                    // Casting to char keeps the low 16 bits. For example, a header of 0x00080002
                    // becomes 2 and selects case 2, whatever the upper half holds. Ids are matched
                    // separately in each branch, so id 2 here is a different field from id 2
                    // elsewhere.
                    switch ((char) dataPosition) {
                        case 2:
                            nestedParcel = (zzgo) ParcelReader.readParcelable(parcel, dataPosition, zzgo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                // Called after the loop with the same end that beginHeader returned. The
                // constructor call only runs after it, so the object is never built from a
                // half-read header.
                ParcelReader.finishHeader(parcel, end);
                return new zzga(nestedParcel);
            case 1:
                // zzfx
                end = ParcelReader.beginHeader(parcel);
                // Stays false when the parcel holds no field 2, and is passed unchanged to the
                // constructor.
                boolean aBoolean = false;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            aBoolean = ParcelReader.readBoolean(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzfx(aBoolean);
            case 2:
                // zzgd
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // readArrayList takes no CREATOR, unlike the readTypedList calls in
                            // other branches, so the list's element type is not fixed here.
                            arrayList = ParcelReader.readArrayList(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgd(arrayList);
            case 3:
                // zzgf
                end = ParcelReader.beginHeader(parcel);
                // Three fields with ids 2 to 4: a file descriptor, a strong binder and a string.
                // Each one left unread is passed as null, so the constructor must accept nulls in
                // any slot.
                IBinder iBinder = null;
                String iString = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            fileDescriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(parcel, dataPosition, ParcelFileDescriptor.CREATOR);
                            break;
                        case 3:
                            iBinder = ParcelReader.readStrongBinder(parcel, dataPosition);
                            break;
                        case 4:
                            iString = ParcelReader.readString(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgf(fileDescriptor, iBinder, iString);
            case 4:
                // zzgh
                end = ParcelReader.beginHeader(parcel);
                boolean aBoolean1 = false;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            aBoolean1 = ParcelReader.readBoolean(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgh(aBoolean1);
            case 5:
                // zzgj
                end = ParcelReader.beginHeader(parcel);
                // int2 is declared in this branch, but it shares the scope of the whole switch
                // block. The type 22 and 28 branches assign it before reading it, so moving or
                // removing this declaration breaks those branches.
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Field 2 fills the shared driveId, and ids 3 and 4 fill two ints. The
                            // constructor takes them in id order.
                            driveId = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        case 3:
                            int1 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 4:
                            int2 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgj(driveId, int1, int2);
            case 6:
                // zzgm
                end = ParcelReader.beginHeader(parcel);
                // Fields 2 to 5 map in order to a string, a string array, a DriveId and a
                // FilterHolder. FilterHolder is decoded by type 13 of this same creator.
                String[] strings = null;
                DriveId driveId1 = null;
                FilterHolder filterHolder = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            string = ParcelReader.readString(parcel, dataPosition);
                            break;
                        case 3:
                            strings = ParcelReader.readStringArray(parcel, dataPosition);
                            break;
                        case 4:
                            driveId1 = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        case 5:
                            filterHolder = (FilterHolder) ParcelReader.readParcelable(parcel, dataPosition, FilterHolder.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgm(string, strings, driveId1, filterHolder);
            case 7:
                // zzgo
                end = ParcelReader.beginHeader(parcel);
                int int3 = 0;
                boolean aBoolean2 = false;
                int int4 = 0;
                // Ids 2 and 3 are both ints, so only the id, not the value, decides which
                // constructor slot a number lands in.
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            int4 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 3:
                            int3 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 4:
                            aBoolean2 = ParcelReader.readBoolean(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Constructor order follows the ids, not the local names. Field 2 fills int4, the
                // first argument, and field 3 fills int3, the second, so a parcel with 7 under id
                // 2 and 9 under id 3 passes 7 then 9.
                return new zzgo(int4, int3, aBoolean2);
            case 8:
                // zzgq
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // The only field is id 2, a Query decoded through Query.CREATOR;
                            // without it the constructor gets null.
                            query = (Query) ParcelReader.readParcelable(parcel, dataPosition, Query.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgq(query);
            case 9:
                // zzgs
                end = ParcelReader.beginHeader(parcel);
                // This zzt is the imported one from the drive events package. The filter class of
                // the same simple name used in the type 13 branch therefore has to be written with
                // its full package name.
                zzt eventPayload = null;
                int int5 = 0;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            driveId = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        case 3:
                            int5 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 4:
                            eventPayload = (zzt) ParcelReader.readParcelable(parcel, dataPosition, zzt.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgs(driveId, int5, eventPayload);
            case 10:
                // zzgu
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // The single field, id 2, is a zzei read through its CREATOR into the
                            // shared payload local.
                            payload = (zzei) ParcelReader.readParcelable(parcel, dataPosition, zzei.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgu(payload);
            case 11:
                // zzgw
                end = ParcelReader.beginHeader(parcel);
                arrayList = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Field 2 is one DriveId, and field 3 is a whole list of them read
                            // with readTypedList and DriveId.CREATOR. Both fields may appear
                            // independently.
                            driveId = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        case 3:
                            arrayList = ParcelReader.readTypedList(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgw(driveId, arrayList);
            case 12:
                // BinderWrapper
                return new BinderWrapper(parcel);
            case 13:
                // FilterHolder
                end = ParcelReader.beginHeader(parcel);
                zzb firstFilter = null;
                zzd secondFilter = null;
                zzr thirdFilter = null;
                zzv fourthFilter = null;
                zzp fifthFilter = null;
                com.google.android.gms.drive.query.internal.zzt sixthFilter = null;
                zzn seventhFilter = null;
                zzl eighthFilter = null;
                zzz ninthFilter = null;
                // Ids 1 to 9 each fill one filter slot, passed to the constructor in the same
                // order. Any id absent from the parcel leaves its slot null, so a holder may carry
                // any subset of the nine.
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 1:
                            firstFilter = (zzb) ParcelReader.readParcelable(parcel, dataPosition, zzb.CREATOR);
                            break;
                        case 2:
                            secondFilter = (zzd) ParcelReader.readParcelable(parcel, dataPosition, zzd.CREATOR);
                            break;
                        case 3:
                            thirdFilter = (zzr) ParcelReader.readParcelable(parcel, dataPosition, zzr.CREATOR);
                            break;
                        case 4:
                            fourthFilter = (zzv) ParcelReader.readParcelable(parcel, dataPosition, zzv.CREATOR);
                            break;
                        case 5:
                            fifthFilter = (zzp) ParcelReader.readParcelable(parcel, dataPosition, zzp.CREATOR);
                            break;
                        case 6:
                            sixthFilter = (com.google.android.gms.drive.query.internal.zzt) ParcelReader.readParcelable(parcel, dataPosition, com.google.android.gms.drive.query.internal.zzt.CREATOR);
                            break;
                        case 7:
                            seventhFilter = (zzn) ParcelReader.readParcelable(parcel, dataPosition, zzn.CREATOR);
                            break;
                        case 8:
                            eighthFilter = (zzl) ParcelReader.readParcelable(parcel, dataPosition, zzl.CREATOR);
                            break;
                        case 9:
                            ninthFilter = (zzz) ParcelReader.readParcelable(parcel, dataPosition, zzz.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new FilterHolder(firstFilter, secondFilter, thirdFilter, fourthFilter, fifthFilter, sixthFilter, seventhFilter, eighthFilter, ninthFilter);
            case 14:
                // RegisterRequestParams
                Integer num = null;
                Double double1 = null;
                Uri uri = null;
                ArrayList arrayList2 = null;
                ArrayList arrayList3 = null;
                ChannelIdValue channelIdValue = null;
                String appId = null;
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            num = ParcelReader.readInteger(parcel, dataPosition);
                            break;
                        case 3:
                            double1 = ParcelReader.readDouble(parcel, dataPosition);
                            break;
                        case 4:
                            uri = (Uri) ParcelReader.readParcelable(parcel, dataPosition, Uri.CREATOR);
                            break;
                        case 5:
                            // Fields 5 and 6 are lists decoded element by element with the
                            // RegisterRequest and RegisteredKey creators; type 25 of this creator
                            // decodes the same RegisteredKey class on its own.
                            arrayList2 = ParcelReader.readTypedList(parcel, dataPosition, RegisterRequest.CREATOR);
                            break;
                        case 6:
                            arrayList3 = ParcelReader.readTypedList(parcel, dataPosition, RegisteredKey.CREATOR);
                            break;
                        case 7:
                            channelIdValue = (ChannelIdValue) ParcelReader.readParcelable(parcel, dataPosition, ChannelIdValue.CREATOR);
                            break;
                        case 8:
                            appId = ParcelReader.readString(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Seven values with ids 2 to 8 are passed in id order; appId, field 8, comes last.
                return new RegisterRequestParams(num, double1, uri, arrayList2, arrayList3, channelIdValue, appId);
            case 15:
                // zzgz
                end = ParcelReader.beginHeader(parcel);
                arrayList = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Same shape as the type 2 branch (one untyped list under id 2) but
                            // builds a different result class.
                            arrayList = ParcelReader.readArrayList(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzgz(arrayList);
            case 16:
                // zzhb
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Types 16 and 17 read an identical layout, a DriveId under id 2, and
                            // differ only in the class they construct.
                            driveId = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzhb(driveId);
            case 17:
                // zzhd
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            driveId = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzhd(driveId);
            case 18:
                // zzhf
                end = ParcelReader.beginHeader(parcel);
                MetadataBundle metadataBundle = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            driveId = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        case 3:
                            // Field 3 is a MetadataBundle, a class that type 23 of this creator
                            // decodes from a single Bundle.
                            metadataBundle = (MetadataBundle) ParcelReader.readParcelable(parcel, dataPosition, MetadataBundle.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzhf(driveId, metadataBundle);
            case 19:
                // com.google.android.gms.drive.zzh
                end = ParcelReader.beginHeader(parcel);
                long1 = 0;
                long2 = 0;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Field 2 goes to long2, which is passed first, and field 3 goes to
                            // long1, which is passed second. Either one missing leaves 0 in its
                            // slot.
                            long2 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        case 3:
                            long1 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new zzh(long2, long1);
            case 20:
                // com.google.android.gms.fido.fido2.api.common.zzh
                end = ParcelReader.beginHeader(parcel);
                boolean z = false;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        // This layout starts its ids at 1: a boolean under id 1 and a byte array
                        // under id 2.
                        case 1:
                            z = ParcelReader.readBoolean(parcel, dataPosition);
                            break;
                        case 2:
                            byteArray = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // A present byte array is wrapped with ByteArrayValue.wrap using its full length.
                // For example, an 8-byte array is wrapped with length 8. A missing field 2 passes
                // null rather than a wrapped value.
                return new com.google.android.gms.fido.fido2.api.common.zzh(z, byteArray == null ? null : ByteArrayValue.wrap(byteArray.length, byteArray));
            case 21:
                // RegisterResponseData
                end = ParcelReader.beginHeader(parcel);
                string1 = null;
                byteArray2 = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Id 2 is a byte array and ids 3 and 4 are strings; field 4 goes into
                            // the shared string local, which no other field in this branch
                            // touches.
                            byteArray2 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 3:
                            string1 = ParcelReader.readString(parcel, dataPosition);
                            break;
                        case 4:
                            string = ParcelReader.readString(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new RegisterResponseData(byteArray2, string1, string);
            case 22:
                // com.google.android.gms.internal.drive.zzh
                end = ParcelReader.beginHeader(parcel);
                // Five fields with ids 2 to 6: an int, a DriveId, another int and two longs. The
                // constructor receives them in id order, so int1 comes from id 2 and long2 from id
                // 6.
                driveId = null;
                int1 = 0;
                int2 = 0;
                long1 = 0;
                long2 = 0;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            int1 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 3:
                            driveId = (DriveId) ParcelReader.readParcelable(parcel, dataPosition, DriveId.CREATOR);
                            break;
                        case 4:
                            int2 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 5:
                            long1 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        case 6:
                            long2 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new com.google.android.gms.internal.drive.zzh(int1, driveId, int2, long1, long2);
            case 23:
                // MetadataBundle
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Id 2 holds a Bundle read with readBundle; the whole result is built
                            // from that one Bundle, or from null when the field is absent.
                            bundle = ParcelReader.readBundle(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new MetadataBundle(bundle);
            case 24:
                // AuthenticatorAssertionResponse
                end = ParcelReader.beginHeader(parcel);
                byte[] byteArray6 = null;
                byte[] byteArray7 = null;
                byte[] byteArray8 = null;
                byte[] byteArray9 = null;
                byte[] byteArray10 = null;
                // Five byte arrays with ids 2 to 6 are passed to the constructor in id order; any
                // absent one is passed as null.
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            byteArray6 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 3:
                            byteArray7 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 4:
                            byteArray8 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 5:
                            byteArray9 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 6:
                            byteArray10 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new AuthenticatorAssertionResponse(byteArray6, byteArray7, byteArray8, byteArray9, byteArray10);
            case 25:
                // RegisteredKey
                end = ParcelReader.beginHeader(parcel);
                string = null;
                string1 = null;
                keyHandle = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Id 2 is a KeyHandle, and ids 3 and 4 are two strings that keep their
                            // id order in the constructor.
                            keyHandle = (KeyHandle) ParcelReader.readParcelable(parcel, dataPosition, KeyHandle.CREATOR);
                            break;
                        case 3:
                            string = ParcelReader.readString(parcel, dataPosition);
                            break;
                        case 4:
                            string1 = ParcelReader.readString(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new RegisteredKey(keyHandle, string, string1);
            case 26:
                // ActivityRecognitionResult
                end = ParcelReader.beginHeader(parcel);
                bundle = null;
                int int6 = 0;
                long1 = 0;
                long2 = 0;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 1:
                            // This layout starts at id 1 with a typed list of DetectedActivity
                            // read through its CREATOR; ids 2 and 3 are longs, id 4 an int and id
                            // 5 a Bundle.
                            detectedActivityArrayList = ParcelReader.readTypedList(parcel, dataPosition, DetectedActivity.CREATOR);
                            break;
                        case 2:
                            long2 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        case 3:
                            long1 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        case 4:
                            int6 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 5:
                            bundle = ParcelReader.readBundle(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // The result is made with the no-argument constructor and only filled in after
                // both requirement checks below.
                ActivityRecognitionResult result = new ActivityRecognitionResult();
                // The list must be non-null and hold at least one entry, so an empty list fails in
                // the same way as a missing field 1.
                Checks.require("Must have at least 1 detected activity",
                        detectedActivityArrayList != null && detectedActivityArrayList.size() > 0);
                // Both times must be strictly positive. For example, 1000 for id 2 and 1500 for id
                // 3 pass, while a missing id 2 leaves 0 and fails, as does any negative value.
                Checks.require("Must set times", long2 > 0 && long1 > 0);
                // The decoded values are written straight into the result's fields in id order 1
                // to 5, so no constructor logic runs on them.
                result.f = detectedActivityArrayList;
                result.g = long2;
                result.h = long1;
                result.i = int6;
                result.j = bundle;
                return result;
            case 27:
                // zzj
                end = ParcelReader.beginHeader(parcel);
                ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        // Ids 1 to 4 map to a Bundle, a Feature array read with readTypedArray, an
                        // int and a ConnectionTelemetryConfiguration.
                        case 1:
                            bundle = ParcelReader.readBundle(parcel, dataPosition);
                            break;
                        case 2:
                            featureArray = (Feature[]) ParcelReader.readTypedArray(parcel, dataPosition, Feature.CREATOR);
                            break;
                        case 3:
                            int1 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        case 4:
                            connectionTelemetryConfiguration = (ConnectionTelemetryConfiguration) ParcelReader.readParcelable(parcel, dataPosition,
                                    ConnectionTelemetryConfiguration.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Built with the no-argument constructor and filled field by field with no checks,
                // so any absent field stays null, or 0 for the int.
                zzj connectionInfo = new zzj();
                connectionInfo.f = bundle;
                connectionInfo.g = featureArray;
                connectionInfo.h = int1;
                connectionInfo.i = connectionTelemetryConfiguration;
                return connectionInfo;
            case 28:
                // DriveId
                int2 = -1;
                long long3 = 0;
                long long4 = 0;
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        case 2:
                            // Id 2 is a string; ids 3 and 4 are longs kept in their own locals so
                            // the shared long1 and long2 are not involved.
                            string5 = ParcelReader.readString(parcel, dataPosition);
                            break;
                        case 3:
                            long3 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        case 4:
                            long4 = ParcelReader.readLong(parcel, dataPosition);
                            break;
                        case 5:
                            int2 = ParcelReader.readInt(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new DriveId(string5, long3, long4, int2);
            default:
                // AuthenticatorAttestationResponse
                String[] stringArray = null;
                end = ParcelReader.beginHeader(parcel);
                while (parcel.dataPosition() < end) {
                    dataPosition = parcel.readInt();
                    switch ((char) dataPosition) {
                        // Ids 2 to 4 are byte arrays and id 5 a string array, passed to the
                        // constructor in id order with null for any that are absent.
                        case 2:
                            byteArray = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 3:
                            byteArray2 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 4:
                            byteArray4 = ParcelReader.readByteArray(parcel, dataPosition);
                            break;
                        case 5:
                            stringArray = ParcelReader.readStringArray(parcel, dataPosition);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, dataPosition);
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new AuthenticatorAttestationResponse(byteArray, byteArray2, byteArray4, stringArray);
        }
    }

    /**
     * Allocates an array of the class that createFromParcel builds for the same type, with every
     * element null. The two switches must stay aligned, or arrays and their elements would differ
     * in class. A negative size throws NegativeArraySizeException, as any Java array allocation
     * does.
     */
    @Override
    public final Object[] newArray(final int size) {
        switch (type) {
            case 0:
                return new zzga[size];
            case 1:
                return new zzfx[size];
            case 2:
                return new zzgd[size];
            case 3:
                return new zzgf[size];
            case 4:
                return new zzgh[size];
            case 5:
                return new zzgj[size];
            case 6:
                return new zzgm[size];
            case 7:
                return new zzgo[size];
            case 8:
                return new zzgq[size];
            case 9:
                return new zzgs[size];
            case 10:
                return new zzgu[size];
            case 11:
                return new zzgw[size];
            case 12:
                return new BinderWrapper[size];
            case 13:
                return new FilterHolder[size];
            case 14:
                return new RegisterRequestParams[size];
            case 15:
                return new zzgz[size];
            case 16:
                return new zzhb[size];
            case 17:
                return new zzhd[size];
            case 18:
                return new zzhf[size];
            case 19:
                // This zzh is the imported class from the drive package, matching type 19; the zzh
                // classes for types 20 and 22 come from other packages and are written with their
                // full package names.
                return new zzh[size];
            case 20:
                return new com.google.android.gms.fido.fido2.api.common.zzh[size];
            case 21:
                return new RegisterResponseData[size];
            case 22:
                return new com.google.android.gms.internal.drive.zzh[size];
            case 23:
                return new MetadataBundle[size];
            case 24:
                return new AuthenticatorAssertionResponse[size];
            case 25:
                return new RegisteredKey[size];
            case 26:
                return new ActivityRecognitionResult[size];
            case 27:
                return new zzj[size];
            case 28:
                return new DriveId[size];
            default:
                // Mirrors the default branch of createFromParcel, so every type byte outside 0 to
                // 28 still gets a typed array.
                return new AuthenticatorAttestationResponse[size];
        }
    }
}
