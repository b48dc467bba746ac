package tw.torrevex.core.state;

import tw.torrevex.view.CandidateDropDownView;
import tw.torrevex.view.CandidateView;

import unnamed.BaseSettings;
import unnamed.InputMethodHost;

/**
 * All states share these static fields; StateMachine.attach fills them before any event is
 * dispatched.
 */
public abstract class State {
    public static InputMethodHost ime;
    public static CandidateView candidateView;
    public static CandidateDropDownView candidateDropDown;
    public static BaseSettings settings;

    public abstract void process(EventData event);
    public abstract State handle(EventData event, State currentState);
}
