/*
 * Rebuilds one of thirty Parcelable types from a Parcel. The type is chosen by the byte passed to
 * the constructor: values 0 to 28 each select one type, and every other value selects
 * GoogleThirdPartyPaymentExtension. createFromParcel asks ParcelReader for the object's end
 * position, then reads int headers one at a time. It masks each header to a field id and passes
 * the header to the ParcelReader method for that field's type, sending ids it does not expect to
 * skipUnknownField. It then hands the end bound to ensureAtEnd and calls the type's constructor.
 * newArray uses the same byte to pick the array element class, so the two switches must map each
 * byte to the same class.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.ClearTokenRequest;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.auth.api.identity.SavePasswordRequest;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.identity.zbf;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.metadata.internal.AppVisibleCustomProperties;
import com.google.android.gms.drive.metadata.internal.zzc;
import com.google.android.gms.drive.query.internal.zzz;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.fido.fido2.api.common.zzab;
import com.google.android.gms.fido.fido2.api.common.zzad;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.location.places.PlaceReport;

import java.util.ArrayList;

/**
 * One instance serves one type, fixed by its byte. The byte is only read and never reassigned, so
 * a single instance can parse any number of parcels of its type.
 */
public final class MultiTypeParcelCreator2 implements Parcelable.Creator {

    /**
     * Selector for both switches. A byte spans -128 to 127, and any value outside 0 to 28,
     * negatives included, falls to the default branches.
     */
    public final byte type;

    /**
     * Stores the selector without checking it, so an out-of-range byte is not rejected and instead
     * produces GoogleThirdPartyPaymentExtension objects and arrays.
     */
    public MultiTypeParcelCreator2(byte b) {
        this.type = b;
    }

