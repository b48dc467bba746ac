/*
 * A Consumer that, for every accepted value, reads a static field from one class picked by a fixed
 * byte code and then hands the value unchanged to a Callback. The code and the callback are both
 * set once at construction. The value passed on never depends on which branch ran. Codes 0 to 28
 * name specific classes, several codes share a class, and any other code, negatives included,
 * reads from ChoiceModel.
 */
package unnamed;

import com.openai.models.beta.responses.BetaResponseFunctionShellToolCall;
import com.openai.models.beta.responses.BetaResponseFunctionShellToolCallOutput;
import com.openai.models.beta.responses.BetaResponseFunctionToolCall;
import com.openai.models.beta.responses.BetaResponseFunctionToolCallOutputItem;
import com.openai.models.beta.responses.BetaResponseFunctionWebSearch;

import java.util.function.Consumer;

public final class TypeDispatchConsumer implements Consumer {
   /**
    * Fixed at construction, so every call to accept on one instance takes the same branch.
    */
   public final byte type;
   /**
    * Receives each value exactly as accepted, with no conversion.
    */
   public final Callback handler;

   public TypeDispatchConsumer(Callback handler, byte type) {
      this.type = type;
      this.handler = handler;
   }

   @Override
   public final void accept(Object t) {
      byte type = this.type;
      Callback handler = this.handler;
      // each case only touches the owning class so that it is initialized before the callback runs
      int marker;
      // Example: type 7 reads from BetaResponseFunctionShellToolCall, the same class as types 6
      // and 8, while 29 or -1 reach the default branch.
      switch (type) {
         case 0:
            marker = ItemModel.initMarker;
            break;
         case 1:
            marker = CallModel.initMarker;
            break;
         case 2:
            marker = CallModel.initMarker;
            break;
         case 3:
            marker = CallModel.Part.initMarker;
            break;
         case 4:
            marker = OutputModel.initMarker;
            break;
         case 5:
            marker = InputModel.initMarker;
            break;
         case 6:
            marker = BetaResponseFunctionShellToolCall.m;
            break;
         case 7:
            marker = BetaResponseFunctionShellToolCall.m;
            break;
         case 8:
            marker = BetaResponseFunctionShellToolCall.m;
            break;
         case 9:
            marker = BetaResponseFunctionShellToolCallOutput.m;
            break;
         case 10:
            marker = BetaResponseFunctionShellToolCallOutput.m;
            break;
         case 11:
            marker = BetaResponseFunctionToolCall.n;
            break;
         case 12:
            marker = BetaResponseFunctionToolCall.n;
            break;
         case 13:
            marker = BetaResponseFunctionToolCall.n;
            break;
         case 14:
            marker = com.openai.models.beta.responses.b3.o;
            break;
         case 15:
            marker = com.openai.models.beta.responses.b3.o;
            break;
         case 16:
            marker = com.openai.models.beta.responses.b3.o;
            break;
         case 17:
            marker = BetaResponseFunctionToolCallOutputItem.n;
            break;
         case 18:
            marker = BetaResponseFunctionToolCallOutputItem.n;
            break;
         case 19:
            marker = BetaResponseFunctionWebSearch.i_2;
            break;
         case 20:
            marker = BetaResponseFunctionWebSearch.Action.e.h;
            break;
         case 21:
            marker = ContentModel.initMarker;
            break;
         case 22:
            marker = EventModel.initMarker;
            break;
         case 23:
            marker = MessageModel.initMarker;
            break;
         case 24:
            marker = SummaryModel.initMarker;
            break;
         case 25:
            marker = StatusModel.initMarker;
            break;
         case 26:
            marker = ActionModel.initMarker;
            break;
         case 27:
            marker = ResultModel.initMarker;
            break;
         case 28:
            marker = ResultModel.initMarker;
            break;
         default:
            marker = ChoiceModel.initMarker;
      }

      // Runs only after the field read. If the selected class fails to initialize, that read
      // throws an error and the handler is never called.
      handler.invoke(t);
   }
}
