/*
 * Checks DictionaryDB's queries against the DRUGS table built from the shipped script under
 * Robolectric: prefix search, detail lookup, bookmarking, adding a word and the two screen text
 * columns. open() runs before each test. The assertions depend on the shipped rows, for example
 * Aspirin under DB00945 and Ibuprofen under DB01050, so editing the script can break them.
 */
package com.tallevio.PharmaDictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** DictionaryDB on the shipped DRUGS table, joined as the screens join it. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryDBTest {

    private DictionaryDB dictionaryDB;

    /**
     * initializeDataBase runs first so that the table exists, and DictionaryDB is then built on
     * that same helper.
     */
    @Before
    public void open() {
        DatabaseInitializer initializer = new DatabaseInitializer(RuntimeEnvironment.getApplication());
        initializer.initializeDataBase();
        dictionaryDB = new DictionaryDB(initializer);
    }

    /**
     * Reduces beans to their names so that one list assertion checks both content and order.
     */
    private static List<String> names(List<Bean> words) {
        List<String> names = new ArrayList<String>();
        for (Bean word : words) {
            names.add(word.getName());
        }
        return names;
    }

    @Test
    public void getWordsFindsNamesByPrefixInOrder() {
        // The prefix "A" matches three names, returned alphabetically, so index 2 is Aspirin and
        // its id is DB00945.
        List<Bean> words = dictionaryDB.getWords("A");
        assertEquals(List.of("Acetaminophen", "Amoxicillin", "Aspirin"), names(words));
        assertEquals("DB00945", words.get(2).getId());
        assertEquals("Salicylate", words.get(2).getCategory());
        assertEquals("a", words.get(2).getStatus());
        // An empty prefix yields an empty list rather than every row.
        assertTrue(dictionaryDB.getWords("").isEmpty());
    }

    @Test
    public void getChartReadsTheDrugsColumns() {
        Bean aspirin = dictionaryDB.getChart("DB00945");
        assertEquals("Aspirin", aspirin.getDrugName());
        assertEquals("Pain, fever, clotting", aspirin.getEffected());
        assertEquals("Blood, joints", aspirin.getEffected_organ());
        assertEquals("Bayer, Disprin", aspirin.getDrug_brand());
        assertEquals("Salicylate", aspirin.getDrug_category());
        assertEquals("C9H8O4", aspirin.getChamical());
        assertEquals("Small molecule", aspirin.getDrug_Type());
        assertEquals("Pain, heart protection", aspirin.getUsed());
        assertEquals("Blocks the cyclooxygenase enzymes for good", aspirin.getDrug_Machanism());
        assertEquals("Lowers prostaglandins and thromboxane", aspirin.getDrug_Pharacodynamic());
        assertEquals("80 to 90 %", aspirin.getDrug_Protien());
        assertEquals("Solid", aspirin.getDrug_State());
        assertEquals("Acetylsalicylic acid", aspirin.getDrug_Synam());
        assertTrue(aspirin.getDrug_dosage().startsWith("300 to 600 mg"));

        // An unknown id still returns a Bean rather than null, and its fields stay null.
        assertNull(dictionaryDB.getChart("DB99999").getDrugName());
    }

    @Test
    public void bookmarksAreListedUntilDeleted() {
        // Starts empty, so no shipped row is bookmarked. Bookmarking sets Ibuprofen's status to
        // "b", and deleting the bookmark empties the list again.
        assertTrue(dictionaryDB.getBookmarkedWords().isEmpty());
        dictionaryDB.bookmark("DB01050");
        List<Bean> bookmarked = dictionaryDB.getBookmarkedWords();
        assertEquals(List.of("Ibuprofen"), names(bookmarked));
        assertEquals("b", bookmarked.get(0).getStatus());
        dictionaryDB.deleteBookmark("DB01050");
        assertTrue(dictionaryDB.getBookmarkedWords().isEmpty());
    }

    @Test
    public void addedWordIsFound() {
        // The added word joins the prefix search and sorts before Aspirin, because "Aspa" comes
        // before "Aspi".
        dictionaryDB.addWord("Aspartame", "A sweetener.");
        assertEquals(List.of("Aspartame", "Aspirin"), names(dictionaryDB.getWords("Asp")));
    }

    @Test
    public void descriptionAndRecentReadTheScreensColumns() {
        // The expected texts come from ScreensTest, so both test classes agree on Aspirin's stored
        // text.
        assertEquals(ScreensTest.DESCRIPTION, dictionaryDB.description("DB00945"));
        assertEquals(ScreensTest.USES, dictionaryDB.recent("DB00945"));
    }
}
