/*
 * Adapts a Callback to a Consumer, with kind choosing which response class accept reads before
 * forwarding. Every branch reads one static field and then passes obj unchanged to handler.invoke,
 * so the handler gets the same object whatever the kind. Several kinds share a class: 0 to 5 read
 * BetaResponse.N, 7 to 10 read BetaResponse.i.i_2, 11 and 12 read the apply-patch call, 13 and 14
 * read its output, and 24 and 25 read the code-interpreter call.
 */
package unnamed;

import com.openai.models.beta.responses.BetaResponse;
import com.openai.models.beta.responses.BetaResponseApplyPatchToolCall;
import com.openai.models.beta.responses.BetaResponseApplyPatchToolCallOutput;
import com.openai.models.beta.responses.BetaResponseCodeInterpreterToolCall;

import java.util.function.Consumer;

public final class ResponseTypeConsumer implements Consumer {
    /**
     * Values 0 to 28 pick a named case; any other byte, including every negative one, reaches
     * default.
     */
    public final byte kind;
    /**
     * Invoked once per accept call, after the field read chosen by kind.
     */
    public final Callback handler;

    public ResponseTypeConsumer(Callback callback, byte b) {
        this.kind = b;
        this.handler = callback;
    }

    // Each branch reads a static field of its response type, which initializes that class, before invoking the handler.
    @Override
    public final void accept(Object obj) {
        // kind and handler are final, so a given instance always takes the same branch.
        byte b = this.kind;
        Callback handler = this.handler;
        // For example, kind 8 reads BetaResponse.i.i_2 and then invokes handler with obj, while
        // kind 29 reads ResponseError.CLASS_INIT instead.
        switch (b) {
            case 0: {
                int classInit = BetaResponse.N;
                handler.invoke(obj);
                break;
            }
            case 1: {
                int classInit = BetaResponse.N;
                handler.invoke(obj);
                break;
            }
            case 2: {
                int classInit = BetaResponse.N;
                handler.invoke(obj);
                break;
            }
            case 3: {
                int classInit = BetaResponse.N;
                handler.invoke(obj);
                break;
            }
            case 4: {
                int classInit = BetaResponse.N;
                handler.invoke(obj);
                break;
            }
            case 5: {
                int classInit = BetaResponse.N;
                handler.invoke(obj);
                break;
            }
            // Kind 6 is the only one that reads the nested BetaResponse.d field.
            case 6: {
                int classInit = BetaResponse.d.e;
                handler.invoke(obj);
                break;
            }
            case 7: {
                int classInit = BetaResponse.i.i_2;
                handler.invoke(obj);
                break;
            }
            case 8: {
                int classInit = BetaResponse.i.i_2;
                handler.invoke(obj);
                break;
            }
            case 9: {
                int classInit = BetaResponse.i.i_2;
                handler.invoke(obj);
                break;
            }
            case 10: {
                int classInit = BetaResponse.i.i_2;
                handler.invoke(obj);
                break;
            }
            // Kinds 11 and 12 read the same field of BetaResponseApplyPatchToolCall and behave
            // identically.
            case 11: {
                int classInit = BetaResponseApplyPatchToolCall.l;
                handler.invoke(obj);
                break;
            }
            case 12: {
                int classInit = BetaResponseApplyPatchToolCall.l;
                handler.invoke(obj);
                break;
            }
            case 13: {
                int classInit = BetaResponseApplyPatchToolCallOutput.l;
                handler.invoke(obj);
                break;
            }
            case 14: {
                int classInit = BetaResponseApplyPatchToolCallOutput.l;
                handler.invoke(obj);
                break;
            }
            // Kinds 15 to 23 each read the CLASS_INIT constant of a different response class.
            case 15: {
                int classInit = ImageResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 16: {
                int classInit = AudioResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 17: {
                int classInit = ToolCallResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 18: {
                int classInit = FileResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 19: {
                int classInit = ReasoningResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 20: {
                int classInit = WebSearchResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 21: {
                int classInit = McpResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 22: {
                int classInit = FunctionResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 23: {
                int classInit = ComputerResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 24: {
                int classInit = BetaResponseCodeInterpreterToolCall.k;
                handler.invoke(obj);
                break;
            }
            case 25: {
                int classInit = BetaResponseCodeInterpreterToolCall.k;
                handler.invoke(obj);
                break;
            }
            // Kinds 26 to 28 also read one CLASS_INIT constant each.
            case 26: {
                int classInit = CustomToolResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 27: {
                int classInit = ItemResponse.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            case 28: {
                int classInit = ResponseStatus.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
            // ResponseError is read only for bytes outside 0 to 28.
            default: {
                int classInit = ResponseError.CLASS_INIT;
                handler.invoke(obj);
                break;
            }
        }
    }
}
