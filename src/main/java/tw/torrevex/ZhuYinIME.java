/*
 * Runs the Zhuyin keyboard as an Android input method: onCreate builds the shared settings,
 * dictionaries, WordComposer and StateMachine singletons, which every later call reads through
 * their static instance fields. Soft keys reach onKey and hardware keys reach onKeyDown, and both
 * become EventData objects dispatched to StateMachine.instance; its states then call back into the
 * public methods here to compose, pick candidates and commit text. The layout shown depends on
 * fanKeyboard, symbolsShown and mChineseMode, which createKeyboard reads each time it builds a
 * keyboard. When input ends, the layout changes or a symbol is typed, any open composition is
 * first committed through finishComposing, and then the candidate strip is cleared.
 */
package tw.torrevex;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.media.SoundPool;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.List;

import tw.torrevex.core.R;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.EnglishDictionary;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.core.state.EventData;
import tw.torrevex.core.state.StateMachine;
import tw.torrevex.preference.KeySoundSet;
import tw.torrevex.preference.KeySounds;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.view.CandidateDropDownView;
import tw.torrevex.view.CandidateView;
import tw.torrevex.view.CandidateViewContainer;
import tw.torrevex.view.Keyboard;
import tw.torrevex.view.KeyboardView;

import unnamed.RequestHolder;
import unnamed.StateMachineListener;

/**
 * The input method service: it builds the engine (settings, dictionary, composer, state machine),
 * the keyboard and the candidate strip, and turns key presses into state machine events.
 */
public class ZhuYinIME extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, StateMachineListener {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at that same service, so
     * destroying an older service cannot unset a newer one; it is null outside that span.
     */
    public static ZhuYinIME instance;
    /** The soft key that shows or hides the symbols keyboard. */
    public static final int KEYCODE_SYMBOLS = -3;

    /**
     * Null until onCreateInputView runs, which is why every method that touches it checks for null
     * first.
     */
    public KeyboardView keyboardView;
    /** The candidate bar: the strip with its buttons, menu, drop-down and panes. */
    public CandidateViewContainer candidateBar;
    /** The composition, above the candidate bar, when pref_composing_area is 2 (在候選列上). */
    public TextView composingView;
    /**
     * Set in onCreateCandidatesView; before that, calls that update the strip do nothing.
     */
    public CandidateView mCandidateView;
    public CandidateDropDownView mCandidateDropDownView;
    /** Holds the candidate strip; Environment gives it the IME's offset as minimum height. */
    public View spacerView;
    /** Message 0 refreshes the candidates. */
    public Handler handler;

    /**
     * Set by handleHardKeyDown only when it dispatches an event, and cleared by every soft key in
     * onKey.
     */
    public boolean hardKeyboardActive;
    /** Chinese input: symbol keys give full-width punctuation. */
    public boolean mChineseMode = true;
    public boolean mAddContactMode;
    public boolean mChineseAddContactMode;
    public boolean mKeepDigitsOnShift;
    public boolean directCommitEnabled;
    public boolean forecastSuppressed;

    /**
     * Taken from ZhuYinIMESettings.instance in onCreate, right after initialize fills it.
     */
    public ZhuYinIMESettings settings;
    /**
     * Built lazily by performKeyFeedback on the first sound, and rebuilt whenever
     * settings.getSoundName() changes.
     */
    public SoundPool soundPool;
    private String soundSetName;
    /**
     * Indices 0 to 3 hold the click, delete, Enter and space sounds, in the order
     * performKeyFeedback both loads and picks them.
     */
    private int[] soundIds;
    /** The symbols keyboard is shown in place of the letters. */
    public boolean symbolsShown;
    /** A keyboard the fan menu chose (numbers, smileys, Japanese), 0 for none. */
    public int fanKeyboard;
    /** Half/full width from the fan menu: printable ASCII is sent as its full-width form. */
    public boolean fullWidth;
    /** The key code whose key-down was taken, so its key-up is taken too. */
    private int handledKeyCode = -1;

    /** Hardware key → symbol for the standard (大千) layout, hardKeyboardType 1. */
    public static final String STANDARD_KEYS = "1qaz2wsxedcrfv5tgbyhnujm8ik,9ol.0p;/-3467";
    /**
     * Both tables are 41 characters long and aligned by index, so a key's position in
     * STANDARD_KEYS picks its symbol: '1' at index 0 gives ㄅ, 'e' at index 8 gives ㄍ, and '3' at
     * index 37 gives ˇ.
     */
    public static final String STANDARD_SYMBOLS = "ㄅㄆㄇㄈㄉㄊㄋㄌㄍㄎㄏㄐㄑㄒㄓㄔㄕㄖㄗㄘㄙㄧㄨㄩㄚㄛㄜㄝㄞㄟㄠㄡㄢㄣㄤㄥㄦˇˋˊ˙";
    /** Hardware key → symbol for the ETen (倚天) 41-key layout, hardKeyboardType 2. */
    public static final String ETEN_KEYS = "bpmfdtnlvkhg7c,./j;'sexuaorwiqzy890-=2341";
    /**
     * Aligned with ETEN_KEYS in the same way, with the tones in a different order: 'b' at index 0
     * gives ㄅ, 'e' at index 21 gives ㄧ, and '2' at index 37 gives ˊ.
     */
    public static final String ETEN_SYMBOLS = "ㄅㄆㄇㄈㄉㄊㄋㄌㄍㄎㄏㄐㄑㄒㄓㄔㄕㄖㄗㄘㄙㄧㄨㄩㄚㄛㄜㄝㄞㄟㄠㄡㄢㄣㄤㄥㄦˊˇˋ˙";

