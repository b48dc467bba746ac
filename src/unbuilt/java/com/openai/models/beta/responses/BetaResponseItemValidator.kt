/*
 * Implements BetaResponseItemVisitor with one override per beta response item variant, so a caller
 * can check any variant through a single visitor. Some overrides just call the item's own
 * validate(). The rest do the checks inline: they read the required fields, compare `type` against
 * a fixed literal, and validate nested values that are present. The inline paths share one piece
 * of state with the item, its mutable validated flag. That flag is read first and written last, so
 * after a successful pass later calls do nothing. A wrong discriminator throws
 * OpenAIInvalidDataException, and this class catches nothing, so any failure from the calls it
 * makes reaches the caller.
 */
package com.openai.models.beta.responses

import com.openai.core.JsonValue
import com.openai.errors.OpenAIInvalidDataException
import unnamed.ApprovalItem
import unnamed.ComputerCallItem
import unnamed.ConfigurationUpdateItem
import unnamed.FileSearchCallItem
import unnamed.InputMessageItem
import unnamed.ReasoningItem
import unnamed.SimpleItem
import unnamed.ToolItem
import unnamed.WebSearchCallItem

/**
 * Validates each item variant once: required fields are read, the `type` discriminator is
 * checked and present nested values are validated before the item is marked as validated.
 */
class BetaResponseItemValidator : BetaResponseItemVisitor {

    /**
     * Variants handled this way are checked only by their own validate(). The visitor adds no
     * discriminator check and never touches a validated flag for them, so how repeat calls behave
     * depends on that method.
     */
    override fun validateToolItem(item: ToolItem) {
        item.validate()
    }

    override fun validateCustomItem(item: CustomItem) {
        item.validate()
    }

