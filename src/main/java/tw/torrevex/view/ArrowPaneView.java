/*
 * Builds an input-method editing pane of twelve touch buttons: four arrows, Home, End, forward
 * delete, backspace, copy, cut, paste and select all. Presses are handled in onTouch on
 * ACTION_DOWN and become key events through the shared CandidateViewContainer or context-menu
 * actions on the current InputConnection; release, cancel, detaching or hiding cancels the bar's
 * pending messages. A two-value selecting state decides whether arrows, Home and End send shifted
 * keys to extend a selection, and setSelectingState swaps the copy and select-all icons to match.
 * A separate D-pad highlight, dpadSelectedButton, moves among the buttons through focusPrevious
 * and focusNext.
 */
package tw.torrevex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.Tool;
import tw.torrevex.core.R;

/**
 * 方向鍵面板。總共 12 個按鍵，\n
 * 並且包含對這些按鍵而立的按鍵事件監聽器，處理這些按鍵的按下、放開事件。 \n
*/
public class ArrowPaneView extends LinearLayout implements View.OnTouchListener
{
    public final View buttonLeft;
    public final View buttonRight;
    public final View buttonUp;
    public final View buttonDown;
    public final View buttonHome;
    public final View buttonEnd;
    public final View buttonDelete;
    public final View buttonBackspace;
    public final View buttonCopy;
    public final View buttonCut;
    public final View buttonPaste;
    public final View buttonSelectAll;
    /**
     * Read through getViewWidth and getViewHeight; this class never assigns them.
     */
    public int viewWidth, viewHeight;
    /**
     * Tint for the copy and select-all icons in setSelectingState; 0 leaves the icons untinted.
     */
    public int tintColor;
    /**
     * Key sending, repeat timing, the pending key code and the shift flag all live in this bar, so
     * the pane and the bar act on the same messages.
     */
    public final CandidateViewContainer candidateBar;
    /**
     * Main-thread handler for the delayed selection refresh and the posted select-all and copy
     * steps.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as UNSELECTED without calling setSelectingState, so the icons are the layout's own
     * until the first change.
     */
    public SelectingState selectingState = SelectingState.UNSELECTED;
    /**
     * Null until focusPrevious or focusNext first runs, unless set through setDpadSelectedButton.
     */
    public View dpadSelectedButton;

    public ArrowPaneView(Context context, CandidateViewContainer candidateBar)
    {
        super(context);
        // The layout must be inflated into this view before the lookups below; each of the twelve
        // buttons reports its touches to onTouch.
        View.inflate(context, R.layout.arrow_pane, this);
        this.candidateBar = candidateBar;
        buttonLeft = findViewById(R.id.button_left);
        buttonLeft.setOnTouchListener(this);
        buttonRight = findViewById(R.id.button_right);
        buttonRight.setOnTouchListener(this);
        buttonUp = findViewById(R.id.button_up);
        buttonUp.setOnTouchListener(this);
        buttonDown = findViewById(R.id.button_down);
        buttonDown.setOnTouchListener(this);
        buttonHome = findViewById(R.id.button_home);
        buttonHome.setOnTouchListener(this);
        buttonEnd = findViewById(R.id.button_end);
        buttonEnd.setOnTouchListener(this);
        buttonDelete = findViewById(R.id.button_delete);
        buttonDelete.setOnTouchListener(this);
        buttonBackspace = findViewById(R.id.button_backspace);
        buttonBackspace.setOnTouchListener(this);
        buttonCopy = findViewById(R.id.button_copy);
        buttonCopy.setOnTouchListener(this);
        buttonCut = findViewById(R.id.button_cut);
        buttonCut.setOnTouchListener(this);
        buttonPaste = findViewById(R.id.button_paste);
        buttonPaste.setOnTouchListener(this);
        buttonSelectAll = findViewById(R.id.button_select_all);
        buttonSelectAll.setOnTouchListener(this);
    }

