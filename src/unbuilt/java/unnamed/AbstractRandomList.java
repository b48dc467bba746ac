/*
 * Abstract list base that adds the RandomAccess marker and builds its parent with false.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractListBase implements RandomAccess {

    protected AbstractRandomList() {
        super(false);
    }
}
