/*
 * Checks three lookups of the app's database against its bundled words, each ignoring Cyrillic
 * case. getSynonymsByWord lists the entries whose word begins with the query. findSynonyms matches
 * a whole head word, and findPartialSynonyms finds an entry by a word that is not its own head
 * word.
 */
package com.pelviria.uasynonyms;

import com.pelviria.uasynonyms.database.DatabaseWorker;
import com.pelviria.uasynonyms.model.Synonyms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatabaseWorkerTest {

    /**
     * Reduces entries to their head words, so a whole result and its order can be checked in one
     * assertion.
     */
    private static List<String> words(List<Synonyms> entries) {
        List<String> words = new ArrayList<>();
        for (Synonyms entry : entries) {
            words.add(entry.getWord());
        }
        return words;
    }

    @Test
    public void queriesFoldCyrillicCaseAndTellPrefixExactAndPartialMatchesApart() {
        DatabaseWorker database = ApplicationUaSynonyms.getDatabaseInstance();

        // "СУ" in capitals finds both words that begin with "су", in this order, so the prefix
        // search folds case.
        assertEquals(Arrays.asList("сум", "сумний"), words(database.getSynonymsByWord("СУ")));
        assertEquals(Arrays.asList("сум"), words(database.findSynonyms("Сум")));
        assertEquals(Arrays.asList("сум"), words(database.findPartialSynonyms("Журба")));
        // "журба" is no head word, so the exact match finds nothing, although the partial match
        // above reached "сум" through it.
        assertEquals(0, database.findSynonyms("журба").size());
        // A letter that begins no stored word gives an empty list.
        assertEquals(0, database.getSynonymsByWord("ґ").size());
    }
}
