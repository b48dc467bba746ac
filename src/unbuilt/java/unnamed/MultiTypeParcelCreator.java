package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.cloudmessaging.UnregisterRequest;
import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.zzai;
import com.google.android.gms.drive.DriveSpace;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.internal.zzr;
import com.google.android.gms.drive.zza;
import com.google.android.gms.fido.common.Transport;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAssertionResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorAttestationResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;
import com.google.android.gms.fido.fido2.api.common.zzag;
import com.google.android.gms.fido.fido2.api.common.zzak;
import com.google.android.gms.fido.fido2.api.common.zzaw;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.internal.auth.zzaq;
import com.google.android.gms.internal.auth.zzav;
import com.google.android.gms.internal.auth.zzax;
import com.google.android.gms.internal.auth.zzaz;
import com.google.android.gms.internal.location.zzbe;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;

/**
 * Parcelable creator that builds one of several parcelable types, chosen by {@code type}.
 */
public final class MultiTypeParcelCreator implements Parcelable.Creator {
    public final byte type;

    public MultiTypeParcelCreator(byte type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                int end = ParcelReader.readObjectEnd(parcel);
                String first = null;
                String second = null;
                String third = null;
                String fourth = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            first = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            second = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            third = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            fourth = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new UnregisterRequest(first, second, third, fourth);
            }
            case 1: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean secondFlag = false;
                boolean firstFlag = false;
                int thirdInt = 0;
                int secondInt = 0;
                int firstInt = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            firstInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            secondInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            thirdInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RootTelemetryConfiguration(firstInt, secondInt, thirdInt, firstFlag, secondFlag);
            }
            case 2: {
                int end = ParcelReader.readObjectEnd(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        value = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzag(value);
            }
            case 3: {
                int end = ParcelReader.readObjectEnd(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipField(parcel, header);
                    } else {
                        value = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzai(value);
            }
            case 4: {
                int end = ParcelReader.readObjectEnd(parcel);
                byte[] thirdBytes = null;
                byte[] secondBytes = null;
                byte[] firstBytes = null;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            firstBytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            secondBytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            thirdBytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            value = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                ImmutableBytes first = null;
                if (firstBytes != null) {
                    first = ImmutableBytes.fromBytes(firstBytes.length, firstBytes);
                }
                ImmutableBytes second = null;
                if (secondBytes != null) {
                    second = ImmutableBytes.fromBytes(secondBytes.length, secondBytes);
                }
                ImmutableBytes third = null;
                if (thirdBytes != null) {
                    third = ImmutableBytes.fromBytes(thirdBytes.length, thirdBytes);
                }
                return new com.google.android.gms.fido.fido2.api.common.zzai(first, second, third, value);
            }
            case 5: {
                int end = ParcelReader.readObjectEnd(parcel);
                byte[][] arrays = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipField(parcel, header);
                    }
                    else {
                        final int size = ParcelReader.readFieldSize(parcel, header);
                        final int start = parcel.dataPosition();
                        // An empty field holds no array.
                        if (size == 0) {
                            arrays = null;
                        }
                        else {
                            final int count = parcel.readInt();
                            final byte[][] values = new byte[count][];
                            for (int i = 0; i < count; ++i) {
                                values[i] = parcel.createByteArray();
                            }
                            parcel.setDataPosition(start + size);
                            arrays = values;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzak(arrays);
            }
            case 6: {
                int end = ParcelReader.readObjectEnd(parcel);
                PublicKeyCredentialRpEntity publicKeyCredentialRpEntity = null;
                PublicKeyCredentialUserEntity publicKeyCredentialUserEntity = null;
                byte[] bytes = null;
                ArrayList parameters = null;
                Double doubleValue = null;
                ArrayList descriptors = null;
                AuthenticatorSelectionCriteria authenticatorSelectionCriteria = null;
                Integer integerValue = null;
                TokenBinding tokenBinding = null;
                String firstString = null;
                AuthenticationExtensions authenticationExtensions = null;
                String secondString = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            publicKeyCredentialRpEntity = (PublicKeyCredentialRpEntity) ParcelReader.readParcelable(parcel, header, PublicKeyCredentialRpEntity.CREATOR);
                            continue;
                        }
                        case '\u0003': {
                            publicKeyCredentialUserEntity = (PublicKeyCredentialUserEntity) ParcelReader.readParcelable(parcel, header, PublicKeyCredentialUserEntity.CREATOR);
                            continue;
                        }
                        case '\u0004': {
                            bytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            parameters = ParcelReader.readTypedList(parcel, header, PublicKeyCredentialParameters.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            doubleValue = ParcelReader.readDoubleObject(parcel, header);
                            continue;
                        }
                        case '\u0007': {
                            descriptors = ParcelReader.readTypedList(parcel, header, PublicKeyCredentialDescriptor.CREATOR);
                            continue;
                        }
                        case '\b': {
                            authenticatorSelectionCriteria = (AuthenticatorSelectionCriteria) ParcelReader.readParcelable(parcel, header, AuthenticatorSelectionCriteria.CREATOR);
                            continue;
                        }
                        case '\t': {
                            integerValue = ParcelReader.readIntegerObject(parcel, header);
                            continue;
                        }
                        case '\n': {
                            tokenBinding = (TokenBinding) ParcelReader.readParcelable(parcel, header, TokenBinding.CREATOR);
                            continue;
                        }
                        case '\u000b': {
                            firstString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\f': {
                            authenticationExtensions = (AuthenticationExtensions) ParcelReader.readParcelable(parcel, header, AuthenticationExtensions.CREATOR);
                            continue;
                        }
                        case '\r': {
                            secondString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u000e': {
                            resultReceiver = (ResultReceiver) ParcelReader.readParcelable(parcel, header, ResultReceiver.CREATOR);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredentialCreationOptions(publicKeyCredentialRpEntity, publicKeyCredentialUserEntity, bytes, parameters, doubleValue, descriptors, authenticatorSelectionCriteria, integerValue, tokenBinding, firstString, authenticationExtensions, secondString, resultReceiver);
            }
            case 7: {
                int end = ParcelReader.readObjectEnd(parcel);
                String firstString = null;
                String secondString = null;
                byte[] bytes = null;
                AuthenticatorAttestationResponse authenticatorAttestationResponse = null;
                AuthenticatorAssertionResponse authenticatorAssertionResponse = null;
                AuthenticatorErrorResponse authenticatorErrorResponse = null;
                AuthenticationExtensionsClientOutputs authenticationExtensionsClientOutputs = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            firstString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            secondString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            bytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            authenticatorAttestationResponse = (AuthenticatorAttestationResponse) ParcelReader.readParcelable(parcel, header, AuthenticatorAttestationResponse.CREATOR);
                            continue;
                        }
                        case '\u0005': {
                            authenticatorAssertionResponse = (AuthenticatorAssertionResponse) ParcelReader.readParcelable(parcel, header, AuthenticatorAssertionResponse.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            authenticatorErrorResponse = (AuthenticatorErrorResponse) ParcelReader.readParcelable(parcel, header, AuthenticatorErrorResponse.CREATOR);
                            continue;
                        }
                        case '\u0007': {
                            authenticationExtensionsClientOutputs = (AuthenticationExtensionsClientOutputs) ParcelReader.readParcelable(parcel, header, AuthenticationExtensionsClientOutputs.CREATOR);
                            continue;
                        }
                        case '\b': {
                            thirdString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\t': {
                            ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredential(firstString, secondString, bytes, authenticatorAttestationResponse, authenticatorAssertionResponse, authenticatorErrorResponse, authenticationExtensionsClientOutputs, thirdString);
            }
            case 8: {
                final int end = ParcelReader.readObjectEnd(parcel);
                String string = null;
                byte[] bytes = null;
                ArrayList transports = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            bytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            transports = ParcelReader.readTypedList(parcel, header, Transport.CREATOR);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredentialDescriptor(string, bytes, transports);
            }
            case 9: {
                final int end = ParcelReader.readObjectEnd(parcel);
                String string = null;
                Integer integerValue = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            integerValue = ParcelReader.readIntegerObject(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredentialParameters(string, integerValue);
            }
            case 10: {
                final int end = ParcelReader.readObjectEnd(parcel);
                String string = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzaq(string);
            }
            case 11: {
                final int end = ParcelReader.readObjectEnd(parcel);
                Long longValue = null;
                String firstString = null;
                ResultReceiver resultReceiver = null;
                byte[] bytes = null;
                Double doubleValue = null;
                String secondString = null;
                String thirdString = null;
                ArrayList descriptors = null;
                Integer integerValue = null;
                TokenBinding tokenBinding = null;
                AuthenticationExtensions authenticationExtensions = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            bytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            doubleValue = ParcelReader.readDoubleObject(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            firstString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            descriptors = ParcelReader.readTypedList(parcel, header, PublicKeyCredentialDescriptor.CREATOR);
                            continue;
                        }
                        case '\u0006': {
                            integerValue = ParcelReader.readIntegerObject(parcel, header);
                            continue;
                        }
                        case '\u0007': {
                            tokenBinding = (TokenBinding) ParcelReader.readParcelable(parcel, header, TokenBinding.CREATOR);
                            continue;
                        }
                        case '\b': {
                            secondString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\t': {
                            authenticationExtensions = (AuthenticationExtensions) ParcelReader.readParcelable(parcel, header, AuthenticationExtensions.CREATOR);
                            continue;
                        }
                        case '\n': {
                            longValue = ParcelReader.readLongObject(parcel, header);
                            continue;
                        }
                        case '\u000b': {
                            thirdString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\f': {
                            resultReceiver = (ResultReceiver) ParcelReader.readParcelable(parcel, header, ResultReceiver.CREATOR);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredentialRequestOptions(bytes, doubleValue, firstString, descriptors, integerValue, tokenBinding, secondString, authenticationExtensions, longValue, thirdString, resultReceiver);
            }
            case 12: {
                final int end = ParcelReader.readObjectEnd(parcel);
                String first = null;
                String second = null;
                String third = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            first = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            second = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            third = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredentialRpEntity(first, second, third);
            }
            case 13: {
                final int end = ParcelReader.readObjectEnd(parcel);
                int intValue = 0;
                ArrayList entries = null;
                String firstString = "";
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            entries = ParcelReader.readTypedList(parcel, header, zzbe.CREATOR);
                            continue;
                        }
                        case '\u0002': {
                            intValue = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            firstString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            secondString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new GeofencingRequest(entries, intValue, firstString, secondString);
            }
            case 14: {
                int end = ParcelReader.readObjectEnd(parcel);
                byte[] bytes = null;
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            bytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            firstString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            secondString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            thirdString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PublicKeyCredentialUserEntity(bytes, firstString, secondString, thirdString);
            }
            case 15: {
                final int end = ParcelReader.readObjectEnd(parcel);
                String string = null;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            intValue = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzav(string, intValue);
            }
            case 16: {
                final int end = ParcelReader.readObjectEnd(parcel);
                String string = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipField(parcel, header);
                    }
                    else {
                        string = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzaw(string);
            }
            case 17: {
                final int end = ParcelReader.readObjectEnd(parcel);
                String string = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzax(string);
            }
            case 18: {
                int end = ParcelReader.readObjectEnd(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            first = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            second = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new TokenBinding(first, second);
            }
            case 19: {
                final int end = ParcelReader.readObjectEnd(parcel);
                long first = 0L;
                long second = 0L;
                long third = 0L;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            first = ParcelReader.readLong(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            second = ParcelReader.readLong(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            third = ParcelReader.readLong(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zza(first, second, third);
            }
            case 20: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean secondFlag = false;
                boolean firstFlag = false;
                zzr internalValue = null;
                String string = null;
                SortOrder sortOrder = null;
                ArrayList list = null;
                ArrayList driveSpaces = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            internalValue = (zzr) ParcelReader.readParcelable(parcel, header, zzr.CREATOR);
                            continue;
                        }
                        case '\u0003': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            sortOrder = (SortOrder) ParcelReader.readParcelable(parcel, header, SortOrder.CREATOR);
                            continue;
                        }
                        case '\u0005': {
                            list = ParcelReader.readList(parcel, header);
                            continue;
                        }
                        case '\u0006': {
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        case '\u0007': {
                            driveSpaces = ParcelReader.readTypedList(parcel, header, DriveSpace.CREATOR);
                            continue;
                        }
                        case '\b': {
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Query(internalValue, string, sortOrder, list, firstFlag, driveSpaces, secondFlag);
            }
            case 21: {
                int end = ParcelReader.readObjectEnd(parcel);
                String firstString = null;
                int intValue = 0;
                String secondString = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            intValue = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            firstString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            secondString = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ChannelIdValue(intValue, firstString, secondString);
            }
            case 22: {
                int end = ParcelReader.readObjectEnd(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            first = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            second = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.appset.zza(first, second);
            }
            case 23: {
                int end = ParcelReader.readObjectEnd(parcel);
                Account account = null;
                String string = null;
                int secondInt = 0;
                int firstInt = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            firstInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            secondInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AccountChangeEventsRequest(firstInt, secondInt, string, account);
            }
            case 24: {
                final int end = ParcelReader.readObjectEnd(parcel);
                byte[] bytes = null;
                Bundle bundle = null;
                PendingIntent pendingIntent = null;
                int thirdInt = 0;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    final int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0002': {
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                            continue;
                        }
                        case '\u0003': {
                            thirdInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            bundle = ParcelReader.readBundle(parcel, header);
                            continue;
                        }
                        case '\u0005': {
                            bytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        // field id 1000
                        case '\u03e8': {
                            firstInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                        case '\u0001': {
                            secondInt = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ProxyResponse(firstInt, secondInt, pendingIntent, thirdInt, bundle, bytes);
            }
            case 25: {
                int end = ParcelReader.readObjectEnd(parcel);
                ArrayList list = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            list = ParcelReader.readList(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            flag = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new DeleteBytesRequest(list, flag);
            }
            case 26: {
                return new zzd(parcel.readStrongBinder());
            }
            case 27: {
                int end = ParcelReader.readObjectEnd(parcel);
                int intValue = 0;
                boolean flag = false;
                String string = null;
                long longValue = -1L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            intValue = ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            longValue = ParcelReader.readLong(parcel, header);
                            continue;
                        }
                        case '\u0004': {
                            flag = ParcelReader.readBoolean(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Feature(string, intValue, longValue, flag);
            }
            case 28: {
                int end = ParcelReader.readObjectEnd(parcel);
                byte[] bytes = null;
                String string = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case '\u0001': {
                            ParcelReader.readInt(parcel, header);
                            continue;
                        }
                        case '\u0002': {
                            string = ParcelReader.readString(parcel, header);
                            continue;
                        }
                        case '\u0003': {
                            bytes = ParcelReader.readByteArray(parcel, header);
                            continue;
                        }
                        default: {
                            ParcelReader.skipField(parcel, header);
                            continue;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzaz(string, bytes);
            }
            default: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != '\u0001') {
                        ParcelReader.skipField(parcel, header);
                    }
                    else {
                        flag = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new UserVerificationMethodExtension(flag);
            }
        }
    }

    @Override
    public final Object[] newArray(final int size) {
        switch (this.type) {
            default: {
                return new UserVerificationMethodExtension[size];
            }
            case 0: {
                return new UnregisterRequest[size];
            }
            case 1: {
                return new RootTelemetryConfiguration[size];
            }
            case 2: {
                return new zzag[size];
            }
            case 3: {
                return new zzai[size];
            }
            case 4: {
                return new com.google.android.gms.fido.fido2.api.common.zzai[size];
            }
            case 5: {
                return new zzak[size];
            }
            case 6: {
                return new PublicKeyCredentialCreationOptions[size];
            }
            case 7: {
                return new PublicKeyCredential[size];
            }
            case 8: {
                return new PublicKeyCredentialDescriptor[size];
            }
            case 9: {
                return new PublicKeyCredentialParameters[size];
            }
            case 10: {
                return new zzaq[size];
            }
            case 11: {
                return new PublicKeyCredentialRequestOptions[size];
            }
            case 12: {
                return new PublicKeyCredentialRpEntity[size];
            }
            case 13: {
                return new GeofencingRequest[size];
            }
            case 14: {
                return new PublicKeyCredentialUserEntity[size];
            }
            case 15: {
                return new zzav[size];
            }
            case 16: {
                return new zzaw[size];
            }
            case 17: {
                return new zzax[size];
            }
            case 18: {
                return new TokenBinding[size];
            }
            case 19: {
                return new zza[size];
            }
            case 20: {
                return new Query[size];
            }
            case 21: {
                return new ChannelIdValue[size];
            }
            case 22: {
                return new com.google.android.gms.appset.zza[size];
            }
            case 23: {
                return new AccountChangeEventsRequest[size];
            }
            case 24: {
                return new ProxyResponse[size];
            }
            case 25: {
                return new DeleteBytesRequest[size];
            }
            case 26: {
                return new zzd[size];
            }
            case 27: {
                return new Feature[size];
            }
            case 28: {
                return new zzaz[size];
            }
        }
    }
}
