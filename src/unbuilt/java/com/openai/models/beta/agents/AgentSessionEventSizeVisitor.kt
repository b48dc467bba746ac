/*
 * Scores agent session events by adding up small integer terms taken from their fields, with one
 * visitor method for each event variant and unknown() returning 0 for any other variant. Each
 * method starts a running total at zero and adds four kinds of term: 1 when the event id is known,
 * the validity() of each nested object that parses, whatever the ValidityUtils field helper
 * returns for flat fields, and a type check against the variant's expected type string. No fields
 * are kept between calls, so one instance can score any number of events in any order.
 */
package com.openai.models.beta.agents

import com.openai.core.JsonValue
import unnamed.AgentOutputCommandExecutionOutputDeltaEvent
import unnamed.AgentSessionCreatedEvent
import unnamed.AgentSessionEnvironmentConnectedEvent
import unnamed.AgentSessionEnvironmentDisconnectedEvent
import unnamed.AgentSessionEnvironmentFailedEvent
import unnamed.AgentSessionEnvironmentPendingEvent
import unnamed.AgentSessionEnvironmentReadyEvent
import unnamed.AgentSessionEnvironmentResetEvent
import unnamed.AgentSessionEventVisitor
import unnamed.AgentSessionFailedEvent
import unnamed.AgentSessionIdleEvent
import unnamed.AgentSessionInProgressEvent
import unnamed.AgentSessionRequiresActionEvent
import unnamed.AgentSessionTurnCancelledEvent
import unnamed.AgentSessionTurnCompletedEvent
import unnamed.AgentSessionTurnContentPartAddedEvent
import unnamed.AgentSessionTurnContentPartDoneEvent
import unnamed.AgentSessionTurnCreatedEvent
import unnamed.AgentSessionTurnFailedEvent
import unnamed.AgentSessionTurnInProgressEvent
import unnamed.AgentSessionTurnItemAddedEvent
import unnamed.AgentSessionTurnItemDoneEvent
import unnamed.AgentSessionTurnOutputTextDeltaEvent
import unnamed.AgentSessionTurnOutputTextDoneEvent
import unnamed.AgentSessionTurnReasoningSummaryPartDoneEvent
import unnamed.AgentSessionTurnReasoningSummaryTextDeltaEvent
import unnamed.AgentSessionTurnReasoningSummaryTextDoneEvent
import unnamed.ErrorEvent
import unnamed.JsonConstantUtils
import unnamed.OptionalUtils
import unnamed.ReasoningSummaryPartAddedEvent
import unnamed.SubagentActiveEvent
import unnamed.SubagentClosedEvent
import unnamed.SubagentCreatedEvent
import unnamed.ValidityUtils

/**
 * Computes the validity score of each agent session event variant.
 */
class AgentSessionEventSizeVisitor : AgentSessionEventVisitor<Int> {

    /**
     * Adds 1 or 0 for the event id and the subagent object's own validity() when it is known, then
     * runs the type check against the subagent-created string on the total. For example, a known
     * id and a subagent scoring 2 pass 3 to the type check.
     */
    override fun visitSubagentCreated(event: SubagentCreatedEvent): Int {
        var length = 0
        // Only whether the id is known counts here; its value never changes the score.
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        // getOrNull turns the Optional from asKnown() into a nullable, so an absent or unparsed
        // subagent skips validity() and adds 0 through the elvis.
        length += OptionalUtils.getOrNull(event.subagent.asKnown())?.validity() ?: 0
        // addConstantValidity takes the running total and returns the new one, so every term
        // counted above reaches the result only through its return value.
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.subagent.created", event.type, length)
        return length
    }

    /**
     * Has no nested object, so the whole score comes from flat fields: id presence, then the
     * session, turn and item ids, the output index and the delta, each passed through
     * addFieldValidity.
     */
    override fun visitCommandExecutionOutputDelta(event: AgentOutputCommandExecutionOutputDeltaEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        // Each addFieldValidity call takes the field and the running total, and its return
        // replaces length; dropping the assignment would lose everything counted so far, not just
        // this field.
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.delta, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.output.command_execution_output.delta", event.type, length)
        return length
    }

