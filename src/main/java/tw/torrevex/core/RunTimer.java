/*
 * Constructor accepts a target and builds two empty stacks, storing neither of them.
 */
package tw.torrevex.core;

import java.util.Stack;

import unnamed.RunTimerTarget;

public class RunTimer {

    public RunTimer(RunTimerTarget target) {
        new Stack<>();
        new Stack<>();
    }
}
