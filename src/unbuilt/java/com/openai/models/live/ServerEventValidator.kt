/*
 * Checks that each server event holds its required fields and the expected type. The sixteen
 * ServerEventVariant overloads defer to the variant's own validate(). The six ServerEvent
 * nested-type overloads return early if the event's boolean flag is set. Otherwise they call
 * getRequired on each field and compare _type() with one literal, throwing
 * OpenAIInvalidDataException on a mismatch, and they set the flag last. A failed check therefore
 * leaves the flag false, and the next call repeats every check.
 */
package com.openai.models.live

import com.openai.core.JsonValue
import com.openai.errors.OpenAIInvalidDataException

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

/** Validates each server event variant; variants remember that they were already validated. */
internal class ServerEventValidator : q0<Unit> {

    /**
     * This overload and those through q add no checks of their own beyond the variant's
     * validate().
     */
    override fun b(event: ServerEventVariant5) {
        event.validate()
    }

    override fun c(event: ServerEventVariant7) {
        event.validate()
    }

    override fun d(event: ServerEventVariant9) {
        event.validate()
    }

    override fun e(event: ServerEventVariant12) {
        event.validate()
    }

    override fun f(event: ServerEventVariant11) {
        event.validate()
    }

    override fun g(event: ServerEventVariant2) {
        event.validate()
    }

    override fun h(event: ServerEventVariant4) {
        event.validate()
    }

    override fun i(event: ServerEventVariant17) {
        event.validate()
    }

    override fun j(event: ServerEventVariant16) {
        event.validate()
    }

    override fun k(event: ServerEventVariant6) {
        event.validate()
    }

    override fun l(event: ServerEventVariant10) {
        event.validate()
    }

    override fun m(event: ServerEventVariant3) {
        event.validate()
    }

    override fun n(event: ServerEventVariant14) {
        event.validate()
    }

    override fun o(event: ServerEventVariant13) {
        event.validate()
    }

    override fun p(event: ServerEventVariant15) {
        event.validate()
    }

    override fun q(event: ServerEventVariant1) {
        event.validate()
    }

    override fun r(
        event: ServerEvent.e
    ) {
        // A set flag skips all work, so a second call on the same event costs nothing.
        if (event.e) {
            return
        }

        // The string is the JSON field name given to getRequired; its returned value is not used.
        event.a.getRequired("event_id")
        event.b.getRequired("session_id")
        event._type().let {
            // Any type other than transport.answered, such as another event's type, throws.
            if (it != JsonValue.from("transport.answered")) {
                throw OpenAIInvalidDataException("'type' is invalid, received $it")
            }
        }
        // Set only after every check above has passed.
        event.e = true
    }

    override fun s(
        event: ServerEvent.h
    ) {
        // This type keeps its flag in f rather than e.
        if (event.f) {
            return
        }

        event.a.getRequired("error").let {
            // The nested value has its own flag f and is checked before the outer fields.
            if (!it.f) {
                it.a.getRequired("code")
                it.b.getRequired("message")
                it._type().let {
                    if (it != JsonValue.from("call_error")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
                // param goes through getOptional, so its absence alone does not fail validation.
                it.d.getOptional("param")
                // Marked here even if an outer check below later throws.
                it.f = true
            }
        }
        event.b.getRequired("event_id")
        event.c.getRequired("session_id")
        event._type().let {
            if (it != JsonValue.from("transport.failed")) {
                throw OpenAIInvalidDataException("'type' is invalid, received $it")
            }
        }
        event.f = true
    }

    override fun t(
        event: ServerEvent.d
    ) {
        // Flag d here; only audio and the type are checked.
        if (event.d) {
            return
        }

        event.a.getRequired("audio")
        event._type().let {
            if (it != JsonValue.from("session.input_audio.append")) {
                throw OpenAIInvalidDataException("'type' is invalid, received $it")
            }
        }
        event.d = true
    }

    override fun u(
        event: ServerEvent.g
    ) {
        if (event.e) {
            return
        }

        // Same sequence as r, with event and event_id required.
        event.a.getRequired("event")
        event.b.getRequired("event_id")
        event._type().let {
            if (it != JsonValue.from("transport.dtmf.send")) {
                throw OpenAIInvalidDataException("'type' is invalid, received $it")
            }
        }
        event.e = true
    }

    override fun v(
        event: ServerEvent.i
    ) {
        if (event.e) {
            return
        }

        // Same sequence as r; only the expected literal transport.ringing differs.
        event.a.getRequired("event_id")
        event.b.getRequired("session_id")
        event._type().let {
            if (it != JsonValue.from("transport.ringing")) {
                throw OpenAIInvalidDataException("'type' is invalid, received $it")
            }
        }
        event.e = true
    }

    override fun w(
        event: ServerEvent.f
    ) {
        if (event.e) {
            return
        }

        // Mirrors u except that the type must be transport.dtmf.received.
        event.a.getRequired("event")
        event.b.getRequired("event_id")
        event._type().let {
            if (it != JsonValue.from("transport.dtmf.received")) {
                throw OpenAIInvalidDataException("'type' is invalid, received $it")
            }
        }
        event.e = true
    }
}
