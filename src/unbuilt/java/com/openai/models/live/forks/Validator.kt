/*
 * Checks that a visited fork server event has its required fields and the exact type string for
 * its kind, and throws OpenAIInvalidDataException when the type does not match. For the six event
 * types nested in ForkServerEvent, the checks run only while the event's validated flag is false.
 * The flag is set as the last step, so a successful check runs at most once per instance. A check
 * that throws leaves the flag false, so it runs again on the next visit. TransportFailed also
 * checks its nested error object, which has a validated flag of its own. The numbered
 * ServerEventVariant types are passed on to their own validate methods.
 */
package com.openai.models.live.forks

import com.openai.core.JsonValue
import com.openai.errors.OpenAIInvalidDataException
import com.openai.models.live.forks.ForkServerEvent.DtmfReceived
import com.openai.models.live.forks.ForkServerEvent.DtmfSend
import com.openai.models.live.forks.ForkServerEvent.InputAudioAppend
import com.openai.models.live.forks.ForkServerEvent.TransportAnswered
import com.openai.models.live.forks.ForkServerEvent.TransportFailed
import com.openai.models.live.forks.ForkServerEvent.TransportRinging
import unnamed.CharClassUtil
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
 * Holds no state, and every outcome is recorded on the visited event through its validated flag.
 */
class Validator : Visitor<Unit> {

    override fun visitTransportAnswered(event: TransportAnswered) {
        // Skips all work once this event has passed. The flag is set only at the end, so an
        // exception partway through leaves it false.
        if (!event.validated) {
            // Required fields are read with getRequired and their JSON names, in the order
            // event_id, session_id, then type.
            event.eventId().getRequired("event_id")
            event.sessionId().getRequired("session_id")
            event._type().let {
                // The raw type value must equal this exact JSON string. For example, a payload
                // whose type is transport.ringing fails here.
                if (it != JsonValue.from("transport.answered"))
                    throw OpenAIInvalidDataException(CharClassUtil.invalidTypeMessage("'type' is invalid, received ", it))
            }
            // Set last, so that the flag means every check above passed.
            event.validated = true
        }
    }

    /**
     * Runs the same checks as visitTransportAnswered, with the ringing type string.
     */
    override fun visitTransportRinging(event: TransportRinging) {
        if (!event.validated) {
            event.eventId().getRequired("event_id")
            event.sessionId().getRequired("session_id")
            event._type().let {
                if (it != JsonValue.from("transport.ringing"))
                    throw OpenAIInvalidDataException(CharClassUtil.invalidTypeMessage("'type' is invalid, received ", it))
            }
            event.validated = true
        }
    }

    override fun visitInputAudioAppend(event: InputAudioAppend) {
        if (!event.validated) {
            // Apart from type, audio is the only required field for this event.
            event.audio().getRequired("audio")
            event._type().let {
                if (it != JsonValue.from("session.input_audio.append"))
                    throw OpenAIInvalidDataException(CharClassUtil.invalidTypeMessage("'type' is invalid, received ", it))
            }
            event.validated = true
        }
    }

    /**
     * The nested error is checked before the outer fields, so a bad error object fails the event
     * even when event_id and session_id are present.
     */
    override fun visitTransportFailed(event: TransportFailed) {
        if (!event.validated) {
            // getRequired returns the error object itself, and the let block then checks it in
            // place.
            event.error().getRequired("error").let {
                // The error has its own validated flag, so an error that was already checked is
                // not checked again here.
                if (!it.validated) {
                    it.code().getRequired("code")
                    it.message().getRequired("message")
                    it._type().let {
                        // Inside the error the expected type is call_error, not the event's own
                        // transport.failed.
                        if (it != JsonValue.from("call_error"))
                            throw OpenAIInvalidDataException(CharClassUtil.invalidTypeMessage("'type' is invalid, received ", it))
                    }
                    // param is read through getOptional, while code and message are read through
                    // getRequired.
                    it.param().getOptional("param")
                    // Marked only after the code, message, type and param checks have all run
                    // without throwing.
                    it.validated = true
                }
            }
            // The outer fields are checked after the error, in the order event_id, session_id,
            // then type.
            event.eventId().getRequired("event_id")
            event.sessionId().getRequired("session_id")
            event._type().let {
                if (it != JsonValue.from("transport.failed"))
                    throw OpenAIInvalidDataException(CharClassUtil.invalidTypeMessage("'type' is invalid, received ", it))
            }
            // Set only when both the error and the outer fields have passed. If the error passed
            // but session_id failed, the error stays marked and only the outer checks run again on
            // the next visit.
            event.validated = true
        }
    }

    override fun visitDtmfSend(event: DtmfSend) {
        if (!event.validated) {
            // Requires the DTMF event value and event_id. This event type has no session_id to
            // check.
            event.event().getRequired("event")
            event.eventId().getRequired("event_id")
            event._type().let {
                if (it != JsonValue.from("transport.dtmf.send"))
                    throw OpenAIInvalidDataException(CharClassUtil.invalidTypeMessage("'type' is invalid, received ", it))
            }
            event.validated = true
        }
    }

    /**
     * Has the same shape as visitDtmfSend, with the received type string in place of the send one.
     */
    override fun visitDtmfReceived(event: DtmfReceived) {
        if (!event.validated) {
            event.event().getRequired("event")
            event.eventId().getRequired("event_id")
            event._type().let {
                if (it != JsonValue.from("transport.dtmf.received"))
                    throw OpenAIInvalidDataException(CharClassUtil.invalidTypeMessage("'type' is invalid, received ", it))
            }
            event.validated = true
        }
    }

    /**
     * Each numbered variant has its own validation, so this call only forwards to validate().
     */
    override fun visitVariant1(event: ServerEventVariant1) {
        event.validate()
    }

    override fun visitVariant2(event: ServerEventVariant2) {
        event.validate()
    }

    override fun visitVariant3(event: ServerEventVariant3) {
        event.validate()
    }

    override fun visitVariant4(event: ServerEventVariant4) {
        event.validate()
    }

    override fun visitVariant5(event: ServerEventVariant5) {
        event.validate()
    }

    override fun visitVariant6(event: ServerEventVariant6) {
        event.validate()
    }

    override fun visitVariant7(event: ServerEventVariant7) {
        event.validate()
    }

    override fun visitVariant9(event: ServerEventVariant9) {
        event.validate()
    }

    override fun visitVariant10(event: ServerEventVariant10) {
        event.validate()
    }

    override fun visitVariant11(event: ServerEventVariant11) {
        event.validate()
    }

    override fun visitVariant12(event: ServerEventVariant12) {
        event.validate()
    }

    override fun visitVariant13(event: ServerEventVariant13) {
        event.validate()
    }

    override fun visitVariant14(event: ServerEventVariant14) {
        event.validate()
    }

    override fun visitVariant15(event: ServerEventVariant15) {
        event.validate()
    }

    override fun visitVariant16(event: ServerEventVariant16) {
        event.validate()
    }

    /**
     * As with the other numbered variants, any exception comes from the event's own validate().
     */
    override fun visitVariant17(event: ServerEventVariant17) {
        event.validate()
    }
}
