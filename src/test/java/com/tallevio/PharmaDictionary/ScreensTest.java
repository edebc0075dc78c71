/*
 * Drives the Description and Useses screens under Robolectric and reads their views to check
 * stored text, empty-field toasts, speech, translation, the banner and the speech engine's
 * lifecycle. Helpers edit Aspirin's row before a screen starts, read a TextView, tap the speak
 * button and read the last utterance, and pick a spinner language and then wait for the progress
 * bar to hide. The translation checks rely on the service this run reaches, which returns its
 * input prefixed with the target code in brackets, such as "[de] ".
 */
package com.tallevio.PharmaDictionary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Both screens, started as Android starts them: an Intent whose extra "ID" names a drug. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Must match the shipped row for DB00945. DictionaryDBTest reuses DESCRIPTION and USES.
     */
    static final String ASPIRIN = "DB00945";
    static final String DESCRIPTION = "Aspirin is a salicylate that eases pain, fever and inflammation"
            + " and keeps platelets from clumping.";
    static final String USES = "Used for pain, fever and inflammation, and in low doses to prevent"
            + " heart attacks and strokes.";

    /**
     * setup() takes the activity through creation, start, resume and first layout, so its views
     * and any toast from loading exist on return. The returned controller allows the later pause,
     * stop and destroy calls.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ID", id);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Writes through a separate helper on the same database file, so it must run before start() if
     * the screen is to read the new value. The column name is quoted into the SQL, while the value
     * and the id are bound.
     */
    static void setColumn(String column, String value) {
        new DatabaseInitializer(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "UPDATE DRUGS SET \"" + column + "\" = ? WHERE drugbank_id = ?", new Object[]{value, ASPIRIN});
    }

    static String shown(Activity screen, int textId) {
        return ((TextView) screen.findViewById(textId)).getText().toString();
    }

    /**
     * Reads the most recently created TextToSpeech instance, so the screen must have created one
     * before the tap.
     */
    static String spokenAfterTap(Activity screen) {
        screen.findViewById(R.id.speak).performClick();
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Picks a language in the spinner and waits for the translation's background work. */
    static void pick(Activity screen, String language) throws InterruptedException {
        Spinner spinner = screen.findViewById(R.id.spiner);
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> labels = (ArrayAdapter<String>) spinner.getAdapter();
        spinner.setSelection(labels.getPosition(language));
        ProgressBar progress = screen.findViewById(R.id.pgr);
        // Idling delivers the selection to the screen. The loop then polls every 10 ms, at most
        // 500 times (about 5 s), while the bar stays visible, because the background translation
        // must finish before its result reaches the main looper.
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the bar still shows when the polling limit is reached.
        assertEquals(View.GONE, progress.getVisibility());
    }

    /**
     * Traces the chain: GERMAN shows "[de] text", and the label "Select Lang" leaves that text
     * unchanged. CHINESE then yields "[zh-CHS] [de] text", which proves that a translation starts
     * from the text on screen, not from the stored text.
     */
    static void translatesShownText(Activity screen, int textId, String text) throws Exception {
        pick(screen, "GERMAN");
        assertEquals("[de] " + text, shown(screen, textId));
        pick(screen, "Select Lang");
        assertEquals("[de] " + text, shown(screen, textId));
        pick(screen, "CHINESE");
        assertEquals("[zh-CHS] [de] " + text, shown(screen, textId));
    }

    static void noNetworkKeepsText(Activity screen, int textId, String text) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen must show the toast and leave its text untranslated.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pick(screen, "GERMAN");
        assertEquals("Network Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(text, shown(screen, textId));
    }

    @Test
    public void descriptionShowsAndSpeaksTheStoredDescription() throws Exception {
        Description screen = start(Description.class, ASPIRIN).get();
        assertEquals(DESCRIPTION, shown(screen, R.id.descrip));
        pick(screen, "GERMAN");
        // The utterance is the stored description, not the German text shown after pick.
        assertEquals(DESCRIPTION, spokenAfterTap(screen));
    }

    @Test
    public void emptyDescriptionShowsToast() {
        // Runs before start() so that the screen reads the empty value when it loads.
        setColumn(DictionaryDB.DESCRIPTION, "");
        Description screen = start(Description.class, ASPIRIN).get();
        assertEquals("Description Field Empty", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(screen, R.id.descrip));
    }

    @Test
    public void descriptionTranslatesWhatItShows() throws Exception {
        translatesShownText(start(Description.class, ASPIRIN).get(), R.id.descrip, DESCRIPTION);
    }

    @Test
    public void descriptionWithoutNetworkShowsToast() throws Exception {
        noNetworkKeepsText(start(Description.class, ASPIRIN).get(), R.id.descrip, DESCRIPTION);
    }

    @Test
    public void failedTranslationKeepsTheText() throws Exception {
        // Over the 10,240 bytes a request may carry, so the library refuses to translate it.
        String tooLong = USES.repeat(120);
        setColumn(DictionaryDB.DESCRIPTION, tooLong);
        setColumn("uses", tooLong);
        Description description = start(Description.class, ASPIRIN).get();
        pick(description, "GERMAN");
        // The text stays exactly as stored, without a "[de] " prefix, for both screens.
        assertEquals(tooLong, shown(description, R.id.descrip));
        Useses uses = start(Useses.class, ASPIRIN).get();
        pick(uses, "GERMAN");
        assertEquals(tooLong, shown(uses, R.id.use));
    }

    @Test
    public void usesShowsTextAndBanner() {
        Useses screen = start(Useses.class, ASPIRIN).get();
        assertEquals(USES, shown(screen, R.id.use));
        // AdView's loadAd sets the text "Ad", so this shows that Adsmanager loaded the banner.
        assertEquals("Ad", shown(screen, R.id.adView));
    }

    @Test
    public void usesSpeaksStoredTextStopsWhenLeftAndShutsDownWhenClosed() throws Exception {
        ActivityController<Useses> controller = start(Useses.class, ASPIRIN);
        Useses screen = controller.get();
        pick(screen, "GERMAN");
        assertEquals(USES, spokenAfterTap(screen));
        // Pausing must stop speech and destroying must shut the engine down. The test reads
        // screen.textToSpeech directly, so that field must stay visible to this package.
        controller.pause();
        assertTrue(shadowOf(screen.textToSpeech).isStopped());
        controller.stop().destroy();
        assertTrue(shadowOf(screen.textToSpeech).isShutdown());
    }

    @Test
    public void emptyUsesShowsToast() {
        setColumn("uses", "");
        Useses screen = start(Useses.class, ASPIRIN).get();
        assertEquals("Uses Field Empty", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(screen, R.id.use));
    }

    @Test
    public void usesTranslatesWhatItShows() throws Exception {
        translatesShownText(start(Useses.class, ASPIRIN).get(), R.id.use, USES);
    }

    @Test
    public void usesWithoutNetworkShowsToast() throws Exception {
        noNetworkKeepsText(start(Useses.class, ASPIRIN).get(), R.id.use, USES);
    }
}
