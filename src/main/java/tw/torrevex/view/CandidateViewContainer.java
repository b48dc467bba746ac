/*
 * Hosts the input method's candidate bar: it sizes and themes its buttons, shows or hides them
 * based on the candidate content width and the license state, and turns touches into scrolling,
 * popups, setting changes or key events sent to ZhuYinIME. The constructor binds no views, so
 * initViews must run before applyTheme, updateVisibility or onMeasure can work, and the popups
 * exist only after it. Held arrow and shifted keys share pendingKeyCode, repeatsLeft and the
 * handler's delayed messages, and cancelMessages is the single place that stops them on touch up,
 * touch cancel or window visibility change. Each popup (drop-down, arrow pane, menu, emoji,
 * splitter) is positioned relative to this bar's place on screen.
 */
package tw.torrevex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.lang.reflect.Method;
import java.util.Set;

import tw.torrevex.Environment;
import tw.torrevex.core.R;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.core.state.CandidateSelectionState;
import tw.torrevex.core.state.StateMachine;
import tw.torrevex.preference.KeyboardTheme;
import tw.torrevex.preference.ZhuYinIMESettings;

/**
 * The bar is a horizontal row of groups: the left group (down, left), the candidates or an empty
 * view, the middle group of optional buttons, the right group and the close/clear group.
 */
public class CandidateViewContainer extends LinearLayout implements View.OnLongClickListener, View.OnTouchListener {


    /**
     * Queued after KEY_REPEAT_DELAY by startRepeat and sendRepeatingKey, and removed again by
     * cancelMessages.
     */
    static final int MSG_SEND_PENDING_KEY_EVENTS = 3;

    /**
     * Queued after KEY_REPEAT_DELAY by startLongPress, and removed by cancelMessages.
     */
    static final int MSG_LONG_PRESS = 2;

    /**
     * Queued 50 ms after the menu button is pressed while a hard keyboard is active;
     * cancelMessages does not remove this code.
     */
    static final int MSG_POST_RUNNABLE = 4;

    /** Delay before a held key starts repeating, in ms. */
    static final int KEY_REPEAT_DELAY = 400;

    /**
     * Created in initPopups and opened by the down button. applyTheme resizes it to the keyboard
     * only while the soft keyboard is in use.
     */
    private PopupWindow dropDownPopup;

    private CandidateDropDownView candidateDropDownView;

   /**
    * Holds the result of updateButtonsEnabled, recomputed each time the window becomes visible, so
    * it is true only outside the free edition. It stays false until the first such change. The
    * arrow, arrow pane and speech buttons act only when it is true.
    */
   private boolean arrowMode;

    /**
     * Non-focusable and outside-touchable, with its touches going through
     * ArrowPaneTouchInterceptor. It is dismissed when the window goes away.
     */
    PopupWindow arrowPanePopup;

    private ArrowPaneView arrowPaneView;



    /**
     * Shown only on the first page of candidates with the soft keyboard in the paid edition; it
     * opens the drop-down list.
     */
    private ImageButton downButton;


    /**
     * The left and right buttons page the candidates on touch and, in Zhuyin mode, jump to the
     * start or end on long press.
     */
    private ImageButton leftButton;

    private ImageButton rightButton;

    /**
     * Container of the down and left buttons. It is hidden as a whole when neither is needed.
     */
    private View leftParent;

    private View rightParent;
    private View rightCloseParent;
    /**
     * Once set, it marks initViews as done. updateVisibility does nothing while it is null.
     */
    private CandidateView candidateView;
    private View middleParent;

    /**
     * divider1, divider7 and divider8 only get the theme's drawable. divider2 to divider6 are also
     * shown or hidden together with the optional buttons that follow them.
     */
    private ImageView firstDivider;
    private ImageView secondDivider;
    private ImageView thirdDivider;
    private ImageView fourthDivider;
    private ImageView fifthDivider;
    private ImageView sixthDivider;
    private ImageView seventhDivider;
    private ImageView eighthDivider;


    private ImageButton preferencesButton;

    private ImageButton speechButton;
    private ImageButton fanjianButton;


    private ImageButton arrowLeftButton;
    private ImageButton arrowRightButton;
    private ImageButton arrowPaneButton;

    private View emptyView;


    private ImageButton closeButton;
    private ImageButton clearButton;

