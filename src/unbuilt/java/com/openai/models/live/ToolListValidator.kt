/*
 * Calls validate() on each tool in list order; an empty list passes untouched.
 */
package com.openai.models.live

object ToolListValidator :
    (List<ResponsesDelegationUpdateConfig.Tool>) -> Unit {
    override fun invoke(tools: List<ResponsesDelegationUpdateConfig.Tool>) {
        // If one tool's validate() throws, the tools after it are not checked.
        tools.forEach { it.validate() }
    }
}
