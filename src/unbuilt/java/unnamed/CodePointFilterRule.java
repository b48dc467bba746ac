/*
 * Builds a candidate from two arguments, a text and a code string, and adds it to the list. It
 * returns false without adding anything when the dictionary's character filter rejects any code
 * point of the text.
 */
package unnamed;

public final class CodePointFilterRule extends CandidateRule {
    public String name;
    
    @Override
    public final boolean apply(CandidateList list) {
        ZhuyinDictionary dictionary = ZhuyinDictionary.instance;
        String text = arg(0);
        CharFilter charFilter = dictionary.charFilter;
        // The filter applies only when its allowed set exists. The loop steps by
        // Character.charCount, so a surrogate pair is checked as one code point.
        if (charFilter.allowed != null) {
            int length = text.length();
            int codePoint;
            for (int index = 0; index < length; index += Character.charCount(codePoint)) {
                codePoint = Character.codePointAt(text, index);
                if (!charFilter.accepts(codePoint)) {
                    return false;
                }
            }
        }
        char[][] slots = new char[1][];
        String zhuYinCode = arg(1);
        int flags = ComposeDefaults.flags;
        ComposeState state = ComposeState.of(text);
        // The code string becomes the single slot row of the compose state before it is added with
        // a fixed score.
        slots[0] = ZhuYinComposer.splitIntoSlots(zhuYinCode);
        state.slots = slots;
        state.score = -8.650733F;
        return ZhuyinDictionary.addCandidate(list, state);
    }
}
