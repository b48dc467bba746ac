/*
 * Appendable that forwards single characters to a delegate and wraps lines; both CharSequence
 * overloads throw UnsupportedOperationException.
 */
package unnamed;

import java.io.IOException;

public final class LineWrappingAppendable implements Appendable {
    public final Appendable delegate;
    /**
     * Characters left on the current line, counting down from 64.
     */
    public int column;

    public LineWrappingAppendable(Appendable delegate) {
        this.delegate = delegate;
        this.column = 64;
    }

    // Inserts a line break after every 64 characters.
    @Override
    public final Appendable append(char c) throws IOException {
        // The newline is written lazily before the 65th character, so exactly 64 characters end
        // with no trailing break.
        if (this.column == 0) {
            this.delegate.append("\n");
            this.column = 64;
        }

        this.delegate.append(c);
        --this.column;
        return this;
    }

    @Override
    public final Appendable append(CharSequence charSequence, int startIndex, int endIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Appendable append(CharSequence charSequence) {
        throw new UnsupportedOperationException();
    }

}