    /**
     * Moves the highlight: clears it on the button passed in, the previous one, and sets it on the
     * button already stored in dpadSelectedButton, so callers must store the new button first.
     */
    public final void selectDpadButton(View button)
    {
        if (button != null)
            button.setSelected(false);
        if (this.dpadSelectedButton != null)
            this.dpadSelectedButton.setSelected(true);
    }

    public final void focusPrevious()
    {
        final View selectedButton = this.dpadSelectedButton;
        final View resultButton;

        // Backward step: with nothing highlighted it starts at select all; Copy goes to Cut, Cut
        // to Paste, Home to Left, Left to Backspace, Up to select all, select all to Down, End to
        // Right and Right to Delete. Paste, Backspace, Down and Delete have no backward step and
        // stay put.
        if (selectedButton == null)
            resultButton = this.dpadSelectedButton = this.buttonSelectAll;
        else if (selectedButton == this.buttonCopy)
            resultButton = this.dpadSelectedButton = this.buttonCut;
        else if (selectedButton == this.buttonCut)
            resultButton = this.dpadSelectedButton = this.buttonPaste;
        else if (selectedButton == this.buttonHome)
            resultButton = this.dpadSelectedButton = this.buttonLeft;
        else if (selectedButton == this.buttonLeft)
            resultButton = this.dpadSelectedButton = this.buttonBackspace;
        else if (selectedButton == this.buttonUp)
            resultButton = this.dpadSelectedButton = this.buttonSelectAll;
        else if (selectedButton == this.buttonSelectAll)
            resultButton = this.dpadSelectedButton = this.buttonDown;
        else if (selectedButton == this.buttonEnd)
            resultButton = this.dpadSelectedButton = this.buttonRight;
        else if (selectedButton == this.buttonRight)
            resultButton = this.dpadSelectedButton = this.buttonDelete;
        else
            resultButton = selectedButton;
        // No move means no highlight change. On the first step the old button is null, so only the
        // new one gets highlighted.
        if (selectedButton == resultButton)
            return;
        selectDpadButton(selectedButton);
    }

    public final void focusNext()
    {
        final View selectedButton = this.dpadSelectedButton;
        final View resultButton;

        // Each forward step reverses a backward one: Cut to Copy, Paste to Cut, Backspace to Left,
        // Left to Home, Down to select all, select all to Up, Delete to Right, Right to End. Copy,
        // Home, Up and End stay put, and with nothing highlighted it starts at select all.
        if (selectedButton == null)
            resultButton = this.dpadSelectedButton = this.buttonSelectAll;
        else if (selectedButton == this.buttonCut)
            resultButton = this.dpadSelectedButton = this.buttonCopy;
        else if (selectedButton == this.buttonLeft)
            resultButton = this.dpadSelectedButton = this.buttonHome;
        else if (selectedButton == this.buttonSelectAll)
            resultButton = this.dpadSelectedButton = this.buttonUp;
        else if (selectedButton == this.buttonRight)
            resultButton = this.dpadSelectedButton = this.buttonEnd;
        else if (selectedButton == this.buttonPaste)
            resultButton = this.dpadSelectedButton = this.buttonCut;
        else if (selectedButton == this.buttonBackspace)
            resultButton = this.dpadSelectedButton = this.buttonLeft;
        else if (selectedButton == this.buttonDown)
            resultButton = this.dpadSelectedButton = this.buttonSelectAll;
        else if (selectedButton == this.buttonDelete)
            resultButton = this.dpadSelectedButton = this.buttonRight;
        else
            resultButton = selectedButton;
        if (selectedButton == resultButton)
            return;
        selectDpadButton(selectedButton);
    }

