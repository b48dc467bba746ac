/*
 * Declares one callback, collect, taking an EmitTarget and a ResumeHandle.
 */
package unnamed;

public interface Collector {
    Object collect(EmitTarget target, ResumeHandle handle);
}
