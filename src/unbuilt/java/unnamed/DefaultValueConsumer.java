/*
 * Adapts a Callback to the java.util.function.Consumer interface. accept passes every value
 * straight to the callback after a branch, chosen by a fixed byte, reads one static field from a
 * model or helper class and discards the result. The selector and delegate are set once at
 * construction and never change, so an instance always takes the same branch. No branch alters or
 * filters the value. Each branch makes exactly one invoke call and then returns.
 */
package unnamed;

import com.openai.models.beta.agents.McpTransportParam;
import com.openai.models.beta.agents.PersistedAgentTool;
import com.openai.models.beta.agents.PersistedAgentToolParam;
import com.openai.models.beta.agents.PersistedMcpTransportParam;
import com.openai.models.conversations.Message;
import com.openai.models.realtime.RealtimeAudioConfigOutput;
import com.openai.models.realtime.RealtimeAudioFormats;
import com.openai.models.responses.NamespaceTool;

import java.util.function.Consumer;

/**
 * Implements the raw Consumer type, so accept receives Object and no generic type check happens at
 * the call site.
 */
public final class DefaultValueConsumer implements Consumer {
    /**
     * Chooses the switch branch in accept; 0 to 28 have their own cases, and every other byte,
     * including negatives, falls to the default branch.
     */
    public final byte selector;
    /**
     * Receives every value handed to accept, unchanged and in the order the calls arrive.
     */
    public final Callback delegate;

    /**
     * Takes the delegate first and the selector second, the reverse of the field order.
     */
    public DefaultValueConsumer(Callback delegate, byte selector) {
        this.selector = selector;
        this.delegate = delegate;
    }


    @Override
    public final void accept(Object value) {
        byte selector = this.selector;
        Callback delegate = this.delegate;
        switch (selector) {
            case 0: {
                // The field read is kept only for its side effect: reading a static field that is
                // not a compile-time constant makes the JVM initialize the owning class first, so
                // the first call on a given branch can run that class's static initializer. The
                // value stored in _boolean is never used.
                var _boolean = McpTransportParam.c.h;
                delegate.invoke(value);
                return;
            }
            case 1: {
                var _boolean = McpTransportParam.e.j;
                delegate.invoke(value);
                return;
            }
            case 2: {
                var _boolean = Message.j;
                delegate.invoke(value);
                return;
            }
            // Selectors 3, 4 and 5 read the same field, so they behave identically; the same holds
            // for 7 and 8, 9 and 10, 12 and 13, 14 to 16, 20 and 21, 22 to 25, and 27 and 28.
            case 3: {
                var _boolean = com.openai.models.beta.threads.messages.Message.r;
                delegate.invoke(value);
                return;
            }
            case 4: {
                var _boolean = com.openai.models.beta.threads.messages.Message.r;
                delegate.invoke(value);
                return;
            }
            case 5: {
                var _boolean = com.openai.models.beta.threads.messages.Message.r;
                delegate.invoke(value);
                return;
            }
            case 6: {
                var _boolean = com.openai.models.beta.threads.messages.Message.Attachment.f;
                delegate.invoke(value);
                return;
            }
            case 7: {
                var _boolean = ModelConstants.value;
                delegate.invoke(value);
                return;
            }
            case 8: {
                var _boolean = ModelConstants.value;
                delegate.invoke(value);
                return;
            }
            case 9: {
                var _boolean = NamespaceTool.Tool.c.m;
                delegate.invoke(value);
                return;
            }
            case 10: {
                var _boolean = NamespaceTool.Tool.c.m;
                delegate.invoke(value);
                return;
            }
            case 11: {
                var _boolean = PersistedAgentTool.g.i_2;
                delegate.invoke(value);
                return;
            }
            case 12: {
                var _boolean = PersistedAgentToolParam.d.l;
                delegate.invoke(value);
                return;
            }
            case 13: {
                var _boolean = PersistedAgentToolParam.d.l;
                delegate.invoke(value);
                return;
            }
            case 14: {
                var _boolean = PersistedAgentToolParam.g.i_2;
                delegate.invoke(value);
                return;
            }
            case 15: {
                var _boolean = PersistedAgentToolParam.g.i_2;
                delegate.invoke(value);
                return;
            }
            case 16: {
                var _boolean = PersistedAgentToolParam.g.i_2;
                delegate.invoke(value);
                return;
            }
            case 17: {
                var _boolean = PersistedMcpTransportParam.c.g;
                delegate.invoke(value);
                return;
            }
            case 18: {
                // Reading through a null reference succeeds only for a static field, which Java
                // resolves by the declared type ModelSchema.Entry; an instance field here would
                // throw NullPointerException before the delegate is called.
                var _boolean = ((ModelSchema.Entry) null).value;
                delegate.invoke(value);
                return;
            }
            case 19: {
                var _boolean = ((ModelSpec.Entry) null).value;
                delegate.invoke(value);
                return;
            }
            case 20: {
                var _boolean = DefinitionHolder.value;
                delegate.invoke(value);
                return;
            }
            case 21: {
                var _boolean = DefinitionHolder.value;
                delegate.invoke(value);
                return;
            }
            case 22: {
                var _boolean = ModelFields.value;
                delegate.invoke(value);
                return;
            }
            case 23: {
                var _boolean = ModelFields.value;
                delegate.invoke(value);
                return;
            }
            case 24: {
                var _boolean = ModelFields.value;
                delegate.invoke(value);
                return;
            }
            case 25: {
                var _boolean = ModelFields.value;
                delegate.invoke(value);
                return;
            }
            case 26: {
                var _boolean = ((ModelFields.Entry) null).value;
                delegate.invoke(value);
                return;
            }
            case 27: {
                var _boolean = RealtimeAudioConfigOutput.g;
                delegate.invoke(value);
                return;
            }
            case 28: {
                var _boolean = RealtimeAudioConfigOutput.g;
                delegate.invoke(value);
                return;
            }
            // Any selector above 28 or below 0 lands here and still forwards the value.
            default: {
                var _boolean = RealtimeAudioFormats.a.f;
                delegate.invoke(value);
                return;
            }
        }
    }
}
