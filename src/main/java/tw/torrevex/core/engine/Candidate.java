/*
 * Holds one input candidate: its text, type, per-syllable phonetic slots, log probability and
 * layout box, plus flags that change how it is shown. Instances come only from create, which reads
 * a one-character type prefix. Equality and hashing use the text alone, so list lookups treat
 * candidates with the same text as one.
 */
package tw.torrevex.core.engine;

import java.util.Objects;

public class Candidate {
    public static final Candidate EMPTY;

    static {
        EMPTY = Candidate.create(null);
    }

    public CharSequence candidate, inputPhonetics, display;
    public char type;
    public char[][] phoneticSets;
    public float logProb, top, left, width, height;
    public boolean forecasting;
    public boolean unsure, checkEnding;
    public boolean pinned;
    /**
     * When false, SystemPhraseCursor re-sorts a list that contains this candidate.
     */
    public boolean ranked = true;

    private Candidate() {
    }

    public static Candidate create(CharSequence candidate) {
        final Candidate candi = new Candidate();
        // A leading '+' is dropped and kept as type '+', and a leading '-' is dropped and becomes
        // type 'U'; other text keeps type 0. Non-null text must not be empty, because its first
        // character is read.
        if (candidate != null)
            switch (candidate.charAt(0)) {
                case '+':
                    candi.candidate = candidate.subSequence(1, candidate.length());
                    candi.type = '+';
                    break;
                case '-':
                    candi.candidate = candidate.subSequence(1, candidate.length());
                    candi.type = 'U';
                    break;
                default:
                    candi.candidate = candidate;
                    break;
            }
        else candi.candidate = null;
        candi.phoneticSets = null;
        return candi;
    }

    public final CharSequence getDisplayText() {
        // A full-width question mark is appended when unsure, or when checkEnding is set and text
        // of two or more characters ends in 嗎: "好嗎" shows as "好嗎？", while a lone "嗎" stays as it
        // is.
        return unsure ? candidate + "？" : checkEnding && candidate.length() > 1 && candidate.charAt(candidate.length() - 1) == '嗎' ? candidate + "？" : candidate;
    }

    public final Candidate merge(Candidate other) {
        Candidate merged = create(candidate.toString() + other.candidate.toString());
        char[][] otherSets = other.phoneticSets;
        char[][] sets = phoneticSets;
        // The per-syllable rows are shared by reference, with this candidate's rows first. Log
        // probabilities add, so -2 and -3 give -5. Type and flags are not carried over.
        char[][] mergedSets = new char[sets.length + otherSets.length][];
        System.arraycopy(sets, 0, mergedSets, 0, sets.length);
        System.arraycopy(otherSets, 0, mergedSets, phoneticSets.length, otherSets.length);
        merged.phoneticSets = mergedSets;
        merged.logProb = logProb + other.logProb;
        return merged;
    }

    public final void setInputPhonetics(CharSequence inputPhonetics) {
        this.inputPhonetics = inputPhonetics;
        if (inputPhonetics != null) {
            Objects.toString(candidate);
            inputPhonetics.toString();
        }

    }

        @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
        @Override
        public final boolean equals (Object other){
            if (this == other) return true;
            if (other == null || getClass() != other.getClass()) return false;
            final Candidate data = (Candidate) other;

            return Objects.equals(candidate, data.candidate);
        }

        @Override
        public final int hashCode () {
            return Objects.hash(candidate);
        }

        @SuppressWarnings("StringBufferMayBeStringBuilder")
        @Override
        public final String toString () {
            final StringBuffer buffer = new StringBuffer("Candidate{");
            buffer.append("candidate=").append(candidate)
                    .append(", logProb=").append(logProb)
                    .append(", forecasting=").append(forecasting)
                    .append(", inputPhonetics=").append(inputPhonetics)
                    .append(", type=").append(type == 0 ? "null" : type)
                    .append(", top=").append(top)
                    .append(", left=").append(left)
                    .append(", width=").append(width)
                    .append(", height=").append(height).append('}');
            return buffer.toString();
        }
    }
