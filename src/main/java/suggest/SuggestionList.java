package suggest;

import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.ArrayList;

/**
 * Words that the suggestion strip offers, best first, and what kind of list they form.
 */
public final class SuggestionList {
    public final ArrayList<SuggestionEntry> entries;
    public final boolean typedWordValid;
    public final boolean willAutoCorrect;
    public final boolean isPunctuationSuggestions;
    public final boolean isObsoleteSuggestions;
    public final boolean isPrediction;

    public SuggestionList(ArrayList<SuggestionEntry> entries, boolean typedWordValid,
            boolean willAutoCorrect, boolean isPunctuationSuggestions,
            boolean isObsoleteSuggestions, boolean isPrediction) {
        this.entries = entries;
        this.typedWordValid = typedWordValid;
        this.willAutoCorrect = willAutoCorrect;
        this.isPunctuationSuggestions = isPunctuationSuggestions;
        this.isObsoleteSuggestions = isObsoleteSuggestions;
        this.isPrediction = isPrediction;
    }

    /**
     * One suggested word: its score, its kind (5 is a fixed entry such as punctuation), the
     * dictionary it came from, where a second word starts (-1 for none) and how sure the first word
     * is for auto-commit (-1 for unknown).
     */
    public static final class SuggestionEntry {
        public final String word;
        public final String prevWordsContext;
        public final int score;
        public final int kind;
        public final Dictionary sourceDict;
        public final int indexOfTouchPointOfSecondWord;
        public final int autoCommitFirstWordConfidence;

        public SuggestionEntry(String word, String prevWordsContext, int score, int kind,
                Dictionary sourceDict, int indexOfTouchPointOfSecondWord,
                int autoCommitFirstWordConfidence) {
            this.word = word;
            this.prevWordsContext = prevWordsContext;
            this.score = score;
            this.kind = kind;
            this.sourceDict = sourceDict;
            this.indexOfTouchPointOfSecondWord = indexOfTouchPointOfSecondWord;
            this.autoCommitFirstWordConfidence = autoCommitFirstWordConfidence;
        }
    }
}
