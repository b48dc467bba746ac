/*
 * Scores each server event from the beta responses stream as an integer, by implementing the event
 * visitor with an Int result. Most visit methods pass the typed payload straight to its own
 * validity() call, and visitUnknown scores an unrecognized event as 0. The error, steering and
 * inject events are scored inline instead. A running total starts from the nested fields, passes
 * through the FieldValidity and EventValidity helpers one field at a time, and ends with the
 * event's extra properties. The class holds no state between calls, so one instance can score any
 * number of events in any order.
 */
package com.openai.models.beta.responses

import com.openai.core.JsonValue
import unnamed.AudioResponse
import unnamed.CodeEventTypes
import unnamed.ComputerResponse
import unnamed.CustomToolResponse
import unnamed.EventValidity
import unnamed.FieldValidity
import unnamed.FileEventTypes
import unnamed.FileResponse
import unnamed.FunctionResponse
import unnamed.ImageEventTypes
import unnamed.ImageResponse
import unnamed.LogEventTypes
import unnamed.McpResponse
import unnamed.OptionalHelper
import unnamed.ReasoningResponse
import unnamed.ResponseAnnotationEvent
import unnamed.ResponseAudioEvent
import unnamed.ResponseCodeDoneEvent
import unnamed.ResponseCodeEvent
import unnamed.ResponseCodeInterpreterEvent
import unnamed.ResponseCompletedEvent
import unnamed.ResponseContentDoneEvent
import unnamed.ResponseContentEvent
import unnamed.ResponseCustomToolEvent
import unnamed.ResponseError
import unnamed.ResponseEvent
import unnamed.ResponseFailedEvent
import unnamed.ResponseFileEvent
import unnamed.ResponseFileSearchEvent
import unnamed.ResponseFunctionEvent
import unnamed.ResponseImageEvent
import unnamed.ResponseInProgressEvent
import unnamed.ResponseIncompleteEvent
import unnamed.ResponseInjectCreatedEvent
import unnamed.ResponseInjectFailedEvent
import unnamed.ResponseMcpEvent
import unnamed.ResponseMetadataEvent
import unnamed.ResponseOutputEvent
import unnamed.ResponseOutputItemEvent
import unnamed.ResponseQueuedEvent
import unnamed.ResponseReasoningEvent
import unnamed.ResponseRefusalDoneEvent
import unnamed.ResponseRefusalEvent
import unnamed.ResponseSearchEvent
import unnamed.ResponseShellEvent
import unnamed.ResponseStatusEvent
import unnamed.ResponseSteerAcceptedEvent
import unnamed.ResponseSteerFailedEvent
import unnamed.ResponseSteerPendingEvent
import unnamed.ResponseSummaryEvent
import unnamed.ResponseTextDeltaEvent
import unnamed.ResponseTextEvent
import unnamed.ResponseToolCallEvent
import unnamed.ResponseWebSearchEvent
import unnamed.SearchEventTypes
import unnamed.SharedEventTypes
import unnamed.ShellCallResponse
import unnamed.ShellEventTypes
import unnamed.StreamEventTypes
import unnamed.ToolCallResponse
import unnamed.ToolEventTypes
import unnamed.WebSearchResponse

/** Sums up how many known fields each kind of server event carries. */
class BetaResponsesServerEventValidator : BetaResponsesServerEventVisitor<Int> {

    /**
     * Every delegating override returns whatever the payload's validity() reports, so the score
     * for these kinds is defined on the payload types and not here. That Int result is what
     * satisfies the visitor's type parameter.
     */
    override fun visitResponseError(errorEvent: ResponseError) = errorEvent.validity()

    /**
     * Log, code interpreter, image generation, tool, search, connector, stream, shared and shell
     * groups are each scored as one payload. This method does not inspect any of their fields.
     */
    override fun visitLogEvent(logEvent: LogEventTypes) = logEvent.validity()

    override fun visitCodeInterpreterEvent(codeInterpreterEvent: CodeEventTypes) =
        codeInterpreterEvent.validity()

    override fun visitImageGenerationEvent(imageGenerationEvent: ImageEventTypes) =
        imageGenerationEvent.validity()

    override fun visitToolEvent(toolCallEvent: ToolEventTypes) = toolCallEvent.validity()

    override fun visitSearchEvent(fileSearchEvent: SearchEventTypes) =
        fileSearchEvent.validity()

    override fun visitConnectorsEvent(connectorsEvent: FileEventTypes) = connectorsEvent.validity()

    override fun visitStreamEvent(streamEvent: StreamEventTypes) = streamEvent.validity()

    override fun visitSharedEvent(sharedEvent: SharedEventTypes) = sharedEvent.validity()

