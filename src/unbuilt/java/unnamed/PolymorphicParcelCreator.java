/*
 * Rebuilds Parcelable objects of thirty unrelated classes from a Parcel. Each creator instance
 * builds one class, chosen by a byte fixed at construction. newArray and createFromParcel switch
 * on that same byte, so a number must name the same class in both; any unmatched value, including
 * a negative byte, falls to BitmapTeleporter in each. Most cases read a tagged layout:
 * ParcelReader.readObjectHeader yields an end position, each field opens with an int header whose
 * low 16 bits are its id, unknown ids are skipped, and absent fields keep their starting defaults.
 * The rest read fixed-order raw values or hand the Parcel to the target class's own constructor.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsRequest;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportRequest;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationRequest;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateRequest;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;
import com.google.android.material.datepicker.RangeDateSelector;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.google.firebase.Timestamp;
import com.google.firebase.messaging.RemoteMessage;

import ads_mobile_sdk.BytesIntParcelable;
import ads_mobile_sdk.BytesParcelable;
import ads_mobile_sdk.MultiFieldParcelable;
import ads_mobile_sdk.StringIntParcelable;
import ads_mobile_sdk.StringListParcelable;
import ads_mobile_sdk.StringParcelable;

import java.util.Collections;
import java.util.List;

/**
 * Implements the raw Parcelable.Creator type, so newArray returns Object[] and createFromParcel
 * returns Object, and callers cast the result to the class that matches the type byte.
 */
public final class PolymorphicParcelCreator implements Parcelable.Creator {
    /**
     * Chooses the class this creator builds and never changes after construction. Values 0 to 28
     * follow the case order of both switches, e.g. 15 builds RemoteMessage; 29, 127 or any
     * negative byte all land in the defaults and build BitmapTeleporter.
     */
    public final byte type;

    public PolymorphicParcelCreator(byte parcelId) {
        this.type = parcelId;
    }

