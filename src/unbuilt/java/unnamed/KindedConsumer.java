/*
 * Consumer that passes each accepted value unchanged to one Callback. The kind byte set at
 * construction only selects which field is read into the local marker before the call. Every
 * branch then calls callback.invoke with the same value.
 */
package unnamed;

import com.openai.models.live.ResponsesDelegationConfig;
import com.openai.models.responses.ResponsesClientEvent;

import java.util.function.Consumer;

public final class KindedConsumer implements Consumer {
    /**
     * Selects the branch in accept. Values 0 to 28 have their own cases, and any other byte,
     * negatives included, takes the default.
     */
    public final byte kind;
    public final Callback target;

    /**
     * Stores the callback and kind as given, without checks, so a null callback fails only when
     * accept runs.
     */
    public KindedConsumer(Callback callback, byte kind) {
        this.kind = kind;
        this.target = callback;
    }

    // every kind first reads a field of its owner, then forwards the value
    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Callback callback = this.target;
        switch (kind) {
            // The default shares its read with kinds 27 and 28.
            default: {
                int marker = ResponsesDelegationConfig.m;
                // marker is never used again; only the invoke call passes data on.
                callback.invoke(value);
                return;
            }
            case 28: {
                int marker = ResponsesDelegationConfig.m;
                callback.invoke(value);
                return;
            }
            case 27: {
                int marker = ResponsesDelegationConfig.m;
                callback.invoke(value);
                return;
            }
            // Kinds 25 and 26 read the same member.
            case 26: {
                int marker = ((ResponsesClientEvent.ResponseCreate.f) null).h;
                callback.invoke(value);
                return;
            }
            case 25: {
                int marker = ((ResponsesClientEvent.ResponseCreate.f) null).h;
                callback.invoke(value);
                return;
            }
            // Kinds 23 and 24 read the same member.
            case 24: {
                int marker = ((ResponsesClientEvent.ResponseCreate.e.b) null).f;
                callback.invoke(value);
                return;
            }
            case 23: {
                int marker = ((ResponsesClientEvent.ResponseCreate.e.b) null).f;
                callback.invoke(value);
                return;
            }
            case 22: {
                int marker = ((ResponsesClientEvent.ResponseCreate.e) null).f;
                callback.invoke(value);
                return;
            }
            case 21: {
                int marker = ResponsesClientEvent.ResponseCreate.a.e;
                callback.invoke(value);
                return;
            }
            // Kinds 3 through 20 all read ResponsesClientEvent.ResponseCreate.L and are otherwise
            // identical, so any one of them behaves like the others.
            case 20: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 19: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 18: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 17: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 16: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 15: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 14: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 13: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 12: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 11: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 10: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 9: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 8: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 7: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 6: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 5: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 4: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            case 3: {
                int marker = ResponsesClientEvent.ResponseCreate.L;
                callback.invoke(value);
                return;
            }
            // Kinds 1 and 2 read SessionEvents.state.
            case 2: {
                int marker = SessionEvents.state;
                callback.invoke(value);
                return;
            }
            case 1: {
                int marker = SessionEvents.state;
                callback.invoke(value);
                return;
            }
            case 0:
        }
        // Kind 0 falls through its empty case to this read before forwarding.
        int marker = ((ClientSession.Handler) null).state;
        callback.invoke(value);
    }
}