    /**
     * 在 30 毫秒後依據輸入欄位中是否有選取文字，更新選取狀態。
     * 有選取文字時變成「選取中」，否則變成「未選取」。
     */
    public final void refreshSelectingStateLater() {
        // Posting with a delay means the read happens after keys or menu actions sent just before
        // the call, and the result is applied through setSelectingState.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputConnection inputConnection = ZhuYinIME.getInstance().getCurrentInputConnection();
                SelectingState newSelectingState;
                if (inputConnection != null) {
                    // An empty selection has equal start and end, so only a real range, for
                    // example 3 to 7, counts as SELECTING; no editor or no extracted text counts
                    // as UNSELECTED.
                    ExtractedText extractedText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0);
                    if (extractedText != null &&
                        extractedText.selectionStart !=
                        extractedText.selectionEnd)
                    {
                        newSelectingState = SelectingState.SELECTING;
                    } else {
                        newSelectingState = SelectingState.UNSELECTED;
                    }
                } else {
                    newSelectingState = SelectingState.UNSELECTED;
                }

                setSelectingState(newSelectingState);
            }
        }, 30L);
    }

    public View getDpadSelectedButton()
    {
        return this.dpadSelectedButton;
    }

    public int getViewHeight()
    {
        return this.viewHeight;
    }

    public int getViewWidth()
    {
        return this.viewWidth;
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Cancels any repeat still scheduled on the candidate bar once the pane leaves the window,
        // where no release would arrive to stop it.
        candidateBar.cancelMessages();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        // Keys fire on press, and only repeating stops on release or cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            final CandidateViewContainer candidateBar = this.candidateBar;
            final ZhuYinIME service = ZhuYinIME.getInstance();
            final View buttonLeft = this.buttonLeft;
            final View buttonBackspace = this.buttonBackspace;
            final View buttonDelete = this.buttonDelete;

            // While selecting, an arrow sends one shifted key at once to extend the selection and
            // stores its code with a long-press message due after KEY_REPEAT_DELAY for the
            // candidate bar to handle; otherwise the bar's repeating send is used.
            if (view == buttonLeft)
            {
                if (selectingState == SelectingState.SELECTING)
                {
                    int code = KeyEvent.KEYCODE_DPAD_LEFT;
                    candidateBar.pendingKeyCode = code;
                    candidateBar.handler.sendMessageDelayed(candidateBar.handler.obtainMessage(CandidateViewContainer.MSG_LONG_PRESS), CandidateViewContainer.KEY_REPEAT_DELAY);
                    candidateBar.sendShiftedKey(code);
                }
                else
                {
                    // Left and right repeat at most the count the service gives, while up, down
                    // and both delete keys are bounded only by Integer.MAX_VALUE.
                    candidateBar.sendRepeatingKey(KeyEvent.KEYCODE_DPAD_LEFT, service.getMaxLeftRepeat());
                }
            }
            else if (view == buttonRight)
            {
                if (selectingState == SelectingState.SELECTING)
                {
                    int code = KeyEvent.KEYCODE_DPAD_RIGHT;
                    candidateBar.pendingKeyCode = code;
                    candidateBar.handler.sendMessageDelayed(candidateBar.handler.obtainMessage(CandidateViewContainer.MSG_LONG_PRESS), CandidateViewContainer.KEY_REPEAT_DELAY);
                    candidateBar.sendShiftedKey(code);
                }
                else
                {
                    candidateBar.sendRepeatingKey(KeyEvent.KEYCODE_DPAD_RIGHT, service.getMaxRightRepeat());
                }
            }
            else if (view == buttonUp)
            {
                if (selectingState == SelectingState.SELECTING)
                {
                    int code = KeyEvent.KEYCODE_DPAD_UP;
                    candidateBar.pendingKeyCode = code;
                    candidateBar.handler.sendMessageDelayed(candidateBar.handler.obtainMessage(CandidateViewContainer.MSG_LONG_PRESS), CandidateViewContainer.KEY_REPEAT_DELAY);
                    candidateBar.sendShiftedKey(code);
                }
                else
                {
                    candidateBar.sendRepeatingKey(KeyEvent.KEYCODE_DPAD_UP, Integer.MAX_VALUE);
                }
            }
            else if (view == buttonDown)
            {
                if (selectingState == SelectingState.SELECTING)
                {
                    int code = KeyEvent.KEYCODE_DPAD_DOWN;
                    candidateBar.pendingKeyCode = code;
                    candidateBar.handler.sendMessageDelayed(candidateBar.handler.obtainMessage(CandidateViewContainer.MSG_LONG_PRESS), CandidateViewContainer.KEY_REPEAT_DELAY);
                    candidateBar.sendShiftedKey(code);
                }
                else
                {
                    candidateBar.sendRepeatingKey(KeyEvent.KEYCODE_DPAD_DOWN, Integer.MAX_VALUE);
                }
            }
            else if (view == buttonDelete)
            {
                // Deleting can remove the selected text, so the selecting state is read back
                // afterwards.
                candidateBar.sendRepeatingKey(KeyEvent.KEYCODE_FORWARD_DEL, Integer.MAX_VALUE);
                refreshSelectingStateLater();
            }
            else if (view == buttonBackspace)
            {
                candidateBar.sendRepeatingKey(KeyEvent.KEYCODE_DEL, Integer.MAX_VALUE);
                refreshSelectingStateLater();
            }
            else if (view == buttonHome)
            {
                // Home and End send one key with no repeat; in selecting mode the shifted form
                // extends the selection instead of only moving the cursor.
                if (selectingState == SelectingState.SELECTING)
                    candidateBar.sendShiftedKey(KeyEvent.KEYCODE_MOVE_HOME);
                else
                    candidateBar.sendKey(KeyEvent.KEYCODE_MOVE_HOME, 0);
            }
            else if (view == buttonEnd)
            {
                if (selectingState == SelectingState.SELECTING)
                    candidateBar.sendShiftedKey(KeyEvent.KEYCODE_MOVE_END);
                else
                    candidateBar.sendKey(KeyEvent.KEYCODE_MOVE_END, 0);
            }
            else if (view == buttonPaste) {
                // Paste and cut go to the editor as context-menu actions and are skipped when no
                // editor is connected; the state refresh is scheduled either way.
                InputConnection inputConnection = service.getCurrentInputConnection();
                if (inputConnection != null) {
                    inputConnection.performContextMenuAction(android.R.id.paste);
                }
                refreshSelectingStateLater();
            }
            else if (view == buttonCut) {
                InputConnection inputConnection = service.getCurrentInputConnection();
                if (inputConnection != null) {
                    inputConnection.performContextMenuAction(android.R.id.cut);
                }
                refreshSelectingStateLater();
            }
            else if (view == buttonSelectAll)
            {
                // Select all toggles: while selecting it clears the selection, otherwise it
                // selects all text. Both are posted with no delay, so they run after this touch
                // has been handled, and each then schedules a refresh that reads back the real
                // selection.
                if (selectingState == SelectingState.SELECTING)
                {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZhuYinIME.getInstance().clearSelection();
                            refreshSelectingStateLater();
                        }
                    }, 0L);
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputConnection inputConnection = ZhuYinIME.getInstance().getCurrentInputConnection();
                            if (inputConnection != null) {
                                inputConnection.performContextMenuAction(android.R.id.selectAll);
                            }
                            refreshSelectingStateLater();
                        }
                    }, 0L);
                }
            }
            else if (view == buttonCopy) {
                // Copy takes two presses: the first only enters selecting mode, so arrows start
                // extending a selection and nothing is sent to the editor; the next copies, then
                // 30 ms later clears the selection and returns to UNSELECTED.
                if (selectingState == SelectingState.UNSELECTED) {
                    setSelectingState(SelectingState.SELECTING);
                } else {
                    InputConnection inputConnection = service.getCurrentInputConnection();
                    if (inputConnection != null) {
                        inputConnection.performContextMenuAction(android.R.id.copy);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZhuYinIME.getInstance().clearSelection();
                            setSelectingState(SelectingState.UNSELECTED);
                        }
                    }, 30L);
                }
            }

            // 刪除類按鍵以 -5 回報按鍵回饋，其餘按鍵以 0 回報
            if (view != buttonDelete && view != buttonBackspace) {
                service.performKeyFeedback(0);
            } else {
                service.performKeyFeedback(Keyboard.KEYCODE_DELETE);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            // Cancelling the candidate bar's pending messages ends any repeat started on press.
            this.candidateBar.cancelMessages();
        }
        // Returning false leaves the event unconsumed, so the button still runs its own touch
        // handling, such as its pressed state.
        return false;
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility)
    {
        super.onVisibilityChanged(view, visibility);
        // Hiding the pane cancels pending messages too, since a hidden button may never get its
        // release.
        if (visibility != View.VISIBLE)
            this.candidateBar.cancelMessages();
    }

    /**
     * Only stores the button; unlike focusPrevious and focusNext it changes no highlight.
     */
    public void setDpadSelectedButton(View button)
    {
        this.dpadSelectedButton = button;
    }

    /**
     * Records the state and swaps two icons: copy shows a text-cursor icon when unselected and a
     * copy icon when selecting, while select all shows a select-all or a clear-selection icon.
     */
    public void setSelectingState(SelectingState selectingState) {
        this.selectingState = selectingState;
        switch (selectingState) {
            case UNSELECTED: {
                Drawable copyIcon = getContext().getDrawable(R.drawable.ic_text_cursor_cute);
                // Tinting is skipped when the drawable is missing or tintColor is 0, and the
                // untinted icon is used.
                if (copyIcon != null && this.tintColor != 0)
                    copyIcon = Tool.tintDrawable(copyIcon, this.tintColor);
                ((ImageButton) buttonCopy).setImageDrawable(copyIcon);
                Drawable selectAllIcon = getContext().getDrawable(R.drawable.ic_select_all_cute);
                if (selectAllIcon != null && this.tintColor != 0)
                    selectAllIcon = Tool.tintDrawable(selectAllIcon, this.tintColor);
                ((ImageButton) buttonSelectAll).setImageDrawable(selectAllIcon);
                // 送出放開左 Shift 鍵的按鍵事件
                // Code 59 is SHIFT_LEFT and action 1 is key up, which releases the Shift held
                // during selecting. Meta state 65 is the shift flags.
                candidateBar.handler.postDelayed(new DelayedKeyEvent(candidateBar, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON, SystemClock.uptimeMillis()), 0L);
                // The Shift release and this flag reset run on every switch to UNSELECTED,
                // including one from UNSELECTED itself, such as the refresh after a backspace.
                candidateBar.shiftHeld = false;
                break;
            }
            // Entering selecting mode only changes icons; no Shift event is sent from here.
            case SELECTING: {
                Drawable copyIcon = getContext().getDrawable(R.drawable.ic_copy_cute);
                if (copyIcon != null && this.tintColor != 0)
                    copyIcon = Tool.tintDrawable(copyIcon, this.tintColor);
                ((ImageButton) buttonCopy).setImageDrawable(copyIcon);
                Drawable selectAllIcon = getContext().getDrawable(R.drawable.ic_clear_selection_cute);
                if (selectAllIcon != null && this.tintColor != 0)
                    selectAllIcon = Tool.tintDrawable(selectAllIcon, this.tintColor);
                ((ImageButton) buttonSelectAll).setImageDrawable(selectAllIcon);
                break;
            }
        }
    }

    /**
     * UNSELECTED: arrows, Home and End just move the cursor. SELECTING: they send shifted keys,
     * and copy performs the copy.
     */
    public enum SelectingState {
        UNSELECTED,
        SELECTING;
    }
}