    /**
     * The key that the queued repeat or long-press message refers to; startRepeat, startLongPress
     * and sendRepeatingKey each overwrite it.
     */
    int pendingKeyCode;
    /** How many more times the pending key repeats. */
    int repeatsLeft;
    /** Shift is held down in the field while the arrow pane selects. */
    boolean shiftHeld;


    private CandidateMenuView menuView;

    PopupWindow menuPopup;


    /**
     * Non-null exactly while the emoji popup has been built and not yet dismissed.
     * ensureEmojiPopup uses this to build the popup only once.
     */
    private EmojiKeyboardView emojiKeyboard;
    private PopupWindow emojiPopup;



    /**
     * Both are built lazily by showSplitter on first use and then reused.
     */
    PopupWindow splitterPopup;
    SplitterView splitterView;

    /**
     * Views are not looked up here because the children are not inflated yet; initViews does that
     * later.
     */
    public CandidateViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Every delayed message and every DelayedKeyEvent of this class is sent through this handler,
     * so removing messages here is how held keys stop.
     */
    final Handler handler = new MessageHandler(this);



    private void onArrowUnavailable() {
    }


    /**
     * Scales by densityDpi over the 160 dpi baseline; at 320 dpi, 10 dp gives 10 × 2 = 20 px.
     */
    public float dpToPx(float dp) {
        Resources r = getContext().getResources();
        return dp * ((float)r.getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
    }


    /**
     * Dereferences the buttons and dividers without null checks, so initViews must have bound them
     * first. onMeasure calls it on every measure, which reapplies the layout params and icons each
     * time.
     */
    public void applyTheme() {
        KeyboardTheme theme = ZhuYinIMESettings.instance.keyboardTheme;
        Environment environment = Environment.getInstance() ;
        int h = environment.getCandidateBarHeight();



        Paint p = new Paint();
        p.setTextSize(environment.getCandidateTextSize());

        // The width of the two-character sample at the candidate text size becomes the fixed width
        // of the scroll buttons.
        float textWidth = p.measureText(" \u8d85", 0, 2);

        android.widget.LinearLayout.LayoutParams params;


        params = new LinearLayout.LayoutParams((int)textWidth, h, 1);
        downButton.setLayoutParams(params);
        leftButton.setLayoutParams(params);
        rightButton.setLayoutParams(params);

        // One seventh of the keyboard width in dp, capped at 55 dp, converted back to px, less 4
        // px. For example, 1080 px at 420 dpi is 411.4 dp; /7 gives 58.8, which is capped to 55
        // dp, giving 144.4 px, minus 4 = 140 px.
        float maxWidth = dpToPx( Math.min(pxToDp((float) environment.getKeyboardWidth())/7f, 55f) ) - 4;


        params = new LinearLayout.LayoutParams((int)maxWidth, h, 1);
        preferencesButton.setLayoutParams(params);
        speechButton.setLayoutParams(params);
        fanjianButton.setLayoutParams(params);
        arrowLeftButton.setLayoutParams(params);
        arrowRightButton.setLayoutParams(params);
        arrowPaneButton.setLayoutParams(params);

        theme.applyCandidateBackground(this);

        int iconColor = theme.getIconColor();
        leftButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.leftScrollIcon, iconColor));

        rightButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.rightScrollIcon, iconColor));

        downButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.downScrollIcon, iconColor));

        preferencesButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.preferenceIcon, iconColor));
        speechButton.setImageDrawable(theme.micIcon);

        fanjianButton.setImageDrawable(fanjianDrawable());

        arrowLeftButton.setImageDrawable(theme.leftArrowIcon);
        arrowRightButton.setImageDrawable(theme.rightArrowIcon);
        arrowPaneButton.setImageDrawable(theme.arrowPaneIcon);

        clearButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.candidateCloseIcon, iconColor));

        closeButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.keyboardCloseIcon, iconColor));
        // A divider resource of 0 means the theme has none, so every divider's image is cleared.
        Drawable d = theme.candidateDividerRes == 0 ? null : getContext().getDrawable(theme.candidateDividerRes);
        firstDivider.setImageDrawable(d);
        secondDivider.setImageDrawable(d);
        thirdDivider.setImageDrawable(d);
        fourthDivider.setImageDrawable(d);
        fifthDivider.setImageDrawable(d);
        sixthDivider.setImageDrawable(d);
        seventhDivider.setImageDrawable(d);
        eighthDivider.setImageDrawable(d);

        // Resized only if the emoji popup currently exists; otherwise it is sized at creation
        // time.
        if (emojiPopup != null) {
            emojiPopup.setWidth(environment.getKeyboardWidth());
            emojiPopup.setHeight(environment.getKeyboardHeight());
        }

        ZhuYinIME ime = ZhuYinIME.instance;

        // During initViews this runs before initPopups, so the popup is still null and this step
        // is skipped.
        if(dropDownPopup!=null && !ime.isHardKeyboardActive() && ime.getKeyboardView()!=null) {
            dropDownPopup.setWidth(environment.getKeyboardWidth());
            dropDownPopup.setHeight(environment.getKeyboardHeight());
        }

    }

    /**
     * Queues the repeat message before sending the first key, so one press happens at once and the
     * next comes after 400 ms unless a touch up cancels it first. The count is Integer.MAX_VALUE
     * instead of a real limit.
     */
    public void startRepeat(int keyCode) {
        pendingKeyCode = keyCode;
        repeatsLeft = Integer.MAX_VALUE;
        Message msg = handler.obtainMessage(MSG_SEND_PENDING_KEY_EVENTS);
        handler.sendMessageDelayed(msg, KEY_REPEAT_DELAY);
        sendArrowKey(pendingKeyCode);
    }

    /**
     * The 繁/簡 button shows the output in use: 繁 or 簡 in Chinese input, 英 in English, and
     * its disabled look in the free edition.
     */
    private Drawable fanjianDrawable() {
        KeyboardTheme theme = ZhuYinIMESettings.instance.keyboardTheme;
        if (isFreeEdition()) {
            return theme.fanJianDisabledDrawable;
        }
        if (!ZhuYinIME.instance.mChineseMode) {
            return theme.englishDrawable;
        }
        // The fan/jian button toggles this setting between 1 and 2. Only 2 picks the jian
        // drawable; any other value shows fan.
        return ZhuYinIMESettings.instance.traditionalSimplified == 2 ? theme.jianDrawable : theme.fanDrawable;
    }

    /** The popups slide in and out unless the settings turn the animation effects off. */
    private int popupAnimation() {
        // Style 0 gives PopupWindow no animation.
        return ZhuYinIMESettings.instance.getEnableAllAnimationEffects() ? R.style.CandidateDropDownViewAnimation : 0;
    }

    private boolean isFreeEdition() {
        return (LicenseStateMachine.getInstance().getState() == LicenseStateMachine.State.FREE);
    }

    /**
     * Called once from initViews. The drop-down gets no background. The arrow pane and menu get a
     * black background, are left non-focusable and outside-touchable, and have their own touch
     * interceptors.
     */
    private void initPopups(Context service) {
        dropDownPopup = new PopupWindow(service);
        candidateDropDownView = new CandidateDropDownView(service, dropDownPopup);
        dropDownPopup.setContentView(candidateDropDownView);
        dropDownPopup.setBackgroundDrawable(null);
        candidateDropDownView.setParentView(this);
        dropDownPopup.setAnimationStyle(R.style.CandidateDropDownViewAnimation);

        arrowPaneView = new ArrowPaneView(service, this);
        // The constructor's focusable=true is overridden by setFocusable(false) a few lines below.
        arrowPanePopup = new PopupWindow(arrowPaneView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        arrowPanePopup.setBackgroundDrawable(new ColorDrawable(service.getResources().getColor(R.color.black)));
        arrowPanePopup.setAnimationStyle(R.style.CandidateDropDownViewAnimation);
        arrowPanePopup.setFocusable(false);
        arrowPanePopup.setOutsideTouchable(true);
        arrowPanePopup.setTouchInterceptor(new ArrowPaneTouchInterceptor(this));



        menuView = new CandidateMenuView(service, this);
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setBackgroundDrawable(new ColorDrawable(service.getResources().getColor(R.color.black)));
        menuPopup.setAnimationStyle(R.style.CandidateDropDownViewAnimation);
        menuPopup.setFocusable(false);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setTouchInterceptor(new MenuTouchInterceptor(this));
    }

    /**
     * Returns early if already run. Optional buttons are null-checked before listeners are
     * attached. The theme is applied before the popups exist, and the popups are created last.
     */
    public void initViews(Context service) {
        if (candidateView != null) {
            return;
        }


        leftParent = findViewById(R.id.candidate_left_parent);

        downButton = (ImageButton) findViewById(R.id.candidate_down);
        if (downButton != null) {
            downButton.setOnTouchListener(this);
            downButton.setOnLongClickListener(this);
        }

        leftButton = (ImageButton) findViewById(R.id.candidate_left);
        if (leftButton != null) {
            leftButton.setOnTouchListener(this);
            leftButton.setOnLongClickListener(this);
        }


        rightParent = findViewById(R.id.candidate_right_parent);

        rightButton = (ImageButton) findViewById(R.id.candidate_right);
        if (rightButton != null) {
            rightButton.setOnTouchListener(this);
            rightButton.setOnLongClickListener(this);
        }


        rightCloseParent = findViewById(R.id.candidate_right_close_parent);
        closeButton = (ImageButton) findViewById(R.id.candidate_right_close);
        if (closeButton != null) {
            closeButton.setOnTouchListener(this);

        }

        clearButton = (ImageButton) findViewById(R.id.candidate_clear);
        if (clearButton != null) {
            clearButton.setOnTouchListener(this);
        }

        candidateView = (CandidateView) findViewById(R.id.candidates);
        emptyView = findViewById(R.id.empty_view);

        middleParent = findViewById(R.id.candidate_middle_parent);


        preferencesButton = (ImageButton) findViewById(R.id.preferences);
        if (preferencesButton != null) {
            preferencesButton.setOnTouchListener(this);
            preferencesButton.setOnLongClickListener(this);
        }


        fanjianButton = (ImageButton) findViewById(R.id.fanjian);
        if (fanjianButton != null) {
            fanjianButton.setOnTouchListener(this);
        }


        speechButton = (ImageButton) findViewById(R.id.speech_recognition);
        if (speechButton != null) {
            speechButton.setOnTouchListener(this);
            speechButton.setOnLongClickListener(this);
        }


        arrowLeftButton = (ImageButton) findViewById(R.id.arrow_left);
        if (arrowLeftButton != null) {
            arrowLeftButton.setOnTouchListener(this);
            arrowLeftButton.setOnLongClickListener(this);
        }

        arrowRightButton = (ImageButton) findViewById(R.id.arrow_right);
        if (arrowRightButton != null) {
            arrowRightButton.setOnTouchListener(this);
            arrowRightButton.setOnLongClickListener(this);
        }

        arrowPaneButton = (ImageButton) findViewById(R.id.arrow_pane);
        if (arrowPaneButton != null) {
            arrowPaneButton.setOnTouchListener(this);
        }

        firstDivider = (ImageView) findViewById(R.id.divider1);
        secondDivider = (ImageView) findViewById(R.id.divider2);
        thirdDivider = (ImageView) findViewById(R.id.divider3);
        fourthDivider = (ImageView) findViewById(R.id.divider4);
        fifthDivider = (ImageView) findViewById(R.id.divider5);
        sixthDivider = (ImageView) findViewById(R.id.divider6);
        seventhDivider = (ImageView) findViewById(R.id.divider7);
        eighthDivider = (ImageView) findViewById(R.id.divider8);

        // The middle group stays hidden until updateVisibility finds the candidate list empty.
        middleParent.setVisibility(View.GONE);

        applyTheme();
        initPopups(service);
    }

    /**
     * The inverse of dpToPx: at 320 dpi, 20 px gives 10 dp.
     */
    public float pxToDp(float px) {
        Resources r = getContext().getResources();
        return px / ((float)r.getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
    }
    




    /**
     * Derives every group's visibility from two facts: whether the candidates have any width, and
     * whether they have been scrolled past the first word. For example, with candidates on the
     * first page, a soft keyboard and the paid edition, the left group shows only the down button.
     * After scrolling so that the first visible index is 3, the down button hides and the left
     * button shows.
     */
    public void updateVisibility() {
        if (candidateView == null) {
            return;
        }

        int contentWidth = candidateView.getContentSize();
        boolean hasMore = candidateView.getFirstVisibleWordIdx()>0;

        boolean showDownButton;
        boolean showLeftParent;
        boolean showRightParent;
        boolean showBackspace;

        boolean showCandidates;
        boolean showEmpty;

        ZhuYinIME ime = ZhuYinIME.instance;

        // Exactly one of these two is true; a zero width means the empty view, the close button
        // and the middle group are shown instead of candidates.
        showCandidates = contentWidth>0;
        showEmpty = contentWidth==0;


        // The down button needs the soft keyboard, some candidates, the first page and the paid
        // edition, all at once.
        showDownButton = !ime.isHardKeyboardActive() && showCandidates && !hasMore && !isFreeEdition();


        showLeftParent = showDownButton || hasMore;
        showRightParent = contentWidth>0;

        showBackspace = contentWidth>0;

        // In Zhuyin mode the clear button only appears while the state machine is in candidate
        // selection.
        if(showBackspace && ime.isZhuyinMode() && !(StateMachine.instance.currentState instanceof CandidateSelectionState)) {
            showBackspace = false;
        }




        if(showCandidates) {
            candidateView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            candidateView.requestLayout();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            candidateView.setVisibility(View.GONE);
        }

        if(leftParent!=null) {
            if(!showLeftParent) {
                leftParent.setVisibility(View.GONE);
            } else {
                leftParent.setVisibility(View.VISIBLE);
                downButton.setVisibility(showDownButton ? View.VISIBLE: View.GONE);
                leftButton.setVisibility(hasMore ? View.VISIBLE: View.GONE);
            }
        }

        if(rightParent!=null) {
            rightParent.setVisibility(showRightParent ? View.VISIBLE: View.GONE);
        }

        // Close is shown when the list is empty and clear when the backspace flag holds. The
        // container is hidden when neither applies.
        if(rightCloseParent!=null) {
            closeButton.setVisibility(showEmpty ? View.VISIBLE: View.GONE);
            clearButton.setVisibility(showBackspace ? View.VISIBLE: View.GONE);
            rightCloseParent.setVisibility(showEmpty || showBackspace ? View.VISIBLE: View.GONE);
        }

        if(middleParent!=null) {
            middleParent.setVisibility(showEmpty ? View.VISIBLE: View.GONE);
            // Of the optional buttons, each with the divider before it, only those the settings
            // name show.
            Set<String> buttons = ZhuYinIMESettings.instance.getCandidateBarButtons();
            // firstDivider is not part of any group, so it is never toggled here.
            show(buttons.contains("fanjian"), secondDivider, fanjianButton);
            show(buttons.contains("voice"), thirdDivider, speechButton);
            show(buttons.contains("arrows"), fourthDivider, arrowLeftButton, fifthDivider, arrowRightButton, sixthDivider, arrowPaneButton);
        }

    }

    /**
     * Sets every given view to the same state, VISIBLE or GONE. GONE frees the space in the row
     * instead of leaving a gap.
     */
    private static void show(boolean shown, View... views) {
        for (View view : views) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Sends the shifted key at once and queues MSG_LONG_PRESS after the repeat delay, which a
     * touch up removes through cancelMessages.
     */
    public void startLongPress(int keyCode) {
        pendingKeyCode = keyCode;
        Message msg = handler.obtainMessage(MSG_LONG_PRESS);
        handler.sendMessageDelayed(msg, KEY_REPEAT_DELAY);
        sendShiftedKey(pendingKeyCode);
    }

    /**
     * Only the message codes are removed. Runnables already posted by the send methods are not, so
     * their work still runs after a cancel.
     */
    public void cancelMessages() {
        handler.removeMessages(400);
        handler.removeMessages(MSG_SEND_PENDING_KEY_EVENTS);
        handler.removeMessages(MSG_LONG_PRESS);
    }

    /**
     * Sends the key now and, while it is held, again every 50 ms after the repeat delay, at
     * most max times in all.
     */
    public void sendRepeatingKey(int keyCode, int max) {
        // For example, max 3 sends once now and leaves repeatsLeft at 2.
        if (max <= 0) {
            return;
        }
        pendingKeyCode = keyCode;
        repeatsLeft = max - 1;
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SEND_PENDING_KEY_EVENTS), KEY_REPEAT_DELAY);
        sendArrowKey(keyCode);
    }

    /** One press of the key, with the given meta state, sent to the field. */
    public void sendKey(int keyCode, int metaState) {
        // The down event and the DelayedKeyEvent share the same timestamp. Even with zero delay,
        // the runnable runs on a later turn of the handler's looper, after this call returns.
        long when = SystemClock.uptimeMillis();
        ZhuYinIME.instance.handleKeyDown(keyCode, new KeyEvent(when, when, KeyEvent.ACTION_DOWN,
                keyCode, 0, metaState, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD));
        handler.postDelayed(new DelayedKeyEvent(this, keyCode, metaState, when), 0);
    }

    /**
     * The same as sendKey with a meta state of 0; the repeat paths send through this method.
     */
    public void sendArrowKey(int keyCode) {
        long when = SystemClock.uptimeMillis();

        KeyEvent downEvent = new KeyEvent(when, when, KeyEvent.ACTION_DOWN
                , keyCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD);
        ZhuYinIME.instance.handleKeyDown(keyCode, downEvent);

        handler.postDelayed(new DelayedKeyEvent(this, keyCode, 0, when), 0);

    }

    /**
     * Acts only while the popup is showing. It releases the emoji view and drops both references,
     * so the next showEmojiPopup builds a fresh one.
     */
    public void dismissEmojiPopup() {
        if(emojiPopup!=null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            if(emojiKeyboard!=null) {
                emojiKeyboard.cancelPending();
                emojiKeyboard.release();
            }
            emojiKeyboard = null;
            emojiPopup = null;


        }
    }
        
    /**
     * The shift event carries KEYCODE_SHIFT_LEFT but is handed to handleKeyDown under the target
     * key code. The key's runnable is posted at 0 ms and the shift's at 10 ms, so the key's runs
     * first.
     */
    public void sendShiftedKey(int keyCode) {
        long when = SystemClock.uptimeMillis();

        KeyEvent shiftDown = new KeyEvent(when, when, KeyEvent.ACTION_DOWN
                , KeyEvent.KEYCODE_SHIFT_LEFT, 0, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON, 0, 0, KeyEvent.FLAG_FROM_SYSTEM);
        ZhuYinIME.instance.handleKeyDown(keyCode, shiftDown);
        KeyEvent modEvent = new KeyEvent(when, when, KeyEvent.ACTION_DOWN
                , keyCode, 0, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON, 0, 0, KeyEvent.FLAG_FROM_SYSTEM);
        ZhuYinIME.instance.handleKeyDown(keyCode, modEvent);


        handler.postDelayed(new DelayedKeyEvent(this, keyCode, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON, when), 0);
        handler.postDelayed(new DelayedKeyEvent(this, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON, when), 10);

    }



    /**
     * When the environment needs an offset, y is the bar's screen top minus the status bar. For
     * example, a bar at 1500 with a 72 px status bar gives 1428.
     */
    public void showEmojiPopup() {
        int y = 0;
        int[] location = new int[2];

        if(Environment.getInstance().needsPopupOffset()) {
            getLocationOnScreen(location);
            y = location[1] - getStatusBarHeight() + y;
        }


        ensureEmojiPopup(ZhuYinIME.instance);


        emojiPopup.showAtLocation(this, Gravity.LEFT | Gravity.TOP, 0, y);

    }

    public void dismissSplitter() {
        if (splitterPopup != null && splitterPopup.isShowing()) {
            splitterPopup.dismiss();
        }

    }

    /**
     * Does nothing if the emoji view already exists. The window layout type is set by looking up a
     * public PopupWindow method by name. Only the first match is invoked. If no method matches,
     * the popup keeps its default type. If the call throws, the trace is printed and the popup is
     * still used.
     */
    private void ensureEmojiPopup(Context service) {
        if (emojiKeyboard != null) {
            return;
        }

        emojiKeyboard = new EmojiKeyboardView(service, this);

        emojiPopup = new PopupWindow(emojiKeyboard, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
        emojiPopup.setBackgroundDrawable(null);


        Method[] pmethods = PopupWindow.class.getMethods();
        Method wlt = null;
        for (Method m : pmethods) {
            if (m.getName().equals("setWindowLayoutType")) {
                wlt = m;
                try {
                    // The panel window type lets the emoji popup sit as a panel over the input
                    // window.
                    wlt.invoke(emojiPopup, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Closes the menu first so the two popups never show together.
     */
    public void showSplitter() {
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        }

        if (splitterView == null) {
            splitterView = new SplitterView(getContext(), this);


            splitterPopup = new PopupWindow(splitterView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
            splitterView.setParentPopup(splitterPopup);
        }

        int[] location = new int[2];
        getLocationOnScreen(location);
        // d is the distance from the bottom of the status bar to the top of this bar.
        int d = location[1] - getStatusBarHeight();
        // Needs the IME's keyboard view to exist. For example, d 1428, a 120 px bar and an 800 px
        // keyboard give a 2348 px popup that reaches from above the bar to the bottom of the
        // keyboard.
        splitterPopup.setHeight(getHeight() + d + ZhuYinIME.instance.getKeyboardView().getHeight());
        splitterView.setSplitterPosition(d);

        boolean landscape = Environment.getInstance().isLandscape(getContext());
        ZhuYinIMESettings pref = ZhuYinIMESettings.instance;
        // The splitter starts from the font weight stored for the current orientation.
        int weight = landscape ? pref.getLandscapeFontSizeWeight() : pref.getPortraitFontSizeWeight();
        splitterView.setFontSizeWeight(weight);


        // The negative screen offset moves the popup up by the bar's own screen y.
        splitterPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, -location[1]);
    }

    public CandidateDropDownView getCandidateDropDownView() {
        return candidateDropDownView;
    }

    /**
     * Always returns false, so the long press is never reported as consumed. Outside Zhuyin mode
     * it does nothing at all.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;

        if(!ZhuYinIME.instance.isZhuyinMode()) {
            return handled;
        }
        if(view==rightButton) {
            candidateView.scrollToEnd();
        } else if (view==leftButton) {
            candidateView.scrollToStart();
        }

        return handled;
    }

    /**
     * Ignores the parent's specs and forces an exact size. The width is the keyboard width, and
     * the height is the candidate bar height plus the top padding; for example, 120 + 8 = 128 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Environment layoutMetrics = Environment.getInstance();
        int width = layoutMetrics.getKeyboardWidth();
        int height = layoutMetrics.getCandidateBarHeight();


        int padding = getPaddingTop();

        height = padding + height ;

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        applyTheme();
    }


    /**
     * Returns false, except while the state machine is pending, so the buttons' own click and
     * long-click handling still runs alongside this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {


        boolean consumed = false;


        // While pending is set, every event of the gesture is consumed without action, and the up
        // event clears the flag.
        if(StateMachine.instance.pending) {
            if(motionEvent.getAction()== MotionEvent.ACTION_UP) {
                StateMachine.instance.pending = false;
            }
            consumed=true;
            return consumed;
        }


        if(motionEvent.getAction()== MotionEvent.ACTION_DOWN) {

            int[] location = new int[2];


            // The IME is told about the touch before the button's own action runs.
            ZhuYinIME.instance.onCandidateBarTouched();

            if(view==rightButton) {
                this.candidateView.scrollNextPage();
                updateVisibility();
            } else if(view==leftButton) {
                this.candidateView.scrollPrevPage();
                updateVisibility();
            } else if(view==downButton) {

                // The popup is shown before it receives the current candidates and is made
                // visible.
                int y = 0;
                if(Environment.getInstance().needsPopupOffset()) {
                    getLocationOnScreen(location);
                    y = location[1] - getStatusBarHeight() + y;
                }


                dropDownPopup.setAnimationStyle(popupAnimation());
                dropDownPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, y);



                candidateDropDownView.setCandidates(candidateView.getCandidates());
                candidateDropDownView.setVisibility(View.VISIBLE);
            } else if(view==arrowLeftButton) {

                // Outside arrow mode (the free edition), the arrow buttons call onArrowUnavailable
                // instead of starting a repeat.
                if(arrowMode) {
                    startRepeat(KeyEvent.KEYCODE_DPAD_LEFT);
                } else {
                    onArrowUnavailable();

                }
            } else if(view==arrowRightButton) {

                if(arrowMode) {
                    startRepeat(KeyEvent.KEYCODE_DPAD_RIGHT);
                } else {
                    onArrowUnavailable();

                }
            } else if(view==arrowPaneButton) {

                if(arrowMode) {

                    ZhuYinIME ime = ZhuYinIME.instance;
                    boolean hardKeyboard = ime.isHardKeyboardActive();
                    arrowPaneView.refreshSelectingStateLater();
                    // With a hard keyboard the pane always uses its own animation, whatever the
                    // animation setting says.
                    arrowPanePopup.setAnimationStyle(hardKeyboard ? R.style.ArrowPaneViewAnimationForHardKeyboard: popupAnimation());

                    int y = 0;
                    // The pane opens right-aligned, one bar height below the reference point, plus
                    // the screen offset when one is needed.
                    y = getHeight();
                    if(Environment.getInstance().needsPopupOffset()) {
                        getLocationOnScreen(location);
                        y = location[1] - getStatusBarHeight() + y;
                    }




                    arrowPanePopup.showAtLocation(this, Gravity.RIGHT | Gravity.TOP, 0, y);

                } else {
                    onArrowUnavailable();

                }
            } else if(view==preferencesButton) {
                showMenu();
            } else if(view==speechButton) {

                // The speech button is gated by arrowMode, the same flag as the arrow buttons.
                if(arrowMode) {
                    ZhuYinIME.instance.startVoiceInput();
                } else {
                    onArrowUnavailable();

                }
            } else if(view==fanjianButton) {

                ZhuYinIMESettings settings = ZhuYinIMESettings.instance;
                // 1 becomes 2, and any other value becomes 1. The button is selected only for 1,
                // which matches updateButtonsEnabled.
                if(settings.traditionalSimplified==1) {
                    settings.traditionalSimplified = 2;
                    fanjianButton.setSelected(false);
                } else {
                    settings.traditionalSimplified = 1;
                    fanjianButton.setSelected(true);
                }
                fanjianButton.setImageDrawable(fanjianDrawable());

                // Saved after the drawable is refreshed, so the stored value matches the icon.
                settings.saveTraditionalSimplified();
            } else if(view==clearButton) {

                // The list is emptied first, then the composer is reset and the composing text
                // cleared, and only then is the state machine attached again.
                candidateView.setCandidates(-1, null);

                WordComposer.instance.reset();
                ZhuYinIME.instance.updateComposingText(1, "");
                StateMachine.instance.attach();
            }



        } else if(motionEvent.getAction()== MotionEvent.ACTION_UP) {


            // Close acts on release rather than on touch down.
            if(view==closeButton) {
                candidateView.closeCandidates();
                updateVisibility();
            } else {
                // Releasing any other button stops any repeat or long press started on touch down.
                cancelMessages();

            }


        } else if(motionEvent.getAction()== MotionEvent.ACTION_CANCEL) {
            cancelMessages();
        }

        return consumed;
    }

    /** The menu button's job: opens the candidate bar's menu. */
    public void showMenu() {
        int[] location = new int[2];
        if(ZhuYinIME.instance.isHardKeyboardActive()) {

            scheduleUpdateMessage();

        } else {
            int[] buttonLocation = new int[2];
            int x = 0;



            preferencesButton.getLocationOnScreen(buttonLocation);
            x = buttonLocation[0];



            int y = 0;
            y = getHeight();
            if(Environment.getInstance().needsPopupOffset()) {
                getLocationOnScreen(location);
                y = location[1] - getStatusBarHeight() + y;
            }




            menuPopup.setAnimationStyle(popupAnimation());
            menuPopup.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * The delay is 50 ms. cancelMessages leaves this message alone, so a touch up does not stop
     * it.
     */
    private void scheduleUpdateMessage() {
            Message msg = handler.obtainMessage(MSG_POST_RUNNABLE);
            handler.sendMessageDelayed(msg, 50);
    }

    // Enables the paid-edition buttons; returns whether they are available.
    private boolean updateButtonsEnabled() {
        boolean enabled = !isFreeEdition();

        if (speechButton != null) {
            speechButton.setEnabled(enabled);
        }
        if (arrowLeftButton != null) {
            arrowLeftButton.setEnabled(enabled);
        }
        if (arrowRightButton != null) {
            arrowRightButton.setEnabled(enabled);
        }
        if (arrowPaneButton != null) {
            arrowPaneButton.setEnabled(enabled);
        }

        if (!enabled) {
            fanjianButton.setEnabled(false);
        } else {
            boolean selected = ZhuYinIMESettings.instance.traditionalSimplified == 1;
            fanjianButton.setEnabled(true);
            fanjianButton.setSelected(selected);
        }

        return enabled;
    }



    /**
     * Reads the framework's status_bar_height dimension and returns 0 when the identifier is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    /**
     * Pending messages are cancelled on every change of window visibility. GONE closes each popup
     * that is showing, and VISIBLE recomputes arrowMode from the license state.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

            cancelMessages();

            if(visibility==View.GONE && arrowPanePopup.isShowing())
            {

                arrowPanePopup.dismiss();

            }

            if(visibility==View.GONE && menuPopup.isShowing())
            {

                menuPopup.dismiss();

            }

            if(visibility==View.GONE && emojiPopup!=null && emojiPopup.isShowing())
            {

                dismissEmojiPopup();

            }

            if(visibility==View.GONE && dropDownPopup.isShowing())
            {

                dropDownPopup.dismiss();

                // Clears the drop-down's candidates once it is closed, so the list is refilled
                // from scratch when the down button opens it again.
                candidateDropDownView.setCandidates(null);
            } else if (visibility==View.VISIBLE) {
               arrowMode = this.updateButtonsEnabled();
            }



    }
}
