/*
 * Lets the user rename the eight keys of one group. onCreate reads the saved names for keys
 * "button101" to "button108" from the default SharedPreferences and shows them in eight EditText
 * fields. The save button's listener reads the fields back and fills any empty one with a matching
 * string resource. It then writes all eight names under the same keys, shows a waiting dialog and
 * asks MainActivity to restart the app so the new names take effect. The fields button1 to button8
 * carry the loaded names first and the edited names after a save.
 */
package de.britevio.bt_controll_lite;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class TastenEinstellungGruppe2 extends AppCompatActivity {
/* Namen der Tasten (1-8) zwischen speichern  */

    String button1;
    String button2;
    String button3;
    String button4;
    String button5;
    String button6;
    String button7;
    String button8;

    /**
     * Assigned in onCreate and read later by the save listener; a click can only arrive after
     * onCreate has returned, so it is set by then.
     */
    SharedPreferences myprefs;
    /**
     * A new editor is taken from myprefs on each save.
     */
    SharedPreferences.Editor editor;

    //Felder fuer die Eingabe_Felder und Save_Button
    Button btnSave, btnCancel, btnRestart;
    /**
     * Index n of these fields matches the stored key ending in n, e.g. etbutton3 pairs with
     * "button103".
     */
    EditText etbutton1, etbutton2, etbutton3, etbutton4,
            etbutton5, etbutton6, etbutton7, etbutton8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every ID looked up below must exist in this layout, or findViewById returns null and the
        // next call on that view throws.
        setContentView(R.layout.tasteneinstellung);

        getSupportActionBar().setTitle(getString(R.string.button301));
        // The string overload of setStatus is chosen here because getString already resolved the
        // resource.
        setStatus(getString(R.string.Gruppe2));

        btnSave = (Button) findViewById(R.id.buttonSave);
        // Den Button fuer Listener registrieren
        btnSave.setOnClickListener(buttonSaveListener);

        etbutton1 = (EditText) findViewById(R.id.editTextDevice1_on);
        etbutton2 = (EditText) findViewById(R.id.EditTextDevice2_on);
        etbutton3 = (EditText) findViewById(R.id.EditTextDevice3_on);
        etbutton4 = (EditText) findViewById(R.id.EditTextDevice4_on);
        etbutton5 = (EditText) findViewById(R.id.EditTextDevice5_on);
        etbutton6 = (EditText) findViewById(R.id.EditTextDevice6_on);
        etbutton7 = (EditText) findViewById(R.id.EditTextDevice7_on);
        etbutton8 = (EditText) findViewById(R.id.EditTextDevice8_on);


  /* Ausgabe der gespeicherten Daten  */
        myprefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A null default lets the checks below tell a key that was never saved from one that holds
        // text.
        button1 = myprefs.getString("button101", null);
        button2 = myprefs.getString("button102", null);
        button3 = myprefs.getString("button103", null);
        button4 = myprefs.getString("button104", null);
        button5 = myprefs.getString("button105", null);
        button6 = myprefs.getString("button106", null);
        button7 = myprefs.getString("button107", null);
        button8 = myprefs.getString("button108", null);

        // Only the first field gets this placeholder when nothing is saved; fields 2 to 8 keep
        // whatever text the layout gives them.
        String myString = getResources().getString(R.string.set_device_name);
        // Example: if "button101" was never stored, button1 is null and etbutton1 shows the
        // set_device_name text; if it holds "Lampe", it shows "Lampe".
        if (button1 != null && !button1.equals("")) {
            etbutton1.setText(button1);
        } else {
            etbutton1.setText(myString);
        }
        if (button2 != null && !button2.equals("")) {
            etbutton2.setText(button2);
        }
        if (button3 != null && !button3.equals("")) {
            etbutton3.setText(button3);
        }
        if (button4 != null && !button4.equals("")) {
            etbutton4.setText(button4);
        }
        if (button5 != null && !button5.equals("")) {
            etbutton5.setText(button5);
        }
        if (button6 != null && !button6.equals("")) {
            etbutton6.setText(button6);
        }
        if (button7 != null && !button7.equals("")) {
            etbutton7.setText(button7);
        }
        if (button8 != null && !button8.equals("")) {
            etbutton8.setText(button8);
        }
    }

    /**
     * Takes a string resource ID and leaves the ActionBar to resolve it.
     */
    private final void setStatus(int resid) {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setSubtitle(resid);
    }

    private final void setStatus(CharSequence subTitle) {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setSubtitle(subTitle);
    }

    /**
     * Built when the activity is constructed, before onCreate; it reads the views and myprefs only
     * when clicked, by which point onCreate has assigned them.
     */
    private View.OnClickListener buttonSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // These overwrite the names loaded in onCreate with the current text of each field.
            button1 = etbutton1.getText().toString();
            button2 = etbutton2.getText().toString();
            button3 = etbutton3.getText().toString();
            button4 = etbutton4.getText().toString();
            button5 = etbutton5.getText().toString();
            button6 = etbutton6.getText().toString();
            button7 = etbutton7.getText().toString();
            button8 = etbutton8.getText().toString();

            // Example: if the user clears the first field, button1 becomes the text of
            // R.string.button101 and that text is what gets stored.
            if (button1 == null || button1.equals("")) {
                button1 = getResources().getString(R.string.button101);
            }
            if (button2 == null || button2.equals("")) {
                button2 = getResources().getString(R.string.button102);

            }
            if (button3 == null || button3.equals("")) {
                button3 = getResources().getString(R.string.button103);

            }
            if (button4 == null || button4.equals("")) {
                button4 = getResources().getString(R.string.button104);

            }
            if (button5 == null || button5.equals("")) {
                button5 = getResources().getString(R.string.button105);

            }
            if (button6 == null || button6.equals("")) {
                button6 = getResources().getString(R.string.button106);

            }
            if (button7 == null || button7.equals("")) {
                button7 = getResources().getString(R.string.button107);

            }
            if (button8 == null || button8.equals("")) {
                button8 = getResources().getString(R.string.button108);

            }
/* Speichern der eingegebenen Daten */
            editor = myprefs.edit();
            // The same keys that onCreate reads, so the next launch shows exactly these eight
            // values.
            editor.putString("button101", button1);
            editor.putString("button102", button2);
            editor.putString("button103", button3);
            editor.putString("button104", button4);
            editor.putString("button105", button5);
            editor.putString("button106", button6);
            editor.putString("button107", button7);
            editor.putString("button108", button8);

            // commit writes synchronously, so the new names are stored before the restart below is
            // requested.
            editor.commit();

            // The indeterminate dialog is never dismissed here; it stays up until the restart
            // replaces the activity.
            ProgressDialog.show(TastenEinstellungGruppe2.this,
                    "Tasten werden ge\u00E4ndert...", "Bitte warten...", true);  // zeige Dialog
            // App restart
            MainActivity.restartApp(getApplicationContext());
        }
    };

}