    // Each field header carries the field id in its low 16 bits.
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch follows one pattern: get the end bound, read headers while the data
        // position is below it, check the end, then construct. Dispatch is by id, so fields may
        // arrive in any order, and a repeated id overwrites the earlier value. A field that never
        // appears leaves its local at its initial value (null, 0, 0.0f or false), and the
        // constructor receives that value.
        switch (this.type) {
            case 0: {
                // The result is compared with parcel.dataPosition(), so it is an absolute position
                // in the parcel where this object's fields stop, not a length.
                int end = ParcelReader.validateObjectHeader(parcel);
                // Unlike the other branches, the two strings start as the empty string rather than
                // null, so SignInAccount gets non-null values for ids 4 and 8 when they are
                // absent. field8 takes field4's initial value only, because the assignment runs
                // before the loop.
                String field4 = "";
                String field8 = field4;
                GoogleSignInAccount googleSignInAccount = null;
                // The test is a strict less-than, so an object whose end equals the position after
                // its header reads no fields and is built from the defaults.
                while (parcel.dataPosition() < end) {
                    // Parcel.readInt advances the position by four bytes before any field reader
                    // runs, so the header is consumed whether or not the id is known.
                    int header = parcel.readInt();
                    // For example, a header of 0x00140007 masks to 7 and reads a
                    // GoogleSignInAccount. The high 16 bits play no part in choosing the branch,
                    // but the whole header still goes to the ParcelReader call.
                    int fieldId = header & 65535;
                    if (fieldId == 4) {
                        field4 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 7) {
                        googleSignInAccount = (GoogleSignInAccount) ParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    } else if (fieldId != 8) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field8 = ParcelReader.createString(parcel, header);
                    }
                }
                // ensureAtEnd gets the same end value the loop used. The loop exits once the
                // position is at or past end, so the final position can still differ from end.
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments are passed in the order id 4, id 7, id 8. A new field needs a
                // constructor parameter in the matching position.
                return new SignInAccount(field4, googleSignInAccount, field8);
            }
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 1 is read. Any other id is skipped, and the PendingIntent stays null
                    // if id 1 never appears.
                    if ((header & 65535) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new BeginSignInResult(pendingIntent);
            }
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean field2 = false;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = header & 65535;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // readBoolean gets the whole header, as every field reader here does, and
                        // field2 keeps false when id 2 is absent.
                        field2 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // zbf takes the string from id 1 first and the boolean from id 2 second.
                return new zbf(field1, field2);
            }
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = header & 65535;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // ClearTokenRequest takes id 1 and then id 2, which is the reverse of the order
                // the locals are declared.
                return new ClearTokenRequest(field1, field2);
            }
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                // Same loop shape as case 1, but the single field is a plain int.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((header & 65535) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // An absent id 1 yields 0, which cannot be told apart from a written 0.
                return new GetPhoneNumberHintIntentRequest(field1);
            }
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                boolean field5 = false;
                int field6 = 0;
                ArrayList field7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The switch form covers seven ids, and any id outside 1 to 7 reaches the
                    // default and is skipped.
                    switch (65535 & header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            // Elements are built with zbf.CREATOR, the class case 2 constructs
                            // from its own fields. field7 stays null, not an empty list, when id 7
                            // is absent.
                            field7 = ParcelReader.createTypedList(parcel, header, zbf.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 7 in order, with the boolean fifth, the int sixth and
                // the list last.
                return new GetSignInIntentRequest(field1, field2, field3, field4, field5, field6, field7);
            }
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList scopes = null;
                Account account = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        // The scope list uses Scope.CREATOR and the account uses Account.CREATOR,
                        // and either stays null if its id is missing.
                        scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    } else if (fieldId == 2) {
                        account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Argument order is list, account, string, which matches ids 1, 2 and 3.
                return new RevokeAccessRequest(scopes, account, field3);
            }
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                String field2 = null;
                String field3 = null;
                ArrayList stringList = null;
                String field5 = null;
                int field6 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            // Id 4 is read with createStringList as plain strings, not as a list
                            // of parcelables built through a CREATOR.
                            stringList = ParcelReader.createStringList(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Six arguments in id order 1 to 6, and the int from id 6 defaults to 0 when
                // absent.
                return new SaveAccountLinkingTokenRequest(pendingIntent, field2, field3, stringList, field5, field6);
            }
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    // Only ids 2 and 5 are read, so ids 1, 3 and 4 fall through to
                    // skipUnknownField.
                    if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        googleSignInOptions = (GoogleSignInOptions) ParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The string from id 2 comes first and the options from id 5 second.
                return new SignInConfiguration(field2, googleSignInOptions);
            }
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same single-PendingIntent layout as cases 1 and 11, with only the built
                    // class differing, so a change to this field's id must be made in each of
                    // those branches separately.
                    if ((header & 65535) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SaveAccountLinkingTokenResult(pendingIntent);
            }
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                int field3 = 0;
                SignInPassword signInPassword = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    // The parcelable sits at id 1 and the string at id 2. The loop tests ids in
                    // ascending order, which has no effect on results because each header matches
                    // exactly one branch.
                    if (fieldId == 1) {
                        signInPassword = (SignInPassword) ParcelReader.createParcelable(parcel, header, SignInPassword.CREATOR);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The int for id 3 keeps 0 if absent.
                        field3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SavePasswordRequest(signInPassword, field2, field3);
            }
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((header & 65535) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The PendingIntent is null when id 1 is missing, as in cases 1 and 9.
                return new SavePasswordResult(pendingIntent);
            }
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field3 = null;
                String field1 = null;
                String field2 = null;
                String field8 = null;
                Uri uri = null;
                String field4 = null;
                String field6 = null;
                String field7 = null;
                PublicKeyCredential publicKeyCredential = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // All nine ids have a case. Id 5 is a Uri, id 9 is a PublicKeyCredential, and
                    // the other seven are strings.
                    switch (65535 & header) {
                        case 1:
                            field1 = ParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            field7 = ParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            publicKeyCredential = (PublicKeyCredential) ParcelReader.createParcelable(parcel, header, PublicKeyCredential.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments run ids 1 to 9 in order, with the Uri fifth and the credential last.
                // The locals are declared in a different order, so match arguments by name, not by
                // declaration.
                return new SignInCredential(field1, field2, field3, field4, uri, field6, field7, field8, publicKeyCredential);
            }
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Both strings default to null, and the first argument is id 1.
                return new SignInPassword(field1, field2);
            }
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field3 = 0;
                DriveId driveId = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    // The DriveId is at id 2 and the int at id 3; id 1 has no branch and is
                    // skipped.
                    if (fieldId == 2) {
                        driveId = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ChangeEvent(driveId, field3);
            }
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 2 is read, into a list built with zzc.CREATOR. The list is null, not
                    // empty, when id 2 is absent.
                    if ((65535 & header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        list = ParcelReader.createTypedList(parcel, header, zzc.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new AppVisibleCustomProperties(list);
            }
            case 16: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    // Ids 1 to 4 are tested in order. Id 1 is the only int, and ids 2 to 4 are
                    // strings.
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field4 = ParcelReader.createString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 4.
                return new PlaceReport(field1, field2, field3, field4);
            }
            case 17: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long field2 = 0;
                int field1 = 0;
                int field4 = 0;
                int field5 = 0;
                String field3 = null;
                String field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            // Id 2 is read with readLong while ids 1, 4 and 5 use readInt. Each
                            // id's reader has to match the type written for that id.
                            field2 = ParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            field3 = ParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 6, with the long second.
                return new AccountChangeEvent(field1, field2, field3, field4, field5, field6);
            }
            case 18: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // field1000 holds id 1000, far above the small ids used elsewhere. Since 1000 is
                // below 65535, masking to 16 bits keeps it intact.
                int field1000 = 0;
                String field1 = null;
                int field2 = 0;
                long field3 = 0;
                byte[] bytes = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = ParcelReader.readLong(parcel, header);
                    } else if (fieldId == 4) {
                        bytes = ParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 5) {
                        // Id 1000 is matched only after ids 1 to 5 fail, inside the branch for
                        // "not 5", while id 5 itself lands in the outer else below.
                        if (fieldId != 1000) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            field1000 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        bundle = ParcelReader.createBundle(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The id 1000 value is passed first, ahead of ids 1 to 5 in order. The byte array
                // and the Bundle stay null when their ids are absent.
                return new ProxyRequest(field1000, field1, field2, field3, bytes, bundle);
            }
            case 19: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The Intent is rebuilt with Intent.CREATOR, and CloudMessage gets null if
                        // id 1 is absent.
                        intent = (Intent) ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CloudMessage(intent);
            }
            case 20: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                PendingIntent pendingIntent = null;
                // field5 is a boxed Integer, so an absent id 5 reaches ConnectionResult as null
                // rather than 0, unlike the plain int fields at ids 1 and 2.
                Integer field5 = null;
                String field4 = null;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int fieldId = 65535 & header;
                    if (fieldId == 1) {
                        field1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId == 4) {
                        field4 = ParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // readIntegerObject is used here instead of readInt to fill the boxed
                        // local.
                        field5 = ParcelReader.readIntegerObject(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow ids 1 to 5.
                return new ConnectionResult(field1, field2, pendingIntent, field4, field5);
            }
            case 21: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Locals for fifteen ids are declared in no set order. Ids 3, 7 and 9 have no case
                // and are skipped.
                String field17 = null;
                int field1 = 0;
                boolean field18 = false;
                int field14 = 0;
                long field2 = 0;
                int field11 = 0;
                String field4 = null;
                String field12 = null;
                String field10 = null;
                ArrayList field6 = null;
                long field8 = 0;
                int field5 = 0;
                String field13 = null;
                float field15 = 0.0f;
                long field16 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (65535 & header) {
                        case 1:
                            field1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            field2 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            field4 = ParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            field6 = ParcelReader.createStringList(parcel, header);
                            break;
                        case 8:
                            field8 = ParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            field10 = ParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            field11 = ParcelReader.readInt(parcel, header);
                            break;
                        case 12:
                            field12 = ParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            field13 = ParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            field14 = ParcelReader.readInt(parcel, header);
                            break;
                        case 15:
                            // Id 15 is the only float read anywhere in this class.
                            field15 = ParcelReader.readFloat(parcel, header);
                            break;
                        case 16:
                            field16 = ParcelReader.readLong(parcel, header);
                            break;
                        case 17:
                            field17 = ParcelReader.createString(parcel, header);
                            break;
                        case 18:
                            field18 = ParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor order is not id order. After ids 1 and 2 come ids 11, 4, 5, 6,
                // 12, 8, 14, 10, 13, 15, 16, 17 and 18, so a new field must be placed by the
                // constructor's parameter list, not by its id.
                return new WakeLockEvent(field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16, field17, field18);
            }
            case 22: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // No field is kept. Every header is passed straight to skipUnknownField, nothing
                // is stored, and the object is built with no arguments.
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // This zzz is the class imported at the top. The fido zzz built in case 23 is
                // written fully qualified because the two share a simple name.
                return new zzz();
            }
            case 23: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean field1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The boolean from id 1 defaults to false.
                return new com.google.android.gms.fido.fido2.api.common.zzz(field1);
            }
            case 24: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Status status = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        status = (Status) ParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // zzaa is the class imported from the location package. Its Status comes from
                // Status.CREATOR and stays null if id 1 is absent.
                return new zzaa(status);
            }
            case 25: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Id 1 is read as a long and defaults to 0.
                        field1 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The imported zzab is the fido class. Case 26 names the drive zzab in full.
                return new zzab(field1);
            }
            case 26: {
                int end = ParcelReader.validateObjectHeader(parcel);
                DriveId driveId = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // As in case 14, the DriveId is at id 2, and id 1 is skipped.
                    if ((65535 & header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        driveId = (DriveId) ParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.internal.drive.zzab(driveId);
            }
            case 27: {
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean field1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // zzad is the imported fido class. Case 28 builds the drive zzad by full name.
                return new zzad(field1);
            }
            case 28: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Like case 22, every field is skipped and a no-argument object is returned.
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new com.google.android.gms.internal.drive.zzad();
            }
            default: {
                // Reached for every selector outside 0 to 28, so a negative or stray byte still
                // parses by reading id 1 as a boolean.
                int end = ParcelReader.validateObjectHeader(parcel);
                boolean field1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((65535 & header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The boolean defaults to false when id 1 is absent.
                return new GoogleThirdPartyPaymentExtension(field1);
            }
        }
    }
    /**
     * Returns an array of length i whose element class matches what createFromParcel builds for
     * the same byte. Storing an object of another class into it would throw ArrayStoreException.
     * An i of 0 gives an empty array, and a negative i throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        // Fully qualified names in cases 23, 26 and 28 pick the class from the other package that
        // shares a simple name, exactly as in createFromParcel.
        switch (this.type) {
            case 0:
                return new SignInAccount[i];
            case 1:
                return new BeginSignInResult[i];
            case 2:
                return new zbf[i];
            case 3:
                return new ClearTokenRequest[i];
            case 4:
                return new GetPhoneNumberHintIntentRequest[i];
            case 5:
                return new GetSignInIntentRequest[i];
            case 6:
                return new RevokeAccessRequest[i];
            case 7:
                return new SaveAccountLinkingTokenRequest[i];
            case 8:
                return new SignInConfiguration[i];
            case 9:
                return new SaveAccountLinkingTokenResult[i];
            case 10:
                return new SavePasswordRequest[i];
            case 11:
                return new SavePasswordResult[i];
            case 12:
                return new SignInCredential[i];
            case 13:
                return new SignInPassword[i];
            case 14:
                return new ChangeEvent[i];
            case 15:
                return new AppVisibleCustomProperties[i];
            case 16:
                return new PlaceReport[i];
            case 17:
                return new AccountChangeEvent[i];
            case 18:
                return new ProxyRequest[i];
            case 19:
                return new CloudMessage[i];
            case 20:
                return new ConnectionResult[i];
            case 21:
                return new WakeLockEvent[i];
            case 22:
                return new zzz[i];
            case 23:
                return new com.google.android.gms.fido.fido2.api.common.zzz[i];
            case 24:
                return new zzaa[i];
            case 25:
                return new zzab[i];
            case 26:
                return new com.google.android.gms.internal.drive.zzab[i];
            case 27:
                return new zzad[i];
            case 28:
                return new com.google.android.gms.internal.drive.zzad[i];
            // Matches the default of createFromParcel, so an out-of-range selector gives the same
            // class from both methods.
            default:
                return new GoogleThirdPartyPaymentExtension[i];
        }
    }

}
