/*
 * Describes custom attribute sets in pairs. Each int[] lists attribute ids, and each Set_attr
 * field holds that attribute's position in the Set array. Android's obtainStyledAttributes returns
 * a TypedArray in the same order as the array passed in, so KeyboardView_keyTextColor (3) reads
 * the value for KeyboardView[3], which is 2130969334. The index fields and the arrays must stay in
 * step: reordering an array without renumbering its fields makes each read return a neighbouring
 * attribute.
 */
package tw.torrevex.core;

public final class R$styleable {
    /**
     * KeyboardColorPreference has a single attribute, so 0 is its only valid index.
     */
    public static int KeyboardColorPreference_keyboardThemes = 0;
    public static int KeyboardView_keyPreviewHeight = 0;
    public static int KeyboardView_keyPreviewLayout = 1;
    public static int KeyboardView_keyPreviewOffset = 2;
    public static int KeyboardView_keyTextColor = 3;
    public static int KeyboardView_keyTextSize = 4;
    public static int KeyboardView_keyboardViewStyle = 5;
    public static int KeyboardView_labelTextSize = 6;
    public static int KeyboardView_popupLayout = 7;
    public static int KeyboardView_shadowColor = 8;
    public static int KeyboardView_shadowRadius = 9;
    public static int KeyboardView_verticalCorrection = 10;
    public static int Keyboard_Key_codes = 0;
    public static int Keyboard_Key_colSpan = 1;
    /**
     * Shared attributes sit at different indices in different sets: iconPreview is index 2 of
     * Keyboard_Key and index 4 of Keyboard_SwipeKey, and both resolve to 2130969251. An index is
     * valid only with the array named by its prefix.
     */
    public static int Keyboard_Key_iconPreview = 2;
    /**
     * Keyboard_Key keeps isFunctionKey (3) and isHighlighted (4). Their ids, 2130969282 and
     * 2130969283, do not appear in Keyboard_SwipeKey, which instead has defaultKey and
     * defaultKeyIcon at 2 and 3.
     */
    public static int Keyboard_Key_isFunctionKey = 3;
    public static int Keyboard_Key_isHighlighted = 4;
    public static int Keyboard_Key_isModifier = 5;
    public static int Keyboard_Key_isRepeatable = 6;
    public static int Keyboard_Key_isSticky = 7;
    public static int Keyboard_Key_keyEdgeFlags = 8;
    public static int Keyboard_Key_keyIcon = 9;
    public static int Keyboard_Key_keyLabel = 10;
    public static int Keyboard_Key_keyOutputText = 11;
    public static int Keyboard_Key_keyboardMode = 12;
    public static int Keyboard_Key_linkedKeyboard = 13;
    public static int Keyboard_Key_popupCharacters = 14;
    public static int Keyboard_Key_popupKeyboard = 15;
    public static int Keyboard_Key_rotation = 16;
    public static int Keyboard_Key_rowSpan = 17;
    /**
     * Row and Key attributes overlap: Keyboard_Row_keyboardMode (1) and Keyboard_Key_keyboardMode
     * (12) both resolve to 2130969338, and rowSpan at Row 3 and at Key 17 both resolve to
     * 2130969751.
     */
    public static int Keyboard_Row_heightAdjustment = 0;
    public static int Keyboard_Row_keyboardMode = 1;
    public static int Keyboard_Row_rowEdgeFlags = 2;
    public static int Keyboard_Row_rowSpan = 3;
    public static int Keyboard_SwipeKey_codes = 0;
    public static int Keyboard_SwipeKey_colSpan = 1;
    public static int Keyboard_SwipeKey_defaultKey = 2;
    public static int Keyboard_SwipeKey_defaultKeyIcon = 3;
    public static int Keyboard_SwipeKey_iconPreview = 4;
    public static int Keyboard_SwipeKey_isModifier = 5;
    public static int Keyboard_SwipeKey_isRepeatable = 6;
    public static int Keyboard_SwipeKey_isSticky = 7;
    public static int Keyboard_SwipeKey_keyEdgeFlags = 8;
    public static int Keyboard_SwipeKey_keyIcon = 9;
    public static int Keyboard_SwipeKey_keyLabel = 10;
    public static int Keyboard_SwipeKey_keyOutputText = 11;
    public static int Keyboard_SwipeKey_keyboardMode = 12;
    public static int Keyboard_SwipeKey_linkedKeyboard = 13;
    public static int Keyboard_SwipeKey_popupCharacters = 14;
    public static int Keyboard_SwipeKey_popupKeyboard = 15;
    public static int Keyboard_SwipeKey_rotation = 16;
    public static int Keyboard_SwipeKey_rowSpan = 17;
    /**
     * The four Keyboard_ indices follow the order of the Keyboard array, so keyWidth (2) reads
     * 2130969336.
     */
    public static int Keyboard_horizontalGap = 0;
    public static int Keyboard_keyHeight = 1;
    public static int Keyboard_keyWidth = 2;
    public static int Keyboard_verticalGap = 3;
    /**
     * This set is built from the platform attributes android.R.attr.entries and entryValues, so
     * indices 0 and 1 read those framework attributes.
     */
    public static int MultiSelectListPreferenceCompat_android_entries = 0;
    public static int MultiSelectListPreferenceCompat_android_entryValues = 1;
    public static int PagerSlidingTabStrip_pstsDividerColor = 0;
    public static int PagerSlidingTabStrip_pstsDividerPadding = 1;
    public static int PagerSlidingTabStrip_pstsDividerWidth = 2;
    public static int PagerSlidingTabStrip_pstsIndicatorColor = 3;
    public static int PagerSlidingTabStrip_pstsIndicatorHeight = 4;
    public static int PagerSlidingTabStrip_pstsPaddingMiddle = 5;
    public static int PagerSlidingTabStrip_pstsScrollOffset = 6;
    public static int PagerSlidingTabStrip_pstsShouldExpand = 7;
    public static int PagerSlidingTabStrip_pstsTabBackground = 8;
    public static int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;
    public static int PagerSlidingTabStrip_pstsTabTextAllCaps = 10;
    public static int PagerSlidingTabStrip_pstsTabTextAlpha = 11;
    public static int PagerSlidingTabStrip_pstsTabTextColor = 12;
    public static int PagerSlidingTabStrip_pstsTabTextFontFamily = 13;
    public static int PagerSlidingTabStrip_pstsTabTextSize = 14;
    public static int PagerSlidingTabStrip_pstsTabTextStyle = 15;
    public static int PagerSlidingTabStrip_pstsUnderlineColor = 16;
    public static int PagerSlidingTabStrip_pstsUnderlineHeight = 17;
    /**
     * Theme has one entry, so backgroundDimAmount can only be index 0.
     */
    public static int Theme_backgroundDimAmount = 0;
    /**
     * Each array built from literal ids lists them in ascending order. Every index field stays
     * below its array's length: 4 for Keyboard, 11 for KeyboardView and 18 for each key array.
     */
    public static int[] Keyboard = {2130969239, 2130969326, 2130969336, 2130970121};
    public static int[] KeyboardColorPreference = {2130969339};
    public static int[] KeyboardView = {2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969340, 2130969348, 2130969680, 2130969778, 2130969779, 2130970120};
    public static int[] Keyboard_Key = {2130968826, 2130968827, 2130969251, 2130969282, 2130969283, 2130969288, 2130969290, 2130969291, 2130969325, 2130969327, 2130969328, 2130969329, 2130969338, 2130969435, 2130969678, 2130969679, 2130969746, 2130969751};
    public static int[] Keyboard_Row = {2130969222, 2130969338, 2130969750, 2130969751};
    public static int[] Keyboard_SwipeKey = {2130968826, 2130968827, 2130968995, 2130968996, 2130969251, 2130969288, 2130969290, 2130969291, 2130969325, 2130969327, 2130969328, 2130969329, 2130969338, 2130969435, 2130969678, 2130969679, 2130969746, 2130969751};
    public static int[] MultiSelectListPreferenceCompat = {android.R.attr.entries, android.R.attr.entryValues};
    /**
     * PagerSlidingTabStrip holds eighteen consecutive ids, 2130969705 to 2130969722, matching its
     * eighteen index fields, 0 to 17, in the same alphabetical order.
     */
    public static int[] PagerSlidingTabStrip = {2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722};
    public static int[] Theme = {2130968657};
}
