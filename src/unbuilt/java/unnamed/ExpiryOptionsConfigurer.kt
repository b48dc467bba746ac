/*
 * Configures a builder once, passing any anchor to ExpiryAnchorConfigurer, then setting configured
 * so repeated calls do nothing.
 */
package unnamed

object ExpiryOptionsConfigurer : (ExpiryOptionsBuilder) -> Unit {

    override fun invoke(builder: ExpiryOptionsBuilder) {
        if (!builder.configured) {
            builder.anchor.getOptional("anchor").ifPresent(ExpiryAnchorConfigurer)
            builder.seconds.getOptional("seconds")
            builder.configured = true
        }
    }

}
