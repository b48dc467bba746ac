/*
 * Walks a list of CookieEntry items and marks each entry not yet applied as applied, after reading
 * its domain, name and value through getRequired; returns Done.INSTANCE.
 */
package unnamed

class CookieListProcessor : Callback {
    override fun invoke(value: Any?): Any {
        val iterator = (value as List<*>).iterator()
        while (iterator.hasNext()) {
            val entry = (iterator.next() as CookieEntry)
            // Entries already flagged are skipped, so a second pass over the same list changes
            // nothing.
            if (!entry.applied) {
                val domain = entry.domain.getRequired("domain") as String
                val name = entry.name.getRequired("name") as String
                val cookieValue = entry.value.getRequired("value") as String
                entry.applied = true
            }
        }
        return Done.INSTANCE
    }

    companion object {
        @JvmField
        val instance = CookieListProcessor()
    }
}
