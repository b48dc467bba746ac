/*
 * Base of the input states. Its static fields share the service, candidate views and settings
 * published by StateMachine.attach; handle may return a state that overrides dispatch's choice, or
 * null, and process does the work.
 */
package tw.torrevex.core.state;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.view.CandidateDropDownView;
import tw.torrevex.view.CandidateView;

public abstract class State {
    public static ZhuYinIME ime;
    public static CandidateView candidateView;
    public static CandidateDropDownView candidateDropDown;
    public static ZhuYinIMESettings settings;

    public abstract void process(EventData event);
    public abstract State handle(EventData event, State currentState);
}