    /**
     * Null before onCreate and after onDestroy.
     */
    public static ZhuYinIME getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The packageName + "_preferences" file is the one the default shared preferences use, so
        // a settings screen that writes through the default preferences is read here.
        SharedPreferences preferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        ZhuYinIMESettings.initialize(this, preferences);
        settings = ZhuYinIMESettings.instance;
        // The dictionary files are copied from the assets before anything opens them.
        DictionaryHelper.getInstance(this);
        // Created only once, because it is static; a service created again in the same process
        // keeps the existing one.
        if (DictionaryInfo.instance == null) {
            DictionaryInfo.instance = new DictionaryInfo();
        }
        Dictionary.getInstance(settings, DictionaryInfo.instance);
        EnglishDictionary.initialize(DictionaryInfo.instance);
        WordComposer.getInstance(this, settings, DictionaryInfo.instance);
        // The state machine receives this service twice, as its context and as its
        // StateMachineListener.
        StateMachine.getInstance(this, settings, this);
        // Runs on the main looper, so a message 0 sent from any thread refreshes the candidates on
        // the UI thread; any other message is consumed and ignored.
        handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 0) {
                refreshCandidates();
            }
            return true;
        });
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // The view is inflated without a parent, because the framework places it; its first
        // keyboard comes from the current mode flags.
        keyboardView = (KeyboardView) getLayoutInflater().inflate(R.layout.keyboard_view, null);
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setKeyboard(createKeyboard());
        return keyboardView;
    }

    @Override
    public View onCreateCandidatesView() {
        candidateBar = (CandidateViewContainer) getLayoutInflater().inflate(R.layout.candidate_bar_view, null);
        // spacerView and candidateBar are the same view.
        spacerView = candidateBar;
        mCandidateView = candidateBar.findViewById(R.id.candidates);
        mCandidateView.ime = this;
        candidateBar.initViews(this);
        mCandidateDropDownView = candidateBar.getCandidateDropDownView();
        // The returned root is the composing layout, and the bar is added after composingView, so
        // the composition stands above the bar.
        ViewGroup candidatesView = (ViewGroup) getLayoutInflater().inflate(R.layout.composing_view, null);
        composingView = candidatesView.findViewById(R.id.composing_view);
        candidatesView.addView(candidateBar);
        // The state machine is attached only once mCandidateView is set.
        StateMachine.instance.attach();
        return candidatesView;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * The keyboard of the current input: the standard Zhuyin one, the English letters, or the
     * symbols; six rows sharing the keyboard height of the orientation.
     */
    public final Keyboard createKeyboard() {
        Environment environment = Environment.getInstance();
        environment.updateScreenSize(this);
        boolean portrait = environment.screenHeight > environment.screenWidth;
        int height = portrait ? settings.getPortraitKeyboardHeight() : settings.getLandscapeKeyboardHeight();
        // A negative padding setting means no padding (usesBottomPadding counts only values of 0
        // or more as set), so it is clamped to 0 here.
        int padding = Math.max(0, portrait ? settings.getPortraitBottomPadding() : settings.getLandscapeBottomPadding());
        // The input area is the keyboard's height; the window above it belongs to the candidate
        // bar (spacerView).
        environment.setLayout(environment.screenHeight, padding, 1f, environment.screenHeight - height);
        // Priority runs fan keyboard, then symbols, then Zhuyin of the current orientation's type,
        // then English qwerty; the fan keyboard therefore wins even while symbolsShown stays true.
        int layout = fanKeyboard != 0 ? fanKeyboard : symbolsShown ? R.xml.kbd_symbols
                : mChineseMode ? zhuyinKeyboard(portrait ? settings.getKeyboardTypePortrait() : settings.getKeyboardTypeLandscape())
                : R.xml.kbd_qwerty;
        // Six equal rows across the full screen width; for example, a height of 900 px gives 150
        // px rows, and a height under 6 still gives rows 1 px high.
        Keyboard keyboard = new Keyboard(this, layout, R.id.mode_normal, false, environment.screenWidth, Math.max(1, height / 6));
        // The symbols keyboard is remembered on the view as its alternate, but only when the view
        // already exists.
        if (layout == R.xml.kbd_symbols && keyboardView != null) {
            keyboardView.alternateKeyboard = keyboard;
        }
        return keyboard;
    }

    /**
     * The key text size and the row height of a keyboard keyboardHeight pixels high: six equal
     * rows as createKeyboard builds them, and a one-character label half a row high as
     * KeyboardView draws it. The font size weight and the orientation change neither, as they do
     * not change the keyboard's own text.
     */
    public static float[] computeKeyTextSizes(Context context, int keyboardHeight, int fontSizeWeight, boolean landscape) {
        // For example, a keyboardHeight of 600 gives a row height of 100 and returns {50f, 100f},
        // while a keyboardHeight of 5 gives a row height of 1 and returns {0.5f, 1f}.
        int rowHeight = Math.max(1, keyboardHeight / 6);
        return new float[] {rowHeight * 0.5f, rowHeight};
    }

    /**
     * The Zhuyin keyboard of the settings' keyboard type (1 plain, 2 swipe, 3 real) and layout
     * (1 standard, else ETen), as the settings' previews show it.
     */
    private int zhuyinKeyboard(int keyboardType) {
        // Any layout value other than 1 selects ETen, and any type other than 2 or 3 falls back to
        // the plain keyboard.
        boolean standard = settings.getKeyboardLayout() == 1;
        switch (keyboardType) {
            case 2: return standard ? R.xml.kbd_standard_swipe_2x5 : R.xml.kbd_yitian_swipe_2x5;
            case 3: return standard ? R.xml.kbd_standard_real : R.xml.kbd_yitian_real;
            default: return standard ? R.xml.kbd_standard : R.xml.kbd_yitian;
        }
    }

    /**
     * Only the candidate strip and the keyboard take touches; the rest of the candidate bar,
     * which fills the window above the keyboard, lets them through to the app.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        super.onComputeInsets(outInsets);
        // In fullscreen mode, or while the strip is hidden, the framework's default insets are
        // kept.
        if (mCandidateView != null && mCandidateView.isShown() && !isFullscreenMode()) {
            int[] location = new int[2];
            mCandidateView.getLocationInWindow(location);
            // The strip's top in window coordinates becomes the content and visible top, so
            // TOUCHABLE_INSETS_CONTENT makes only the area from the strip down take touches.
            outInsets.contentTopInsets = location[1];
            outInsets.visibleTopInsets = location[1];
            outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_CONTENT;
        }
    }

    /**
     * The candidate bar is shown as input starts, before the window first shows, where the
     * framework takes the candidates area's visibility for the window.
     */
    @Override
    public void onStartInput(EditorInfo info, boolean restarting) {
        super.onStartInput(info, restarting);
        setCandidatesViewShown(true);
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // Every new field starts with an empty composition, a hidden composing view and a cleared
        // strip.
        WordComposer.instance.reset();
        hideCandidateView();
        if (mCandidateView != null) {
            mCandidateView.setCandidates(-1, null);
        }
        // Attaches only when the state machine is bound to this service and the strip exists;
        // otherwise onCreateCandidatesView does the first attach.
        if (StateMachine.instance.ime == this && mCandidateView != null) {
            StateMachine.instance.attach();
        }
        updateShiftKeyState(info);
    }

    @Override
    public void onFinishInput() {
        InputConnection ic = getCurrentInputConnection();
        // Leftover composition is committed as typed before the field is let go;
        // WordComposer.instance is checked because input can finish before it exists.
        if (ic != null && WordComposer.instance != null && !WordComposer.instance.isInputEmpty()) {
            finishComposing(ic);
        }
        super.onFinishInput();
    }

    /**
     * Moving the cursor out of the composition ends it where it stands.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        WordComposer composer = WordComposer.instance;
        // A candidatesStart of -1 means the field has no composing region. Anything other than a
        // collapsed cursor at the composition's end ends it: for example, with composing text
        // spanning 5..8, a tap at 3 resets the composer, and finishComposingText leaves the text
        // in the field as it is.
        if (candidatesStart != -1 && !composer.isInputEmpty()
                && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            composer.reset();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
            if (mCandidateView != null) {
                mCandidateView.setCandidates(-1, null);
            }
            // Reattached so the state machine starts over on the empty composer.
            StateMachine.instance.attach();
        }
    }

    // ---- keys from the soft keyboard ----

    /**
     * Switches between Zhuyin and English letters, or shows or hides the symbols keyboard; what
     * is being composed is committed first.
     */
    public void switchKeyboard(boolean language) {
        InputConnection ic = getCurrentInputConnection();
        // Committed first, so a composition never carries over into a keyboard of another mode.
        if (ic != null && !WordComposer.instance.isInputEmpty()) {
            finishComposing(ic);
        }
        // With language, the Chinese and English modes swap and any symbols or fan keyboard
        // closes. Without it, an open fan keyboard closes first; only when none is open do the
        // symbols toggle.
        if (language) {
            mChineseMode = !mChineseMode;
            symbolsShown = false;
            fanKeyboard = 0;
        } else if (fanKeyboard != 0) {
            fanKeyboard = 0;
        } else {
            symbolsShown = !symbolsShown;
        }
        if (mCandidateView != null) {
            mCandidateView.setCandidates(-1, null);
        }
        StateMachine.instance.attach();
        if (keyboardView != null) {
            // Rebuilt after the flags change, because createKeyboard reads them to pick the
            // layout.
            keyboardView.setKeyboard(createKeyboard());
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Any soft key marks the hardware keyboard as no longer in use.
        hardKeyboardActive = false;
        // Soft keys take the table that covers ;,./ too in Chinese input, none in English.
        settings.symbolsLayout = mChineseMode ? 3 : 0;
        // Shift only toggles the view's shift state and is never dispatched to the state machine.
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            if (keyboardView != null) {
                keyboardView.setShifted(!keyboardView.isShifted());
            }
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE || primaryCode == KEYCODE_SYMBOLS) {
            switchKeyboard(primaryCode == Keyboard.KEYCODE_MODE_CHANGE);
            return;
        }
        if (onFanItem(primaryCode)) {
            return;
        }
        // Printable ASCII from '!' to '~' that is not a Zhuyin symbol moves by 0xFEE0 into the
        // full-width block; for example, 'A' (0x41) becomes 'Ａ' (0xFF21). Space is left alone
        // because the check is > ' '.
        if (fullWidth && primaryCode > ' ' && primaryCode <= '~' && WordComposer.symbolToIndex((char) primaryCode) < 0) {
            primaryCode += 0xFEE0;
        }
        EventData event;
        // Delete gives type 6, Enter gives type 2, a code whose symbol index is above 0 gives type
        // 1 together with the key's alternative codes, any other positive code gives type 4, and
        // other negative codes are dropped.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            event = new EventData(6, 0);
        } else if (primaryCode == '\n') {
            event = new EventData(2, primaryCode);
        } else if (WordComposer.symbolToIndex((char) primaryCode) > 0) {
            event = new EventData(1, primaryCode);
            event.codes = keyCodes;
        } else if (primaryCode > 0) {
            event = new EventData(4, primaryCode);
        } else {
            return;
        }
        StateMachine.instance.dispatch(event);
        // Shift works for one key: it is released after any character, and then
        // updateShiftKeyState may set it again for auto-caps.
        if (keyboardView != null && keyboardView.isShifted() && primaryCode > 0) {
            keyboardView.setShifted(false);
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    /**
     * The items of the fan (sympad) menu: half or full width, the emoji picker, or a keyboard of
     * numbers, smileys, circled numbers or Japanese kana.
     */
    private boolean onFanItem(int code) {
        int keyboard;
        // -997 and -996 set half and full width, -989 opens the emoji popup, and -995 to -992 pick
        // a keyboard; any other code returns false, so onKey goes on to handle it.
        switch (code) {
            case -997:
            case -996:
                fullWidth = code == -996;
                return true;
            case -989:
                if (candidateBar != null) {
                    candidateBar.showEmojiPopup();
                }
                return true;
            case -995:
                keyboard = R.xml.kbd_numbers;
                break;
            case -994:
                keyboard = R.xml.kbd_smileys;
                break;
            case -993:
                keyboard = R.xml.kbd_numbers_2;
                break;
            case -992:
                keyboard = R.xml.kbd_japanese;
                break;
            default:
                return false;
        }
        InputConnection ic = getCurrentInputConnection();
        // The composition is committed before the layout changes, as in switchKeyboard.
        if (ic != null && !WordComposer.instance.isInputEmpty()) {
            finishComposing(ic);
        }
        fanKeyboard = keyboard;
        if (keyboardView != null) {
            keyboardView.setKeyboard(createKeyboard());
        }
        return true;
    }

    @Override
    public void onText(CharSequence text) {
        // Text from a key is committed whole, and any open composition is finished first.
        commitSymbol(text.toString());
    }

    @Override
    public void onPress(int primaryCode) {
        // Feedback is given on press, so it comes before the key's action.
        performKeyFeedback(primaryCode);
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /** A swipe to the left deletes, as ⌫ does (swipe_left). */
    @Override
    public void swipeLeft() {
        onKey(Keyboard.KEYCODE_DELETE, new int[] {Keyboard.KEYCODE_DELETE});
    }

    @Override
    public void swipeRight() {
    }

    /** A swipe up switches between Zhuyin and English, as 英 does (swipe_up). */
    @Override
    public void swipeUp() {
        switchKeyboard(true);
    }

    /** A swipe down hides the keyboard, as the candidate bar's close button does (swipe_down). */
    @Override
    public void swipeDown() {
        mCandidateView.closeCandidates();
    }

    /** A long press on the empty candidate strip opens the bar's menu, as its menu button does. */
    public void onEmptyLongPress() {
        candidateBar.showMenu();
    }

    // ---- keys from a hardware keyboard ----

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The code is remembered so the matching key-up is consumed too; if two taken keys are
        // held, only the later one's key-up is consumed.
        if (handleHardKeyDown(keyCode, event)) {
            handledKeyCode = keyCode;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == handledKeyCode) {
            handledKeyCode = -1;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A key the candidate bar or the arrow pane presses (arrows, Home/End, delete, Shift) goes to
     * the field as it is.
     */
    public void handleKeyDown(int keyCode, KeyEvent event) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // The event goes through unchanged, and nothing happens while no field is connected.
            ic.sendKeyEvent(event);
        }
    }

    /**
     * Turns a hardware key-down into a state machine event. In Chinese input the key is read
     * through the layout of settings.hardKeyboardType: standard and ETen 41-key map keys to
     * symbols, ETen 26 and Hsu give their letters to the composer. Returns false for keys the IME
     * leaves to the app.
     */
    private boolean handleHardKeyDown(int keyCode, KeyEvent event) {
        // English input and any Ctrl, Alt or Meta combination are left to the app.
        if (!mChineseMode || event.isCtrlPressed() || event.isAltPressed() || event.isMetaPressed()) {
            return false;
        }
        WordComposer composer = WordComposer.instance;
        boolean composing = !composer.isInputEmpty();
        int type = settings.hardKeyboardType;
        EventData data;
        switch (keyCode) {
            // Delete, Enter and the arrows are taken only while composing; with nothing composed,
            // data stays null and the key goes to the app.
            case KeyEvent.KEYCODE_DEL:
                data = composing ? new EventData(6, 0) : null;
                break;
            case KeyEvent.KEYCODE_ENTER:
                data = composing ? new EventData(2, '\n') : null;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                data = composing ? new EventData(8, keyCode) : null;
                break;
            // Space is always taken, as a type 1 event carrying ' '.
            case KeyEvent.KEYCODE_SPACE:
                data = new EventData(1, ' ');
                break;
            case KeyEvent.KEYCODE_GRAVE:
                // ` opens the symbol list while nothing is composed.
                if (!composing && !event.isShiftPressed()) {
                    data = new EventData(3, 0);
                    break;
                }
            // An unshifted ` with nothing composed is handled above; a shifted or composing `
            // falls through to this default.
            default:
                data = hardKeyEvent(event, type, composing);
        }
        if (data == null) {
            return false;
        }
        // The hardware layout type becomes settings.symbolsLayout only when an event is
        // dispatched; onKey puts it back to 3 or 0 for soft keys.
        hardKeyboardActive = true;
        settings.symbolsLayout = type;
        StateMachine.instance.dispatch(data);
        return true;
    }

    private EventData hardKeyEvent(KeyEvent event, int type, boolean composing) {
        // plain is the key's character with no modifiers and is used for the layout lookup; typed
        // honours the current meta state and is what gets sent otherwise.
        char plain = (char) event.getUnicodeChar(0);
        char typed = (char) event.getUnicodeChar(event.getMetaState());
        // A key with no character, such as a function key, yields null and is left to the app.
        if (typed == 0) {
            return null;
        }
        // Shifted keys skip all Zhuyin mapping and send their typed character as type 4.
        if (!event.isShiftPressed()) {
            String keys = type == 1 ? STANDARD_KEYS : type == 2 ? ETEN_KEYS : null;
            if (keys != null && keys.indexOf(plain) >= 0) {
                String symbols = type == 1 ? STANDARD_SYMBOLS : ETEN_SYMBOLS;
                return new EventData(1, symbols.charAt(keys.indexOf(plain)));
            }
            // Types 3 and 4 pass lowercase letters on as type 1, and digits only while composing
            // as type 10; with nothing composed, a digit falls through to type 4.
            if ((type == 3 || type == 4) && plain >= 'a' && plain <= 'z') {
                return new EventData(1, plain);
            }
            if ((type == 3 || type == 4) && composing && plain >= '0' && plain <= '9') {
                return new EventData(10, plain);
            }
        }
        return new EventData(4, typed);
    }

    // ---- what the states call ----

    /**
     * Picks a candidate. While composing it takes the candidate into the composition and commits
     * the whole text once every key is taken, then learns it; otherwise the candidate's text is
     * committed as it is.
     */
    public void pickCandidate(Candidate candidate) {
        // A null candidate, or one without text, is ignored.
        if (candidate == null || candidate.candidate == null) {
            return;
        }
        WordComposer composer = WordComposer.instance;
        // With nothing composed, English input replaces the typed word, while Chinese input
        // commits the candidate's text directly.
        if (composer.composed.length() == 0) {
            if (isEnglishMode()) {
                pickEnglishWord(candidate);
            } else {
                commitCandidateText(candidate.candidate);
            }
            return;
        }
        composer.selectCandidate(candidate);
        // A cursor still short of the end means keys remain unconverted, so the display and the
        // strip are updated and nothing is committed yet.
        if (composer.cursorPos < composer.composed.length()) {
            updateComposingText(1, composer.buildDisplay());
            refreshCandidates();
            return;
        }
        CharSequence text = composer.committedBuilder.toString();
        // When traditionalSimplified is 2, the text passes through Dictionary.toSimplified before
        // it is committed.
        if (settings.traditionalSimplified == 2) {
            text = Dictionary.instance.toSimplified(text);
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
        // Learning runs after the commit: the phrase is saved, and each pick recorded in history
        // goes to commitCandidate before reset.
        composer.savePhrase();
        for (Object picked : composer.history) {
            composer.commitCandidate((Candidate) picked);
        }
        composer.reset();
        hideCandidateView();
        if (mCandidateView != null) {
            mCandidateView.setCandidates(-1, null);
        }
        // The drop-down list is closed only when it is showing.
        if (mCandidateDropDownView != null && mCandidateDropDownView.popup.isShowing()) {
            mCandidateDropDownView.popup.dismiss();
        }
    }

    /**
     * An English completion replaces the word typed before the cursor (the run of characters that
     * IdleState.lookupEnglishWord looked up). A word that is not in the dictionary, offered as
     * typed (type '+'), is learned into user_english_word.
     */
    private void pickEnglishWord(Candidate candidate) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        // Looks at most 30 characters back, then scans left over word characters; leading '-', '@'
        // and '.' are skipped forward again. For example, "x -abc" stops the scan at '-', which is
        // then skipped, so only "abc" is replaced.
        CharSequence before = ic.getTextBeforeCursor(30, 0);
        int start = before == null ? 0 : before.length();
        while (start > 0 && isEnglishWordChar(before.charAt(start - 1))) {
            start--;
        }
        while (before != null && start < before.length() && "-@.".indexOf(before.charAt(start)) >= 0) {
            start++;
        }
        // The batch groups the delete and the commit, so the field applies them as one change.
        ic.beginBatchEdit();
        // With no text before the cursor, nothing is deleted and the word is simply inserted.
        ic.deleteSurroundingText(before == null ? 0 : before.length() - start, 0);
        ic.commitText(candidate.candidate, 1);
        ic.endBatchEdit();
        if (candidate.type == '+') {
            learnEnglishWord(candidate.candidate.toString());
        }
        if (mCandidateView != null) {
            mCandidateView.setCandidates(-1, null);
        }
    }

    /**
     * Word characters are ASCII letters and digits plus - . @ _ and '.
     */
    private static boolean isEnglishWordChar(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                || c == '-' || c == '.' || c == '@' || c == '_' || c == '\'';
    }

    private void learnEnglishWord(String word) {
        Dictionary dictionary = Dictionary.instance;
        // The lock covers opening the database, the insert and the set update, so other holders of
        // the lock see both changes or neither.
        synchronized (dictionary.lock) {
            dictionary.openDatabase();
            if (dictionary.database == null) {
                return;
            }
            try {
                // The row holds the word, the value of WordComposer.loadMaxTimeGrid() and 1; if
                // the insert throws, the word is only logged and never added to userWordSet.
                dictionary.database.execSqlWithArgs("INSERT INTO user_english_word VALUES (?,?,?)",
                        new Object[]{word, WordComposer.instance.loadMaxTimeGrid(), 1});
                EnglishDictionary.instance.userWordSet.add(word);
            } catch (Exception e) {
                android.util.Log.e("ZhuYinIME", "Cannot learn " + word, e);
            }
        }
    }

    /**
     * Commits what is left of the composition as typed, and ends it.
     */
    public void finishComposing(InputConnection ic) {
        // ic must be non-null. An empty composer just ends the field's composing region where it
        // stands.
        WordComposer composer = WordComposer.instance;
        if (composer.isInputEmpty()) {
            ic.finishComposingText();
        } else {
            // commitText replaces the composing region with the preview, so the typed text stays
            // in the field as it was shown.
            ic.commitText(composer.buildPreview().toString(), 1);
            composer.reset();
        }
        // The composing view and the strip are cleared in both cases.
        hideCandidateView();
        if (mCandidateView != null) {
            mCandidateView.setCandidates(-1, null);
        }
    }

    public void updateComposingText(int newCursorPosition, CharSequence text) {
        // When the area setting is 2, the field is not touched and newCursorPosition goes unused.
        if (settings.getComposingArea() == 2 && composingView != null) {
            // 組字區 在候選列上: the composition is shown above the candidate bar, not in the field.
            composingView.setText(text);
            showCandidates();
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.setComposingText(text, newCursorPosition);
        }
    }

    /**
     * Shows the composition view, measured to its text, above the candidate bar (it stands above
     * the bar in the candidates view, so above the keyboard when the bar is hidden); with nothing
     * to show it is hidden.
     */
    public void showCandidates() {
        // Called only from updateComposingText, after it has checked composingView; empty text
        // hides the view.
        if (composingView.getText().length() == 0) {
            hideCandidateView();
            return;
        }
        composingView.setVisibility(View.VISIBLE);
    }

    public void hideCandidateView() {
        if (composingView != null) {
            composingView.setVisibility(View.GONE);
        }
    }

    public void refreshCandidates() {
        if (mCandidateView == null) {
            return;
        }
        // Mode 0 fills the strip, while -1 with null, used elsewhere, clears it.
        List candidates = WordComposer.instance.getCandidates();
        mCandidateView.setCandidates(0, candidates);
        // The drop-down list is refreshed only while it is open.
        if (mCandidateDropDownView != null && mCandidateDropDownView.popup.isShowing()) {
            mCandidateDropDownView.setCandidates(candidates);
        }
        setCandidatesViewShown(true);
    }

    public void commitText(CharSequence text) {
        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            ic.commitText(text, 1);
        }
    }

    /** Commits a suggestion picked after an earlier commit. */
    public void commitCandidateText(CharSequence text) {
        commitText(text);
        if (mCandidateView != null) {
            mCandidateView.setCandidates(-1, null);
        }
    }

    public void commitSymbol(String symbol) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        // The batch makes finishing the composition and committing the symbol reach the field as
        // one edit; nothing happens without a connection.
        ic.beginBatchEdit();
        if (!WordComposer.instance.isInputEmpty()) {
            finishComposing(ic);
        }
        ic.commitText(symbol, 1);
        ic.endBatchEdit();
    }

    /** Deletes the selection, or the character before the cursor. */
    public void sendDeleteKey() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return;
        }
        CharSequence selected = ic.getSelectedText(0);
        if (selected != null && selected.length() > 0) {
            // Committing empty text replaces the selection; otherwise one code point is deleted,
            // so a surrogate pair such as an emoji goes whole.
            ic.commitText("", 1);
        } else {
            ic.deleteSurroundingTextInCodePoints(1, 0);
        }
    }

    /**
     * On the English letters, shifts the next letter at the start of a sentence when the field
     * asks for capitals (pref_auto_caps).
     */
    public void updateShiftKeyState(EditorInfo info) {
        // Auto-caps applies only on the English letters with the option on; the symbols and fan
        // keyboards keep their shift as it is.
        if (info == null || keyboardView == null || !settings.getAutoCaps() || !isEnglishMode()
                || symbolsShown || fanKeyboard != 0) {
            return;
        }
        InputConnection ic = getCurrentInputConnection();
        // getCursorCapsMode is non-zero where the field wants a capital at the cursor, and a
        // TYPE_NULL field always gives 0, so this also releases shift mid-sentence.
        int caps = ic != null && info.inputType != InputType.TYPE_NULL ? ic.getCursorCapsMode(info.inputType) : 0;
        keyboardView.setShifted(caps != 0);
    }

    /**
     * Candidate navigation from a hardware keyboard: left and right move the selection along the
     * strip.
     */
    public void handleEvent(EventData event) {
        CandidateView view = mCandidateView;
        if (view == null || view.getCandidates() == null) {
            return;
        }
        int step = event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 0;
        // The scan stops at the selected entry or at the first null entry. For example, with the
        // selection at 2, right picks entry 3; at entry 0, left gives -1 and nothing changes. With
        // nothing selected, left picks the last entry; up and down reselect the current one.
        int index = 0;
        while (view.getEntry(index) != null && view.getEntry(index) != view.selectedCandidate) {
            index++;
        }
        Candidate next = index + step >= 0 ? view.getEntry(index + step) : null;
        if (next != null) {
            view.selectedCandidate = next;
            view.highlighted = next;
            view.invalidate();
        }
    }

    // ---- what the candidate bar and its panes call ----

    /** A button of the candidate bar was pressed. */
    public void onCandidateBarTouched() {
        // Code 0 plays the click sound.
        performKeyFeedback(0);
    }

    /** A candidate of the drop-down list was tapped. */
    public void onSpecialKeyPress() {
        performKeyFeedback(0);
    }

    /** Voice input: the voice input view (RequestHolder) takes the keyboard's place. */
    public void startVoiceInput() {
        InputConnection ic = getCurrentInputConnection();
        // A composition is dropped as ✕ drops it, not committed as bopomofo.
        if (ic != null && !WordComposer.instance.isInputEmpty()) {
            WordComposer.instance.reset();
            ic.setComposingText("", 1);
            StateMachine.instance.attach();
        }
        if (ic != null) {
            // The composer is now empty, so this only ends the composing region, hides the
            // composing view and clears the strip.
            finishComposing(ic);
        }
        // Replaces the keyboard view with the voice input view.
        setInputView(new RequestHolder(this));
    }

    /**
     * Key sound and vibration as the settings ask: the sound set of settings.soundName, at
     * settings.soundVolumeRatio, with delete (-5), Enter and space sounding their own; a
     * vibration of settings.vibrateDuration ms.
     */
    public void performKeyFeedback(int keyCode) {
        if (settings.getSoundVolume() > 0) {
            // The old pool is released before a new one is built, whenever the sound set name
            // changes.
            if (soundPool == null || !java.util.Objects.equals(soundSetName, settings.getSoundName())) {
                if (soundPool != null) {
                    soundPool.release();
                }
                soundSetName = settings.getSoundName();
                KeySoundSet set = KeySounds.soundSetFor(this, soundSetName);
                // Up to two sounds can play at once, and the four loads follow the order of the
                // indices chosen below.
                soundPool = new SoundPool.Builder().setMaxStreams(2).build();
                soundIds = new int[]{soundPool.load(this, set.click, 1), soundPool.load(this, set.delete, 1),
                        soundPool.load(this, set.enter, 1), soundPool.load(this, set.spacebar, 1)};
            }
            // Delete picks index 1, '\n' index 2 and ' ' index 3; every other code, including the
            // 0 from bar buttons, plays the click.
            int sound = keyCode == Keyboard.KEYCODE_DELETE ? 1 : keyCode == '\n' ? 2 : keyCode == ' ' ? 3 : 0;
            float volume = settings.getSoundVolumeRatio();
            // Both channels play at the same volume, with priority 1, no loop and normal rate.
            soundPool.play(soundIds[sound], volume, volume, 1, 0, 1f);
        }
        if (settings.getVibrateDuration() > 0) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // A single vibration lasting the setting's number of milliseconds, at the default
                // amplitude.
                vibrator.vibrate(VibrationEffect.createOneShot(settings.getVibrateDuration(), VibrationEffect.DEFAULT_AMPLITUDE));
            }
        }
    }

    /** Collapses the selection in the field to its end. */
    public void clearSelection() {
        InputConnection ic = getCurrentInputConnection();
        ExtractedText text = ic == null ? null : ic.getExtractedText(new ExtractedTextRequest(), 0);
        if (text != null) {
            // Extracted offsets are relative to startOffset, and max handles a selection whose
            // start lies after its end: for example, startOffset 100 with a selection of 3..7 puts
            // the cursor at 107.
            int end = text.startOffset + Math.max(text.selectionStart, text.selectionEnd);
            ic.setSelection(end, end);
        }
    }

    /** How far the cursor can move left: the characters before it. */
    public int getMaxLeftRepeat() {
        InputConnection ic = getCurrentInputConnection();
        // The read is capped at 10000 characters, so at most that many steps are reported.
        CharSequence before = ic == null ? null : ic.getTextBeforeCursor(10000, 0);
        return before == null ? 0 : before.length();
    }

    /** How far the cursor can move right: the characters after it. */
    public int getMaxRightRepeat() {
        InputConnection ic = getCurrentInputConnection();
        CharSequence after = ic == null ? null : ic.getTextAfterCursor(10000, 0);
        return after == null ? 0 : after.length();
    }

    // ---- what the environment and the views ask ----

    /** Zhuyin (Chinese) input is on, not English letters. */
    public boolean isZhuyinMode() {
        return mChineseMode;
    }

    public boolean isHardKeyboardActive() {
        return hardKeyboardActive;
    }

    /** English words are looked up while typing when Chinese input is off. */
    public boolean isEnglishMode() {
        return !mChineseMode;
    }

    /** A television screen gets the large layout. */
    public boolean isLargeLayout() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** True when the user set a bottom padding for the current orientation. */
    public boolean usesBottomPadding() {
        Environment environment = Environment.getInstance();
        int padding = environment.screenHeight > environment.screenWidth
                ? settings.getPortraitBottomPadding() : settings.getLandscapeBottomPadding();
        // 0 counts as a set padding; only negative values mean unset.
        return padding >= 0;
    }

    /** The bottom padding, in pixels, that the screen height leaves out for that orientation. */
    public int getBottomOffset(boolean portrait) {
        int padding = portrait ? settings.getPortraitBottomPadding() : settings.getLandscapeBottomPadding();
        // Negative (unset) values give 0.
        return Math.max(0, padding);
    }

    /** The IME window's content, whose height Environment reads. */
    public View getImeView() {
        // Null while the service has no window yet.
        return getWindow() == null || getWindow().getWindow() == null ? null : getWindow().getWindow().getDecorView();
    }
}
