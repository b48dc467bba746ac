/*
 * A CoroutineJob that also offers a result getter and a method taking a RequestContext.
 */
package unnamed;

public interface Resolvable extends CoroutineJob {

    Object getResult();

    Object resolve(RequestContext requestContext);

}
