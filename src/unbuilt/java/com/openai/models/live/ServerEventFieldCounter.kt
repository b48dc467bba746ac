/*
 * Scores an event by how many of its fields are known. The sixteen ServerEventVariant overloads
 * return the variant's own validity(). The six ServerEvent nested-type overloads add one for each
 * field whose asKnown() value is present, plus one when the type value equals its expected
 * literal. The score for ServerEvent.h also adds the nested value under a, scored the same way. No
 * state is kept, so calls can happen in any order.
 */
package com.openai.models.live

import com.openai.core.JsonValue
import kotlin.jvm.optionals.getOrNull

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

/** Counts the known fields of each server event variant, plus one for a matching type. */
internal class ServerEventFieldCounter : q0<Int> {

    /**
     * Scores zero, since a() receives no event to inspect.
     */
    override fun a() = 0

    /**
     * This overload and those through q delegate wholly to validity(), so their scores follow that
     * method's rules.
     */
    override fun b(event: ServerEventVariant5) =
        event.validity()

    override fun c(event: ServerEventVariant7) =
        event.validity()

    override fun d(event: ServerEventVariant9) =
        event.validity()

    override fun e(event: ServerEventVariant12) =
        event.validity()

    override fun f(event: ServerEventVariant11) =
        event.validity()

    override fun g(event: ServerEventVariant2) =
        event.validity()

    override fun h(event: ServerEventVariant4) =
        event.validity()

    override fun i(event: ServerEventVariant17) =
        event.validity()

    override fun j(event: ServerEventVariant16) =
        event.validity()

    override fun k(event: ServerEventVariant6) =
        event.validity()

    override fun l(event: ServerEventVariant10) =
        event.validity()

    override fun m(event: ServerEventVariant3) =
        event.validity()

    override fun n(event: ServerEventVariant14) =
        event.validity()

    override fun o(event: ServerEventVariant13) =
        event.validity()

    override fun p(event: ServerEventVariant15) =
        event.validity()

    override fun q(event: ServerEventVariant1) =
        event.validity()

    /**
     * Example: a and b known and c equal to transport.answered gives 1 + 1 + 1 = 3. Each missing
     * field or a different type lowers the score by one.
     */
    override fun r(event: ServerEvent.e): Int {
        var count = 0
        if (event.a.asKnown().isPresent) {
            ++count
        }
        count += (if (event.b.asKnown().isPresent) 1 else 0)
        // Only exact JsonValue equality counts; a missing or different type adds zero.
        return count + event.c.let { if (it == JsonValue.from("transport.answered")) 1 else 0 }
    }

    override fun s(event: ServerEvent.h): Int {
        var count = 0
        count +=
            event.a.asKnown().getOrNull()?.let {
                var error = 0
                error +=
                    (if (it.a.asKnown().isPresent) 1 else 0)
                error += (if (it.b.asKnown().isPresent) 1 else 0)
                error +=
                    (if (it.c.let { it == JsonValue.from("call_error") }) 1 else 0)
                error += (if (it.d.asKnown().isPresent) 1 else 0)
                error
            } ?: 0
        count += (if (event.b.asKnown().isPresent) 1 else 0)
        count += (if (event.c.asKnown().isPresent) 1 else 0)
        // A fully known nested value scores 4 and the outer fields 3, so the maximum here is 7.
        return count + event.d.let { if (it == JsonValue.from("transport.failed")) 1 else 0 }
    }

    /**
     * At most 2: one for a known a and one for the matching type.
     */
    override fun t(event: ServerEvent.d): Int {
        var count = 0
        if (event.a.asKnown().isPresent) {
            ++count
        }
        return count +
            event.b.let { if (it == JsonValue.from("session.input_audio.append")) 1 else 0 }
    }

    /**
     * Scored like r: at most 3, from a, b and the transport.dtmf.send type.
     */
    override fun u(event: ServerEvent.g): Int {
        var count = 0
        if (event.a.asKnown().isPresent) {
            ++count
        }
        count += (if (event.b.asKnown().isPresent) 1 else 0)
        return count + event.c.let { if (it == JsonValue.from("transport.dtmf.send")) 1 else 0 }
    }

    override fun v(event: ServerEvent.i): Int {
        var count = 0
        if (event.a.asKnown().isPresent) {
            ++count
        }
        count += (if (event.b.asKnown().isPresent) 1 else 0)
        return count + event.c.let { if (it == JsonValue.from("transport.ringing")) 1 else 0 }
    }

    /**
     * Same shape as u and v, with transport.dtmf.received as the expected type, so at most 3.
     */
    override fun w(event: ServerEvent.f): Int {
        var count = 0
        if (event.a.asKnown().isPresent) {
            ++count
        }
        count += (if (event.b.asKnown().isPresent) 1 else 0)
        return count + event.c.let { if (it == JsonValue.from("transport.dtmf.received")) 1 else 0 }
    }
}
