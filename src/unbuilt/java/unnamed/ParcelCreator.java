/*
 * Rebuilds objects from a Parcel written in the safe-parcel layout, with one creator instance per
 * target type chosen by the byte passed at construction. Each branch of createFromParcel follows
 * the same path. It reads the object header to get the end offset, then loops over field headers,
 * dispatching on the id in the low 16 bits of each header. Each recognised field is stored in a
 * local, and any other field is skipped. After the loop, the end position is checked and the
 * locals are handed to the target's constructor. newArray switches on the same byte, so the two
 * methods must list the same codes in the same way.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzt;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.UserMetadata;
import com.google.android.gms.drive.events.zzv;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.query.internal.FilterHolder;
import com.google.android.gms.drive.query.internal.zzx;
import com.google.android.gms.drive.zzr;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.internal.drive.zzh;
import com.google.android.gms.internal.drive.zzy;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Creator shared by several safe-parcelable types; {@code type} selects which one is read and allocated.
 * Local variables are named after the field id they are read from.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed for the life of the creator; both createFromParcel and newArray switch on it, and any
     * value outside 0 to 23 (including every negative byte) takes the default branch that reads
     * and allocates zzy.
     */
    public final byte type;

    /**
     * No range check happens here; an out-of-range code is not rejected but silently selects the
     * default branch in both methods.
     */
    public ParcelCreator(byte type) {
        this.type = type;
    }

    /**
     * Reads exactly one object starting at the parcel's current position and leaves the position
     * at that object's end offset. Any reader failure or bad end position propagates as an
     * exception rather than returning null.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch repeats the same header, loop and end-check steps, so a change to the
        // reading pattern has to be made in each of the 25 branches.
        switch (this.type) {
            case 0: {
                // The returned offset marks where this object's fields stop; every loop below
                // compares the parcel position against it, so nested objects and trailing data
                // after this object are never consumed.
                int end = ParcelReader.validateObjectHeader(parcel);
                // Locals start at the value the target receives when the field is absent: null for
                // references, 0 or false for primitives, since missing fields are never an error
                // here.
                String field2 = null;
                int field3 = 0;
                String field4 = null;
                String field5 = null;
                int field6 = 0;
                boolean field7 = false;
                // Fields may arrive in any order and any may be missing; if a field id appears
                // twice, the later value overwrites the earlier one.
                while (parcel.dataPosition() < end) {
                    // This int is the field header; the reader that follows consumes the field's
                    // payload and leaves the position at the next header.
                    int readInt = parcel.readInt();
                    // Casting to char keeps only the low 16 bits, so a header of 0x00040003
                    // selects case 3 whatever the upper bits hold; the whole header, not just the
                    // id, is then passed to the reader.
                    switch ((char) readInt) {
                        case 2:
                            field2 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 7:
                            field7 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            // Unknown ids are stepped over rather than rejected, so a parcel
                            // carrying extra fields still reads; without this call the loop would
                            // misread the skipped payload as the next header.
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // Reached only once the position is at or past end, because the loop exits on that
                // condition.
                ParcelReader.ensureAtEnd(parcel, end);
                // This is the only branch that builds its result with a no-argument constructor
                // and assigns fields afterwards; the others pass every value to a constructor. Ids
                // 2 to 7 map to fields f to k in order.
                zzr result = new zzr();
                result.f = field2;
                result.g = field3;
                result.h = field4;
                result.i = field5;
                result.j = field6;
                result.k = field7;
                return result;
            }
            // Single nested object at id 2; if the field is missing, null reaches the zzr
            // constructor.
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                zzh field2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            // The nested object is read with its own CREATOR, which consumes
                            // exactly its own payload, so the outer loop continues at the next
                            // header.
                            field2 = (zzh) ParcelReader.createParcelable(parcel, readInt, zzh.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.drive.events.zzr(field2);
            }
            // Constructor takes id 1 first and id 2 second, regardless of the order the locals are
            // declared or the fields arrive in.
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList field2 = null;
                zzx field1 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = (zzx) ParcelReader.createParcelable(parcel, readInt, zzx.CREATOR);
                            break;
                        case 2:
                            // Each element is read with FilterHolder.CREATOR; a missing field
                            // leaves the list null, not empty.
                            field2 = ParcelReader.createTypedList(parcel, readInt, FilterHolder.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.drive.query.internal.zzr(field1, field2);
            }
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Unlike the other int fields, this one does not default to 0: a parcel without id
                // 2 yields 536870912 at the constructor.
                int field2 = 536870912;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = ParcelReader.readInt(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.internal.drive.zzr(field2);
            }
            // Five fields, four strings and one boolean, with ids 2 to 6.
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field6 = null;
                String field4 = null;
                String field3 = null;
                String field2 = null;
                boolean field5 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            field5 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 6:
                            field6 = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments are not in id order: the boolean from id 5 comes first, then ids 2, 3,
                // 4 and 6. For example, a parcel with only id 5 set to true and id 3 set gives
                // (true, null, value3, null, null).
                return new UserMetadata(field5, field2, field3, field4, field6);
            }
            // One typed list at id 1, each element built by zzq.CREATOR.
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList field1 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.createTypedList(parcel, readInt, zzq.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzs(field1);
            }
            // Every local here starts at a non-zero default, so a field left out of the parcel
            // does not come out as 0 or false.
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean field1 = true;
                long field2 = 50;
                float field3 = 0.0f;
                long field4 = Long.MAX_VALUE;
                int field5 = Integer.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 2:
                            field2 = ParcelReader.readLong(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.readFloat(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.readLong(parcel, readInt);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Example: a parcel carrying only id 3 with 1.5f yields the constructor call
                // (true, 50, 1.5f, Long.MAX_VALUE, Integer.MAX_VALUE).
                return new com.google.android.gms.location.zzs(field1, field2, field3, field4, field5);
            }
            // An int at id 1 plus five string lists at ids 2 to 6; any missing list arrives as
            // null.
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList field2 = null;
                ArrayList field3 = null;
                ArrayList field4 = null;
                ArrayList field5 = null;
                ArrayList field6 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            field2 = ParcelReader.createStringList(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.createStringList(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.createStringList(parcel, readInt);
                            break;
                        case 5:
                            field5 = ParcelReader.createStringList(parcel, readInt);
                            break;
                        case 6:
                            field6 = ParcelReader.createStringList(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 6.
                return new com.google.android.gms.auth.api.accounttransfer.zzs(field1, field2, field3, field4, field5,
                        field6);
            }
            // Reads a string, a binder reference and two booleans, passed in id order 1 to 4.
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean field4 = false;
                boolean field3 = false;
                IBinder field2 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 2:
                            // The binder is read as a raw IBinder from the parcel; no interface is
                            // attached to it here.
                            field2 = ParcelReader.readIBinder(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzt(field1, field2, field3, field4);
            }
            // Single int at id 2; absent means 0.
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = ParcelReader.readInt(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.drive.events.zzt(field2);
            }
            // Every field header, known or not, is skipped, so any content is accepted and
            // discarded while the position still advances to end.
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    // The header is read inline and passed straight to the skip, since no id is
                    // inspected.
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.drive.query.internal.zzt();
            }
            // The result is built with no arguments whatever the parcel holds.
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // the value is read but not passed on
                            ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzu();
            }
            // Five fields with ids 2 to 6, passed in id order.
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field3 = 0;
                // Held as an Integer object so that an absent id 6 stays null instead of becoming
                // 0.
                Integer field6 = null;
                DriveId field5 = null;
                String field4 = null;
                MetadataBundle field2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = (MetadataBundle) ParcelReader.createParcelable(parcel, readInt, MetadataBundle.CREATOR);
                            break;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            field5 = (DriveId) ParcelReader.createParcelable(parcel, readInt, DriveId.CREATOR);
                            break;
                        case 6:
                            // Reads into a boxed Integer, unlike the plain int readers used
                            // elsewhere.
                            field6 = ParcelReader.readIntegerObject(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.internal.drive.zzu(field2, field3, field4, field5, field6);
            }
            // Same loop shape as the others, but each recognised id is also recorded, so the
            // constructor can tell a field that was present with value 0 or null apart from one
            // that was missing.
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // ids of the fields present in the parcel
                HashSet hashSet = new HashSet();
                // Reading id 1 twice overwrites the value, and the set still holds 1 only once.
                int field1 = 0;
                zzw field2 = null;
                String field5 = null;
                String field4 = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, readInt);
                            hashSet.add(1);
                            // Inside this switch, continue and break both lead to the next loop
                            // test, so mixing them here does not change behaviour.
                            continue;
                        case 2:
                            field2 = (zzw) ParcelReader.createParcelable(parcel, readInt, zzw.CREATOR);
                            hashSet.add(2);
                            continue;
                        case 3:
                            field3 = ParcelReader.readString(parcel, readInt);
                            hashSet.add(3);
                            continue;
                        case 4:
                            field4 = ParcelReader.readString(parcel, readInt);
                            hashSet.add(4);
                            continue;
                        case 5:
                            field5 = ParcelReader.readString(parcel, readInt);
                            hashSet.add(5);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // An inline end check is used in this branch instead of ensureAtEnd; it throws
                // when the position is anywhere other than exactly end, including after a reader
                // runs past it.
                if (parcel.dataPosition() != end) {
                    // The ParseException carries the parcel along with the message built from end.
                    throw new SafeParcelReader.ParseException(StringUtil.concat(end, "Overread allowed size end="), parcel);
                }
                // The presence set comes first, followed by the values in id order 1 to 5; skipped
                // unknown ids never enter the set.
                return new com.google.android.gms.auth.api.accounttransfer.zzu(hashSet, field1, field2, field3, field4, field5);
            }
            // Only id 3 is recognised; ids 1 and 2 are skipped like any unknown field.
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList field3 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 3:
                            // Elements are read with zzh.CREATOR, the same creator case 1 uses for
                            // its single nested object.
                            field3 = ParcelReader.createTypedList(parcel, readInt, zzh.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzv(field3);
            }
            // One nested FilterHolder at id 1; null if absent.
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                FilterHolder filterHolder = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            filterHolder = (FilterHolder) ParcelReader.createParcelable(parcel, readInt, FilterHolder.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.drive.query.internal.zzv(filterHolder);
            }
            // Six strings and an int at ids 1 to 7, passed to RegisterRequest in id order.
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field6 = 0;
                String field7 = null;
                String field5 = null;
                String field4 = null;
                String field3 = null;
                String field2 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 2:
                            field2 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 5:
                            field5 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 6:
                            // Id 6 is the only non-string field, so a missing id 6 reaches the
                            // constructor as 0.
                            field6 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RegisterRequest(field1, field2, field3, field4, field5, field6, field7);
            }
            // Single string at id 2; id 1 is not recognised and is skipped.
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new FidoAppIdExtension(field2);
            }
            // Eight fields at ids 2 to 9, three of them nested parcelables, passed in id order.
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean field6 = false;
                int field9 = 0;
                int field8 = 0;
                String field7 = null;
                // Boxed so that a missing id 5 reaches the constructor as null rather than 0.
                Integer field5 = null;
                Contents contents = null;
                MetadataBundle metadataBundle = null;
                DriveId driveId = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            driveId = (DriveId) ParcelReader.createParcelable(parcel, readInt, DriveId.CREATOR);
                            break;
                        case 3:
                            metadataBundle = (MetadataBundle) ParcelReader.createParcelable(parcel, readInt, MetadataBundle.CREATOR);
                            break;
                        case 4:
                            // Contents is read with its own CREATOR and may be null if id 4 is
                            // absent.
                            contents = (Contents) ParcelReader.createParcelable(parcel, readInt, Contents.CREATOR);
                            break;
                        case 5:
                            field5 = ParcelReader.readIntegerObject(parcel, readInt);
                            break;
                        case 6:
                            field6 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 7:
                            field7 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 8:
                            field8 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 9:
                            field9 = ParcelReader.readInt(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.internal.drive.zzw(driveId, metadataBundle, contents, field5, field6, field7, field8, field9);
            }
            // Same presence-tracking pattern and inline end check as case 13, with six fields at
            // ids 1 to 6.
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // ids of the fields present in the parcel
                HashSet hashSet = new HashSet();
                PendingIntent pendingIntent = null;
                DeviceMetaData deviceMetaData = null;
                int field3 = 0;
                int field1 = 0;
                String field2 = null;
                byte[] field4 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, readInt);
                            hashSet.add(1);
                            continue;
                        case 2:
                            field2 = ParcelReader.readString(parcel, readInt);
                            hashSet.add(2);
                            continue;
                        case 3:
                            field3 = ParcelReader.readInt(parcel, readInt);
                            hashSet.add(3);
                            continue;
                        case 4:
                            // A missing id 4 leaves the array null rather than empty.
                            field4 = ParcelReader.createByteArray(parcel, readInt);
                            hashSet.add(4);
                            continue;
                        case 5:
                            // Uses the platform's PendingIntent.CREATOR, so the nested object
                            // follows the standard Parcelable layout inside this field.
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                            hashSet.add(5);
                            continue;
                        case 6:
                            // Nested DeviceMetaData is read through DeviceMetaData.CREATOR, whose
                            // fields are listed under case 20.
                            deviceMetaData = (DeviceMetaData) ParcelReader.createParcelable(parcel, readInt, DeviceMetaData.CREATOR);
                            hashSet.add(6);
                            continue;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                // Throws for any end mismatch; ensureAtEnd is not called on this path.
                if (parcel.dataPosition() != end) {
                    throw new SafeParcelReader.ParseException(StringUtil.concat(end, "Overread allowed size end="), parcel);
                }
                // The set holds ids 1 to 6 for exactly the fields that were read, in no particular
                // order.
                return new zzw(hashSet, field1, field2, field3, field4, pendingIntent, deviceMetaData);
            }
            // An int, two booleans and a long at ids 1 to 4, passed in id order.
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long field3 = 0;
                int field1 = 0;
                boolean field2 = false;
                boolean field4 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            field2 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.readLong(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new DeviceMetaData(field1, field2, field3, field4);
            }
            // Single typed list at id 2, each element built by DriveSpace.CREATOR.
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList field2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = ParcelReader.createTypedList(parcel, readInt, DriveSpace.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.drive.events.zzx(field2);
            }
            // Single string at id 1; this is the zzx whose CREATOR case 2 uses for its nested id
            // 1.
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzx(field1);
            }
            // Nine fields at ids 1 to 9, passed to FidoCredentialDetails in id order; the two byte
            // arrays at ids 3 and 4 stay null when absent.
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                byte[] field3 = null;
                byte[] field4 = null;
                boolean field5 = false;
                boolean field6 = false;
                long field7 = 0;
                Account account = null;
                boolean field9 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 2:
                            field2 = ParcelReader.readString(parcel, readInt);
                            break;
                        case 3:
                            field3 = ParcelReader.createByteArray(parcel, readInt);
                            break;
                        case 4:
                            field4 = ParcelReader.createByteArray(parcel, readInt);
                            break;
                        case 5:
                            field5 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 6:
                            field6 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 7:
                            field7 = ParcelReader.readLong(parcel, readInt);
                            break;
                        case 8:
                            // The Account is read with the platform's Account.CREATOR.
                            account = (Account) ParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
                            break;
                        case 9:
                            field9 = ParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new FidoCredentialDetails(field1, field2, field3, field4, field5, field6, field7, account, field9);
            }
            // Taken for every type value outside 0 to 23, not only for one extra code.
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                DriveId driveId = null;
                MetadataBundle metadataBundle = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            // Ids 2 and 3 match the first two ids of case 18, but only these two
                            // are read here; any further ids are skipped.
                            driveId = (DriveId) ParcelReader.createParcelable(parcel, readInt, DriveId.CREATOR);
                            break;
                        case 3:
                            metadataBundle = (MetadataBundle) ParcelReader.createParcelable(parcel, readInt, MetadataBundle.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzy(driveId, metadataBundle);
            }
        }
    }

    /**
     * Allocates an array of length i with every slot null, for callers that read a sequence of
     * these objects.
     */
    @Override
    public final Object[] newArray(int i) {
        // Must return the same element type that createFromParcel builds for each code, or storing
        // a created object into the array would fail with an ArrayStoreException.
        switch (this.type) {
            case 0:
                return new zzr[i];
            case 1:
                return new com.google.android.gms.drive.events.zzr[i];
            case 2:
                return new com.google.android.gms.drive.query.internal.zzr[i];
            case 3:
                return new com.google.android.gms.internal.drive.zzr[i];
            case 4:
                return new UserMetadata[i];
            case 5:
                return new zzs[i];
            case 6:
                return new com.google.android.gms.location.zzs[i];
            case 7:
                return new com.google.android.gms.auth.api.accounttransfer.zzs[i];
            case 8:
                return new zzt[i];
            case 9:
                return new com.google.android.gms.drive.events.zzt[i];
            case 10:
                return new com.google.android.gms.drive.query.internal.zzt[i];
            case 11:
                return new zzu[i];
            case 12:
                return new com.google.android.gms.internal.drive.zzu[i];
            case 13:
                return new com.google.android.gms.auth.api.accounttransfer.zzu[i];
            case 14:
                return new zzv[i];
            case 15:
                return new com.google.android.gms.drive.query.internal.zzv[i];
            case 16:
                return new RegisterRequest[i];
            case 17:
                return new FidoAppIdExtension[i];
            case 18:
                return new com.google.android.gms.internal.drive.zzw[i];
            case 19:
                return new zzw[i];
            case 20:
                return new DeviceMetaData[i];
            case 21:
                return new com.google.android.gms.drive.events.zzx[i];
            case 22:
                return new zzx[i];
            case 23:
                return new FidoCredentialDetails[i];
            default:
                // Mirrors the default branch of createFromParcel, so any out-of-range type gets a
                // zzy array.
                return new zzy[i];
        }
    }
}
