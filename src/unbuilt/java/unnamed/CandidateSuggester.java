/*
 * Input state that offers follow-on phrase suggestions after a selection and commits the one the
 * user picks. onEnter queries the shared dictionary with every suffix of the composer's history
 * and keeps the combined result in candidates. onKey reads that result through the bar or phrase
 * panel. It either passes a symbol straight to the editor, commits a chosen candidate and records
 * it in the composer's history, or drops the suggestions. Suggestions are built once per onEnter
 * and released through clearCandidates.
 */
package unnamed;

import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.List;

public final class CandidateSuggester extends InputState {
   /**
    * Shared singleton, so the candidates field below is shared by every use of this state.
    */
   public static final CandidateSuggester INSTANCE = new CandidateSuggester();
   /**
    * Suggestions built by the last onEnter, or null once cleared.
    */
   public CandidateCallback candidates;

   /**
    * Closes the sources of every list in the current callback and drops it; does nothing when
    * already null, so repeated calls are harmless.
    */
   public final void clearCandidates() {
      CandidateCallback current = this.candidates;
      if (current != null) {
         for (CandidateList list : (ArrayList<CandidateList>)current.lists) {
            list.closeSources();
         }

         this.candidates = null;
      }
   }

   public final void onEnter(IntKey key) {
      // Previous suggestions are released before new ones are built.
      this.clearCandidates();
      ZhuYinComposer composer = ZhuYinComposer.INSTANCE;
      // With no history there is nothing to extend, so the composer's own candidates are shown
      // instead.
      if (composer.history.isEmpty()) {
         InputState.candidateBar.showCandidates(-1, composer.candidates);
         return;
      }

      ZhuyinDictionary dictionary = ZhuyinDictionary.instance;
      CandidateCallback found;
      // The lock is held while the composer link is set up and the history is read and turned into
      // queries.
      synchronized(dictionary) {
         if (dictionary.composer == null) {
            dictionary.composer = ZhuYinComposer.INSTANCE;
         }

         found = new CandidateCallback();
         found.ready = true;
         StringBuilder builder = new StringBuilder(12);
         ArrayList history = dictionary.composer.history;
         int size = history.size();

         // every suffix of the history, longest first
         for (int length = size; length > 0; --length) {
            // Example: a history of two entries A and B gives the queries for AB first, then for
            // B, so matches on the longer context come earlier in found.
            builder.setLength(0);

            for (int index = size - length; index < size; ++index) {
               builder.append((CharSequence)history.get(index));
            }

            String suffix = builder.toString();
            CandidateList userList = new CandidateList(dictionary, found);
            TaggedHolder database = dictionary.userDatabase;
            String[] columns = new String[]{"phrase"};
            // Single quotes are doubled so the suffix can sit inside the SQL string literals
            // below.
            String quoted = suffix.replace("'", "''");
            // phrase greater than the suffix together with the LIKE prefix keeps only stored
            // phrases that start with the suffix and are longer than it; the exact suffix itself
            // fails the strict comparison.
            String selection = "phrase>'" + quoted + "' AND phrase LIKE '" + quoted + "%'";
            int defaultValue = DictConstants.DEFAULT_VALUE;
            UserSuggestionLookup lookup = new UserSuggestionLookup();
            lookup.prefix = suffix;
            lookup.database = database;
            lookup.distinct = true;
            lookup.table = "user_phrase";
            lookup.columns = columns;
            lookup.selection = selection;
            // Newer, then more often used, user phrases come first.
            lookup.orderBy = "time_grid DESC, usage_cnt DESC";
            lookup.offset = 0;
            userList.addSource(lookup);
            found.addAll(userList);
            // Each suffix contributes its user-phrase list before its prefix-lookup list, so user
            // entries lead for every context length.
            CandidateList prefixList = new CandidateList(dictionary, found);
            PrefixLookup prefixLookup = new PrefixLookup();
            prefixLookup.prefix = suffix;
            prefixList.addSource(prefixLookup);
            found.addAll(prefixList);
         }
      }

      this.candidates = found;
      found.get(0);
      // When no suffix produced any result, pending entries are cleared and the composer's
      // candidates are shown instead.
      if (this.candidates.isEmpty()) {
         composer.clearPendingEntries();
         InputState.candidateBar.showCandidates(-1, composer.candidates);
         return;
      }

      InputState.candidateBar.showCandidates(-1, this.candidates);
   }

