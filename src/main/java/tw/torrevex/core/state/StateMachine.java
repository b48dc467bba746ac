/*
 * Routes each input event through the current input state. dispatch first picks a next state from
 * a fixed table keyed by the current state and the event type, then lets the current state's
 * handle override that choice, makes the result current and calls its process. getInstance keeps
 * one machine and rebinds its service, settings and listener on later calls. attach must run
 * before dispatch, because it publishes those objects to the State statics and makes IdleState
 * current. Any Throwable raised during dispatch is discarded, so a failing event leaves the states
 * as far as they got.
 */
package tw.torrevex.core.state;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.StateMachineListener;

public class StateMachine {
    /**
     * The single machine, created on the first getInstance call.
     */
    public static StateMachine instance;
    public StateMachineListener listener;
    public ZhuYinIME ime;
    public ZhuYinIMESettings settings;

    /**
     * Null until attach runs; dispatch compares it by reference with each state's shared instance.
     */
    public State currentState;
    /**
     * Proposed state. It is kept between calls, so a current state that matches none of the five
     * branches reuses the previous proposal.
     */
    public State nextState;

    public boolean pending;

    private StateMachine(ZhuYinIME ime, ZhuYinIMESettings settings, StateMachineListener listener) {
        this.ime = ime;
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Synchronized so that concurrent first calls build only one machine. Later calls overwrite
     * the stored objects but do not re-attach, so the State statics keep their old values until
     * attach runs again.
     */
    public static synchronized StateMachine getInstance(ZhuYinIME ime, ZhuYinIMESettings settings, StateMachineListener listener) {
        if (instance == null) {
            instance = new StateMachine(ime, settings, listener);
        } else {
            instance.ime = ime;
            instance.settings = settings;
            instance.listener = listener;
        }
        return instance;
    }

    /**
     * Does nothing while ime is null; otherwise it clears the candidate bar and resets to
     * IdleState, dropping whatever state was current.
     */
    public final void attach() {
        if (ime != null) {
            State.ime = ime;

            State.candidateView = ime.mCandidateView;
            State.candidateDropDown = ime.mCandidateDropDownView;

            State.settings = settings;

            if (State.candidateView != null) {
                State.candidateView.setCandidates(-1, null);
            }
            currentState = IdleState.INSTANCE;
        }
    }

    public final void dispatch(EventData event) {
        try {
            // update the next state
            if (currentState == IdleState.INSTANCE) {
                // From idle, type 1 enters candidate selection (the hardware-keyboard variant when
                // one is active), type 3 always enters the hardware variant, and every other type
                // stays idle.
                if (event.type == 1) {
                    nextState = ime.isHardKeyboardActive() ?
                            HkbCandidateSelectionState.instance : CandidateSelectionState.instance;
                } else if (event.type == 3) {
                    nextState = HkbCandidateSelectionState.instance;
                } else {
                    nextState = IdleState.INSTANCE;
                }
            } else if (currentState == CandidateSelectionState.instance) {
                // Soft candidate selection: types 4, 6 and 7 go idle, 8 switches to the hardware
                // variant, and 2 and 9 go to suggestions when showSuggestions is on, otherwise
                // idle.
                switch (event.type) {
                    case 4:
                    case 6:
                    case 7:
                        nextState = IdleState.INSTANCE;
                        break;
                    case 8:
                        nextState = HkbCandidateSelectionState.instance;
                        break;
                    case 2:
                    case 9:
                        if (settings.showSuggestions) {
                            nextState = SuggestedWordState.INSTANCE;
                        } else {
                            nextState = IdleState.INSTANCE;
                        }
                        break;
                    default:
                        nextState = CandidateSelectionState.instance;
                }
            } else if (currentState == HkbCandidateSelectionState.instance) {
                // Unlike the soft state, types 6 and 7 return to soft candidate selection rather
                // than idle, and type 10 also leads to suggestions.
                switch (event.type) {
                    case 6:
                    case 7:
                        nextState = CandidateSelectionState.instance;
                        break;
                    case 4:
                        nextState = IdleState.INSTANCE;
                        break;
                    case 2:
                    case 9:
                    case 10:
                        if (settings.showSuggestions) {
                            nextState = SuggestedWordState.INSTANCE;
                        } else {
                            nextState = IdleState.INSTANCE;
                        }
                        break;
                    default:
                        nextState = HkbCandidateSelectionState.instance;
                }
            } else if (currentState == SuggestedWordState.INSTANCE) {
                // In suggestion mode a key restarts candidate selection for the active keyboard
                // kind, 4 and 6 go idle, 8 switches to the hardware suggestion state and 3 to
                // hardware candidate selection.
                switch (event.type) {
                    case 1:
                        if (!ime.isHardKeyboardActive()) nextState = CandidateSelectionState.instance;
                        else nextState = HkbCandidateSelectionState.instance;
                        break;
                    case 4:
                    case 6:
                        nextState = IdleState.INSTANCE;
                        break;
                    case 8:
                        nextState = HkbSuggestedWordState.instance;
                        break;
                    case 3:
                        nextState = HkbCandidateSelectionState.instance;
                        break;
                    default:
                        nextState = SuggestedWordState.INSTANCE;
                }
            } else if (currentState == HkbSuggestedWordState.instance) {
                // Types 2, 6, 9 and 10 fall back to the soft suggestion state; otherwise this
                // mirrors the soft suggestion table.
                switch (event.type) {
                    case 1:
                        if (!ime.isHardKeyboardActive()) nextState = CandidateSelectionState.instance;
                        else nextState = HkbCandidateSelectionState.instance;
                        break;
                    case 2:
                    case 6:
                    case 9:
                    case 10:
                        nextState = SuggestedWordState.INSTANCE;
                        break;
                    case 4:
                        nextState = IdleState.INSTANCE;
                        break;
                    case 3:
                        nextState = HkbCandidateSelectionState.instance;
                        break;
                    default:
                        nextState = HkbSuggestedWordState.instance;
                }
            }

            // handle state changes
            State nextState = currentState.handle(event, this.nextState);
            if (nextState != null) {
                this.nextState = nextState;
            }

            // update current state
            currentState = this.nextState;

            // actually process the event
            currentState.process(event);
        }catch (Throwable e){
            // errors while handling an event are ignored
        }
    }
}
