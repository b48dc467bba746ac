/*
 * Keeps an input-method service, its settings and a current key-handling state, and drives a state
 * machine over the singleton ImeState objects. attachIme publishes the IME's views and settings
 * into ImeState's static fields and sets ZhuYinKeyHandler as the starting state that
 * handleKeyEvent relies on. handleKeyEvent then moves between states on each IntKey. Separately,
 * the class acts as a connection-failure listener for an ApiClient: it posts failures to the
 * client's handler and forwards them to the ConnectionState registered under listenerKey.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.view.CandidateView;

public final class ImeConnectionController implements ConnectionFailedListener {
    public static ImeConnectionController instance;
    /**
     * Cast to ApiClient; its handler and clients map serve both connection-failure paths.
     */
    public Object owner;
    public Object imeService;
    /**
     * Cast to ImeSettings; its showSuggestions flag decides whether several keys lead to
     * CandidateSuggester or back to ZhuYinKeyHandler.
     */
    public Object stateTable;
    /**
     * Used as the ClientKey that finds this listener's ConnectionState in the owner's clients map.
     */
    public Object listenerKey;
    public boolean connected;
    /**
     * Holds one of the singleton ImeState instances, and handleKeyEvent compares it by identity.
     */
    public Object currentState;

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Posting to the owner's handler moves the failure handling onto that handler's thread
        // instead of the caller's.
        TaggedRunnable runnable = new TaggedRunnable(this, result, (byte) 15, false);
        ((ApiClient) this.owner).handler.post(runnable);
    }

    /**
     * Does nothing until an IME is set; otherwise it copies the IME's candidate view, drop-down
     * and the settings into ImeState's statics.
     */
    public void attachIme() {
        ZhuYinIME ime = (ZhuYinIME) this.imeService;
        if (ime != null) {
            ImeState.ime = ime;
            CandidateView candidateView = ime.candidateView;
            ImeState.candidateView = candidateView;
            ImeState.candidateDropDown = ime.candidateDropDown;
            ImeState.settings = (ImeSettings) this.stateTable;
            if (candidateView != null) {
                candidateView.update(-1, null);
            }
            // Each attach restarts key handling at ZhuYinKeyHandler, whatever state was active
            // before.
            this.currentState = ZhuYinKeyHandler.INSTANCE;
            ((DebugLog) this.listenerKey).getClass();
        }
    }

    /**
     * A key code with no entry for the current state keeps that state. Example: in
     * CompositionState, code 9 goes to CandidateSuggester when showSuggestions is true and to
     * ZhuYinKeyHandler otherwise, while code 5 leaves CompositionState in place.
     */
    public void handleKeyEvent(IntKey key) {
        ImeState state;
        ImeState next = (ImeState) this.currentState;

        try {
            // Picks the next state from the current one and the key code; the current state may still override it.
            if (this.currentState == ZhuYinKeyHandler.INSTANCE) {
                state = ZhuYinKeyHandler.INSTANCE;
                if (key.code == 1) {
                    // Code 1 leads to InputState while the IME reports remote input active, and to
                    // CompositionState otherwise; CandidateSuggester and SelectionState repeat
                    // this rule.
                    state = ((ZhuYinIME) this.imeService).isRemoteInputActive() ? InputState.INSTANCE : CompositionState.INSTANCE;
                } else if (key.code == 3) {
                    state = InputState.INSTANCE;
                }
                next = state;
            } else if (this.currentState == CompositionState.INSTANCE) {
                state = CompositionState.INSTANCE;
                if (key.code == 7 || key.code == 6 || key.code == 4) {
                    state = ZhuYinKeyHandler.INSTANCE;
                } else if (key.code == 9 || key.code == 2) {
                    state = ((ImeSettings) this.stateTable).showSuggestions ? CandidateSuggester.INSTANCE : ZhuYinKeyHandler.INSTANCE;
                } else if (key.code == 8) {
                    state = InputState.INSTANCE;
                }
                next = state;
            } else if (this.currentState == InputState.INSTANCE) {
                state = InputState.INSTANCE;
                if (key.code == 7 || key.code == 6) {
                    state = CompositionState.INSTANCE;
                } else if (key.code == 4) {
                    state = ZhuYinKeyHandler.INSTANCE;
                } else if (key.code == 9 || key.code == 10 || key.code == 2) {
                    state = ((ImeSettings) this.stateTable).showSuggestions ? CandidateSuggester.INSTANCE : ZhuYinKeyHandler.INSTANCE;
                }
                next = state;
            } else if (this.currentState == CandidateSuggester.INSTANCE) {
                state = CandidateSuggester.INSTANCE;
                if (key.code == 6 || key.code == 4) {
                    state = ZhuYinKeyHandler.INSTANCE;
                } else if (key.code == 1) {
                    state = ((ZhuYinIME) this.imeService).isRemoteInputActive() ? InputState.INSTANCE : CompositionState.INSTANCE;
                } else if (key.code == 8) {
                    state = SelectionState.INSTANCE;
                } else if (key.code == 3) {
                    state = InputState.INSTANCE;
                }
                next = state;
            } else if (this.currentState == SelectionState.INSTANCE) {
                state = SelectionState.INSTANCE;
                if (key.code == 6 || key.code == 2) {
                    state = CandidateSuggester.INSTANCE;
                } else if (key.code == 4) {
                    state = ZhuYinKeyHandler.INSTANCE;
                } else if (key.code == 1) {
                    state = ((ZhuYinIME) this.imeService).isRemoteInputActive() ? InputState.INSTANCE : CompositionState.INSTANCE;
                } else if (key.code == 9 || key.code == 10) {
                    state = CandidateSuggester.INSTANCE;
                } else if (key.code == 3) {
                    state = InputState.INSTANCE;
                }
                next = state;
            }

            // transition receives the table's choice and may return a replacement; null keeps the
            // table's choice.
            ImeState nextState = ((ImeState) this.currentState).transition(key, next);
            if (nextState != null) {
                next = nextState;
            }
            // The new state is stored before onKey runs, so the key is handled by the state it led
            // into.
            this.currentState = next;
            ((ImeState) this.currentState).onKey(key);

        } catch (Throwable ignored) {
        }
    }

    /**
     * If no ConnectionState is registered under listenerKey, the failure is dropped.
     */
    public void notifyConnectionFailed(ConnectionResult result) {
        ConnectionState client = (ConnectionState) ((ApiClient) this.owner).clients.get((ClientKey) this.listenerKey);
        if (client != null) {
            client.handleConnectionFailure(result);
        }
    }
}
