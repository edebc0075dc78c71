/*
 * Shows one drug's uses text and offers speech playback and on-demand translation of it, following
 * the same flow as the Description screen. The text is read by DictionaryDB.recent for the "ID"
 * intent extra. onCreate sets up the language spinner, the speech engine and a banner through
 * Adsmanager, then loads the text into a scrolling view. The speak button gets its listener only
 * when that text is non-empty. A language pick stores new_lang and starts a TranslateTask, which
 * translates the view's current text off the UI thread while the progress bar is visible. Speech
 * stops in onPause, and the engine is shut down in onDestroy.
 */
package com.tallevio.PharmaDictionary;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Useses extends Activity implements AdapterView.OnItemSelectedListener {


    TextView uses;
    Button speakButton;
    private DictionaryDB dictionaryDB;
    Language new_lang;
    /**
     * A single instance serves onInit, the speak listener, onPause and onDestroy.
     */
    public TextToSpeech textToSpeech;
    /**
     * Shown by onPreExecute and hidden by onPostExecute around each translation.
     */
    ProgressBar pbar;


    public void onCreate(Bundle savedInstanceState) {
        // Relaxes this thread's StrictMode policy to allow everything, and the database work
        // further down onCreate runs synchronously on the main thread under it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useses);


        uses = findViewById(R.id.use);

        pbar = findViewById(R.id.pgr);
        pbar.setEnabled(false);

        Spinner spinner = findViewById(R.id.spiner);
        spinner.setOnItemSelectedListener(this);
        // Position 0 is a prompt, which onItemSelected skips by exact match. Every other label
        // must have a case in toLanguage or be accepted by Language.fromString. The order differs
        // from the Description screen's list, which only affects how the list is displayed.
        List<String> categories = new ArrayList<String>();
        categories.add("Select Lang");
        categories.add("ENGLISH");
        categories.add("ARABIC");
        categories.add("BULGARIAN");
        categories.add("CATALAN");
        categories.add("CHINESE");
        categories.add("CZECH");
        categories.add("DANISH");
        categories.add("ESTONIAN");
        categories.add("GERMAN");
        categories.add("GREEK");
        categories.add("HINDI");
        categories.add("INDONESIAN");
        categories.add("ITALIAN");
        categories.add("RUSSIAN");
        categories.add("THAI");
        categories.add("TURKISH");
        categories.add("URDU");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categories);

        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


        // Initialises asynchronously; onInit sets English only when status is not ERROR, so a
        // failed init leaves the language unset.
        textToSpeech = new TextToSpeech(getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status != TextToSpeech.ERROR) {
                            textToSpeech.setLanguage(Locale.ENGLISH);
                        }
                    }
                });
        new Adsmanager(getBaseContext(), this).ShowBannerForXML();


        // The database is prepared through initializeDataBase before the helper goes to
        // DictionaryDB, which opens a connection from it for each query.
        final DatabaseInitializer initializer = new DatabaseInitializer(getBaseContext());
        initializer.initializeDataBase();
        dictionaryDB = new DictionaryDB(initializer);

        uses.setMovementMethod(new ScrollingMovementMethod());
        // The extra must match a row, because recent reads the first row without checking that one
        // exists.
        String value = getIntent().getStringExtra("ID");
        // value changes here from the drug id to the uses text; the id is not used again.
        value = dictionaryDB.recent(value);
        // With empty text the view keeps its layout content and the speak button gets no click
        // listener.
        if (value.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Uses Field Empty", Toast.LENGTH_SHORT)
                    .show();
        } else {
            uses.setText(value);

            // Copied into a final local because the anonymous listener can capture only
            // effectively final variables, and value was reassigned above.
            final String usesText = value;
            speakButton = findViewById(R.id.speak);
            speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Speaks the stored uses text, even when the view currently shows a
                    // translation.
                    // The button toggles: a tap while speaking stops playback instead of
                    // restarting it.
                    if (!textToSpeech.isSpeaking()) {
                        textToSpeech.speak(usesText, TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        textToSpeech.stop();
                    }

                }
            });
        }

    }

    @Override
    public void onPause() {
        // Stops any speech in progress when the screen leaves the foreground. textToSpeech is
        // assigned in onCreate, so this check passes after creation.
        if (textToSpeech != null) {
            textToSpeech.stop();
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the speech engine's service connection when the screen closes.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Sets the library's client id and secret on every call, then translates text into new_lang,
     * which onItemSelected assigns before starting the task. Failures surface as exceptions for
     * TranslateTask to catch.
     */
    public String translate(String text) throws Exception {
        Translate.setClientId("YOUR_CLIENT_ID");
        Translate.setClientSecret("YOUR_CLIENT_SECRET");

        return Translate.execute(text, new_lang);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

        // The spinner also reports its initial selection, position 0, when first laid out. The
        // prompt check below keeps that from triggering a translation.
        String item = parent.getItemAtPosition(position).toString();


        if (!item.equals("Select Lang")) {
            // Connectivity is checked before new_lang changes. Offline, the previous language
            // stays set and no task starts.
            if (isNetworkAvailable(getBaseContext())) {

                new_lang = toLanguage(item);


                // The source is the view's current text. After an earlier pick that is already a
                // translation: GERMAN, then RUSSIAN, sends the German text to be translated into
                // Russian.
                new TranslateTask().execute(uses.getText().toString());

            } else {
                Toast.makeText(getApplicationContext(), "Network Not Available", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Maps a spinner label to a library Language. Each spinner label has its own case, and CHINESE
     * maps to simplified Chinese. Any name without a case goes to Language.fromString.
     */
    public Language toLanguage(String text) {

        Language language;

        switch (text) {

            case "URDU": {
                language = Language.URDU;
                break;
            }
            case "ARABIC": {
                language = Language.ARABIC;
                break;
            }
            case "BULGARIAN": {
                language = Language.BULGARIAN;
                break;
            }
            case "CATALAN": {
                language = Language.CATALAN;
                break;
            }

            case "CZECH": {
                language = Language.CZECH;
                break;
            }
            case "DANISH": {
                language = Language.DANISH;
                break;
            }
            case "ENGLISH": {
                language = Language.ENGLISH;
                break;
            }
            case "ESTONIAN": {
                language = Language.ESTONIAN;
                break;
            }

            case "GERMAN": {
                language = Language.GERMAN;
                break;
            }
            case "GREEK": {
                language = Language.GREEK;
                break;
            }
            case "HINDI": {
                language = Language.HINDI;
                break;
            }
            case "INDONESIAN": {
                language = Language.INDONESIAN;
                break;
            }

            case "ITALIAN": {
                language = Language.ITALIAN;
                break;
            }
            case "JAPANESE": {
                language = Language.JAPANESE;
                break;
            }
            case "RUSSIAN": {
                language = Language.RUSSIAN;
                break;
            }
            case "THAI": {
                language = Language.THAI;
                break;
            }

            case "TURKISH": {
                language = Language.TURKISH;
                break;
            }
            case "CHINESE": {
                language = Language.CHINESE_SIMPLIFIED;
                break;
            }
            default:
                language = Language.fromString(text);

        }


        return language;
    }

    /**
     * Clearing the selection leaves the current text as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * An inner class, so it can call translate and reach the activity's views. doInBackground runs
     * on a worker thread, and the pre and post steps run on the UI thread.
     */
    class TranslateTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String translatedText;
            try {
                translatedText = translate(params[0]);

            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the text is returned unchanged, so the view keeps what it showed.
                translatedText = params[0];
            }
            return translatedText;
        }

        @Override

        protected void onPostExecute(String result) {
            // Looked up again by id, this is the same view held in the uses field.
            TextView use = findViewById(R.id.use);

            use.setText(result);

            super.onPostExecute(result);

            // Hidden after every result, whether it is a translation or the unchanged fallback
            // text.
            pbar.setVisibility(View.GONE);


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before doInBackground begins, so it stays visible for the whole network call.
            pbar.setVisibility(View.VISIBLE);
        }

    }


    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    public boolean isNetworkAvailable(Context cntx) {
        ConnectivityManager conn_manager = (ConnectivityManager) cntx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn_manager.getActiveNetworkInfo() != null && conn_manager.getActiveNetworkInfo().isConnected();
    }

}