    override fun visitShellEvent(shellEvent: ShellEventTypes) = shellEvent.validity()

    override fun visitResponseOutputItemEvent(responseOutputItemEvent: ResponseOutputEvent) =
        responseOutputItemEvent.validity()

    override fun visitResponseReasoningEvent(reasoningEvent: ResponseReasoningEvent) =
        reasoningEvent.validity()

    override fun visitSummaryEvent(summaryEvent: ResponseSummaryEvent) = summaryEvent.validity()

    override fun visitContentEvent(contentEvent: ResponseContentEvent) = contentEvent.validity()

    override fun visitCustomToolCallEvent(customToolCallEvent: ResponseCustomToolEvent) =
        customToolCallEvent.validity()

    override fun visitResponseToolCallEvent(toolCallEvent: ResponseToolCallEvent) =
        toolCallEvent.validity()

    override fun visitTextEvent(textEvent: ResponseTextEvent) = textEvent.validity()

    /**
     * An event the visitor could not classify has no typed payload to inspect, so it adds nothing
     * to any total built from these scores.
     */
    override fun visitUnknown() = 0

    override fun visitResponseOutputTextAnnotationAddedEvent(
        responseOutputTextAnnotationAddedEvent: BetaResponseOutputTextAnnotationAddedEvent
    ) = responseOutputTextAnnotationAddedEvent.validity()

    /**
     * Annotation, content-part added and content-part done events each have a separate visit, yet
     * every one is scored only by its payload's own validity().
     */
    override fun visitResponseAnnotationEvent(annotationEvent: ResponseAnnotationEvent) =
        annotationEvent.validity()

    override fun visitResponseContentPartDoneEvent(
        responseContentPartDoneEvent: BetaResponseContentPartDoneEvent
    ) = responseContentPartDoneEvent.validity()

    override fun visitResponseContentPartAddedEvent(
        responseContentPartAddedEvent: BetaResponseContentPartAddedEvent
    ) = responseContentPartAddedEvent.validity()

    override fun visitResponseRefusalDoneEvent(refusalEvent: ResponseRefusalDoneEvent) =
        refusalEvent.validity()

    override fun visitResponseRefusalEvent(refusalEvent: ResponseRefusalEvent) =
        refusalEvent.validity()

    override fun visitResponseIncompleteEvent(responseIncompleteEvent: ResponseIncompleteEvent) =
        responseIncompleteEvent.validity()

    override fun visitResponseFailedEvent(responseFailedEvent: ResponseFailedEvent) =
        responseFailedEvent.validity()

    override fun visitResponseCompletedEvent(responseCompletedEvent: ResponseCompletedEvent) =
        responseCompletedEvent.validity()

    override fun visitResponseQueuedEvent(responseQueuedEvent: ResponseQueuedEvent) =
        responseQueuedEvent.validity()

    override fun visitResponseInProgressEvent(responseInProgressEvent: ResponseInProgressEvent) =
        responseInProgressEvent.validity()

    override fun visitResponseAudioEvent(audioEvent: ResponseAudioEvent) = audioEvent.validity()

    /**
     * The Int declared here and on several later overrides only restates the type that the other
     * overrides infer from validity().
     */
    override fun visitResponseTextDeltaEvent(
        responseTextDeltaEvent: ResponseTextDeltaEvent
    ): Int = responseTextDeltaEvent.validity()

    override fun visitResponseMetadataEvent(responseMetadataEvent: ResponseMetadataEvent) =
        responseMetadataEvent.validity()

    override fun visitResponseFileSearchEvent(fileSearchEvent: ResponseFileSearchEvent) =
        fileSearchEvent.validity()

    override fun visitResponseFileEvent(fileEvent: ResponseFileEvent) = fileEvent.validity()

    override fun visitResponseShellEvent(shellEvent: ResponseShellEvent) = shellEvent.validity()

    /**
     * The shell-call output-content-done payload has a dedicated visit but is scored the same way
     * as the generic shell event, through its own validity().
     */
    override fun visitShellCallOutputContentDoneEvent(
        event: BetaResponseShellCallOutputContentDoneEvent
    ) = event.validity()

    override fun visitResponseOutputItemDoneEvent(
        responseOutputItemDoneEvent: ResponseOutputItemEvent
    ) = responseOutputItemDoneEvent.validity()

    override fun visitResponseMcpEvent(responseMcpEvent: ResponseMcpEvent) =
        responseMcpEvent.validity()

    override fun visitResponseSearchEvent(fileSearchEvent: ResponseSearchEvent) =
        fileSearchEvent.validity()

