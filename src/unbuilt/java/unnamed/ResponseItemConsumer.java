/*
 * Adapts an ItemCallback to java.util.function.Consumer. A kind byte chosen at construction
 * selects one of thirty branches in accept. Each numbered branch reads one static field of a
 * response model or schema type into a local, then hands the item unchanged to callback.invoke.
 * Kinds that name the same field behave alike, so the kind only decides which type's field is
 * touched before the item is forwarded.
 */
package unnamed;

import com.openai.models.responses.ResponseInputItem;
import com.openai.models.responses.ResponseItem;
import com.openai.models.responses.ResponseOutputItem;
import com.openai.models.responses.ResponseOutputMessage;
import com.openai.models.responses.ResponseOutputText;
import com.openai.models.responses.ResponseOutputTextAnnotationAddedEvent;
import com.openai.models.responses.ResponseSteerInput;

import java.util.function.Consumer;

public final class ResponseItemConsumer implements Consumer {
    /**
     * Fixed at construction; values 0 to 28 have their own branch, and every other value goes to
     * default.
     */
    public final byte kind;
    /**
     * Receives each item passed to accept, whatever the kind.
     */
    public final ItemCallback callback;

    public ResponseItemConsumer(ItemCallback callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    // Each case reads a static field of the matching type, then forwards the item.
    @Override
    public final void accept(Object item) {
        byte kind = this.kind;
        ItemCallback callback = this.callback;
        switch (kind) {
            // Kind 0 reads a field from ResponseInputItem's nested q; kinds 1 to 3 read TYPE_ID
            // from three different schema classes.
            case 0: {
                int typeId = ResponseInputItem.q.j;
                callback.invoke(item);
                return;
            }
            case 1: {
                int typeId = InputItemSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            case 2: {
                int typeId = OutputItemSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            case 3: {
                int typeId = ItemSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            // Kinds 4 to 7 all read the same field, so they act the same; kind 8 and the pair 9
            // and 10 read other nested fields of ResponseItem.
            case 4: {
                int typeId = ResponseItem.d.n;
                callback.invoke(item);
                return;
            }
            case 5: {
                int typeId = ResponseItem.d.n;
                callback.invoke(item);
                return;
            }
            case 6: {
                int typeId = ResponseItem.d.n;
                callback.invoke(item);
                return;
            }
            case 7: {
                int typeId = ResponseItem.d.n;
                callback.invoke(item);
                return;
            }
            case 8: {
                int typeId = ResponseItem.f.h;
                callback.invoke(item);
                return;
            }
            case 9: {
                int typeId = ResponseItem.i.m;
                callback.invoke(item);
                return;
            }
            case 10: {
                int typeId = ResponseItem.i.m;
                callback.invoke(item);
                return;
            }
            // Kinds 11 to 17 follow the layout of kinds 4 to 10, but on ResponseOutputItem: four
            // alike, then one alone, then a pair.
            case 11: {
                int typeId = ResponseOutputItem.d.n;
                callback.invoke(item);
                return;
            }
            case 12: {
                int typeId = ResponseOutputItem.d.n;
                callback.invoke(item);
                return;
            }
            case 13: {
                int typeId = ResponseOutputItem.d.n;
                callback.invoke(item);
                return;
            }
            case 14: {
                int typeId = ResponseOutputItem.d.n;
                callback.invoke(item);
                return;
            }
            case 15: {
                int typeId = ResponseOutputItem.f.h;
                callback.invoke(item);
                return;
            }
            case 16: {
                int typeId = ResponseOutputItem.i.m;
                callback.invoke(item);
                return;
            }
            case 17: {
                int typeId = ResponseOutputItem.i.m;
                callback.invoke(item);
                return;
            }
            // Kinds 18 to 20 read fields of the output message, output text and annotation-added
            // event types.
            case 18: {
                int typeId = ResponseOutputMessage.j;
                callback.invoke(item);
                return;
            }
            case 19: {
                int typeId = ResponseOutputText.h;
                callback.invoke(item);
                return;
            }
            case 20: {
                int typeId = ResponseOutputTextAnnotationAddedEvent.k;
                callback.invoke(item);
                return;
            }
            // Kinds 21 to 24 use schema TYPE_ID fields, with 22 and 23 both on AnnotationSchema.
            case 21: {
                int typeId = TextSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            case 22: {
                int typeId = AnnotationSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            case 23: {
                int typeId = AnnotationSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            case 24: {
                int typeId = AnnotationEventSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            // Kinds 25 and 26 share one field of the nested FunctionCallOutput type, and kinds 27
            // and 28 share FunctionCallSchema.TYPE_ID.
            case 25: {
                int typeId = ResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.l;
                callback.invoke(item);
                return;
            }
            case 26: {
                int typeId = ResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.l;
                callback.invoke(item);
                return;
            }
            case 27: {
                int typeId = FunctionCallSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            case 28: {
                int typeId = FunctionCallSchema.TYPE_ID;
                callback.invoke(item);
                return;
            }
            // Any kind outside 0 to 28 lands here, negative byte values included.
            default: {
                int typeId = ((FunctionCallOutputSchema.Holder) null).TYPE_ID;
                callback.invoke(item);
                return;
            }
        }
    }
}
