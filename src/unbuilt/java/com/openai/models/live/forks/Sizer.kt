/*
 * Visits one fork server event and computes an integer size for it, with 0 for an empty event. For
 * each of the six event types nested in ForkServerEvent, the size is a running count passed
 * through the event's fields. The first field checked sets the count to 1 when its value is known
 * and to 0 otherwise. Each later CharClassUtil or HeaderUtils call receives the current count and
 * returns the next one. The last step takes the type field together with the type string that
 * event kind is expected to carry. The numbered ServerEventVariant types are not counted here,
 * because each one reports its own size().
 */
package com.openai.models.live.forks

import com.openai.core.JsonValue
import com.openai.models.live.forks.ForkServerEvent.DtmfReceived
import com.openai.models.live.forks.ForkServerEvent.DtmfSend
import com.openai.models.live.forks.ForkServerEvent.InputAudioAppend
import com.openai.models.live.forks.ForkServerEvent.TransportAnswered
import com.openai.models.live.forks.ForkServerEvent.TransportFailed
import com.openai.models.live.forks.ForkServerEvent.TransportRinging
import kotlin.jvm.optionals.getOrNull
import unnamed.CharClassUtil
import unnamed.HeaderUtils
import unnamed.ServerEventVariant1
import unnamed.ServerEventVariant10
import unnamed.ServerEventVariant11
import unnamed.ServerEventVariant12
import unnamed.ServerEventVariant13
import unnamed.ServerEventVariant14
import unnamed.ServerEventVariant15
import unnamed.ServerEventVariant16
import unnamed.ServerEventVariant17
import unnamed.ServerEventVariant2
import unnamed.ServerEventVariant3
import unnamed.ServerEventVariant4
import unnamed.ServerEventVariant5
import unnamed.ServerEventVariant6
import unnamed.ServerEventVariant7
import unnamed.ServerEventVariant9

/**
 * Has no fields, so one instance can size any number of events and the result depends only on the
 * event passed in.
 */
class Sizer : Visitor<Int> {

    /**
     * An event with no payload contributes nothing, so its size is 0.
     */
    override fun visitEmpty(): Int {
        return 0
    }

    override fun visitTransportAnswered(event: TransportAnswered): Int {
        // The first field sets the starting count: a known event_id gives 1, and an absent or
        // unknown one gives 0. The helper calls below build on that value.
        var count = if (event.eventId().asKnown().isPresent) 1 else 0
        count = CharClassUtil.sizeOf(event.sessionId(), count)
        // The expected type literal is passed along with the event's actual type value and the
        // running count, and whatever this final helper returns is the method's result.
        return CharClassUtil.sizeOfType(JsonValue.Companion, "transport.answered", event.typeValue(), count)
    }

    /**
     * Follows the same three steps as visitTransportAnswered, using the ringing type string
     * instead.
     */
    override fun visitTransportRinging(event: TransportRinging): Int {
        var count = if (event.eventId().asKnown().isPresent) 1 else 0
        count = CharClassUtil.sizeOf(event.sessionId(), count)
        return CharClassUtil.sizeOfType(JsonValue.Companion, "transport.ringing", event.typeValue(), count)
    }

    override fun visitInputAudioAppend(event: InputAudioAppend): Int {
        // Only audio and the type field are counted for this event, so a known audio starts the
        // count at 1 and an absent one at 0.
        val count = if (event.audio().asKnown().isPresent) 1 else 0
        return CharClassUtil.sizeOfType(JsonValue.Companion, "session.input_audio.append", event.typeValue(), count)
    }

    /**
     * The nested error object is counted first, and its subtotal becomes the starting count for
     * the outer event_id, session_id and type fields.
     */
    override fun visitTransportFailed(event: TransportFailed): Int {
        // Combining asKnown with getOrNull turns both a missing error and an unrecognized one into
        // null.
        val error = event.error().asKnown().getOrNull()
        var count =
            error?.let {
                // The error uses the same scheme: a known code starts its subtotal at 1, and then
                // message, the call_error type and param are added through the helpers.
                var errorCount = if (it.code().asKnown().isPresent) 1 else 0
                errorCount = CharClassUtil.sizeOf(it.message(), errorCount)
                errorCount = HeaderUtils.sizeOfTypeField(JsonValue.Companion, "call_error", it.typeValue(), errorCount)
                CharClassUtil.sizeOf(it.param(), errorCount)
            } ?: 0
        // Here event_id goes through the helper instead of setting the starting count, because the
        // error subtotal already holds the starting value.
        count = CharClassUtil.sizeOf(event.eventId(), count)
        count = CharClassUtil.sizeOf(event.sessionId(), count)
        return CharClassUtil.sizeOfType(JsonValue.Companion, "transport.failed", event.typeValue(), count)
    }

    /**
     * The DTMF event field sets the starting count, and event_id is added through the helper. No
     * session_id is counted for this event type.
     */
    override fun visitDtmfSend(event: DtmfSend): Int {
        var count = if (event.event().asKnown().isPresent) 1 else 0
        count = CharClassUtil.sizeOf(event.eventId(), count)
        return CharClassUtil.sizeOfType(JsonValue.Companion, "transport.dtmf.send", event.typeValue(), count)
    }

    /**
     * Has the same shape as visitDtmfSend, with the received type string in place of the send one.
     */
    override fun visitDtmfReceived(event: DtmfReceived): Int {
        var count = if (event.event().asKnown().isPresent) 1 else 0
        count = CharClassUtil.sizeOf(event.eventId(), count)
        return CharClassUtil.sizeOfType(JsonValue.Companion, "transport.dtmf.received", event.typeValue(), count)
    }

    /**
     * Each numbered variant computes its own size, so this visitor adds no logic for them.
     * Changing how one of them is sized means changing the variant itself.
     */
    override fun visitVariant1(event: ServerEventVariant1): Int {
        return event.size()
    }

    override fun visitVariant2(event: ServerEventVariant2): Int {
        return event.size()
    }

    override fun visitVariant3(event: ServerEventVariant3): Int {
        return event.size()
    }

    override fun visitVariant4(event: ServerEventVariant4): Int {
        return event.size()
    }

    override fun visitVariant5(event: ServerEventVariant5): Int {
        return event.size()
    }

    override fun visitVariant6(event: ServerEventVariant6): Int {
        return event.size()
    }

    override fun visitVariant7(event: ServerEventVariant7): Int {
        return event.size()
    }

    override fun visitVariant9(event: ServerEventVariant9): Int {
        return event.size()
    }

    override fun visitVariant10(event: ServerEventVariant10): Int {
        return event.size()
    }

    override fun visitVariant11(event: ServerEventVariant11): Int {
        return event.size()
    }

    override fun visitVariant12(event: ServerEventVariant12): Int {
        return event.size()
    }

    override fun visitVariant13(event: ServerEventVariant13): Int {
        return event.size()
    }

    override fun visitVariant14(event: ServerEventVariant14): Int {
        return event.size()
    }

    override fun visitVariant15(event: ServerEventVariant15): Int {
        return event.size()
    }

    override fun visitVariant16(event: ServerEventVariant16): Int {
        return event.size()
    }

    /**
     * As with the other numbered variants, this only forwards to the event's own size().
     */
    override fun visitVariant17(event: ServerEventVariant17): Int {
        return event.size()
    }
}