    override fun visitResponseCodeInterpreterEvent(
        responseCodeInterpreterEvent: ResponseCodeInterpreterEvent
    ) = responseCodeInterpreterEvent.validity()

    override fun visitResponseEvent(event: ResponseEvent) = event.validity()

    override fun visitResponseOutputTextDoneEvent(
        responseOutputTextDoneEvent: ResponseContentDoneEvent
    ) = responseOutputTextDoneEvent.validity()

    override fun visitResponseWebSearchEvent(webSearchEvent: ResponseWebSearchEvent) =
        webSearchEvent.validity()

    override fun visitResponseFunctionEvent(functionEvent: ResponseFunctionEvent) =
        functionEvent.validity()

    override fun visitResponseImageEvent(imageEvent: ResponseImageEvent) = imageEvent.validity()

    /**
     * From here on, the payloads are the ...Response types rather than event types. They are still
     * scored by their own validity(), with no extra fields added.
     */
    override fun visitConnectorEvent(connectorEvent: FileResponse): Int = connectorEvent.validity()

    override fun visitCustomToolEvent(customToolEvent: CustomToolResponse): Int =
        customToolEvent.validity()

    override fun visitComputerEvent(computerEvent: ComputerResponse): Int =
        computerEvent.validity()

    override fun visitReasoningEvent(reasoningEvent: ReasoningResponse): Int =
        reasoningEvent.validity()

    override fun visitShellCallEvent(shellEvent: ShellCallResponse): Int = shellEvent.validity()

    override fun visitMcpEvent(mcpEvent: McpResponse): Int = mcpEvent.validity()

    override fun visitWebSearchEvent(webSearchEvent: WebSearchResponse): Int =
        webSearchEvent.validity()

    override fun visitFunctionEvent(functionEvent: FunctionResponse): Int =
        functionEvent.validity()

    override fun visitImageEvent(imageEvent: ImageResponse): Int =
        imageEvent.validity()

    override fun visitAudioEvent(audioEvent: AudioResponse): Int = audioEvent.validity()

    override fun visitToolCallEvent(toolCallEvent: ToolCallResponse): Int =
        toolCallEvent.validity()

    override fun visitResponseCodeEvent(codeEvent: ResponseCodeEvent): Int = codeEvent.validity()

    override fun visitResponseStatusEvent(statusEvent: ResponseStatusEvent): Int =
        statusEvent.validity()

    override fun visitResponseCodeDoneEvent(codeDoneEvent: ResponseCodeDoneEvent): Int =
        codeDoneEvent.validity()

    /**
     * Builds the top-level error event's score from the innermost fields outward: first the error
     * object, then the type tag, the response reference, the event id, the sequence number and
     * finally extra.
     */
    override fun visitResponseErrorEvent(
        responseErrorEvent: BetaResponsesServerEvent.ErrorEvent
    ): Int {
        // An error that is absent or not in known form scores 0 as a whole, and none of its
        // subfields are examined in that case.
        val error = OptionalHelper.orNull(responseErrorEvent.error.asKnown())
        val errorValidity =
            if (error != null) {
                // The code field seeds the count as 1 or 0 by presence alone. Each following step
                // receives the previous total and returns the next one, so removing a step drops
                // that field's share from every later value.
                val codePresent = if (error.code.asKnown().isPresent) 1 else 0
                val withMessage = FieldValidity.addIfKnown(error.message, codePresent)
                val withParam = FieldValidity.addIfKnown(error.param, withMessage)
                val withType = FieldValidity.addIfKnown(error.type, withParam)
                // The reason is scored by its own validity() and added on, instead of being
                // counted as a single present-or-absent field.
                val reason = OptionalHelper.orNull(error.reason.asKnown())
                val withReason = withType + (if (reason != null) reason.validity() else 0)
                val details = OptionalHelper.orNull(error.details.asKnown())
                // Details contribute the kind's presence, then the value through addIfKnown, then
                // 1 more only when a known source has a present id. A source without an id adds 0,
                // and so do absent details.
                val detailsValidity =
                    if (details != null) {
                        val kindPresent = if (details.kind.asKnown().isPresent) 1 else 0
                        val withValue = FieldValidity.addIfKnown(details.value, kindPresent)
                        val source = OptionalHelper.orNull(details.source.asKnown())
                        withValue +
                            (if (source != null) (if (source.id.asKnown().isPresent) 1 else 0)
                            else 0)
                    } else {
                        0
                    }
                withReason + detailsValidity
            } else {
                0
            }
        // The type field is handed to EventValidity.addIfType together with the literal "error"
        // and the error score as its starting total.
        val withType =
            EventValidity.addIfType(
                JsonValue.Companion,
                "error",
                responseErrorEvent.type,
                errorValidity,
            )
        // Only the presence of the response's id counts, for 1 or 0. No other field of the nested
        // response is looked at.
        val response = OptionalHelper.orNull(responseErrorEvent.response.asKnown())
        val withResponse =
            withType +
                (if (response != null) (if (response.id.asKnown().isPresent) 1 else 0) else 0)
        val withEventId = FieldValidity.addIfKnown(responseErrorEvent.eventId, withResponse)
        val withSequenceNumber =
            FieldValidity.addIfKnown(responseErrorEvent.sequenceNumber, withEventId)
        // As in every inline scorer in this class, extra is applied last, on top of the total that
        // includes the sequence number.
        return EventValidity.addIfKnown(responseErrorEvent.extra, withSequenceNumber)
    }

