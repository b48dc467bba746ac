/*
 * Adapts a single EventCallback to a raw Consumer, choosing per instance which model class to load
 * before each value is passed on. The type byte is fixed at construction and picks one switch case
 * in accept, and every case ends by handing the incoming object, unchanged and unchecked, to the
 * same handler. Instances share nothing but the handler they wrap, so several dispatchers with
 * different selectors can be built over one callback.
 */
package unnamed;

import com.openai.models.beta.responses.BetaResponseShellCallOutputContentDoneEvent;
import com.openai.models.beta.responses.BetaResponseSteerInput;
import com.openai.models.beta.responses.BetaResponsesClientEvent;

import java.util.function.Consumer;

/**
 * Raw Consumer, so accept takes any Object, and no generic type check happens here or at the
 * handler call.
 */
public final class EventDispatcher implements Consumer {

    /**
     * Case selector; values 0 to 28 have their own case, and any other byte, negative ones
     * included, falls to the default.
     */
    public final byte type;
    /**
     * Callback that receives every accepted value, whichever case runs.
     */
    public final EventCallback handler;

    /**
     * Takes the handler first and the selector second, the reverse of the field order.
     */
    public EventDispatcher(EventCallback handler, byte type) {
        this.type = type;
        this.handler = handler;
    }

    // Each case touches its model class before forwarding the value to the handler.
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Each case returns right after its handler call, so one accept does exactly one model
        // read and one handler call.
        byte type = this.type;
        EventCallback handler = this.handler;
        switch (type) {
            case 0:
                {
                    // Reading a static field makes the JVM initialize that class first if it has
                    // not been initialized yet, unless the field is a compile-time constant; the
                    // local is never used afterwards.
                    int kind = ShellEventModel.kind;
                    // The handler gets the same object accept received; nothing read from the
                    // model class is passed along.
                    handler.invoke(obj);
                    return;
                }
            case 1:
                {
                    int kind = ShellDeltaModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 2:
                {
                    int kind = ShellDoneModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 3:
                {
                    int kind = ShellStartModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 4:
                {
                    int kind = ShellProgressModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 5:
                {
                    int kind = ShellResultModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 6:
                {
                    int kind = ShellOutputModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 7:
                {
                    int kind = ShellOutputDeltaModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 8:
                {
                    int kind = ShellOutputItemModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 9:
                {
                    int kind = ShellContentModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 10:
                {
                    // Cases 10 to 14 and the default read fields of the imported beta response
                    // model classes instead of the package's own model classes.
                    int kind = BetaResponseShellCallOutputContentDoneEvent.k;
                    handler.invoke(obj);
                    return;
                }
            case 11:
                {
                    // Cases 11, 12 and 13 read the same field, so they behave identically and
                    // differ only in selector value.
                    int kind = BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.m;
                    handler.invoke(obj);
                    return;
                }
            case 12:
                {
                    int kind = BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.m;
                    handler.invoke(obj);
                    return;
                }
            case 13:
                {
                    int kind = BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.m;
                    handler.invoke(obj);
                    return;
                }
            case 14:
                {
                    int kind = BetaResponseSteerInput.ResponseSteerInputItem.Message.j;
                    handler.invoke(obj);
                    return;
                }
            case 15:
                {
                    // Cases 15 and 16 both read SteerInputModel and act alike.
                    int kind = SteerInputModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 16:
                {
                    int kind = SteerInputModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 17:
                {
                    int kind = SteerTextModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 18:
                {
                    int kind = ((SteerTextModel.Part) null).kind;
                    handler.invoke(obj);
                    return;
                }
            case 19:
                {
                    int kind = SteerImageModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 20:
                {
                    int kind = ((SteerImageModel.Part) null).kind;
                    handler.invoke(obj);
                    return;
                }
            case 21:
                {
                    int kind = SteerFileModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 22:
                {
                    int kind = SteerItemModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 23:
                {
                    // Cases 23, 24 and 25 all read SteerOutputModel and act alike.
                    int kind = SteerOutputModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 24:
                {
                    int kind = SteerOutputModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 25:
                {
                    int kind = SteerOutputModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 26:
                {
                    int kind = SteerMessageModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 27:
                {
                    int kind = SteerContentModel.kind;
                    handler.invoke(obj);
                    return;
                }
            case 28:
                {
                    int kind = ClientEventModel.kind;
                    handler.invoke(obj);
                    return;
                }
            default:
                {
                    // Any selector outside 0 to 28 ends up here and loads the client event model
                    // before forwarding.
                    int kind = BetaResponsesClientEvent.ResponseCreate.M;
                    handler.invoke(obj);
                    return;
                }
        }
    }
}
