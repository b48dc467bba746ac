/*
 * Wraps a JsReplyProxyBoundaryInterface as a ReplyProxyBase, holding it in a public final field.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyAdapter extends ReplyProxyBase {
   public final JsReplyProxyBoundaryInterface replyProxy;

   public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface replyProxy) {
      this.replyProxy = replyProxy;
   }
}