    override fun visitSteeringAcceptedEvent(
        responseSteerAcceptedEvent: ResponseSteerAcceptedEvent
    ): Int {
        // The item id's presence seeds this count. The nested steer then adds its id's presence,
        // passed through addIfKnown with its status, while a missing steer adds 0. For example,
        // with the item id and steer id both present, the method sums 1 and the helper's result on
        // a seed of 1.
        val itemIdPresent = if (responseSteerAcceptedEvent.itemId.asKnown().isPresent) 1 else 0
        val steer = OptionalHelper.orNull(responseSteerAcceptedEvent.steer.asKnown())
        val steerValidity =
            if (steer != null) {
                val idPresent = if (steer.id.asKnown().isPresent) 1 else 0
                FieldValidity.addIfKnown(steer.status, idPresent)
            } else {
                0
            }
        // Both partial scores are summed before the type step, so the "response.steer.accepted"
        // tag is applied to the combined total.
        val withType =
            EventValidity.addIfType(
                JsonValue.Companion,
                "response.steer.accepted",
                responseSteerAcceptedEvent.type,
                itemIdPresent + steerValidity,
            )
        return EventValidity.addIfKnown(responseSteerAcceptedEvent.extra, withType)
    }

    override fun visitSteeringFailedEvent(
        responseSteerFailedEvent: ResponseSteerFailedEvent
    ): Int {
        // This error counts only its code, its message and its type, and the type goes through
        // addIfType with the literal "invalid_request_error". Param, reason and details are not
        // considered, unlike in the top-level error event.
        val error = OptionalHelper.orNull(responseSteerFailedEvent.error.asKnown())
        val errorValidity =
            if (error != null) {
                val codePresent = if (error.code.asKnown().isPresent) 1 else 0
                val withMessage = FieldValidity.addIfKnown(error.message, codePresent)
                EventValidity.addIfType(
                    JsonValue.Companion,
                    "invalid_request_error",
                    error.type,
                    withMessage,
                )
            } else {
                0
            }
        // The response id is added onto the error score, so it still counts when the error is
        // absent.
        val withResponseId =
            FieldValidity.addIfKnown(responseSteerFailedEvent.responseId, errorValidity)
        val steer = OptionalHelper.orNull(responseSteerFailedEvent.steer.asKnown())
        // steerValidity is reassigned rather than added to. It starts at 0, becomes
        // input.validity() when the steer's input is known, and then passes through addIfKnown for
        // the item id and then the status. If the steer itself is absent, it stays 0.
        var steerValidity = 0
        if (steer != null) {
            val input = OptionalHelper.orNull(steer.input.asKnown())
            if (input != null) {
                steerValidity = input.validity()
            }
            val withItemId = FieldValidity.addIfKnown(steer.itemId, steerValidity)
            steerValidity = FieldValidity.addIfKnown(steer.status, withItemId)
        }
        // The error, response id and steer scores are summed before the "response.steer.failed"
        // tag step.
        val withType =
            EventValidity.addIfType(
                JsonValue.Companion,
                "response.steer.failed",
                responseSteerFailedEvent.type,
                withResponseId + steerValidity,
            )
        return EventValidity.addIfKnown(responseSteerFailedEvent.extra, withType)
    }

    override fun visitInjectCreatedEvent(responseInjectCreatedEvent: ResponseInjectCreatedEvent):
        Int {
        // This is the smallest inline score: the response id's presence as 1 or 0, then the
        // sequence number, the "response.inject.created" tag and extra, with each step taking the
        // previous total.
        val responseIdPresent =
            if (responseInjectCreatedEvent.responseId.asKnown().isPresent) 1 else 0
        val withSequenceNumber =
            FieldValidity.addIfKnown(responseInjectCreatedEvent.sequenceNumber, responseIdPresent)
        val withType =
            EventValidity.addIfType(
                JsonValue.Companion,
                "response.inject.created",
                responseInjectCreatedEvent.type,
                withSequenceNumber,
            )
        return EventValidity.addIfKnown(responseInjectCreatedEvent.extra, withType)
    }

