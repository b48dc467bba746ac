/*
 * Holds an error's code, message and domain. Equality and hashing use all three fields, and
 * toString renders the object as pretty-printed JSON through a formatter set to the standard
 * naming policy.
 */
package unnamed

import java.util.Objects

class ErrorResponse(
    @field:JsonKey("Code") private val code: Int,
    @field:JsonKey("Message") private val message: String, @field:JsonKey("Domain") private val domain: String
) : BaseModel(0) {

    fun code(): Int? = code

    fun domain(): String = domain

    fun message(): String = message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResponse) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (domain != other.domain) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds fields with multiplier 31, so code 1 gives 31 * (31 * 1 + message hash) + domain
        // hash.
        var result = code
        result = 31 * result + message.hashCode()
        result = 31 * result + domain.hashCode()
        return result
    }

    override fun toString(): String {
        val config = JsonFormatterConfig()
        val policy = NamingPolicy.STANDARD
        Objects.requireNonNull(policy)
        config.namingPolicy = policy
        config.prettyPrinting = true
        return JsonFormatter(config).toJson(this)
    }

}
