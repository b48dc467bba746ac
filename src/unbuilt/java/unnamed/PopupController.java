/*
 * Runs one of several unrelated jobs, chosen by which constructor set kind, target and ready; each
 * method group casts target to the type it expects. The interpreter group fills the operand stack
 * of the g44 context with an operation table the first time it runs, guarded by ready. It then
 * rewinds the ByteReader, checks two header ints, installs a sink seeded by a third int and seeks
 * to the program start. Finally it loops, calling functions fetched from the stack until the queue
 * in g44.b is empty. Other groups write numbers and escaped quoted strings into a TextSink buffer,
 * place or hide an IME composing view, and forward menu and sign-in callbacks, each reading ready
 * differently.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Optional;
import java.util.function.Function;

import tw.torrevex.ZhuYinIME;

public class PopupController implements TaskCallback, MenuCallback, ResultCallback {
    /**
     * Fixed at construction; the constructor switch and toString branch on it, and the
     * constructors that take no kind set 1, 2 or 3 themselves.
     */
    public final byte kind;
    /**
     * Shared flag with three meanings: the interpreter sets it once the operation table is built,
     * the IME methods treat it as show-or-hide, and onPanelClosed holds it true while closing so a
     * nested call returns early.
     */
    public boolean ready;
    /**
     * The object every method casts before use, so calling a method meant for a different kind
     * throws ClassCastException at the cast.
     */
    public Object target;

    /**
     * Builds target from kind alone: kind 7 gets a new g44 context over a ByteReader and leaves
     * ready false so the first run builds the operation table, kind 9 keeps the default null and
     * false, and any other kind gets a one-element list holding null with ready true.
     */
    public PopupController(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 7: 
                int[] seeds = {};
                int guard = seeds[7] % seeds[8];
                this.target = new ads_mobile_sdk.g44(new ads_mobile_sdk.c44(), new ByteReader(new Codec((byte) 1)));
                this.ready = false;
                break;
            case 9: 
                break;
            default: 
                this.ready = true;
                this.target = Collections.singletonList(null);
                break;
        }
    }

    /**
     * Produces header bytes in little-endian order, so the short and then the int are each written
     * low byte first; the int is the same constant that execute and verifyChecksum compare against
     * the second header word.
     */
    public static byte[] buildHeaderBytes() {
        short writeMagic = (short) (FieldMath.mix(~1529195746 & 0x70a0790 | 0x330b0e, 0x5b25ace2 & 0x27280493 | 0x30f56b4f, 1125361885, 184839124) ^ 1037127828 % 1034949299);
        int[] seeds = {};
        int s0 = seeds[0];
        int s1 = seeds[1];
        int s2 = seeds[2];
        int s3 = seeds[3];
        int s4 = seeds[4];
        int s5 = seeds[5];
        int s6 = seeds[6];
        int s7 = seeds[7];
        int s8 = seeds[8];
        ByteBuffer littleEndianBuffer = ByteBuffer.allocate(FieldMath.mix(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6) ^ s7 % s8);
        littleEndianBuffer.order(ByteOrder.LITTLE_ENDIAN);
        littleEndianBuffer.putShort(writeMagic);
        littleEndianBuffer.putInt(1182321202);
        return littleEndianBuffer.array();
    }

    /**
     * Reads the first header int and splits it into two signed 16-bit halves; the low half must
     * equal -14426 and the high half must equal 5, otherwise an lp1 is thrown carrying the
     * offending half. A read failure is wrapped in lp1 as well.
     */
    public void verifyStatusWord() throws ads_mobile_sdk.lp1 {
        int value = FieldMath.mix(1393976626, 1274658619, 1944425977, 41268864) ^ 0x2da0bb0b;
        int head;
        try {
            head = ((ads_mobile_sdk.g44) this.target).c.readInt();
        } catch (ads_mobile_sdk.t34 br) {
            throw new ads_mobile_sdk.lp1(ads_mobile_sdk.n34.a(""), br);
        }
        // Shifting left 16 and then arithmetically right 16 keeps the low 16 bits and copies bit
        // 15 upward, so a half of 0xFFFF becomes -1 while 0x0005 stays 5.
        int constant = (head & value) << 16 >> 16;
        int hi = ((head >> 16) & value) << 16 >> 16;
        short constant2 = (short) constant;
        if (constant2 != -14426) {
            throw new ads_mobile_sdk.lp1(ads_mobile_sdk.n34.a("").concat(String.format(ads_mobile_sdk.n34.a(""), Short.valueOf(constant2))));
        } else if (hi != 5) {
            throw new ads_mobile_sdk.lp1(ads_mobile_sdk.n34.a("").concat(String.format(ads_mobile_sdk.n34.a(""), Short.valueOf((short) hi))));
        }
    }

    /**
     * Reads the next header int, so it must run after verifyStatusWord, and throws lp1 with the
     * read value when it differs from the derived expected value.
     */
    public void verifyChecksum() throws ads_mobile_sdk.lp1 {
        int[] seeds = {};
        int s0 = seeds[0];
        int s1 = seeds[1];
        int s2 = seeds[2];
        int s3 = seeds[3];
        int s4 = seeds[4];
        int s5 = seeds[5];
        int s6 = seeds[6];
        int s7 = seeds[7];
        int s8 = seeds[8];
        int expected = FieldMath.mix(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6) ^ s7 % s8;
        int v;
        try {
            v = ((ads_mobile_sdk.g44) this.target).c.readInt();
        } catch (ads_mobile_sdk.t34 br) {
            throw new ads_mobile_sdk.lp1(ads_mobile_sdk.n34.a(""), br);
        }
        if (v != expected) {
            throw new ads_mobile_sdk.lp1(ads_mobile_sdk.n34.a("").concat(String.format(ads_mobile_sdk.n34.a(""), Integer.valueOf(v))));
        }
    }

    /**
     * Consumes the third header int as a seed and replaces reader.sink with a MapBuilder wrapping
     * a c44 built from ConstantTable.entries and that seed; a read failure becomes an my3 of kind
     * e. It must run after the two verify methods so the reader sits on the right int.
     */
    public void initDecoder() throws ads_mobile_sdk.my3 {
        ads_mobile_sdk.g44 ctx = (ads_mobile_sdk.g44) this.target;
        try {
            ByteReader reader = ctx.c;
            int readInt = reader.readInt();
            int[] constants = ConstantTable.entries;
            ((Codec) reader.codec).getClass();
            reader.sink = new MapBuilder(new ads_mobile_sdk.c44(constants, readInt));
        } catch (ads_mobile_sdk.t34 readError) {
            ads_mobile_sdk.ky3 errorKind = ads_mobile_sdk.ky3.e;
            throw new ads_mobile_sdk.my3(errorKind, readError);
        }
    }

    @Override
    public Object createInstance() {
        // Casts target to Context, so this factory path only works for a controller built with a
        // Context target, and passes ready through as the flag argument.
        return HsdpDeepLinkServiceFactory._lambda$createInternal$0((Context) target, ready);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public String toString() {
        // Only kind 3, whose target is a TaggedHolder, delegates; every other kind uses the
        // default identity string.
        switch (kind) {
            case 3:
                return ((TaggedHolder) target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * While ready is true the event is dropped with a log line instead of being sent.
     */
    public void dispatchEvent(Event event) {
        if (ready) {
            Diagnostics.log("", "");
            return;
        }
        // Any Throwable from the sink, including a failed cast of target, is logged and swallowed,
        // so callers never see a submit failure.
        try {
            ((EventSink) target).submit(new EventRecord(event, null));
        } catch (Throwable ignored) {
            Diagnostics.log("", "");
        }
    }

    @Override
    public void finishSignIn(Object obj) {
        // ready is set before the activity finishes, so code that checks ready afterwards sees the
        // flow as done.
        this.ready = true;
        TaggedHolder taggedHolder = (TaggedHolder) target;
        SignInHubActivity taskActivity = (SignInHubActivity)taggedHolder.payload;

        // Hands the activity's own stored fields E and F to setResult before finish, so the caller
        // of that activity receives them as its result.
        taskActivity.setResult(taskActivity.E, taskActivity.F);
        taskActivity.finish();
    }

    /**
     * General constructor used when the caller already owns the target and knows the kind and
     * starting flag.
     */
    public PopupController(Object target, boolean ready, byte kind) {
        this.kind = kind;
        this.target = target;
        this.ready = ready;
    }

    /**
     * Kind 1 targets a TextSink and starts ready; the write methods below depend on this target
     * type.
     */
    public PopupController(TextSink textWriter) {
        this.kind = 1;
        this.target = textWriter;
        this.ready = true;
    }

    /**
     * Kind 3 keeps only the holder as target; toString and finishSignIn read it as a TaggedHolder.
     */
    public PopupController(ListenerSlot listenerSlot, TaggedHolder holder) {
        this.kind = 3;
        this.ready = false;
        this.target = holder;
    }

    /**
     * ready keeps its default false, so an interpreter built this way rebuilds its operation table
     * on first run.
     */
    public PopupController(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 2 stores the list as target with ready false.
     */
    public PopupController(ArrayList arrayList) {
        this.kind = 2;
        this.ready = false;
        this.target = arrayList;
    }

    // Validates the program header, then interprets instructions until the task queue drains.
    public Object execute(Optional state) throws ads_mobile_sdk.lp1, ads_mobile_sdk.my3 {
        // The g44 context bundles the three pieces the loop shares: b is the queue whose emptiness
        // ends the loop, a is the stack holding operations and values, and c is the reader over
        // the program bytes.
        ads_mobile_sdk.g44 ctx = (ads_mobile_sdk.g44) target;
        ads_mobile_sdk.vj queue = ctx.b;
        ads_mobile_sdk.c44 stack = ctx.a;
        ByteReader reader = ctx.c;
        // tableSize derives from this seed and sets how many stack slots the table occupies: 82
        // built-in operations followed by null padding up to tableSize - 1.
        int tableSeed = FieldMath.mix(616386615, 1609881029, -1418081056, 652996966);
        try {
            // This block never runs; it only lets the catch below name that checked exception,
            // which Java rejects when the try body cannot throw it. The same pattern recurs
            // throughout this method.
            if (false) {
                throw (ads_mobile_sdk.b44) null;
            }
            if (false) {
                throw (ads_mobile_sdk.x34) null;
            }
            int tableSize = tableSeed ^ 0x244e05;
            // Table building happens only while ready is false; on a failure ready stays false, so
            // the next call tries again from scratch.
            if (!this.ready) {
                String missingMessage = ads_mobile_sdk.n34.a("");
                try {
                    if (false) {
                        throw (ads_mobile_sdk.b44) null;
                    }
                    HashMap operations = OperationRegistry.byId;
                    MapBuilder builder = new MapBuilder(4);
                    // Maps each q34 operation to the stack element that implements it; entries b
                    // through i are numeric literals 0, 1, 2, 3, 4, 7, -1 and -2, and the rest
                    // wrap function objects from i34, j34 and m34.
                    builder.put(ads_mobile_sdk.q34.a, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.s));
                    builder.put(ads_mobile_sdk.q34.b, Codec.literal(0L));
                    builder.put(ads_mobile_sdk.q34.c, Codec.literal(1L));
                    builder.put(ads_mobile_sdk.q34.d, Codec.literal(2L));
                    builder.put(ads_mobile_sdk.q34.e, Codec.literal(3L));
                    builder.put(ads_mobile_sdk.q34.f, Codec.literal(4L));
                    builder.put(ads_mobile_sdk.q34.g, Codec.literal(7L));
                    builder.put(ads_mobile_sdk.q34.h, Codec.literal(-1L));
                    builder.put(ads_mobile_sdk.q34.i, Codec.literal(-2L));
                    builder.put(ads_mobile_sdk.q34.j, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.b));
                    builder.put(ads_mobile_sdk.q34.k, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.d));
                    builder.put(ads_mobile_sdk.q34.l, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.j));
                    builder.put(ads_mobile_sdk.q34.m, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.k));
                    builder.put(ads_mobile_sdk.q34.n, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.n));
                    builder.put(ads_mobile_sdk.q34.o, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.n));
                    builder.put(ads_mobile_sdk.q34.p, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.f));
                    builder.put(ads_mobile_sdk.q34.q, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.g));
                    builder.put(ads_mobile_sdk.q34.r, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.h));
                    builder.put(ads_mobile_sdk.q34.s, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.i));
                    builder.put(ads_mobile_sdk.q34.t, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.h));
                    builder.put(ads_mobile_sdk.q34.u, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.j));
                    builder.put(ads_mobile_sdk.q34.w, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.o));
                    builder.put(ads_mobile_sdk.q34.x, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.p));
                    builder.put(ads_mobile_sdk.q34.y, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.s));
                    builder.put(ads_mobile_sdk.q34.z, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.t));
                    builder.put(ads_mobile_sdk.q34.A, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.u));
                    builder.put(ads_mobile_sdk.q34.B, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.v));
                    builder.put(ads_mobile_sdk.q34.C, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.b));
                    builder.put(ads_mobile_sdk.q34.D, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.d));
                    builder.put(ads_mobile_sdk.q34.E, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.e));
                    builder.put(ads_mobile_sdk.q34.F, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.f));
                    builder.put(ads_mobile_sdk.q34.G, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.k));
                    builder.put(ads_mobile_sdk.q34.H, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.l));
                    builder.put(ads_mobile_sdk.q34.I, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.p));
                    builder.put(ads_mobile_sdk.q34.J, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.q));
                    builder.put(ads_mobile_sdk.q34.K, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.u));
                    builder.put(ads_mobile_sdk.q34.L, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.v));
                    builder.put(ads_mobile_sdk.q34.M, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.b));
                    builder.put(ads_mobile_sdk.q34.N, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.d));
                    builder.put(ads_mobile_sdk.q34.U, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.e));
                    builder.put(ads_mobile_sdk.q34.O, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.j));
                    builder.put(ads_mobile_sdk.q34.P, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.k));
                    builder.put(ads_mobile_sdk.q34.Q, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.n));
                    builder.put(ads_mobile_sdk.q34.R, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.q));
                    builder.put(ads_mobile_sdk.q34.S, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.q));
                    builder.put(ads_mobile_sdk.q34.T, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.l));
                    builder.put(ads_mobile_sdk.q34.V, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.l));
                    builder.put(ads_mobile_sdk.q34.W, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.g));
                    builder.put(ads_mobile_sdk.q34.X, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.h));
                    builder.put(ads_mobile_sdk.q34.v, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.i));
                    builder.put(ads_mobile_sdk.q34.Y, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.p));
                    builder.put(ads_mobile_sdk.q34.Z, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.m));
                    builder.put(ads_mobile_sdk.q34.a0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.o));
                    builder.put(ads_mobile_sdk.q34.b0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.c));
                    builder.put(ads_mobile_sdk.q34.c0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.c));
                    builder.put(ads_mobile_sdk.q34.d0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.r));
                    builder.put(ads_mobile_sdk.q34.e0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.m));
                    builder.put(ads_mobile_sdk.q34.f0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.e));
                    builder.put(ads_mobile_sdk.q34.g0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.f));
                    builder.put(ads_mobile_sdk.q34.h0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.t));
                    builder.put(ads_mobile_sdk.q34.i0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.c));
                    builder.put(ads_mobile_sdk.q34.j0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.i));
                    builder.put(ads_mobile_sdk.q34.k0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.o));
                    builder.put(ads_mobile_sdk.q34.l0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.m));
                    builder.put(ads_mobile_sdk.q34.m0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.r));
                    builder.put(ads_mobile_sdk.q34.n0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.g));
                    // The frozen table is only read from here on, by the lookups in the loop
                    // below.
                    FrozenMap table = builder.build();
                    // built-in operations occupy ids -1 down to -82
                    for (long id = -1L; id >= -82L; id += -1L) {
                        // An id missing from the registry throws e44 naming that id, so all 82 ids
                        // must be registered before anything runs.
                        ads_mobile_sdk.q34 operation = (ads_mobile_sdk.q34) operations.get(id);
                        if (operation == null) {
                            // Pre-sizes the builder for the prefix plus the digits, e.g. id -17
                            // has three characters, giving a capacity of 39.
                            int capacity = String.valueOf(id).length() + 36;
                            String message = new StringBuilder(capacity).append(missingMessage).append(id).toString();
                            throw new ads_mobile_sdk.e44(message);
                        }
                        // Elements reach stack.a in id order -1, -2, … -82, so a slot's position
                        // follows its operation id.
                        stack.a((ads_mobile_sdk.l44) table.get(operation));
                    }
                    // Pads the remaining slots with null elements so later instructions can
                    // address slot numbers up to tableSize - 1.
                    for (int slot = 82; slot < tableSize; slot++) {
                        stack.a(ads_mobile_sdk.l44.a((Object) null));
                    }
                } catch (ads_mobile_sdk.b44 decodeError) {
                    // A b44 raised while building the table is reported as an my3 of kind b,
                    // separate from the kind c used for b44 elsewhere in the run.
                    throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.b, decodeError);
                }
                this.ready = true;
            }
            try {
                if (false) {
                    throw (ads_mobile_sdk.s34) null;
                }
                if (false) {
                    throw (ads_mobile_sdk.t34) null;
                }
                // Rewinds to offset 0 so the header is read from the start even after an earlier
                // run moved the reader; a seek failure is treated as impossible and raised as
                // AssertionError.
                reader.seek(0L);
            } catch (ads_mobile_sdk.s34 | ads_mobile_sdk.t34 ex) {
                throw new AssertionError(ads_mobile_sdk.n34.a(""), ex);
            }
            // A fresh ReadState sink with 0x1d, the same 29 that executeWithDelay uses, resets
            // reader state before the header reads.
            reader.sink = new ReadState((byte) 0x1d);
            String statusPrefix = ads_mobile_sdk.n34.a("");
            String versionPrefix = ads_mobile_sdk.n34.a("");
            int statusWord;
            try {
                statusWord = reader.readInt();
            } catch (ads_mobile_sdk.t34 readError) {
                throw new ads_mobile_sdk.lp1(ads_mobile_sdk.n34.a(""), readError);
            }
            // Masking with 0xffff and then the shift pair yields signed 16-bit halves, as in
            // verifyStatusWord; the low half must be -14426 and the high half 5.
            int low = (statusWord & 0xffff) << 16 >> 16;
            int high = (statusWord >> 16 & 0xffff) << 16 >> 16;
            if (low != -14426) {
                throw new ads_mobile_sdk.lp1(statusPrefix.concat(String.format(ads_mobile_sdk.n34.a(""), Short.valueOf((short) low))));
            }
            if (high != 5) {
                throw new ads_mobile_sdk.lp1(versionPrefix.concat(String.format(ads_mobile_sdk.n34.a(""), Short.valueOf((short) high))));
            }
            String checksumPrefix = ads_mobile_sdk.n34.a("");
            int checksum;
            try {
                checksum = reader.readInt();
            } catch (ads_mobile_sdk.t34 readError) {
                throw new ads_mobile_sdk.lp1(ads_mobile_sdk.n34.a(""), readError);
            }
            // Must equal the same constant that buildHeaderBytes writes as its int.
            if (checksum != 1182321202) {
                throw new ads_mobile_sdk.lp1(checksumPrefix.concat(String.format(ads_mobile_sdk.n34.a(""), Integer.valueOf(checksum))));
            }
            try {
                // The third header int seeds a c44 built over ConstantTable.entries, which becomes
                // reader.sink for the instruction reads that follow.
                int decoderSeed = reader.readInt();
                int[] constants = ConstantTable.entries;
                ((Codec) reader.codec).getClass();
                ads_mobile_sdk.c44 decoderStack = new ads_mobile_sdk.c44(constants, decoderSeed);
                reader.sink = new MapBuilder(decoderStack);
            } catch (ads_mobile_sdk.t34 readError) {
                throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.e, readError);
            }
            try {
                if (false) {
                    throw (ads_mobile_sdk.s34) null;
                }
                if (false) {
                    throw (ads_mobile_sdk.t34) null;
                }
                // Instructions start at byte offset 96, past the header; executeWithDelay takes
                // this offset from its caller instead.
                reader.seek(96L);
            } catch (ads_mobile_sdk.s34 | ads_mobile_sdk.t34 ex) {
                throw new AssertionError(ads_mobile_sdk.n34.a(""), ex);
            }
            ResultSet validResults = ValidResults.values;
            Optional wrapped = Optional.empty();
            // When the caller passes no state, the v34.c supplier provides the starting value.
            Object unwrapped = state.orElseGet(ads_mobile_sdk.v34.c);

            // A value that is already a stack element is used as is, and anything else is wrapped
            // by l44.b, so the stack only ever receives l44 elements.
            ads_mobile_sdk.l44 wrapElem = (unwrapped instanceof ads_mobile_sdk.l44) ? (ads_mobile_sdk.l44) unwrapped : ads_mobile_sdk.l44.b(unwrapped);
            // The input element and a null element are appended, and the queue gets its first
            // entry of (0, 0, stack.b); the loop below runs until that queue empties.
            stack.a(wrapElem);
            stack.a(ads_mobile_sdk.l44.a((Object) null));
            queue.a(0L, 0L, stack.b);
            while (!((ArrayDeque) queue.a).isEmpty()) {
                // Recorded before the read so an unexpected status can be reported at the offset
                // of the instruction that produced it.
                long instrOffset = reader.position();
                Object takeResult;
                // The labeled blocks give two exits: a successful call breaks out of step with the
                // function's own Optional, while each failing stage sets a wu2 code and falls
                // through to wrap it. Read failure gives v, bad slot gives c, non-function element
                // gives d, and any Throwable from the call gives w.
                step: {
                    ads_mobile_sdk.wu2 failure;
                    fail: {
                        long opcodeOffset;
                        try {
                            opcodeOffset = reader.readLong();
                        } catch (ads_mobile_sdk.t34 readError) {
                            failure = ads_mobile_sdk.wu2.v;
                            break fail;
                        }
                        ads_mobile_sdk.l44 element;
                        try {
                            if (false) {
                                throw (ads_mobile_sdk.a44) null;
                            }
                            // The long read from the program goes through stack.a(long) to become
                            // an index into the stack's backing list.
                            element = (ads_mobile_sdk.l44) ((ArrayList) stack.a).get(stack.a(opcodeOffset));
                        } catch (ads_mobile_sdk.a44 indexError) {
                            failure = ads_mobile_sdk.wu2.c;
                            break fail;
                        }
                        Function function;
                        try {
                            if (false) {
                                throw (ads_mobile_sdk.i44) null;
                            }
                            function = element.f();
                        } catch (ads_mobile_sdk.i44 functionError) {
                            failure = ads_mobile_sdk.wu2.d;
                            break fail;
                        }
                        try {
                            takeResult = function.apply(ctx);
                            break step;
                        } catch (Throwable throwable) {
                            failure = ads_mobile_sdk.wu2.w;
                        }
                    }
                    takeResult = Optional.of(failure);
                }
                // An empty Optional means the instruction finished normally and the loop fetches
                // the next one; a present value is a status that has to unwind the queue.
                if (((Optional) takeResult).isPresent()) {
                    // A status outside ValidResults stops the run at once with an my3 of kind h
                    // that carries the instruction offset.
                    if (!ValidResults.values.contains(((Optional) takeResult).get())) {
                        throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) ((Optional) takeResult).get(), instrOffset);
                    }
                    Object returned = ((Optional) takeResult).get();
                    // Unwinding errors report the reader position after the instruction, unlike
                    // the check above, which reports the instruction's start.
                    long errorOffset = reader.position();
                    long pendingCount;
                    // Takes queue entries through a_5 until one has c equal to 2, then returns to
                    // the outer loop. Running out of entries reports the returned status, and a
                    // context state of wu2.x also reports the returned status. Any other context
                    // state is reported in its place.
                    do {
                        try {
                            if (false) {
                                throw (ads_mobile_sdk.y34) null;
                            }
                            pendingCount = queue.a_5().c;
                        } catch (ads_mobile_sdk.y34 queueError) {
                            throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) returned, errorOffset);
                        }
                        Optional localState = ctx.a();
                        if (localState.isPresent() && localState.get() == ads_mobile_sdk.wu2.x) {
                            throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) returned, errorOffset);
                        }
                        if (localState.isPresent()) {
                            throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) localState.get(), errorOffset);
                        }
                    } while (pendingCount != 2L);
                }
            }
            try {
                if (false) {
                    throw (ads_mobile_sdk.a44) null;
                }
                if (false) {
                    throw (ads_mobile_sdk.i44) null;
                }
                // After the queue empties, the first stack.a() value is the result and the second
                // call discards the next element; underflow becomes kind f and a failed unwrap by
                // a() becomes kind g.
                ads_mobile_sdk.l44 finalElem = stack.a();
                stack.a();
                return finalElem.a();
            } catch (ads_mobile_sdk.a44 underflow) {
                ads_mobile_sdk.ky3 errorKind = ads_mobile_sdk.ky3.f;
                throw new ads_mobile_sdk.my3(errorKind, underflow);
            } catch (ads_mobile_sdk.i44 typeErr) {
                ads_mobile_sdk.ky3 errorKind2 = ads_mobile_sdk.ky3.g;
                throw new ads_mobile_sdk.my3(errorKind2, typeErr);
            }
        } catch (ads_mobile_sdk.b44 bad) {
            // b44 and x34 raised anywhere in the body outside table building end up here as my3 of
            // kinds c and d respectively.
            ads_mobile_sdk.ky3 errorKind3 = ads_mobile_sdk.ky3.c;
            throw new ads_mobile_sdk.my3(errorKind3, bad);
        } catch (ads_mobile_sdk.x34 full) {
            ads_mobile_sdk.ky3 errorKind4 = ads_mobile_sdk.ky3.d;
            throw new ads_mobile_sdk.my3(errorKind4, full);
        }
    }

    /**
     * Runs the same interpreter loop as execute, but begins at the caller's byte offset instead of
     * 96. It builds the table through initTable and checks the header through verifyStatusWord,
     * verifyChecksum and initDecoder rather than inline code. The delay argument is used only as
     * that seek offset.
     */
    public Object executeWithDelay(long delay, Optional initialResult) throws ads_mobile_sdk.lp1, ads_mobile_sdk.my3 {
        ads_mobile_sdk.g44 ctx = (ads_mobile_sdk.g44) target;
        ads_mobile_sdk.vj queue = ctx.b;
        ads_mobile_sdk.c44 stack = ctx.a;
        ByteReader reader = ctx.c;
        try {
            if (false) {
                throw (ads_mobile_sdk.b44) null;
            }
            if (false) {
                throw (ads_mobile_sdk.x34) null;
            }
            // initTable checks ready itself, so this guard only skips the call.
            if (!ready) {
                initTable();
            }
            try {
                if (false) {
                    throw (ads_mobile_sdk.s34) null;
                }
                if (false) {
                    throw (ads_mobile_sdk.t34) null;
                }
                reader.seek(0L);
            } catch (ads_mobile_sdk.s34 | ads_mobile_sdk.t34 ex) {
                throw new AssertionError(ads_mobile_sdk.n34.a(""), ex);
            }
            // Reset with the same 29 as execute before the header reads.
            reader.sink = new ReadState((byte) 29);
            // The three header calls each consume one int in turn, so their order must match the
            // header layout: status word, then check value, then seed.
            verifyStatusWord();
            verifyChecksum();
            initDecoder();
            try {
                if (false) {
                    throw (ads_mobile_sdk.s34) null;
                }
                if (false) {
                    throw (ads_mobile_sdk.t34) null;
                }
                // Seeks to the caller-chosen offset, which must point at an instruction boundary
                // for the reads below to line up.
                reader.seek(delay);
            } catch (ads_mobile_sdk.s34 | ads_mobile_sdk.t34 ex) {
                throw new AssertionError(ads_mobile_sdk.n34.a(""), ex);
            }
            ResultSet validResults = ValidResults.values;
            Optional wrapped = Optional.empty();
            // Missing input falls back to the v34.c supplier, as in execute.
            Object unwrapped = initialResult.orElseGet(ads_mobile_sdk.v34.c);

            ads_mobile_sdk.l44 wrapElem = (unwrapped instanceof ads_mobile_sdk.l44) ? (ads_mobile_sdk.l44) unwrapped : ads_mobile_sdk.l44.b(unwrapped);
            stack.a(wrapElem);
            stack.a(ads_mobile_sdk.l44.a((Object) null));
            queue.a(0L, 0L, stack.b);
            // Same fetch, dispatch and unwind cycle as execute, with the same wu2 codes for each
            // failing stage.
            while (!((ArrayDeque) queue.a).isEmpty()) {
                long instrOffset = reader.position();
                Object takeResult;
                step: {
                    ads_mobile_sdk.wu2 failure;
                    fail: {
                        long opcodeOffset;
                        try {
                            opcodeOffset = reader.readLong();
                        } catch (ads_mobile_sdk.t34 readError) {
                            failure = ads_mobile_sdk.wu2.v;
                            break fail;
                        }
                        ads_mobile_sdk.l44 element;
                        try {
                            if (false) {
                                throw (ads_mobile_sdk.a44) null;
                            }
                            element = (ads_mobile_sdk.l44) ((ArrayList) stack.a).get(stack.a(opcodeOffset));
                        } catch (ads_mobile_sdk.a44 indexError) {
                            failure = ads_mobile_sdk.wu2.c;
                            break fail;
                        }
                        Function function;
                        try {
                            if (false) {
                                throw (ads_mobile_sdk.i44) null;
                            }
                            function = element.f();
                        } catch (ads_mobile_sdk.i44 functionError) {
                            failure = ads_mobile_sdk.wu2.d;
                            break fail;
                        }
                        try {
                            takeResult = function.apply(ctx);
                            break step;
                        } catch (Throwable t) {
                            failure = ads_mobile_sdk.wu2.w;
                        }
                    }
                    takeResult = Optional.of(failure);
                }
                // An empty Optional continues with the next instruction; a present one is checked
                // against ValidResults and then unwinds the queue.
                if (((Optional) takeResult).isPresent()) {
                    if (!ValidResults.values.contains(((Optional) takeResult).get())) {
                        throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) ((Optional) takeResult).get(),
                                instrOffset);
                    }
                    Object returned = ((Optional) takeResult).get();
                    long errorOffset = reader.position();
                    long pendingCount;
                    do {
                        try {
                            if (false) {
                                throw (ads_mobile_sdk.y34) null;
                            }
                            // Each a_5 call takes one queue entry; unwinding stops at an entry
                            // whose c is 2, or throws when the queue runs out or the context
                            // reports a state.
                            pendingCount = queue.a_5().c;
                        } catch (ads_mobile_sdk.y34 queueError) {
                            throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) returned, errorOffset);
                        }
                        Optional localState = ctx.a();
                        if (localState.isPresent() && localState.get() == ads_mobile_sdk.wu2.x) {
                            throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) returned, errorOffset);
                        }
                        if (localState.isPresent()) {
                            throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.h, (ads_mobile_sdk.wu2) localState.get(), errorOffset);
                        }
                    } while (pendingCount != 2L);
                }
            }
            try {
                if (false) {
                    throw (ads_mobile_sdk.a44) null;
                }
                if (false) {
                    throw (ads_mobile_sdk.i44) null;
                }
                // The first element returned becomes the result and the second is dropped, with
                // underflow reported as kind f and unwrap failure as kind g.
                ads_mobile_sdk.l44 finalElem = stack.a();
                stack.a();
                return finalElem.a();
            } catch (ads_mobile_sdk.a44 underflow) {
                ads_mobile_sdk.ky3 errorKind = ads_mobile_sdk.ky3.f;
                throw new ads_mobile_sdk.my3(errorKind, underflow);
            } catch (ads_mobile_sdk.i44 typeErr) {
                ads_mobile_sdk.ky3 errorKind2 = ads_mobile_sdk.ky3.g;
                throw new ads_mobile_sdk.my3(errorKind2, typeErr);
            }
        } catch (ads_mobile_sdk.b44 bad) {
            ads_mobile_sdk.ky3 errorKind3 = ads_mobile_sdk.ky3.c;
            throw new ads_mobile_sdk.my3(errorKind3, bad);
        } catch (ads_mobile_sdk.x34 full) {
            ads_mobile_sdk.ky3 errorKind4 = ads_mobile_sdk.ky3.d;
            throw new ads_mobile_sdk.my3(errorKind4, full);
        }
    }

    /**
     * Builds the same operation table as execute on first use, then sets ready so later calls
     * return without work. The literal entries are made with new k34 values here, where execute
     * uses Codec.literal. Padding starts at a derived slot and stops before the fixed bound 1159,
     * whereas execute pads from 82 up to its tableSize.
     */
    public void initTable() throws ads_mobile_sdk.my3 {
        ads_mobile_sdk.c44 stack = ((ads_mobile_sdk.g44) target).a;
        int slot = FieldMath.mix(2138952001, 664592093, -868790359, 1108537283) ^ 0x1cf6506a;
        boolean initialized = this.ready;
        String missingMessage = ads_mobile_sdk.n34.a("");
        if (!initialized) {
            try {
                if (false) {
                    throw (ads_mobile_sdk.b44) null;
                }
                HashMap operations = OperationRegistry.byId;
                MapBuilder builder = new MapBuilder(4);
                builder.put(ads_mobile_sdk.q34.a, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.s));
                builder.put(ads_mobile_sdk.q34.b, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(0L)));
                builder.put(ads_mobile_sdk.q34.c, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(1L)));
                builder.put(ads_mobile_sdk.q34.d, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(2L)));
                builder.put(ads_mobile_sdk.q34.e, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(3L)));
                builder.put(ads_mobile_sdk.q34.f, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(4L)));
                builder.put(ads_mobile_sdk.q34.g, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(7L)));
                builder.put(ads_mobile_sdk.q34.h, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(-1L)));
                builder.put(ads_mobile_sdk.q34.i, ads_mobile_sdk.l44.a(new ads_mobile_sdk.k34(-2L)));
                builder.put(ads_mobile_sdk.q34.j, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.b));
                builder.put(ads_mobile_sdk.q34.k, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.d));
                builder.put(ads_mobile_sdk.q34.l, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.j));
                builder.put(ads_mobile_sdk.q34.m, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.k));
                builder.put(ads_mobile_sdk.q34.n, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.n));
                builder.put(ads_mobile_sdk.q34.o, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.n));
                builder.put(ads_mobile_sdk.q34.p, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.f));
                builder.put(ads_mobile_sdk.q34.q, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.g));
                builder.put(ads_mobile_sdk.q34.r, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.h));
                builder.put(ads_mobile_sdk.q34.s, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.i));
                builder.put(ads_mobile_sdk.q34.t, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.h));
                builder.put(ads_mobile_sdk.q34.u, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.j));
                builder.put(ads_mobile_sdk.q34.w, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.o));
                builder.put(ads_mobile_sdk.q34.x, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.p));
                builder.put(ads_mobile_sdk.q34.y, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.s));
                builder.put(ads_mobile_sdk.q34.z, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.t));
                builder.put(ads_mobile_sdk.q34.A, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.u));
                builder.put(ads_mobile_sdk.q34.B, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.v));
                builder.put(ads_mobile_sdk.q34.C, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.b));
                builder.put(ads_mobile_sdk.q34.D, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.d));
                builder.put(ads_mobile_sdk.q34.E, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.e));
                builder.put(ads_mobile_sdk.q34.F, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.f));
                builder.put(ads_mobile_sdk.q34.G, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.k));
                builder.put(ads_mobile_sdk.q34.H, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.l));
                builder.put(ads_mobile_sdk.q34.I, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.p));
                builder.put(ads_mobile_sdk.q34.J, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.q));
                builder.put(ads_mobile_sdk.q34.K, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.u));
                builder.put(ads_mobile_sdk.q34.L, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.v));
                builder.put(ads_mobile_sdk.q34.M, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.b));
                builder.put(ads_mobile_sdk.q34.N, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.d));
                builder.put(ads_mobile_sdk.q34.U, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.e));
                builder.put(ads_mobile_sdk.q34.O, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.j));
                builder.put(ads_mobile_sdk.q34.P, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.k));
                builder.put(ads_mobile_sdk.q34.Q, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.n));
                builder.put(ads_mobile_sdk.q34.R, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.q));
                builder.put(ads_mobile_sdk.q34.S, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.q));
                builder.put(ads_mobile_sdk.q34.T, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.l));
                builder.put(ads_mobile_sdk.q34.V, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.l));
                builder.put(ads_mobile_sdk.q34.W, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.g));
                builder.put(ads_mobile_sdk.q34.X, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.h));
                builder.put(ads_mobile_sdk.q34.v, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.i));
                builder.put(ads_mobile_sdk.q34.Y, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.p));
                builder.put(ads_mobile_sdk.q34.Z, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.m));
                builder.put(ads_mobile_sdk.q34.a0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.o));
                builder.put(ads_mobile_sdk.q34.b0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.c));
                builder.put(ads_mobile_sdk.q34.c0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.c));
                builder.put(ads_mobile_sdk.q34.d0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.r));
                builder.put(ads_mobile_sdk.q34.e0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.m));
                builder.put(ads_mobile_sdk.q34.f0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.e));
                builder.put(ads_mobile_sdk.q34.g0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.f));
                builder.put(ads_mobile_sdk.q34.h0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.t));
                builder.put(ads_mobile_sdk.q34.i0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.c));
                builder.put(ads_mobile_sdk.q34.j0, ads_mobile_sdk.l44.a(ads_mobile_sdk.m34.i));
                builder.put(ads_mobile_sdk.q34.k0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.o));
                builder.put(ads_mobile_sdk.q34.l0, ads_mobile_sdk.l44.a(ads_mobile_sdk.i34.m));
                builder.put(ads_mobile_sdk.q34.m0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.r));
                builder.put(ads_mobile_sdk.q34.n0, ads_mobile_sdk.l44.a(ads_mobile_sdk.j34.g));
                FrozenMap table = builder.build();
                // built-in operations occupy ids -1 down to -82
                for (long id = -1L; id >= -82L; id += -1L) {
                    ads_mobile_sdk.q34 operation = (ads_mobile_sdk.q34) operations.get(id);
                    if (operation == null) {
                        int capacity = String.valueOf(id).length() + 36;
                        String message = new StringBuilder(capacity).append(missingMessage).append(id).toString();
                        // A registry gap aborts before ready is set, so the next call retries the
                        // whole build.
                        throw new ads_mobile_sdk.e44(message);
                    }
                    stack.a((ads_mobile_sdk.l44) table.get(operation));
                }
                // Starts from the derived slot value rather than 82 and appends null elements
                // until slot reaches 1159.
                for (; slot < 1159; slot++) {
                    stack.a(ads_mobile_sdk.l44.a((Object) null));
                }
            } catch (ads_mobile_sdk.b44 decodeError) {
                throw new ads_mobile_sdk.my3(ads_mobile_sdk.ky3.b, decodeError);
            }
            this.ready = true;
            return;
        }
    }
	
	/**
	 * Clearing ready first means a later showCandidates call hides instead of placing the view.
	 */
	public void hideCandidateView() {
        ZhuYinIME inputMethod = (ZhuYinIME) target;
        ready = false;
        try {
            if (inputMethod.composingView != null && inputMethod.composingView.isShown()) {
                // 8 is View.GONE, so the hidden view also gives up its layout space; a view that
                // is not shown is left untouched.
                inputMethod.composingView.setVisibility(8);
            }
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }
	
	/**
	 * Forwards with the same feature id 108 that onPanelClosed uses, and reports the menu as
	 * handled by returning true.
	 */
	@Override
	public boolean onMenuOpened(MenuBuilder menuBuilder) {
        ((MenuHost) target).menuCallback.onMenuOpened(108, menuBuilder);
        return true;
    }
	
	public void enable() {
        ready = true;
    }

    public void disable() {
        ready = false;
    }

    public void clearReady() {
        ready = false;
    }

    /**
     * The byte is widened and written as signed decimal, e.g. (byte) -5 becomes "-5".
     */
    public void writeByte(byte value) {
        TextSink writer = (TextSink) target;
        writer.append(String.valueOf((long) value));
    }

    /**
     * Writes one raw char directly into the buffer after reserving room for it at pos, skipping
     * append.
     */
    public void writeChar(char c) {
        TextSink writer = (TextSink) target;
        writer.ensure(writer.pos, 1);
        ((char[]) writer.buf)[writer.pos++] = c;
    }

    /**
     * Written as decimal text through append, e.g. 42 becomes "42".
     */
    public void writeInt(int value) {
        TextSink writer = (TextSink) target;
        writer.append(String.valueOf((long) value));
    }

    public void writeLong(long value) {
        TextSink writer = (TextSink) target;
        writer.append(String.valueOf(value));
    }

    /**
     * getClass() makes a null string throw NullPointerException before anything is written.
     */
    public void writeString(String str) {
        str.getClass();
        TextSink writer = (TextSink) target;
        writer.append(str);
    }

    /**
     * Fast path reserves length + 2 chars, writes an opening quote, copies the string raw and
     * scans for any char flagged in EscapeTable.flags. For "ab" at pos 10 the quote goes at 10, a
     * at 11, b at 12, the closing quote at 13, and pos ends at 14.
     */
    public void writeQuotedString(String str) {
        str.getClass();
        TextSink writer = (TextSink) target;
        writer.ensure(writer.pos, str.length() + 2);
        char[] buffer = (char[]) writer.buf;
        int start = writer.pos;
        int contentStart = start + 1;
        buffer[start] = '\"';
        int length = str.length();
        str.getChars(0, length, buffer, contentStart);
        int contentEnd = length + contentStart;
        for (int index = contentStart; index < contentEnd; index++) {
            char ch = buffer[index];

            byte[] tableA = EscapeTable.flags;
            // Characters at or beyond the table length never need escaping; the first flagged one
            // switches to the slow path.
            if (ch < tableA.length && tableA[ch] != 0) {
                // rewrite the rest of the string from the first character that needs escaping
                int strLength = str.length();
                // srcIndex = index - contentStart lines the source position up with the buffer
                // slot of the first flagged char, so raw chars copied before it stay in place.
                // Each step reserves two more chars and rereads writer.buf rather than the buffer
                // local, which picks up a new array if ensure replaces it.
                for (int srcIndex = index - contentStart; srcIndex < strLength; srcIndex++) {
                    writer.ensure(index, 2);
                    char srcChar = str.charAt(srcIndex);
                    byte[] tableB = EscapeTable.flags;
                    int next;
                    if (srcChar < tableB.length) {
                        byte b = tableB[srcChar];
                        if (b != 0) {
                            // Flag 1 means a full replacement string from EscapeTable.escapes; its
                            // length is reserved before copying, and index and pos both move past
                            // it.
                            if (b == 1) {
                                String replacement = EscapeTable.escapes[srcChar];
                                replacement.getClass();
                                writer.ensure(index, replacement.length());
                                replacement.getChars(0, replacement.length(), (char[]) writer.buf, index);
                                index = writer.pos = replacement.length() + index;
                                continue;
                            }
                            // Any other nonzero flag is the char written after a backslash, so a
                            // flag equal to 'n' writes a backslash and then n.
                            char[] escaped = (char[]) writer.buf;
                            escaped[index] = '\\';
                            escaped[index + 1] = (char) b;
                            index += 2;
                            writer.pos = index;
                            continue;
                        }
                        char[] plain = (char[]) writer.buf;
                        next = index + 1;
                        plain[index] = srcChar;
                    } else {
                        char[] plain = (char[]) writer.buf;
                        next = index + 1;
                        plain[index] = srcChar;
                    }
                    index = next;
                }
                // The closing quote needs its own reservation because the slow path may have grown
                // the text past the original length + 2.
                writer.ensure(index, 1);
                ((char[]) writer.buf)[index] = '\"';
                writer.pos = index + 1;
                return;
            }
        }
        // The +2 reserved above already covers this closing quote.
        buffer[contentEnd] = '\"';
        writer.pos = contentEnd + 1;
    }

    /**
     * Widened and written as signed decimal, like writeByte.
     */
    public void writeShort(short s) {
        TextSink writer = (TextSink) target;
        writer.append(String.valueOf((long) s));
    }

    /**
     * When ready, the composing view is measured and placed flush left, just above the candidate
     * bar when that bar is visible, or else above the keyboard height from KeyboardLayout2. With
     * the bar top at 400 and a measured height of 60, y is 340. When not ready it hides instead.
     */
    public void showCandidates() {
        ZhuYinIME inputMethod = (ZhuYinIME) target;
        if (ready) {
            try {
                inputMethod.composingView.measure(-2, -2);
                int y;
                View view = inputMethod.candidateBar;
                if (view != null && view.isShown()) {
                    y = inputMethod.candidateBar.getTop() - inputMethod.composingView.getMeasuredHeight();
                } else {
                    // updateImeHeight refreshes lastHeightOffset before it is read, so the
                    // fallback position uses current keyboard measurements.
                    KeyboardLayout2 layoutUtils = KeyboardLayout2.getInstance();
                    layoutUtils.getClass();
                    layoutUtils.updateImeHeight(ZhuYinIME.getInstance());
                    y = (layoutUtils.lastHeightOffset - layoutUtils.getKeyboardHeight()) - inputMethod.composingView.getMeasuredHeight();
                }
                inputMethod.composingView.setX(0.0f);
                inputMethod.composingView.setY(y);
                // 0 is View.VISIBLE; visibility is set only after x and y, so the view appears
                // already in place.
                inputMethod.composingView.setVisibility(0);
            } catch (Exception e) {
                // Any failure in measuring or placement is logged and the view keeps its previous
                // state.
                Log.e("", "", e);
            }
        } else {
            hideCandidateView();
        }
    }
	
	@Override
	public void onPanelClosed(MenuBuilder menuBuilder, boolean closingAll) {
        MenuHost controller = (MenuHost) target;
        if (ready) {
            return;
        }
        ready = true;
        ActionMenuView actionMenuView = controller.holder.wrapper.menuView;
        if (actionMenuView != null) {
            // Closes any open overflow menus and dismisses the popup window if it is still
            // showing; each step is skipped when the menu view, presenter or popup is null.
            ActionMenuPresenter actionMenuPresenter = actionMenuView.t;
            if (actionMenuPresenter != null) {
                actionMenuPresenter.dismissMenus();
                MenuPopup actionMenuPopupHelper = actionMenuPresenter.popup;
                if (actionMenuPopupHelper != null && actionMenuPopupHelper.isShowing()) {
                    actionMenuPopupHelper.window.dismiss();
                }
            }
        }
        // The host's callback is told only after menus are dismissed, with the same feature id 108
        // as onMenuOpened.
        controller.menuCallback.onPanelClosed(108, menuBuilder);
        ready = false;
    }

}
