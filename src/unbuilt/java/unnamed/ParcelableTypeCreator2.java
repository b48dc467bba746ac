/*
 * Rebuilds one of thirty parcelable types from an Android Parcel, choosing the type by the byte
 * kind fixed at construction, and makes arrays of that same type. Most kinds read a framed object
 * through ParcelReader. They get the end offset, then loop over int field headers, dispatching on
 * the low 16 bits as a field id and skipping ids they do not know, then call ensureAtEnd. Kinds 1,
 * 2, 3, 19 and 20 instead read raw values in a fixed order, and kind 0 first checks for a marker
 * int. createFromParcel and newArray must keep one kind-to-type mapping, including the default
 * branch.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.identitycredentials.CallingAppInfoParcelable;
import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.identitycredentials.ClearCredentialStateRequest;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.ClearExportRequest;
import com.google.android.gms.identitycredentials.ClearExportResponse;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.CreateCredentialRequest;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.Credential;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupRequest;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialResponse;
import com.google.android.gms.identitycredentials.GetCredentialTransferCapabilitiesRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelableTypeCreator2 implements Parcelable.Creator {
    // Selects which parcelable type this creator builds
    public final byte kind;
    /**
     * Public instance bound to kind 0, the ApiMetadata branch; every other kind needs its own
     * instance made through the constructor.
     */
    public static final ParcelableTypeCreator2 CREATOR = new ParcelableTypeCreator2((byte) 0);

    /**
     * Accepts any byte; since byte is signed, negative values and values above 28 fall into the
     * default branch of both methods.
     */
    public ParcelableTypeCreator2(byte k) {
        kind=k;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each case reads only its own layout, so the parcel must have been written for the type
        // this kind builds; nothing here detects a mismatch beyond the casts and ParcelReader
        // calls.
        switch (kind) {
            case 0:
                // The position is saved before the marker is read so the no-marker path can move
                // the read position back rather than leave that int consumed.
                int dataPosition = parcel.dataPosition();
                // Only data starting with this marker value carries the metadata fields
                if (parcel.readInt() == -204102970) {
                    // Defaults kept when their fields are absent: a false flag and no
                    // ComplianceOptions.
                    boolean metadataFlag = false;
                    ComplianceOptions complianceOptions = null;
                    int metadataEnd = ParcelReader.readObjectEnd(parcel);
                    while (parcel.dataPosition() < metadataEnd) {
                        int metadataHeader = parcel.readInt();
                        // (char)(-1 & header) keeps the low 16 bits as the field id; for example,
                        // header 0x00080002 gives id 2, the boolean. The whole header is still
                        // passed to ParcelReader.
                        switch ((char) (-1 & metadataHeader)) {
                            case 1:
                                // Id 1 is a nested ComplianceOptions decoded through its own
                                // CREATOR.
                                complianceOptions = (ComplianceOptions) ParcelReader.readParcelable(parcel, metadataHeader, ComplianceOptions.CREATOR);
                                break;
                            case 2:
                                metadataFlag = ParcelReader.readBoolean(parcel, metadataHeader);
                                break;
                            default:
                                // Ids other than 1 and 2 are handed to skipField instead of
                                // failing the read.
                                ParcelReader.skipField(parcel, metadataHeader);
                                break;
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, metadataEnd);
                    return new ApiMetadata(complianceOptions, metadataFlag);
                }
                // Without the marker, the read position is moved back and the shared ApiMetadata.i
                // object is returned instead of a new one.
                parcel.setDataPosition(dataPosition - 4);
                return ApiMetadata.i;
            case 1:
                Intent intent = null;
                // Calling getClass() throws NullPointerException on a null parcel before anything
                // is read.
                parcel.getClass();
                // The order is fixed: the result code comes first, then an int flag. A nonzero
                // flag means an Intent follows. A zero flag leaves intent null.
                int resultCode = parcel.readInt();
                if (parcel.readInt() != 0) {
                    intent = (Intent) Intent.CREATOR.createFromParcel(parcel);
                }
                return new ActivityResult(intent, resultCode);
            case 2:
                // Every field below is read by position with no field ids, so this sequence must
                // match the writer's order exactly. Inserting, dropping or reordering one read
                // shifts every value after it, and each cast throws ClassCastException if another
                // type sits at that slot.
                BadgeState$State badgeState$State = new BadgeState$State(0);
                badgeState$State.i = 255;
                badgeState$State.k = -2;
                badgeState$State.l = -2;
                badgeState$State.m = -2;
                badgeState$State.t = true;
                badgeState$State.a = parcel.readInt();
                // Boxed Integer fields come through readSerializable, so each one may come back
                // null instead of a number.
                badgeState$State.b = (Integer) parcel.readSerializable();
                badgeState$State.c = (Integer) parcel.readSerializable();
                badgeState$State.d = (Integer) parcel.readSerializable();
                badgeState$State.e = (Integer) parcel.readSerializable();
                badgeState$State.f = (Integer) parcel.readSerializable();
                badgeState$State.g = (Integer) parcel.readSerializable();
                badgeState$State.h = (Integer) parcel.readSerializable();
                // i, k, l and m were preset above, and these int reads replace them with the
                // parcel's values.
                badgeState$State.i = parcel.readInt();
                badgeState$State.j = parcel.readString();
                badgeState$State.k = parcel.readInt();
                badgeState$State.l = parcel.readInt();
                badgeState$State.m = parcel.readInt();
                badgeState$State.o = parcel.readString();
                badgeState$State.p = parcel.readString();
                badgeState$State.q = parcel.readInt();
                badgeState$State.s = (Integer) parcel.readSerializable();
                badgeState$State.u = (Integer) parcel.readSerializable();
                badgeState$State.v = (Integer) parcel.readSerializable();
                badgeState$State.w = (Integer) parcel.readSerializable();
                badgeState$State.x = (Integer) parcel.readSerializable();
                badgeState$State.y = (Integer) parcel.readSerializable();
                badgeState$State.z = (Integer) parcel.readSerializable();
                badgeState$State.C = (Integer) parcel.readSerializable();
                badgeState$State.A = (Integer) parcel.readSerializable();
                badgeState$State.B = (Integer) parcel.readSerializable();
                // t was preset to true above; this read replaces it with whatever Boolean the
                // parcel holds at this slot.
                badgeState$State.t = (Boolean) parcel.readSerializable();
                // n is a Locale, also carried as a serialized object.
                badgeState$State.n = (Locale) parcel.readSerializable();
                badgeState$State.D = (Boolean) parcel.readSerializable();
                badgeState$State.E = (Integer) parcel.readSerializable();
                return badgeState$State;
            case 3:
                CallingAppInfoParcelable callingAppInfoParcelable = null;
                // Calling getClass() throws NullPointerException on a null parcel before anything
                // is read.
                parcel.getClass();
                String leadingString = parcel.readString();
                // A negative count gives a null list and the loop never runs. Zero gives an empty
                // list, and a positive count presizes it. Each element is an int length and then
                // its bytes, so a count of 2 reads length, bytes, length, bytes.
                int byteArrayCount = parcel.readInt();
                ArrayList arrayList = byteArrayCount < 0 ? null : 0 == byteArrayCount ? new ArrayList() : new ArrayList<>(byteArrayCount);
                for (int index = 0; index < byteArrayCount; index++) {
                    // The array is sized from the int read here, and readByteArray fills it from
                    // the data that follows.
                    byte[] bytes = new byte[parcel.readInt()];
                    parcel.readByteArray(bytes);
                    arrayList.add(bytes);
                }
                // The trailing string is read even when the result will be null, so either way the
                // read position ends past the whole record.
                String trailingString = parcel.readString();
                // Returns null instead of an object when the leading string or the list is null.
                // The trailing string may be null inside a built object.
                if (!(leadingString == null || arrayList == null)) {
                    callingAppInfoParcelable = new CallingAppInfoParcelable(leadingString, arrayList, trailingString);
                }
                return callingAppInfoParcelable;
            case 4:
                boolean clearCreationFlag = false;
                // readObjectEnd gives the offset where this object's data stops. The loop reads
                // one int header per field until that offset. Fields may come in any order, and a
                // repeated id overwrites the earlier value.
                int clearCreationEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < clearCreationEnd) {
                    int clearCreationHeader = parcel.readInt();
                    // Only id 1 in the low 16 bits is known here. Any other id goes to skipField
                    // with its whole header, and the flag stays false if id 1 never appears.
                    if ((clearCreationHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, clearCreationHeader);
                    } else {
                        clearCreationFlag = ParcelReader.readBoolean(parcel, clearCreationHeader);
                    }
                }
                // The same end offset is passed to ensureAtEnd once the loop stops; every framed
                // kind below closes the same way.
                ParcelReader.ensureAtEnd(parcel, clearCreationEnd);
                return new ClearCreationOptionsResponse(clearCreationFlag);
            case 5:
                int clearStateRequestEnd = ParcelReader.readObjectEnd(parcel);
                // No field id is known here, so every header present is skipped and an empty
                // ClearCredentialStateRequest is built whatever the parcel holds.
                while (parcel.dataPosition() < clearStateRequestEnd) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, clearStateRequestEnd);
                return new ClearCredentialStateRequest();
            case 6:
                int clearStateResponseEnd = ParcelReader.readObjectEnd(parcel);
                // Same layout as kind 5: all fields are skipped, and the response carries no data.
                while (parcel.dataPosition() < clearStateResponseEnd) {
                    ParcelReader.skipField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, clearStateResponseEnd);
                return new ClearCredentialStateResponse();
            case 7:
                int clearExportRequestEnd = ParcelReader.readObjectEnd(parcel);
                // Defaults if absent: flag false, list null.
                boolean clearExportRequestFlag = false;
                ArrayList list = null;
                while (parcel.dataPosition() < clearExportRequestEnd) {
                    int clearExportRequestHeader = parcel.readInt();
                    // Id 1 is the flag and id 2 the list read by readList. The constructor takes
                    // them in the other order, list first.
                    switch ((char) (clearExportRequestHeader & 65535)) {
                        case 1:
                            clearExportRequestFlag = ParcelReader.readBoolean(parcel, clearExportRequestHeader);
                            break;
                        case 2:
                            list = ParcelReader.readList(parcel, clearExportRequestHeader);
                            break;
                        default:
                            ParcelReader.skipField(parcel, clearExportRequestHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, clearExportRequestEnd);
                return new ClearExportRequest(list, clearExportRequestFlag);
            case 8:
                // Same one-boolean layout as kind 4: id 1 only, false when missing.
                boolean clearExportResponseFlag = false;
                int clearExportResponseEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < clearExportResponseEnd) {
                    int clearExportResponseHeader = parcel.readInt();
                    if ((clearExportResponseHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, clearExportResponseHeader);
                    } else {
                        clearExportResponseFlag = ParcelReader.readBoolean(parcel, clearExportResponseHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, clearExportResponseEnd);
                return new ClearExportResponse(clearExportResponseFlag);
            case 9:
                // Same one-boolean layout as kinds 4 and 8, but it builds a ClearRegistryResponse.
                boolean clearRegistryFlag = false;
                int clearRegistryEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < clearRegistryEnd) {
                    int clearRegistryHeader = parcel.readInt();
                    if ((clearRegistryHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, clearRegistryHeader);
                    } else {
                        clearRegistryFlag = ParcelReader.readBoolean(parcel, clearRegistryHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, clearRegistryEnd);
                return new ClearRegistryResponse(clearRegistryFlag);
            case 10:
                int clearRestoreEnd = ParcelReader.readObjectEnd(parcel);
                // Id 1 carries a Bundle; without it the request is built with a null bundle.
                Bundle bundle = null;
                while (parcel.dataPosition() < clearRestoreEnd) {
                    int clearRestoreHeader = parcel.readInt();
                    if ((clearRestoreHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, clearRestoreHeader);
                    } else {
                        bundle = ParcelReader.readBundle(parcel, clearRestoreHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, clearRestoreEnd);
                return new ClearRestoreCredentialRequest(bundle);
            case 11:
                int handleEnd = ParcelReader.readObjectEnd(parcel);
                // Both fields default to null when their ids are missing.
                CreateCredentialResponse createCredentialResponse = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < handleEnd) {
                    int handleHeader = parcel.readInt();
                    // Id 1 is a PendingIntent and id 2 a nested CreateCredentialResponse, each
                    // decoded through that type's CREATOR.
                    switch ((char) (65535 & handleHeader)) {
                        case 1:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, handleHeader, PendingIntent.CREATOR);
                            break;
                        case 2:
                            createCredentialResponse = (CreateCredentialResponse) ParcelReader.readParcelable(parcel, handleHeader, CreateCredentialResponse.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, handleHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, handleEnd);
                return new CreateCredentialHandle(pendingIntent, createCredentialResponse);
            case 12:
                // Ids 1 to 6 become constructor arguments in id order: string, bundle, bundle,
                // string, string, ResultReceiver. Each stays null when its id is absent.
                int createRequestEnd = ParcelReader.readObjectEnd(parcel);
                String createRequestFirstString = null;
                Bundle createRequestFirstBundle = null;
                Bundle createRequestSecondBundle = null;
                String createRequestSecondString = null;
                String createRequestThirdString = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < createRequestEnd) {
                    int createRequestHeader = parcel.readInt();
                    // (char) header keeps the low 16 bits, the same field id the other kinds get
                    // with & 65535.
                    switch ((char) createRequestHeader) {
                        case 1:
                            createRequestFirstString = ParcelReader.readString(parcel, createRequestHeader);
                            break;
                        case 2:
                            createRequestFirstBundle = ParcelReader.readBundle(parcel, createRequestHeader);
                            break;
                        case 3:
                            createRequestSecondBundle = ParcelReader.readBundle(parcel, createRequestHeader);
                            break;
                        case 4:
                            createRequestSecondString = ParcelReader.readString(parcel, createRequestHeader);
                            break;
                        case 5:
                            createRequestThirdString = ParcelReader.readString(parcel, createRequestHeader);
                            break;
                        case 6:
                            // The ResultReceiver at id 6 is decoded through ResultReceiver.CREATOR
                            // like any other nested parcelable.
                            resultReceiver = (ResultReceiver) ParcelReader.readParcelable(parcel, createRequestHeader, ResultReceiver.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, createRequestHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, createRequestEnd);
                return new CreateCredentialRequest(createRequestFirstString, createRequestFirstBundle, createRequestSecondBundle, createRequestSecondString, createRequestThirdString, resultReceiver);
            case 13:
                int createResponseEnd = ParcelReader.readObjectEnd(parcel);
                Bundle createResponseBundle = null;
                String createResponseString = null;
                while (parcel.dataPosition() < createResponseEnd) {
                    int createResponseHeader = parcel.readInt();
                    // Id 1 is the string and id 2 the bundle, passed to the constructor in that
                    // order; both default to null.
                    switch ((char) (createResponseHeader & 65535)) {
                        case 1:
                            createResponseString = ParcelReader.readString(parcel, createResponseHeader);
                            break;
                        case 2:
                            createResponseBundle = ParcelReader.readBundle(parcel, createResponseHeader);
                            break;
                        default:
                            ParcelReader.skipField(parcel, createResponseHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, createResponseEnd);
                return new CreateCredentialResponse(createResponseString, createResponseBundle);
            case 14:
                int createRestoreRequestEnd = ParcelReader.readObjectEnd(parcel);
                // Single-bundle layout as in kind 10: id 1 only, null when absent.
                Bundle createRestoreRequestBundle = null;
                while (parcel.dataPosition() < createRestoreRequestEnd) {
                    int createRestoreRequestHeader = parcel.readInt();
                    if ((createRestoreRequestHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, createRestoreRequestHeader);
                    } else {
                        createRestoreRequestBundle = ParcelReader.readBundle(parcel, createRestoreRequestHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, createRestoreRequestEnd);
                return new CreateRestoreCredentialRequest(createRestoreRequestBundle);
            case 15:
                int createRestoreResponseEnd = ParcelReader.readObjectEnd(parcel);
                // Same single-bundle layout as kind 14, building the response type instead.
                Bundle createRestoreResponseBundle = null;
                while (parcel.dataPosition() < createRestoreResponseEnd) {
                    int createRestoreResponseHeader = parcel.readInt();
                    if ((createRestoreResponseHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, createRestoreResponseHeader);
                    } else {
                        createRestoreResponseBundle = ParcelReader.readBundle(parcel, createRestoreResponseHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, createRestoreResponseEnd);
                return new CreateRestoreCredentialResponse(createRestoreResponseBundle);
            case 16:
                int credentialEnd = ParcelReader.readObjectEnd(parcel);
                String credentialString = null;
                Bundle credentialBundle = null;
                while (parcel.dataPosition() < credentialEnd) {
                    int credentialHeader = parcel.readInt();
                    // Same layout as kind 13, a string at id 1 and a bundle at id 2, but it builds
                    // a Credential; kind 24 reads this type nested through Credential.CREATOR.
                    switch ((char) (credentialHeader & 65535)) {
                        case 1:
                            credentialString = ParcelReader.readString(parcel, credentialHeader);
                            break;
                        case 2:
                            credentialBundle = ParcelReader.readBundle(parcel, credentialHeader);
                            break;
                        default:
                            ParcelReader.skipField(parcel, credentialHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, credentialEnd);
                return new Credential(credentialString, credentialBundle);
            case 17:
                int optionEnd = ParcelReader.readObjectEnd(parcel);
                // Strings for ids 1, 5 and 6 start as empty strings, not null, while ids 2, 3 and
                // 4 start null. A parcel missing one of those three strings yields "" for it.
                String optionFirstString = "";
                Bundle optionFirstBundle = null;
                Bundle optionSecondBundle = null;
                String optionThirdString = "";
                // This copies the empty-string default, not the variable itself, so a later read
                // of id 1 leaves this value unchanged.
                String optionFourthString = optionFirstString;
                String optionSecondString = null;
                while (parcel.dataPosition() < optionEnd) {
                    int optionHeader = parcel.readInt();
                    switch ((char) optionHeader) {
                        case 1:
                            optionFirstString = ParcelReader.readString(parcel, optionHeader);
                            break;
                        case 2:
                            optionFirstBundle = ParcelReader.readBundle(parcel, optionHeader);
                            break;
                        case 3:
                            optionSecondBundle = ParcelReader.readBundle(parcel, optionHeader);
                            break;
                        case 4:
                            optionSecondString = ParcelReader.readString(parcel, optionHeader);
                            break;
                        case 5:
                            optionThirdString = ParcelReader.readString(parcel, optionHeader);
                            break;
                        case 6:
                            optionFourthString = ParcelReader.readString(parcel, optionHeader);
                            break;
                        default:
                            ParcelReader.skipField(parcel, optionHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, optionEnd);
                // Arguments follow ids 1 to 6: the id-1 string, the two bundles, then the strings
                // from ids 4, 5 and 6.
                return new CredentialOption(optionFirstString, optionFirstBundle, optionSecondBundle, optionSecondString, optionThirdString, optionFourthString);
            case 18:
                int capabilitiesEnd = ParcelReader.readObjectEnd(parcel);
                // Single-bundle layout again: id 1 only, null when absent.
                Bundle capabilitiesBundle = null;
                while (parcel.dataPosition() < capabilitiesEnd) {
                    int capabilitiesHeader = parcel.readInt();
                    if ((capabilitiesHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, capabilitiesHeader);
                    } else {
                        capabilitiesBundle = ParcelReader.readBundle(parcel, capabilitiesHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, capabilitiesEnd);
                return new CredentialTransferCapabilities(capabilitiesBundle);
            case 19:
                // Not framed: one long is read directly with no header and passed to the
                // validator's constructor.
                return new DateValidatorPointBackward(parcel.readLong());
            case 20:
                // Same single-long layout as kind 19, building the forward validator.
                return new DateValidatorPointForward(parcel.readLong());
            case 21:
                int exportRequestEnd = ParcelReader.readObjectEnd(parcel);
                Uri uri = null;
                Bundle exportRequestBundle = null;
                while (parcel.dataPosition() < exportRequestEnd) {
                    int exportRequestHeader = parcel.readInt();
                    // Id 1 is a Uri decoded through Uri.CREATOR and id 2 a Bundle; both are null
                    // when absent.
                    switch ((char) (65535 & exportRequestHeader)) {
                        case 1:
                            uri = (Uri) ParcelReader.readParcelable(parcel, exportRequestHeader, Uri.CREATOR);
                            break;
                        case 2:
                            exportRequestBundle = ParcelReader.readBundle(parcel, exportRequestHeader);
                            break;
                        default:
                            ParcelReader.skipField(parcel, exportRequestHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, exportRequestEnd);
                return new ExportCredentialsToDeviceSetupRequest(uri, exportRequestBundle);
            case 22:
                // Single-bundle layout as in kind 10, read from id 1.
                Bundle exportResponseBundle = null;
                int exportResponseEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < exportResponseEnd) {
                    int exportResponseHeader = parcel.readInt();
                    if ((exportResponseHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, exportResponseHeader);
                    } else {
                        exportResponseBundle = ParcelReader.readBundle(parcel, exportResponseHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, exportResponseEnd);
                return new ExportCredentialsToDeviceSetupResponse(exportResponseBundle);
            case 23:
                int getRequestEnd = ParcelReader.readObjectEnd(parcel);
                Bundle getRequestBundle = null;
                ArrayList credentialOptions = null;
                String getRequestString = null;
                ResultReceiver getRequestReceiver = null;
                while (parcel.dataPosition() < getRequestEnd) {
                    int getRequestHeader = parcel.readInt();
                    // Id 1 is a typed list whose elements are decoded with
                    // CredentialOption.CREATOR. Ids 2 to 4 are a bundle, a string and a
                    // ResultReceiver, and each field is null when missing.
                    switch ((char) (getRequestHeader & 65535)) {
                        case 1:
                            credentialOptions = ParcelReader.readTypedList(parcel, getRequestHeader, CredentialOption.CREATOR);
                            break;
                        case 2:
                            getRequestBundle = ParcelReader.readBundle(parcel, getRequestHeader);
                            break;
                        case 3:
                            getRequestString = ParcelReader.readString(parcel, getRequestHeader);
                            break;
                        case 4:
                            getRequestReceiver = (ResultReceiver) ParcelReader.readParcelable(parcel, getRequestHeader, ResultReceiver.CREATOR);
                            break;
                        default:
                            ParcelReader.skipField(parcel, getRequestHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, getRequestEnd);
                // The constructor order matches ids 1 to 4: options list, bundle, string,
                // receiver.
                return new GetCredentialRequest(credentialOptions, getRequestBundle, getRequestString, getRequestReceiver);
            case 24:
                int getResponseEnd = ParcelReader.readObjectEnd(parcel);
                Credential credential = null;
                while (parcel.dataPosition() < getResponseEnd) {
                    int getResponseHeader = parcel.readInt();
                    // Only id 1 is read, as a nested Credential; without it the response holds
                    // null.
                    if ((65535 & getResponseHeader) != 1) {
                        ParcelReader.skipField(parcel, getResponseHeader);
                    } else {
                        credential = (Credential) ParcelReader.readParcelable(parcel, getResponseHeader, Credential.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, getResponseEnd);
                return new GetCredentialResponse(credential);
            case 25:
                // Single-bundle layout, id 1 only.
                Bundle transferRequestBundle = null;
                int transferRequestEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < transferRequestEnd) {
                    int transferRequestHeader = parcel.readInt();
                    if ((transferRequestHeader & 65535) != 1) {
                        ParcelReader.skipField(parcel, transferRequestHeader);
                    } else {
                        transferRequestBundle = ParcelReader.readBundle(parcel, transferRequestHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, transferRequestEnd);
                return new GetCredentialTransferCapabilitiesRequest(transferRequestBundle);
            case 26:
                // Single-bundle layout, id 1 only, null when absent.
                Bundle getRestoreRequestBundle = null;
                int getRestoreRequestEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < getRestoreRequestEnd) {
                    int getRestoreRequestHeader = parcel.readInt();
                    if ((65535 & getRestoreRequestHeader) != 1) {
                        ParcelReader.skipField(parcel, getRestoreRequestHeader);
                    } else {
                        getRestoreRequestBundle = ParcelReader.readBundle(parcel, getRestoreRequestHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, getRestoreRequestEnd);
                return new GetRestoreCredentialRequest(getRestoreRequestBundle);
            case 27:
                // Same single-bundle layout as kind 26, building the response type.
                Bundle getRestoreResponseBundle = null;
                int getRestoreResponseEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < getRestoreResponseEnd) {
                    int getRestoreResponseHeader = parcel.readInt();
                    if ((65535 & getRestoreResponseHeader) != 1) {
                        ParcelReader.skipField(parcel, getRestoreResponseHeader);
                    } else {
                        getRestoreResponseBundle = ParcelReader.readBundle(parcel, getRestoreResponseHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, getRestoreResponseEnd);
                return new GetRestoreCredentialResponse(getRestoreResponseBundle);
            case 28:
                int importRequestEnd = ParcelReader.readObjectEnd(parcel);
                Uri importUri = null;
                Bundle importRequestBundle = null;
                String importRequestString = null;
                while (parcel.dataPosition() < importRequestEnd) {
                    int importRequestHeader = parcel.readInt();
                    // Ids are 1 string, 2 Uri and 3 Bundle. The constructor takes them in that id
                    // order, and each is null when absent.
                    switch ((char) (65535 & importRequestHeader)) {
                        case 1:
                            importRequestString = ParcelReader.readString(parcel, importRequestHeader);
                            break;
                        case 2:
                            importUri = (Uri) ParcelReader.readParcelable(parcel, importRequestHeader, Uri.CREATOR);
                            break;
                        case 3:
                            importRequestBundle = ParcelReader.readBundle(parcel, importRequestHeader);
                            break;
                        default:
                            ParcelReader.skipField(parcel, importRequestHeader);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, importRequestEnd);
                return new ImportCredentialsForDeviceSetupRequest(importRequestString, importUri, importRequestBundle);
            default:
                // Reached for kind 29 and for any other value outside 0 to 28. It reads one bundle
                // at id 1 like kind 10.
                Bundle importResponseBundle = null;
                int importResponseEnd = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < importResponseEnd) {
                    int importResponseHeader = parcel.readInt();
                    if ((65535 & importResponseHeader) != 1) {
                        ParcelReader.skipField(parcel, importResponseHeader);
                    } else {
                        importResponseBundle = ParcelReader.readBundle(parcel, importResponseHeader);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, importResponseEnd);
                return new ImportCredentialsForDeviceSetupResponse(importResponseBundle);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Mirrors the mapping in createFromParcel: each kind returns an array of the type that
        // branch builds, with i as its length. A negative i throws NegativeArraySizeException.
        switch (kind) {
            case 0:
                return new ApiMetadata[i];
            case 1:
                return new ActivityResult[i];
            case 2:
                return new BadgeState$State[i];
            case 3:
                return new CallingAppInfoParcelable[i];
            case 4:
                return new ClearCreationOptionsResponse[i];
            case 5:
                return new ClearCredentialStateRequest[i];
            case 6:
                return new ClearCredentialStateResponse[i];
            case 7:
                return new ClearExportRequest[i];
            case 8:
                return new ClearExportResponse[i];
            case 9:
                return new ClearRegistryResponse[i];
            case 10:
                return new ClearRestoreCredentialRequest[i];
            case 11:
                return new CreateCredentialHandle[i];
            case 12:
                return new CreateCredentialRequest[i];
            case 13:
                return new CreateCredentialResponse[i];
            case 14:
                return new CreateRestoreCredentialRequest[i];
            case 15:
                return new CreateRestoreCredentialResponse[i];
            case 16:
                return new Credential[i];
            case 17:
                return new CredentialOption[i];
            case 18:
                return new CredentialTransferCapabilities[i];
            case 19:
                return new DateValidatorPointBackward[i];
            case 20:
                return new DateValidatorPointForward[i];
            case 21:
                return new ExportCredentialsToDeviceSetupRequest[i];
            case 22:
                return new ExportCredentialsToDeviceSetupResponse[i];
            case 23:
                return new GetCredentialRequest[i];
            case 24:
                return new GetCredentialResponse[i];
            case 25:
                return new GetCredentialTransferCapabilitiesRequest[i];
            case 26:
                return new GetRestoreCredentialRequest[i];
            case 27:
                return new GetRestoreCredentialResponse[i];
            case 28:
                return new ImportCredentialsForDeviceSetupRequest[i];
            default:
                // This default matches createFromParcel's default, so an out-of-range kind still
                // pairs with ImportCredentialsForDeviceSetupResponse.
                return new ImportCredentialsForDeviceSetupResponse[i];
        }
    }
}