    @Override
    public final Object[] newArray(int size) {
        byte b = this.type;
        switch (b) {
            case 0:
                return new ImportCredentialsRequest[size];
            case 1:
                return new ImportCredentialsResponse[size];
            case 2:
                return new IntentSenderRequest[size];
            case 3:
                return new ParcelImpl[size];
            case 4:
                return new ParcelableSparseBooleanArray[size];
            case 5:
                return new ParcelableSparseIntArray[size];
            case 6:
                return new PendingGetCredentialHandle[size];
            case 7:
                return new PendingImportCredentialsHandle[size];
            case 8:
                return new RangeDateSelector[size];
            case 9:
                return new RegisterCreationOptionsRequest[size];
            case 10:
                return new RegisterCreationOptionsResponse[size];
            case 11:
                return new RegisterExportRequest[size];
            case 12:
                return new RegisterExportResponse[size];
            case 13:
                return new RegistrationRequest[size];
            case 14:
                return new RegistrationResponse[size];
            case 15:
                return new RemoteMessage[size];
            case 16:
                return new ResultReceiver[size];
            case 17:
                return new SignalCredentialStateRequest[size];
            case 18:
                return new SignalCredentialStateResponse[size];
            case 19:
                return new SingleDateSelector[size];
            case 20:
                return new Timestamp[size];
            case 21:
                return new WrappedParcelable[size];
            case 22:
                return new StringParcelable[size];
            case 23:
                return new MultiFieldParcelable[size];
            case 24:
                return new BytesIntParcelable[size];
            case 25:
                return new StringIntParcelable[size];
            case 26:
                return new StringListParcelable[size];
            case 27:
                return new BytesParcelable[size];
            case 28:
                return new GoogleSignInOptionsExtensionParcelable[size];
            // Catches every value above 28 and every negative byte, the same set as the default in
            // createFromParcel, so the array type and the built objects stay in step.
            default:
                return new BitmapTeleporter[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte b = this.type;
        Object result;
        // Holds the callback built for case 16; it stays null when that parcel carried a null
        // binder.
        IResultCallback queryLocalInterface;
        switch (b) {
            case 0:
                // The returned int serves as the absolute data position where this object's fields
                // end; the loop keeps reading field headers until dataPosition reaches it.
                int f02 = ParcelReader.readObjectHeader(parcel);
                // A field absent from the parcel leaves its variable null, and a repeated id
                // overwrites the earlier value, so the last occurrence wins. The constructor takes
                // uri (id 2) before str (id 1).
                Uri uri = null;
                String str = null;
                while (parcel.dataPosition() < f02) {
                    // Casting the header to char keeps only its low 16 bits as the field id; a
                    // header of 0x00100002, for example, selects id 2. The whole header, not just
                    // the id, is then passed to the reader or to skipField.
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            str = ParcelReader.readString(parcel, readInt);
                            break;
                        case 2:
                            uri = (Uri) ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
                            break;
                        default:
                            // An unrecognised id is skipped rather than rejected, so parsing
                            // continues with the fields after it.
                            ParcelReader.skipField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f02);
                return new ImportCredentialsRequest(uri, str);
            case 1:
                int f03 = ParcelReader.readObjectHeader(parcel);
                String str2 = null;
                while (parcel.dataPosition() < f03) {
                    int readInt2 = parcel.readInt();
                    // Only id 1 is kept; every other id is skipped, and a missing id 1 passes null
                    // to ImportCredentialsResponse.
                    if (((char) readInt2) != 1) {
                        ParcelReader.skipField(parcel, readInt2);
                    } else {
                        str2 = ParcelReader.readString(parcel, readInt2);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f03);
                return new ImportCredentialsResponse(str2);
            case 2:
                // getClass() here only forces a NullPointerException on a null parcel before any
                // read happens.
                parcel.getClass();
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                // The same null check on the IntentSender: a null sender throws here, while the
                // Intent read next is allowed to be null.
                readParcelable.getClass();
                IntentSender intentSender = (IntentSender) readParcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // Two raw ints follow the Intent with no tags, so they must be read in the order
                // they were written; they reach the constructor in that same order.
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                result = new IntentSenderRequest(intentSender, intent, readInt3, readInt4);
                break;
            case 3:
                // ParcelImpl reads its own content from the parcel inside its constructor.
                result = new ParcelImpl(parcel);
                break;
            case 4:
                // Layout is a count n, then an int array of keys and a boolean array of values,
                // each stored with length n. Android's readIntArray and readBooleanArray throw if
                // the stored length differs from the array passed in.
                int readInt5 = parcel.readInt();
                SparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(readInt5);
                int[] iArr = new int[readInt5];
                boolean[] zArr = new boolean[readInt5];
                parcel.readIntArray(iArr);
                parcel.readBooleanArray(zArr);
                // Keys and values pair by index: keys 3 and 7 with values true and false give a
                // map of 3 to true and 7 to false. A repeated key keeps its later value, since put
                // replaces an existing entry.
                for (int i2 = 0; i2 < readInt5; i2++) {
                    parcelableSparseBooleanArray.put(iArr[i2], zArr[i2]);
                }
                result = parcelableSparseBooleanArray;
                break;
            case 5:
                // Same count-then-two-arrays layout as case 4, with int values instead of
                // booleans; a count of 0 reads two empty arrays and yields an empty map.
                int readInt6 = parcel.readInt();
                SparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(readInt6);
                int[] iArr2 = new int[readInt6];
                int[] iArr3 = new int[readInt6];
                parcel.readIntArray(iArr2);
                parcel.readIntArray(iArr3);
                for (int i3 = 0; i3 < readInt6; i3++) {
                    parcelableSparseIntArray.put(iArr2[i3], iArr3[i3]);
                }
                result = parcelableSparseIntArray;
                break;
            case 6:
                // Cases 6 and 7 share one layout: id 1 is a PendingIntent read through its
                // CREATOR, every other id is skipped, and a missing id 1 passes null to the
                // handle.
                int f04 = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < f04) {
                    int readInt7 = parcel.readInt();
                    if (((char) readInt7) != 1) {
                        ParcelReader.skipField(parcel, readInt7);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, readInt7, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f04);
                return new PendingGetCredentialHandle(pendingIntent);
            case 7:
                int f05 = ParcelReader.readObjectHeader(parcel);
                PendingIntent pendingIntent2 = null;
                while (parcel.dataPosition() < f05) {
                    int readInt8 = parcel.readInt();
                    if (((char) readInt8) != 1) {
                        ParcelReader.skipField(parcel, readInt8);
                    } else {
                        pendingIntent2 = (PendingIntent) ParcelReader.readParcelable(parcel, readInt8, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f05);
                return new PendingImportCredentialsHandle(pendingIntent2);
            case 8:
                // Untagged layout of two values read with readValue, which reads a type tag before
                // each value, so either may come back null; the first goes into a, the second into
                // b.
                RangeDateSelector obj = new RangeDateSelector();
                obj.a = null;
                obj.b = null;
                obj.a = (Long) parcel.readValue(Long.class.getClassLoader());
                obj.b = (Long) parcel.readValue(Long.class.getClassLoader());
                return obj;
            case 9:
                int f06 = ParcelReader.readObjectHeader(parcel);
                byte[] bArr = null;
                byte[] bArr2 = null;
                String str3 = null;
                String str4 = null;
                // Unlike ids 1 to 4, which default to null, id 5 defaults to an empty string when
                // the parcel lacks it.
                String str5 = "";
                while (parcel.dataPosition() < f06) {
                    int readInt9 = parcel.readInt();
                    switch ((char) readInt9) {
                        case 1:
                            bArr = ParcelReader.readByteArray(parcel, readInt9);
                            break;
                        case 2:
                            bArr2 = ParcelReader.readByteArray(parcel, readInt9);
                            break;
                        case 3:
                            str3 = ParcelReader.readString(parcel, readInt9);
                            break;
                        case 4:
                            str4 = ParcelReader.readString(parcel, readInt9);
                            break;
                        case 5:
                            str5 = ParcelReader.readString(parcel, readInt9);
                            break;
                        default:
                            ParcelReader.skipField(parcel, readInt9);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f06);
                return new RegisterCreationOptionsRequest(bArr, bArr2, str3, str4, str5);
            case 10:
                int f07 = ParcelReader.readObjectHeader(parcel);
                // No fields are kept: every header is skipped and an empty response is built, so
                // any content is consumed but ignored. Cases 12, 14 and 18 follow the same
                // pattern.
                while (parcel.dataPosition() < f07) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, f07);
                return new RegisterCreationOptionsResponse();
            case 11:
                int f08 = ParcelReader.readObjectHeader(parcel);
                byte[] bArr3 = null;
                byte[] bArr4 = null;
                String str6 = null;
                while (parcel.dataPosition() < f08) {
                    int readInt10 = parcel.readInt();
                    char c = (char) readInt10;
                    // Id 1 and id 2 are byte arrays and id 3 a string; the constructor receives
                    // them in id order, each null if absent.
                    if (c == 1) {
                        bArr3 = ParcelReader.readByteArray(parcel, readInt10);
                    } else if (c == 2) {
                        bArr4 = ParcelReader.readByteArray(parcel, readInt10);
                    } else if (c != 3) {
                        ParcelReader.skipField(parcel, readInt10);
                    } else {
                        str6 = ParcelReader.readString(parcel, readInt10);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f08);
                return new RegisterExportRequest(bArr3, bArr4, str6);
            case 12:
                int f09 = ParcelReader.readObjectHeader(parcel);
                while (parcel.dataPosition() < f09) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, f09);
                return new RegisterExportResponse();
            case 13:
                int f010 = ParcelReader.readObjectHeader(parcel);
                byte[] bArr5 = null;
                byte[] bArr6 = null;
                // Missing string fields default to empty and id 5 to the immutable shared
                // Collections.EMPTY_LIST, while the two byte arrays default to null; the
                // constructor takes all seven in id order.
                String str7 = "";
                String str8 = "";
                List list = Collections.EMPTY_LIST;
                String str9 = "";
                String str10 = "";
                while (parcel.dataPosition() < f010) {
                    int readInt11 = parcel.readInt();
                    switch ((char) readInt11) {
                        case 1:
                            bArr5 = ParcelReader.readByteArray(parcel, readInt11);
                            break;
                        case 2:
                            bArr6 = ParcelReader.readByteArray(parcel, readInt11);
                            break;
                        case 3:
                            str7 = ParcelReader.readString(parcel, readInt11);
                            break;
                        case 4:
                            str8 = ParcelReader.readString(parcel, readInt11);
                            break;
                        case 5:
                            list = ParcelReader.readList(parcel, readInt11);
                            break;
                        case 6:
                            str9 = ParcelReader.readString(parcel, readInt11);
                            break;
                        case 7:
                            str10 = ParcelReader.readString(parcel, readInt11);
                            break;
                        default:
                            ParcelReader.skipField(parcel, readInt11);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f010);
                return new RegistrationRequest(bArr5, bArr6, str7, str8, list, str9, str10);
            case 14:
                int f011 = ParcelReader.readObjectHeader(parcel);
                while (parcel.dataPosition() < f011) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, f011);
                return new RegistrationResponse();
            case 15:
                int f012 = ParcelReader.readObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < f012) {
                    int readInt12 = parcel.readInt();
                    // Only id 2, a Bundle, is read; id 1 and any other id are skipped, and a
                    // missing Bundle passes null to RemoteMessage.
                    if (((char) readInt12) != 2) {
                        ParcelReader.skipField(parcel, readInt12);
                    } else {
                        bundle = ParcelReader.readBundle(parcel, readInt12);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f012);
                return new RemoteMessage(bundle);
            case 16:
                // Untagged layout: the parcel holds a single strong binder reference.
                ResultReceiver resultReceiver = new ResultReceiver();
                IBinder readStrongBinder = parcel.readStrongBinder();
                int stubCode = ReceiverStub.code;
                // A null binder leaves the receiver with a null callback in a.
                if (readStrongBinder == null) {
                    queryLocalInterface = null;
                } else {
                    // queryLocalInterface returns a local IInterface when the binder object lives
                    // in this process, letting calls go to it directly; when it returns null or an
                    // object of another type, the binder is wrapped in a ResultReceiverProxy that
                    // holds it.
                    IInterface queryLocalInterface2 = readStrongBinder.queryLocalInterface(IResultCallback.DESCRIPTOR);
                    if (queryLocalInterface2 == null || !(queryLocalInterface2 instanceof IResultCallback)) {
                        ResultReceiverProxy resultReceiverProxy = new ResultReceiverProxy();
                        resultReceiverProxy.binder = readStrongBinder;
                        queryLocalInterface = resultReceiverProxy;
                    } else {
                        queryLocalInterface = (IResultCallback) queryLocalInterface2;
                    }
                }
                resultReceiver.a = queryLocalInterface;
                return resultReceiver;
            case 17:
                int f013 = ParcelReader.readObjectHeader(parcel);
                Bundle bundle2 = null;
                String str11 = null;
                String str12 = null;
                while (parcel.dataPosition() < f013) {
                    int readInt13 = parcel.readInt();
                    char c2 = (char) readInt13;
                    // Id 1 fills str12 and id 2 fills str11, so the constructor gets them in id
                    // order, followed by the id 3 Bundle; each is null if absent.
                    if (c2 == 1) {
                        str12 = ParcelReader.readString(parcel, readInt13);
                    } else if (c2 == 2) {
                        str11 = ParcelReader.readString(parcel, readInt13);
                    } else if (c2 != 3) {
                        ParcelReader.skipField(parcel, readInt13);
                    } else {
                        bundle2 = ParcelReader.readBundle(parcel, readInt13);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f013);
                return new SignalCredentialStateRequest(str12, str11, bundle2);
            case 18:
                int f014 = ParcelReader.readObjectHeader(parcel);
                while (parcel.dataPosition() < f014) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, f014);
                return new SignalCredentialStateResponse();
            case 19:
                SingleDateSelector obj2 = new SingleDateSelector();
                // Untagged: a single Long, possibly null, read with readValue into a.
                obj2.a = (Long) parcel.readValue(Long.class.getClassLoader());
                return obj2;
            case 20:
                // getClass() only forces a NullPointerException on a null parcel.
                parcel.getClass();
                // The long is stored first and the int second, but the constructor takes the int
                // first: a parcel holding long 1700 then int 5 builds Timestamp(5, 1700).
                long readLong = parcel.readLong();
                result = new Timestamp(parcel.readInt(), readLong);
                break;
            case 21:
                // WrappedParcelable reads its own fields from the parcel inside its constructor.
                result = new WrappedParcelable(parcel);
                break;
            case 22:
                int f015 = ParcelReader.readObjectHeader(parcel);
                String str19 = null;
                while (parcel.dataPosition() < f015) {
                    int readInt14 = parcel.readInt();
                    if (((char) readInt14) != 1) {
                        ParcelReader.skipField(parcel, readInt14);
                    } else {
                        str19 = ParcelReader.readString(parcel, readInt14);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f015);
                return new StringParcelable(str19);
            case 23:
                int f016 = ParcelReader.readObjectHeader(parcel);
                // Int fields default to 0 and string fields to null when absent from the parcel.
                int i5 = 0;
                int i6 = 0;
                int i7 = 0;
                String str13 = null;
                String str14 = null;
                while (parcel.dataPosition() < f016) {
                    int readInt15 = parcel.readInt();
                    // Ids map 1 to i5, 2 to i6, 3 to str14, 4 to str13 and 5 to i7, so the
                    // constructor receives the fields in id order 3, 1, 4, 2, 5.
                    switch ((char) readInt15) {
                        case 1:
                            i5 = ParcelReader.readInt(parcel, readInt15);
                            break;
                        case 2:
                            i6 = ParcelReader.readInt(parcel, readInt15);
                            break;
                        case 3:
                            str14 = ParcelReader.readString(parcel, readInt15);
                            break;
                        case 4:
                            str13 = ParcelReader.readString(parcel, readInt15);
                            break;
                        case 5:
                            i7 = ParcelReader.readInt(parcel, readInt15);
                            break;
                        default:
                            ParcelReader.skipField(parcel, readInt15);
                            // continue here acts like break: both return to the loop test.
                            continue;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f016);
                return new MultiFieldParcelable(str14, i5, str13, i6, i7);
            case 24:
                int i9 = 0;
                int i10 = 0;
                int f017 = ParcelReader.readObjectHeader(parcel);
                byte[] bArr7 = null;
                while (parcel.dataPosition() < f017) {
                    int readInt16 = parcel.readInt();
                    // The constructor takes the byte array from id 2 first, then the ints from id
                    // 1 and id 3; the ints default to 0 and the array to null.
                    switch ((char) readInt16) {
                        case 1:
                            i10 = ParcelReader.readInt(parcel, readInt16);
                            break;
                        case 2:
                            bArr7 = ParcelReader.readByteArray(parcel, readInt16);
                            break;
                        case 3:
                            i9 = ParcelReader.readInt(parcel, readInt16);
                            break;
                        default:
                            ParcelReader.skipField(parcel, readInt16);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f017);
                return new BytesIntParcelable(bArr7, i10, i9);
            case 25:
                int f018 = ParcelReader.readObjectHeader(parcel);
                String str16 = null;
                int i11 = 0;
                while (parcel.dataPosition() < f018) {
                    int readInt17 = parcel.readInt();
                    char c3 = (char) readInt17;
                    if (c3 == 1) {
                        str16 = ParcelReader.readString(parcel, readInt17);
                    } else if (c3 != 2) {
                        ParcelReader.skipField(parcel, readInt17);
                    } else {
                        i11 = ParcelReader.readInt(parcel, readInt17);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f018);
                return new StringIntParcelable(str16, i11);
            case 26:
                int f019 = ParcelReader.readObjectHeader(parcel);
                int i12 = 0;
                String str17 = null;
                String str18 = null;
                while (parcel.dataPosition() < f019) {
                    // Id 1 is an int, ids 2 and 3 are strings; the constructor gets them in id
                    // order with defaults 0, null and null.
                    int readInt18 = parcel.readInt();
                    char c4 = (char) readInt18;
                    if (c4 == 1) {
                        i12 = ParcelReader.readInt(parcel, readInt18);
                    } else if (c4 == 2) {
                        str17 = ParcelReader.readString(parcel, readInt18);
                    } else if (c4 != 3) {
                        ParcelReader.skipField(parcel, readInt18);
                    } else {
                        str18 = ParcelReader.readString(parcel, readInt18);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f019);
                return new StringListParcelable(i12, str17, str18);
            case 27:
                int f020 = ParcelReader.readObjectHeader(parcel);
                byte[] bArr8 = null;
                int i13 = 0;
                while (parcel.dataPosition() < f020) {
                    // Id 1 is an int and id 2 a byte array; both reach the constructor in id
                    // order, defaulting to 0 and null.
                    int readInt19 = parcel.readInt();
                    char c5 = (char) readInt19;
                    if (c5 == 1) {
                        i13 = ParcelReader.readInt(parcel, readInt19);
                    } else if (c5 != 2) {
                        ParcelReader.skipField(parcel, readInt19);
                    } else {
                        bArr8 = ParcelReader.readByteArray(parcel, readInt19);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f020);
                return new BytesParcelable(i13, bArr8);
            case 28:
                int f021 = ParcelReader.readObjectHeader(parcel);
                int i14 = 0;
                int i15 = 0;
                Bundle bundle3 = null;
                while (parcel.dataPosition() < f021) {
                    // Ids 1 and 2 are ints defaulting to 0 and id 3 a Bundle defaulting to null,
                    // passed to the constructor in id order.
                    int readInt20 = parcel.readInt();
                    char c6 = (char) readInt20;
                    if (c6 == 1) {
                        i14 = ParcelReader.readInt(parcel, readInt20);
                    } else if (c6 == 2) {
                        i15 = ParcelReader.readInt(parcel, readInt20);
                    } else if (c6 != 3) {
                        ParcelReader.skipField(parcel, readInt20);
                    } else {
                        bundle3 = ParcelReader.readBundle(parcel, readInt20);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f021);
                return new GoogleSignInOptionsExtensionParcelable(i14, i15, bundle3);
            default:
                // Handles every type byte not listed above, matching newArray's default. Id 1 is
                // an int, id 2 a ParcelFileDescriptor read through its CREATOR and id 3 an int;
                // they pass in id order.
                ParcelFileDescriptor descriptor = null;
                int f022 = ParcelReader.readObjectHeader(parcel);
                int i16 = 0;
                int i17 = 0;
                while (parcel.dataPosition() < f022) {
                    int readInt21 = parcel.readInt();
                    char c7 = (char) readInt21;
                    if (c7 == 1) {
                        i17 = ParcelReader.readInt(parcel, readInt21);
                    } else if (c7 == 2) {
                        descriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(parcel, readInt21, ParcelFileDescriptor.CREATOR);
                    } else if (c7 != 3) {
                        ParcelReader.skipField(parcel, readInt21);
                    } else {
                        i16 = ParcelReader.readInt(parcel, readInt21);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, f022);
                return new BitmapTeleporter(i17, descriptor, i16);
        }
        // Reached only by cases 2, 3, 4, 5, 20 and 21, which assign result and break; every other
        // case returns from inside the switch.
        return result;
    }
}