    override fun visitSteeringPendingEvent(
        responseSteerPendingEvent: ResponseSteerPendingEvent
    ): Int {
        val itemIdPresent = if (responseSteerPendingEvent.itemId.asKnown().isPresent) 1 else 0
        // Each required input adds its own validity(). An absent list and an empty list both leave
        // the sum at 0, and repeated entries are each counted. For example, two inputs scoring 2
        // and 3 with the item id present give 6 before the response id step.
        val requiredInputs =
            OptionalHelper.orNull(responseSteerPendingEvent.requiredInputs.asKnown())
        var requiredInputsValidity = 0
        if (requiredInputs != null) {
            for (input in requiredInputs) {
                requiredInputsValidity += input.validity()
            }
        }
        val withResponseId =
            FieldValidity.addIfKnown(
                responseSteerPendingEvent.responseId,
                itemIdPresent + requiredInputsValidity,
            )
        // The steer is scored as in the accepted event: the id's presence seeds the count, which
        // then passes through addIfKnown with the status.
        val steer = OptionalHelper.orNull(responseSteerPendingEvent.steer.asKnown())
        var steerValidity = 0
        if (steer != null) {
            val idPresent = if (steer.id.asKnown().isPresent) 1 else 0
            steerValidity = FieldValidity.addIfKnown(steer.status, idPresent)
        }
        // The tag "response.steer.pending" is applied to the combined item id, required inputs,
        // response id and steer total.
        val withType =
            EventValidity.addIfType(
                JsonValue.Companion,
                "response.steer.pending",
                responseSteerPendingEvent.type,
                withResponseId + steerValidity,
            )
        return EventValidity.addIfKnown(responseSteerPendingEvent.extra, withType)
    }

    override fun visitInjectFailedEvent(responseInjectFailedEvent: ResponseInjectFailedEvent): Int {
        val error = OptionalHelper.orNull(responseInjectFailedEvent.error.asKnown())
        val errorValidity =
            if (error != null) {
                // The when maps only RESPONSE_ALREADY_COMPLETED and RESPONSE_NOT_FOUND to their
                // Value constants, and every other code lands on _UNKNOWN. A null code
                // short-circuits the && before the when runs, so it also scores 0, while a
                // RESPONSE_NOT_FOUND code scores 1.
                val code = OptionalHelper.orNull(error.code.asKnown())
                // Only codes that map to a known value count as valid
                val codeValidity =
                    if (
                        code != null &&
                            when (code) {
                                ResponseInjectFailedEvent.Error.Code.RESPONSE_ALREADY_COMPLETED ->
                                    ResponseInjectFailedEvent.Error.Code.Value
                                        .RESPONSE_ALREADY_COMPLETED
                                ResponseInjectFailedEvent.Error.Code.RESPONSE_NOT_FOUND ->
                                    ResponseInjectFailedEvent.Error.Code.Value.RESPONSE_NOT_FOUND
                                else -> ResponseInjectFailedEvent.Error.Code.Value._UNKNOWN
                            } != ResponseInjectFailedEvent.Error.Code.Value._UNKNOWN
                    ) {
                        1
                    } else {
                        0
                    }
                // The message is added on top of the 0 or 1 from the code. No type tag is passed
                // to addIfType for this error.
                FieldValidity.addIfKnown(error.message, codeValidity)
            } else {
                0
            }
        // Input items are summed like the pending event's required inputs, each by its own
        // validity(), with an absent or empty list giving 0.
        val input = OptionalHelper.orNull(responseInjectFailedEvent.input.asKnown())
        var inputValidity = 0
        if (input != null) {
            for (item in input) {
                inputValidity += item.validity()
            }
        }
        // The error and input scores are combined first. The response id, the sequence number, the
        // "response.inject.failed" tag and extra are then applied in that order.
        val withResponseId =
            FieldValidity.addIfKnown(
                responseInjectFailedEvent.responseId,
                errorValidity + inputValidity,
            )
        val withSequenceNumber =
            FieldValidity.addIfKnown(responseInjectFailedEvent.sequenceNumber, withResponseId)
        val withType =
            EventValidity.addIfType(
                JsonValue.Companion,
                "response.inject.failed",
                responseInjectFailedEvent.type,
                withSequenceNumber,
            )
        return EventValidity.addIfKnown(responseInjectFailedEvent.extra, withType)
    }
}