   /**
    * Code 1 either passes the character through or returns null, codes 2, 9 and 10 try to commit a
    * candidate, code 6 hides the bar, and any other code returns null.
    */
   public final InputState onKey(IntKey key, InputState previous) {
      ZhuYinComposer composer = ZhuYinComposer.INSTANCE;
      int code = key.code;
      ComposeState selected;
      switch(code) {
         case 1:
            char typed = (char)key.keyIndex;
            int isSymbol;
            // A character whose bopomofoIndex is 38 or more, typed while nothing is composed, is
            // sent to the editor directly and this state is kept.
            if (ZhuYinComposer.bopomofoIndex(typed) >= 38) {
               isSymbol = 1;
            } else {
               isSymbol = 0;
            }

            int nothingComposed;
            if (composer.composed.length() == 0) {
               nothingComposed = 1;
            } else {
               nothingComposed = 0;
            }

            if (isSymbol != 0 && nothingComposed != 0) {
               // The send is wrapped in a batch edit when a connection is available; the
               // connection is fetched again before the batch is ended.
               InputConnection connection = InputState.service.getCurrentInputConnection();
               if (connection != null) {
                  connection.beginBatchEdit();
               }

               InputState.service.sendKeyChar(typed);
               connection = InputState.service.getCurrentInputConnection();
               if (connection != null) {
                  connection.endBatchEdit();
               }

               return this;
            }

            // Any other character leaves the suggestions behind after releasing them.
            this.clearCandidates();
            return null;
         case 2:
         case 9:
         case 10:
            selected = null;
            break;
         case 6:
            InputState.candidateBar.showCandidates(-1, (List)null);
            this.clearCandidates();
            return null;
         default:
            return null;
      }

      ComposeState fromKey;
      // Code 10 picks the bar candidate at keyIndex; for codes 2 and 9, or when that lookup yields
      // null, the selection comes from the phrase panel if shown, otherwise from the bar.
      switch(code) {
         case 10:
            fromKey = InputState.candidateBar.candidateAt(key.keyIndex);
            break;
         default:
            fromKey = selected;
      }

      selected = fromKey;
      if (fromKey == null) {
         if (InputState.phrasePanel.isShown()) {
            selected = InputState.phrasePanel.getSelectedCandidate();
         } else {
            selected = InputState.candidateBar.getSelectedCandidate();
         }
      }

      if (selected == null) {
         // Nothing selected switches to the zhuyin key handler.
         return ZhuYinKeyHandler.INSTANCE;
      } else {
         CharSequence text = selected.text;
         // scriptMode 2 converts the text with toSimplified before it is committed.
         if (InputState.settings.scriptMode == 2) {
            text = ZhuyinDictionary.instance.toSimplified(text);
         }

         InputState.service.commit(text);
         int isPunctuation;
         // A full-width exclamation or question mark is not added to history; pending entries are
         // cleared instead.
         if (text.equals("！") || text.equals("？")) {
            isPunctuation = 1;
         } else {
            isPunctuation = 0;
         }

         if (isPunctuation != 0) {
            composer.clearPendingEntries();
         } else {
            composer.addToHistory(selected);
         }

         this.clearCandidates();
         // An open phrase panel is emptied and its adapter refreshed so it no longer lists the old
         // suggestions.
         if (InputState.phrasePanel.isShown()) {
            PhrasePanel panel = InputState.phrasePanel;
            panel.setCandidates((List<ComposeState>)null);
            panel.adapter.refresh();
         }

         return null;
      }
   }
}
