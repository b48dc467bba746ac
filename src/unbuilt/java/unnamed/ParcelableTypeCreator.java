package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.zzb;
import com.google.android.gms.drive.events.zze;
import com.google.android.gms.drive.events.zzo;
import com.google.android.gms.drive.events.zzv;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.metadata.internal.zzc;
import com.google.android.gms.drive.query.internal.zzd;
import com.google.android.gms.drive.query.internal.zzf;
import com.google.android.gms.drive.zza;
import com.google.android.gms.drive.zzh;
import com.google.android.gms.drive.zzr;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsCredPropsOutputs;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzai;
import com.google.android.gms.fido.fido2.api.common.zzak;
import com.google.android.gms.fido.fido2.api.common.zzaw;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.fido.fido2.api.common.zzz;
import com.google.android.gms.fido.u2f.api.common.ErrorResponseData;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;
import com.google.android.gms.internal.drive.zzec;
import com.google.android.gms.internal.drive.zzei;
import com.google.android.gms.internal.drive.zzek;
import com.google.android.gms.internal.drive.zzem;
import com.google.android.gms.internal.drive.zzex;
import com.google.android.gms.internal.drive.zzff;
import com.google.android.gms.internal.drive.zzfh;
import com.google.android.gms.internal.drive.zzfj;
import com.google.android.gms.internal.drive.zzfl;
import com.google.android.gms.internal.drive.zzfn;
import com.google.android.gms.internal.drive.zzfp;
import com.google.android.gms.internal.drive.zzfr;
import com.google.android.gms.internal.drive.zzft;
import com.google.android.gms.internal.drive.zzfv;
import com.google.android.gms.internal.drive.zzfy;

import java.util.ArrayList;

// One creator shared by many parcelable types; the type byte picks which one is built.
public final class ParcelableTypeCreator implements android.os.Parcelable.Creator {

    public final byte type;