    /**
     * Requires id, arguments, name and server_label, and accepts only the discriminator mcp_call.
     * Agent, error and status are validated only when present, while approval_request_id and
     * output are only read.
     */
    override fun validateMcpCall(item: BetaResponseItem.McpCall) {
        // The flag is set only as the last step. If any check below throws, the item stays
        // unvalidated and the next call repeats every check from the start.
        if (!item.validated) {
            // The returned value is discarded, so the call matters only for what getRequired
            // checks or throws. The same holds for every bare getRequired and getOptional read in
            // this class.
            item.id
                .getRequired("id")
            item.arguments
                .getRequired("arguments")
            item.name
                .getRequired("name")
            item.serverLabel
                .getRequired("server_label")
            // The received _type() is compared with JsonValue.from of the literal. A mismatch, for
            // example a received "mcp_list_tools", throws with that value in the message. Required
            // fields are read first, so a missing id is reported before a wrong type.
            item._type()
                .let {
                    if (it != JsonValue.from("mcp_call")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            // ifPresent skips the nested validate() when the optional field is absent, so an item
            // with no agent passes this step untouched.
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.approvalRequestId
                .getOptional("approval_request_id")
            item.error
                .getOptional("error")
                .ifPresent { it.validate() }
            item.output
                .getOptional("output")
            item.status
                .getOptional("status")
                .ifPresent { it.validate() }
            // Reached only after every check above has returned normally.
            item.validated = true
        }
    }

    /**
     * Unlike McpCall, status is required here and validated at once. result is required but only
     * read, with no nested check.
     */
    override fun validateProgramOutput(item: BetaResponseItem.ProgramOutput) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.callId
                .getRequired("call_id")
            item.result
                .getRequired("result")
            item.status
                .getRequired("status")
                .validate()
            item._type()
                .let {
                    if (it != JsonValue.from("program_output")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    /**
     * The four required fields, including code and fingerprint, are only read. The only nested
     * value checked is the optional agent.
     */
    override fun validateProgramCall(item: BetaResponseItem.ProgramCall) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.callId
                .getRequired("call_id")
            item.code
                .getRequired("code")
            item.fingerprint
                .getRequired("fingerprint")
            item._type()
                .let {
                    if (it != JsonValue.from("program")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    /**
     * Each element of the required tools list is validated in list order, and the first failure
     * stops the loop. An empty list has nothing to check and passes. error is optional and only
     * read here, while McpCall validates a present error.
     */
    override fun validateMcpListTools(item: BetaResponseItem.McpListTools) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.serverLabel
                .getRequired("server_label")
            item.tools
                .getRequired("tools")
                .forEach { it.validate() }
            item._type()
                .let {
                    if (it != JsonValue.from("mcp_list_tools")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.error
                .getOptional("error")
            item.validated = true
        }
    }

    /**
     * Needs the same required fields as McpCall but a different discriminator,
     * mcp_approval_request. Agent is the only optional field checked.
     */
    override fun validateMcpApprovalRequest(item: BetaResponseItem.McpApprovalRequest) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.arguments
                .getRequired("arguments")
            item.name
                .getRequired("name")
            item.serverLabel
                .getRequired("server_label")
            item._type()
                .let {
                    if (it != JsonValue.from("mcp_approval_request")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    /**
     * approval_request_id is required here, while McpCall treats it as optional. approve is read
     * with no nested check, and the optional reason is only read.
     */
    override fun validateMcpApprovalResponse(item: BetaResponseItem.McpApprovalResponse) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.approvalRequestId
                .getRequired("approval_request_id")
            item.approve
                .getRequired("approve")
            item._type()
                .let {
                    if (it != JsonValue.from("mcp_approval_response")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.reason
                .getOptional("reason")
            item.validated = true
        }
    }

    /**
     * Apply-patch calls are checked by the call object itself, with no flag or discriminator
     * handling in this visitor.
     */
    override fun validateApplyPatchToolCall(call: BetaResponseApplyPatchToolCall) {
        call.validate()
    }

    /**
     * Only id is required. The optional reasoning value gets its own validate() after agent, and
     * only when present.
     */
    override fun validateConfigurationUpdate(item: ConfigurationUpdateItem) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item._type()
                .let {
                    if (it != JsonValue.from("configuration_update")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.reasoning
                .getOptional("reasoning")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    /**
     * Unlike most inline checks, id is optional here and read after the discriminator, and the
     * required set is arguments, call_id and name. caller and status are validated only when
     * present, while async, namespace and created_by are only read.
     */
    override fun validateFunctionCall(item: FunctionCallItem) {
        if (!item.validated) {
            item.arguments
                .getRequired("arguments")
            item.callId
                .getRequired("call_id")
            item.name
                .getRequired("name")
            item._type()
                .let {
                    if (it != JsonValue.from("function_call")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.id
                .getOptional("id")
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.async
                .getOptional("async")
            item.caller
                .getOptional("caller")
                .ifPresent { it.validate() }
            item.namespace
                .getOptional("namespace")
            item.status
                .getOptional("status")
                .ifPresent { it.validate() }
            item.createdBy
                .getOptional("created_by")
            item.validated = true
        }
    }

    override fun validateOutputMessage(message: BetaResponseOutputMessage) {
        message.validate()
    }

    override fun validateFunctionShellToolCall(call: BetaResponseFunctionShellToolCall) {
        call.validate()
    }

    /**
     * Computer calls are checked by the item itself. The visitor reads no fields and compares no
     * discriminator for them.
     */
    override fun validateComputerCall(item: ComputerCallItem) {
        item.validate()
    }

    /**
     * Each content element is validated and role is validated, and both must be present before the
     * discriminator is compared with message. A present status is validated last.
     */
    override fun validateMessage(message: InputMessageItem) {
        if (!message.validated) {
            message.id
                .getRequired("id")
            message.content
                .getRequired("content")
                .forEach { it.validate() }
            message.role
                .getRequired("role")
                .validate()
            message._type()
                .let {
                    if (it != JsonValue.from("message")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            message.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            message.status
                .getOptional("status")
                .ifPresent { it.validate() }
            message.validated = true
        }
    }

    override fun validateFunctionWebSearch(search: BetaResponseFunctionWebSearch) {
        search.validate()
    }

    override fun validateApplyPatchToolCallOutput(output: BetaResponseApplyPatchToolCallOutput) {
        output.validate()
    }

    override fun validateReasoningItem(item: ReasoningItem) {
        item.validate()
    }

    override fun validateSimpleItem(item: SimpleItem) {
        item.validate()
    }

    /**
     * Follows FunctionCall's layout with input in place of arguments, but status is read with
     * getRequired and validated. For example, a custom_tool_call with call_id, input and name but
     * no status passes every earlier step and fails only at status.
     */
    override fun validateCustomToolCall(item: CustomToolCallItem) {
        if (!item.validated) {
            item.callId
                .getRequired("call_id")
            item.input
                .getRequired("input")
            item.name
                .getRequired("name")
            item._type()
                .let {
                    if (it != JsonValue.from("custom_tool_call")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.id
                .getOptional("id")
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.async
                .getOptional("async")
            item.caller
                .getOptional("caller")
                .ifPresent { it.validate() }
            item.namespace
                .getOptional("namespace")
            item.status
                .getRequired("status")
                .validate()
            item.createdBy
                .getOptional("created_by")
            item.validated = true
        }
    }

    override fun validateCodeInterpreterToolCall(call: BetaResponseCodeInterpreterToolCall) {
        call.validate()
    }

    /**
     * action is required and validated inside a let block, which works the same as the direct
     * .validate() calls elsewhere. status is required and validated before the discriminator is
     * compared.
     */
    override fun validateLocalShellCall(item: BetaResponseItem.LocalShellCall) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.action
                .getRequired("action")
                .let {
                    it.validate()
                }
            item.callId
                .getRequired("call_id")
            item.status
                .getRequired("status")
                .validate()
            item._type()
                .let {
                    if (it != JsonValue.from("local_shell_call")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    override fun validateFunctionShellToolCallOutput(
        output: BetaResponseFunctionShellToolCallOutput
    ) {
        output.validate()
    }

    override fun validateApprovalItem(item: ApprovalItem) {
        item.validate()
    }

    override fun validateWebSearchCall(item: WebSearchCallItem) {
        item.validate()
    }

    /**
     * Needs only id and output. status is optional here, while LocalShellCall requires it.
     */
    override fun validateLocalShellCallOutput(item: BetaResponseItem.LocalShellCallOutput) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.output
                .getRequired("output")
            item._type()
                .let {
                    if (it != JsonValue.from("local_shell_call_output")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.status
                .getOptional("status")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    override fun validateFileSearchCall(item: FileSearchCallItem) {
        item.validate()
    }

    /**
     * role and every element of tools are validated. An empty tools list passes this loop because
     * the loop has nothing to check.
     */
    override fun validateAdditionalTools(item: BetaResponseItem.AdditionalTools) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.role
                .getRequired("role")
                .validate()
            item.tools
                .getRequired("tools")
                .forEach { it.validate() }
            item._type()
                .let {
                    if (it != JsonValue.from("additional_tools")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    /**
     * action is validated as a single value, while output is a list whose entries are each
     * validated. call_id is only read.
     */
    override fun validateMultiAgentCallOutput(item: BetaResponseItem.MultiAgentCallOutput) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.action
                .getRequired("action")
                .validate()
            item.callId
                .getRequired("call_id")
            item.output
                .getRequired("output")
                .forEach { it.validate() }
            item._type()
                .let {
                    if (it != JsonValue.from("multi_agent_call_output")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    /**
     * author and recipient are required but only read. Content elements are validated one at a
     * time, so a failing second element stops the check after the first has passed.
     */
    override fun validateAgentMessage(message: BetaResponseItem.AgentMessage) {
        if (!message.validated) {
            message.id
                .getRequired("id")
            message.author
                .getRequired("author")
            message.content
                .getRequired("content")
                .forEach { it.validate() }
            message.recipient
                .getRequired("recipient")
            message._type()
                .let {
                    if (it != JsonValue.from("agent_message")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            message.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            message.validated = true
        }
    }

    /**
     * result is read with getOptional, so an absent result is accepted, yet status is required and
     * validated. The optional action, background, output_format and quality are each validated
     * when present, while revised_prompt and size are only read.
     */
    override fun validateImageGenerationCall(item: BetaResponseItem.ImageGenerationCall) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.result
                .getOptional("result")
            item.status
                .getRequired("status")
                .validate()
            item._type()
                .let {
                    if (it != JsonValue.from("image_generation_call")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.action
                .getOptional("action")
                .ifPresent { it.validate() }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.background
                .getOptional("background")
                .ifPresent { it.validate() }
            item.outputFormat
                .getOptional("output_format")
                .ifPresent { it.validate() }
            item.quality
                .getOptional("quality")
                .ifPresent { it.validate() }
            item.revisedPrompt
                .getOptional("revised_prompt")
            item.size
                .getOptional("size")
            item.validated = true
        }
    }

    /**
     * action is read and validated before arguments and call_id. A bad action is therefore
     * reported even when those later fields are also missing.
     */
    override fun validateMultiAgentCall(item: BetaResponseItem.MultiAgentCall) {
        if (!item.validated) {
            item.id
                .getRequired("id")
            item.action
                .getRequired("action")
                .validate()
            item.arguments
                .getRequired("arguments")
            item.callId
                .getRequired("call_id")
            item._type()
                .let {
                    if (it != JsonValue.from("multi_agent_call")) {
                        throw OpenAIInvalidDataException("'type' is invalid, received $it")
                    }
                }
            item.agent
                .getOptional("agent")
                .ifPresent { it.validate() }
            item.validated = true
        }
    }

    /**
     * Delegated like the other whole-item variants. This visitor keeps no state for it.
     */
    override fun validateFunctionToolCallOutput(
        item: BetaResponseFunctionToolCallOutputItem
    ) {
        item.validate()
    }
}