    /**
     * The environment variants (ready, disconnected, failed, pending, connected) share one shape:
     * the environment object's validity() first, then eventId, session id and turn id through the
     * field helper, then the type string.
     */
    override fun visitEnvironmentReady(event: AgentSessionEnvironmentReadyEvent): Int {
        var length = 0
        length += OptionalUtils.getOrNull(event.environment.asKnown())?.validity() ?: 0
        // Unlike most methods here, eventId goes through the field helper rather than the 1-or-0
        // presence test, so it adds whatever that helper gives.
        length = ValidityUtils.addFieldValidity(event.eventId, length)
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.environment.ready", event.type, length)
        return length
    }

    /**
     * The session-lifecycle variants (requires action, in progress, idle, created, failed) add id
     * presence and the embedded session's validity() and differ only in the type string they
     * check.
     */
    override fun visitRequiresAction(event: AgentSessionRequiresActionEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.session.asKnown())?.validity() ?: 0
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.requires_action", event.type, length)
        return length
    }

    /**
     * Scored like visitEnvironmentReady; only the expected type string differs.
     */
    override fun visitEnvironmentDisconnected(event: AgentSessionEnvironmentDisconnectedEvent): Int {
        var length = 0
        length += OptionalUtils.getOrNull(event.environment.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.eventId, length)
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.environment.disconnected", event.type, length)
        return length
    }

    /**
     * Same shape as visitRequiresAction, checked against the in-progress session type.
     */
    override fun visitSessionInProgress(event: AgentSessionInProgressEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.session.asKnown())?.validity() ?: 0
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.in_progress", event.type, length)
        return length
    }

    /**
     * The terminal turn variants (cancelled, completed, failed) check the type with
     * JsonConstantUtils.addIfMatches instead of ValidityUtils.addConstantValidity, and add the
     * optional error object's validity() after that step. With a known id (1) and a turn scoring
     * 4, those two terms add 5 beside what the session and turn id helpers return.
     */
    override fun visitTurnCancelled(event: AgentSessionTurnCancelledEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length += OptionalUtils.getOrNull(event.turn.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        // The error term comes after this call, so it is added to the helper's returned total
        // rather than passed through the helper.
        length = JsonConstantUtils.addIfMatches(JsonValue.Companion, "agent.session.turn.cancelled", event.type, length)
        length += OptionalUtils.getOrNull(event.error.asKnown())?.validity() ?: 0
        return length
    }

    /**
     * The nested error object is scored inline rather than through a validity() call: its code,
     * message, param and details form a subtotal that is added to the outer total, or 0 when the
     * error is absent.
     */
    override fun visitError(event: ErrorEvent): Int {
        var length = 0
        length += OptionalUtils.getOrNull(event.error.asKnown())?.let {
            // This inner length shadows the outer one inside the let block; the block's last
            // expression is the subtotal that the outer += adds.
            var length = 0
            // The error code counts like the event id elsewhere: 1 if known, 0 otherwise, whatever
            // its value.
            length += if (it.code.asKnown().isPresent) 1 else 0
            length = ValidityUtils.addFieldValidity(it.message, length)
            length = ValidityUtils.addFieldValidity(it.param, length)
            length = ValidityUtils.addFieldValidity(it.details, length)
            length
        } ?: 0
        // As in the environment variants, eventId is scored through the field helper rather than
        // by the presence test.
        length = ValidityUtils.addFieldValidity(event.eventId, length)
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "error", event.type, length)
        return length
    }

    /**
     * Adds the part object's validity() to the flat ids and indexes; summaryIndex is counted
     * beside outputIndex.
     */
    override fun visitReasoningSummaryPartAdded(event: ReasoningSummaryPartAddedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length += OptionalUtils.getOrNull(event.part.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.summaryIndex, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.reasoning_summary_part.added", event.type, length)
        return length
    }

    /**
     * Same shape as visitRequiresAction, checked against the idle type.
     */
    override fun visitSessionIdle(event: AgentSessionIdleEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.session.asKnown())?.validity() ?: 0
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.idle", event.type, length)
        return length
    }

    /**
     * The item variants (added, done) add the item's validity() right after id presence, then pass
     * session id, turn id and output index through the field helper.
     */
    override fun visitTurnItemAdded(event: AgentSessionTurnItemAddedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.item.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.item.added", event.type, length)
        return length
    }

    /**
     * Same shape as visitSubagentCreated, checked against the subagent-closed type.
     */
    override fun visitSubagentClosed(event: SubagentClosedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.subagent.asKnown())?.validity() ?: 0
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.subagent.closed", event.type, length)
        return length
    }

    /**
     * Flat fields only: beside the ids and output index, summaryIndex and the delta text each pass
     * through the field helper.
     */
    override fun visitTurnReasoningSummaryTextDelta(event: AgentSessionTurnReasoningSummaryTextDeltaEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.summaryIndex, length)
        length = ValidityUtils.addFieldValidity(event.delta, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.reasoning_summary_text.delta", event.type, length)
        return length
    }

    /**
     * Scored like visitEnvironmentReady, checked against the environment-failed type.
     */
    override fun visitEnvironmentFailed(event: AgentSessionEnvironmentFailedEvent): Int {
        var length = 0
        length += OptionalUtils.getOrNull(event.environment.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.eventId, length)
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.environment.failed", event.type, length)
        return length
    }

    /**
     * Scored like visitEnvironmentReady, checked against the environment-pending type.
     */
    override fun visitEnvironmentPending(event: AgentSessionEnvironmentPendingEvent): Int {
        var length = 0
        length += OptionalUtils.getOrNull(event.environment.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.eventId, length)
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.environment.pending", event.type, length)
        return length
    }

    /**
     * Same shape as visitRequiresAction, checked against the session-created type.
     */
    override fun visitSessionCreated(event: AgentSessionCreatedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.session.asKnown())?.validity() ?: 0
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.created", event.type, length)
        return length
    }

    /**
     * Same shape as visitSubagentCreated, checked against the subagent-active type.
     */
    override fun visitSubagentActive(event: SubagentActiveEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.subagent.asKnown())?.validity() ?: 0
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.subagent.active", event.type, length)
        return length
    }

    /**
     * Same terminal-turn scoring as visitTurnCancelled; a completed event that carries an error
     * still gets that error's validity() added.
     */
    override fun visitTurnCompleted(event: AgentSessionTurnCompletedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length += OptionalUtils.getOrNull(event.turn.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = JsonConstantUtils.addIfMatches(JsonValue.Companion, "agent.session.turn.completed", event.type, length)
        length += OptionalUtils.getOrNull(event.error.asKnown())?.validity() ?: 0
        return length
    }

    /**
     * The non-terminal turn variants (created, in progress) score session id, the turn object and
     * turn id as the terminal ones do, but check the type with addConstantValidity and have no
     * error term.
     */
    override fun visitTurnCreated(event: AgentSessionTurnCreatedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length += OptionalUtils.getOrNull(event.turn.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.created", event.type, length)
        return length
    }

    /**
     * Same terminal-turn scoring as visitTurnCancelled, checked by addIfMatches against the
     * turn-failed type.
     */
    override fun visitTurnFailed(event: AgentSessionTurnFailedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length += OptionalUtils.getOrNull(event.turn.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = JsonConstantUtils.addIfMatches(JsonValue.Companion, "agent.session.turn.failed", event.type, length)
        length += OptionalUtils.getOrNull(event.error.asKnown())?.validity() ?: 0
        return length
    }

    /**
     * Same shape as visitTurnItemAdded, checked against the item-done type.
     */
    override fun visitTurnItemDone(event: AgentSessionTurnItemDoneEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.item.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.item.done", event.type, length)
        return length
    }

    /**
     * Counts contentIndex beside outputIndex, so a text delta is tied to both the output and the
     * content slot before the delta itself is scored.
     */
    override fun visitTurnOutputTextDelta(event: AgentSessionTurnOutputTextDeltaEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.contentIndex, length)
        length = ValidityUtils.addFieldValidity(event.delta, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.output_text.delta", event.type, length)
        return length
    }

    /**
     * Matches visitTurnOutputTextDelta but scores the full text field in place of delta.
     */
    override fun visitTurnOutputTextDone(event: AgentSessionTurnOutputTextDoneEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.contentIndex, length)
        length = ValidityUtils.addFieldValidity(event.text, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.output_text.done", event.type, length)
        return length
    }

    /**
     * Same shape as visitTurnCreated, checked against the turn-in-progress type.
     */
    override fun visitTurnInProgress(event: AgentSessionTurnInProgressEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length += OptionalUtils.getOrNull(event.turn.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.in_progress", event.type, length)
        return length
    }

    /**
     * Same shape as the other session-lifecycle variants; no separate error field is scored for
     * this failure.
     */
    override fun visitSessionFailed(event: AgentSessionFailedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length += OptionalUtils.getOrNull(event.session.asKnown())?.validity() ?: 0
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.failed", event.type, length)
        return length
    }

    /**
     * Scored like visitEnvironmentReady, checked against the environment-connected type.
     */
    override fun visitEnvironmentConnected(event: AgentSessionEnvironmentConnectedEvent): Int {
        var length = 0
        length += OptionalUtils.getOrNull(event.environment.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.eventId, length)
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.environment.connected", event.type, length)
        return length
    }

    /**
     * Though it is an environment event, it has no environment object: eventId uses the presence
     * test, then session, turn and item ids and output index go through the field helper.
     */
    override fun visitEnvironmentReset(event: AgentSessionEnvironmentResetEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.environment.reset", event.type, length)
        return length
    }

    /**
     * The content-part variants (added, done) put the part's validity() between the item id and
     * the two indexes.
     */
    override fun visitTurnContentPartAdded(event: AgentSessionTurnContentPartAddedEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length += OptionalUtils.getOrNull(event.part.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.contentIndex, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.content_part.added", event.type, length)
        return length
    }

    /**
     * Same scoring as visitTurnContentPartAdded, checked against the content-part-done type.
     */
    override fun visitTurnContentPartDone(event: AgentSessionTurnContentPartDoneEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length += OptionalUtils.getOrNull(event.part.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.contentIndex, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.content_part.done", event.type, length)
        return length
    }

    /**
     * Matches visitTurnReasoningSummaryTextDelta but scores the full text field in place of delta.
     */
    override fun visitTurnReasoningSummaryTextDone(event: AgentSessionTurnReasoningSummaryTextDoneEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.summaryIndex, length)
        length = ValidityUtils.addFieldValidity(event.text, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.reasoning_summary_text.done", event.type, length)
        return length
    }

    /**
     * The only method that scores an enum. With a known id (1), a part scoring 2 and status
     * INCOMPLETE (1), those three terms add 4 on top of what the field helpers return.
     */
    override fun visitTurnReasoningSummaryPartDone(event: AgentSessionTurnReasoningSummaryPartDoneEvent): Int {
        var length = 0
        length += if (event.eventId.asKnown().isPresent) 1 else 0
        length = ValidityUtils.addFieldValidity(event.sessionId, length)
        length = ValidityUtils.addFieldValidity(event.turnId, length)
        length += OptionalUtils.getOrNull(event.part.asKnown())?.validity() ?: 0
        length = ValidityUtils.addFieldValidity(event.itemId, length)
        // Only INCOMPLETE adds 1; any other known status, or a status that is not known, adds 0.
        length += OptionalUtils.getOrNull(event.status.asKnown())?.let { if (it == AgentSessionTurnReasoningSummaryPartDoneEvent.Status.INCOMPLETE) 1 else 0 } ?: 0
        length = ValidityUtils.addFieldValidity(event.outputIndex, length)
        length = ValidityUtils.addFieldValidity(event.summaryIndex, length)
        length = ValidityUtils.addConstantValidity(JsonValue.Companion, "agent.session.turn.reasoning_summary_part.done", event.type, length)
        return length
    }

    /**
     * Variants with no visit method score 0 and no field is read.
     */
    override fun unknown(): Int = 0
}