    public ParcelableTypeCreator(byte type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        byte type = this.type;
        int i = 0;
        ByteBlock block = null;
        ParcelFileDescriptor descriptor = null;
        zzei nestedValue = null;
        Contents contents = null;
        IBinder binder = null;
        CustomPropertyKey key = null;
        MetadataBundle bundle = null;
        ArrayList list = null;
        byte[] bs = null;
        DataHolder holder = null;
        DriveId id = null;
        String s = null;
        switch (type) {
            case 0:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            s = ParcelReader.createString(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new Scope(i, s);
                }
            case 1:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    String s1 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            s1 = ParcelReader.createString(parcel, header);
                            continue;
                        }
                        key = (CustomPropertyKey) ParcelReader.createParcelable(parcel, header, CustomPropertyKey.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzc(key, s1);
                }
            case 2:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    FidoAppIdExtension appIdExtension = null;
                    zzs extension3 = null;
                    UserVerificationMethodExtension userVerificationExtension = null;
                    zzz extension5 = null;
                    zzab extension6 = null;
                    zzad extension7 = null;
                    zzu extension8 = null;
                    zzag extension9 = null;
                    GoogleThirdPartyPaymentExtension paymentExtension = null;
                    zzak extension11 = null;
                    zzaw extension12 = null;
                    zzai extension13 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0002':
                                appIdExtension = (FidoAppIdExtension) ParcelReader.createParcelable(parcel, header, FidoAppIdExtension.CREATOR);
                                continue;
                            case '\u0003':
                                extension3 = (zzs) ParcelReader.createParcelable(parcel, header, zzs.CREATOR);
                                continue;
                            case '\u0004':
                                userVerificationExtension = (UserVerificationMethodExtension) ParcelReader.createParcelable(parcel, header,
                                        UserVerificationMethodExtension.CREATOR);
                                continue;
                            case '\u0005':
                                extension5 = (zzz) ParcelReader.createParcelable(parcel, header, zzz.CREATOR);
                                continue;
                            case '\u0006':
                                extension6 = (zzab) ParcelReader.createParcelable(parcel, header, zzab.CREATOR);
                                continue;
                            case '\u0007':
                                extension7 = (zzad) ParcelReader.createParcelable(parcel, header, zzad.CREATOR);
                                continue;
                            case '\b':
                                extension8 = (zzu) ParcelReader.createParcelable(parcel, header, zzu.CREATOR);
                                continue;
                            case '\t':
                                extension9 = (zzag) ParcelReader.createParcelable(parcel, header, zzag.CREATOR);
                                continue;
                            case '\n':
                                paymentExtension = (GoogleThirdPartyPaymentExtension) ParcelReader.createParcelable(parcel, header,
                                        GoogleThirdPartyPaymentExtension.CREATOR);
                                continue;
                            case '\u000b':
                                extension11 = (zzak) ParcelReader.createParcelable(parcel, header, zzak.CREATOR);
                                continue;
                            case '\f':
                                extension12 = (zzaw) ParcelReader.createParcelable(parcel, header, zzaw.CREATOR);
                                continue;
                            case '\r':
                                extension13 = (zzai) ParcelReader.createParcelable(parcel, header, zzai.CREATOR);
                                continue;
                            default:
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new AuthenticationExtensions(appIdExtension, extension3, userVerificationExtension, extension5,
                            extension6, extension7, extension8, extension9, paymentExtension, extension11, extension12,
                            extension13);
                }
            case 3:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            s = ParcelReader.createString(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new ErrorResponseData(i, s);
                }
            case 4:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            i = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        s = ParcelReader.createString(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new com.google.android.gms.appset.zzc(s, i);
                }
            case 5:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    String s1 = null;
                    ArrayList list1 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                if (fieldId != '\u0003') {
                                    if (fieldId != '\u0004') {
                                        ParcelReader.skipUnknownField(parcel, header);
                                        continue;
                                    }
                                    list1 = ParcelReader.createTypedList(parcel, header, Transport.CREATOR);
                                    continue;
                                }
                                s1 = ParcelReader.createString(parcel, header);
                                continue;
                            }
                            bs = ParcelReader.createByteArray(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new KeyHandle(i, bs, s1, list1);
                }
            case 6:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    String s1 = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY";
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                if (fieldId != '\u0003') {
                                    ParcelReader.skipUnknownField(parcel, header);
                                    continue;
                                }
                                s1 = ParcelReader.createString(parcel, header);
                                continue;
                            }
                            i = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                            continue;
                        }
                        bs = ParcelReader.createByteArray(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new StoreBytesData(bs, i != 0, s1);
                }
            case 7:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    PendingIntent intent = null;
                    ConnectionResult result = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                if (fieldId != '\u0003') {
                                    if (fieldId != '\u0004') {
                                        ParcelReader.skipUnknownField(parcel, header);
                                        continue;
                                    }
                                    result = (ConnectionResult) ParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                                    continue;
                                }
                                intent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                                continue;
                            }
                            s = ParcelReader.createString(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new Status(i, s, intent, result);
                }
            case 8:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0001') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        bundle = (MetadataBundle) ParcelReader.createParcelable(parcel, header, MetadataBundle.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzd(bundle);
                }
            case 9:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0001') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new AuthenticationExtensionsCredPropsOutputs(i != 0);
                }
            case 10:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0002') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        binder = ParcelReader.readIBinder(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzec(binder);
                }
            case 11:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int i1 = 0;
                    boolean z = false;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    ParcelReader.skipUnknownField(parcel, header);
                                    continue;
                                }
                                z = ParcelReader.readBoolean(parcel, header);
                                continue;
                            }
                            i1 = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    zzei value = new zzei();
                    value.f = i;
                    value.g = i1;
                    value.h = z;
                    return value;
                }
            case 12:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            i = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                            continue;
                        }
                        id = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzek(id, i != 0);
                }
            case 13:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            i = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        list = ParcelReader.createTypedList(parcel, header, zzr.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzem(i, list);
                }
            case 14:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0002') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        id = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzex(id);
                }
            case 15:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    boolean z = false;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    ParcelReader.skipUnknownField(parcel, header);
                                    continue;
                                }
                                list = ParcelReader.createTypedList(parcel, header, DriveSpace.CREATOR);
                                continue;
                            }
                            z = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zze(i, list, z);
                }
            case 16:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    ArrayList list1 = null;
                    zza entry = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        ParcelReader.skipUnknownField(parcel, header);
                                        continue;
                                    }
                                    i = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                                    continue;
                                }
                                entry = (zza) ParcelReader.createParcelable(parcel, header, zza.CREATOR);
                                continue;
                            }
                            list1 = ParcelReader.createTypedList(parcel, header, DriveId.CREATOR);
                            continue;
                        }
                        holder = (DataHolder) ParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzff(holder, list1, entry, i != 0);
                }
            case 17:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            i = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                            continue;
                        }
                        contents = (Contents) ParcelReader.createParcelable(parcel, header, Contents.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzfh(contents, i != 0);
                }
            case 18:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0002') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        nestedValue = (zzei) ParcelReader.createParcelable(parcel, header, zzei.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzfj(nestedValue);
                }
            case 19:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int i1 = 0;
                    ArrayList list1 = null;
                    long l = 0L;
                    long l1 = 0L;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        ParcelReader.skipUnknownField(parcel, header);
                                        continue;
                                    }
                                    list1 = ParcelReader.createTypedList(parcel, header, zzh.CREATOR);
                                    continue;
                                }
                                i1 = ParcelReader.readInt(parcel, header);
                                continue;
                            }
                            l1 = ParcelReader.readLong(parcel, header);
                            continue;
                        }
                        l = ParcelReader.readLong(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzfl(l, l1, i1, list1);
                }
            case 20:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0002') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        id = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    zzfn value = new zzfn();
                    value.f = id;
                    return value;
                }
            case 21:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int i1 = 0;
                    ChangeEvent event = null;
                    CompletionEvent event1 = null;
                    zzo event6 = null;
                    zzb event7 = null;
                    zzv event9 = null;
                    com.google.android.gms.drive.events.zzr event10 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0005') {
                                    if (fieldId != '\u0006') {
                                        if (fieldId != '\u0007') {
                                            if (fieldId != '\t') {
                                                if (fieldId != '\n') {
                                                    ParcelReader.skipUnknownField(parcel, header);
                                                    continue;
                                                }
                                                event10 = (com.google.android.gms.drive.events.zzr) ParcelReader.createParcelable(parcel, header,
                                                        com.google.android.gms.drive.events.zzr.CREATOR);
                                                continue;
                                            }
                                            event9 = (zzv) ParcelReader.createParcelable(parcel, header, zzv.CREATOR);
                                            continue;
                                        }
                                        event7 = (zzb) ParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                                        continue;
                                    }
                                    event6 = (zzo) ParcelReader.createParcelable(parcel, header, zzo.CREATOR);
                                    continue;
                                }
                                event1 = (CompletionEvent) ParcelReader.createParcelable(parcel, header, CompletionEvent.CREATOR);
                                continue;
                            }
                            event = (ChangeEvent) ParcelReader.createParcelable(parcel, header, ChangeEvent.CREATOR);
                            continue;
                        }
                        i1 = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzfp(i1, event, event1, event6, event7, event9, event10);
                }
            case 22:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0002') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        descriptor = (ParcelFileDescriptor) ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzfr(descriptor);
                }
            case 23:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            i = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                            continue;
                        }
                        holder = (DataHolder) ParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzft(holder, i != 0);
                }
            case 24:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0002') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        holder = (DataHolder) ParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzfv(holder);
                }
            case 25:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if ((char) header != '\u0002') {
                            ParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        bundle = (MetadataBundle) ParcelReader.createParcelable(parcel, header, MetadataBundle.CREATOR);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzfy(bundle);
                }
            case 26:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int i1 = 0;
                    DriveId id1 = null;
                    String s1 = null;
                    ParcelFileDescriptor descriptor1 = null;
                    ParcelFileDescriptor descriptor2 = null;
                    MetadataBundle bundle1 = null;
                    ArrayList list1 = null;
                    IBinder binder1 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0002':
                                id1 = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                                continue;
                            case '\u0003':
                                s1 = ParcelReader.createString(parcel, header);
                                continue;
                            case '\u0004':
                                descriptor1 = (ParcelFileDescriptor) ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                                continue;
                            case '\u0005':
                                descriptor2 = (ParcelFileDescriptor) ParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                                continue;
                            case '\u0006':
                                bundle1 = (MetadataBundle) ParcelReader.createParcelable(parcel, header, MetadataBundle.CREATOR);
                                continue;
                            case '\u0007':
                                list1 = ParcelReader.createStringList(parcel, header);
                                continue;
                            case '\b':
                                i1 = ParcelReader.readInt(parcel, header);
                                continue;
                            case '\t':
                                binder1 = ParcelReader.readIBinder(parcel, header);
                                continue;
                            default:
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new CompletionEvent(id1, s1, descriptor1, descriptor2, bundle1, list1, i1, binder1);
                }
            case 27:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            i = ParcelReader.readBoolean(parcel, header) ? 1 : 0;
                            continue;
                        }
                        s = ParcelReader.createString(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new zzf(s, i != 0);
                }
            case 28:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    byte[] bs1 = null;
                    byte[] bs2 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                ParcelReader.skipUnknownField(parcel, header);
                                continue;
                            }
                            bs2 = ParcelReader.createByteArray(parcel, header);
                            continue;
                        }
                        bs1 = ParcelReader.createByteArray(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new com.google.android.gms.fido.fido2.api.common.zzf(bs1 == null ? null
                            : ByteBlock.copyOf(bs1.length, bs1), bs2 != null ? ByteBlock.copyOf(bs2.length, bs2) : block);
                }
            default:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    byte[] bs1 = null;
                    String s1 = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char fieldId = (char) header;
                        if (fieldId != '\u0001') {
                            if (fieldId != '\u0002') {
                                if (fieldId != '\u0003') {
                                    if (fieldId != '\u0004') {
                                        ParcelReader.skipUnknownField(parcel, header);
                                        continue;
                                    }
                                    s1 = ParcelReader.createString(parcel, header);
                                    continue;
                                }
                                bs1 = ParcelReader.createByteArray(parcel, header);
                                continue;
                            }
                            s = ParcelReader.createString(parcel, header);
                            continue;
                        }
                        i = ParcelReader.readInt(parcel, header);
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new RegisterRequest(i, s, bs1, s1);
                }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new Scope[i];
            case 1:
                return new zzc[i];
            case 2:
                return new AuthenticationExtensions[i];
            case 3:
                return new ErrorResponseData[i];
            case 4:
                return new com.google.android.gms.appset.zzc[i];
            case 5:
                return new KeyHandle[i];
            case 6:
                return new StoreBytesData[i];
            case 7:
                return new Status[i];
            case 8:
                return new zzd[i];
            case 9:
                return new AuthenticationExtensionsCredPropsOutputs[i];
            case 10:
                return new zzec[i];
            case 11:
                return new zzei[i];
            case 12:
                return new zzek[i];
            case 13:
                return new zzem[i];
            case 14:
                return new zzex[i];
            case 15:
                return new zze[i];
            case 16:
                return new zzff[i];
            case 17:
                return new zzfh[i];
            case 18:
                return new zzfj[i];
            case 19:
                return new zzfl[i];
            case 20:
                return new zzfn[i];
            case 21:
                return new zzfp[i];
            case 22:
                return new zzfr[i];
            case 23:
                return new zzft[i];
            case 24:
                return new zzfv[i];
            case 25:
                return new zzfy[i];
            case 26:
                return new CompletionEvent[i];
            case 27:
                return new zzf[i];
            case 28:
                return new com.google.android.gms.fido.fido2.api.common.zzf[i];
            default:
                return new RegisterRequest[i];
        }
    }
}
