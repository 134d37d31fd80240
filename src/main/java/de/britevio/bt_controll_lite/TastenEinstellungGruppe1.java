/*
 * Lets the user edit eight names stored in the default SharedPreferences under keys button1 to
 * button8. onCreate fills the EditTexts from any stored non-empty values. The save listener reads
 * all eight fields, puts a default from R.string.button1 to button8 in place of each empty one,
 * commits, shows a progress dialog and calls MainActivity.restartApp.
 */
package de.britevio.bt_controll_lite;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class TastenEinstellungGruppe1 extends AppCompatActivity {

	String button1, button2, button3, button4, button5, button6, button7, button8;

	SharedPreferences myprefs;
	SharedPreferences.Editor editor;

	EditText etbutton1, etbutton2, etbutton3, etbutton4, etbutton5, etbutton6, etbutton7, etbutton8;

	Button btnSave, btnCancel, btnRestart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tasteneinstellung);
		getSupportActionBar().setTitle(getString(R.string.button301));
		// The string is resolved first, so the CharSequence overload sets the group name as the
		// action bar subtitle.
		setStatus(this.getString(R.string.Gruppe1));

		btnSave = (Button)findViewById(R.id.buttonSave);
		btnSave.setOnClickListener(buttonSaveListener);

		etbutton1 = (EditText) findViewById(R.id.editTextDevice1_on);
		etbutton2 = (EditText) findViewById(R.id.EditTextDevice2_on);
		etbutton3 = (EditText) findViewById(R.id.EditTextDevice3_on);
		etbutton4 = (EditText) findViewById(R.id.EditTextDevice4_on);
		etbutton5 = (EditText) findViewById(R.id.EditTextDevice5_on);
		etbutton6 = (EditText) findViewById(R.id.EditTextDevice6_on);
		etbutton7 = (EditText) findViewById(R.id.EditTextDevice7_on);
		etbutton8 = (EditText) findViewById(R.id.EditTextDevice8_on);

		myprefs = PreferenceManager.getDefaultSharedPreferences(this);

		button1 = myprefs.getString("button1", null);
		button2 = myprefs.getString("button2", null);
		button3 = myprefs.getString("button3", null);
		button4 = myprefs.getString("button4", null);
		button5 = myprefs.getString("button5", null);
		button6 = myprefs.getString("button6", null);
		button7 = myprefs.getString("button7", null);
		button8 = myprefs.getString("button8", null);
		String myString = this.getResources().getString(R.string.set_device_name);

		// Only the first field has a fallback: with nothing stored, or an empty string stored, it
		// shows set_device_name. Saving without editing then stores that text as the first name,
		// because it is not empty.
		if (button1 != null && !button1.equals("")) etbutton1.setText(button1); else etbutton1.setText(myString);
		// Fields 2 to 8 keep their layout text when no value is stored.
		if (button2 != null && !button2.equals("")) etbutton2.setText(button2);
		if (button3 != null && !button3.equals("")) etbutton3.setText(button3);
		if (button4 != null && !button4.equals("")) etbutton4.setText(button4);
		if (button5 != null && !button5.equals("")) etbutton5.setText(button5);
		if (button6 != null && !button6.equals("")) etbutton6.setText(button6);
		if (button7 != null && !button7.equals("")) etbutton7.setText(button7);
		if (button8 != null && !button8.equals("")) etbutton8.setText(button8);
	}	

	private View.OnClickListener buttonSaveListener = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			// Each field is read as typed, with no trim; text of only spaces counts as non-empty
			// and is saved unchanged.
			button1 = etbutton1.getText().toString();
			button2 = etbutton2.getText().toString();
			button3 = etbutton3.getText().toString();
			button4 = etbutton4.getText().toString();
			button5 = etbutton5.getText().toString();
			button6 = etbutton6.getText().toString();
			button7 = etbutton7.getText().toString();
			button8 = etbutton8.getText().toString();

			// Example: an empty second field is stored as the text of R.string.button2, so a key
			// is never left blank.
			if(button1 == null || button1.equals("")) {
				button1 = getResources().getString(R.string.button1);
			}
			if(button2 == null || button2.equals("")) {
				button2 = getResources().getString(R.string.button2);
			}
			if(button3 == null || button3.equals("")) {
				button3 = getResources().getString(R.string.button3);
			}
			if(button4 == null || button4.equals("")) {
				button4 = getResources().getString(R.string.button4);
			}
			if(button5 == null || button5.equals("")) {
				button5 = getResources().getString(R.string.button5);
			}
			if(button6 == null || button6.equals("")) {
				button6 = getResources().getString(R.string.button6);
			}
			if(button7 == null || button7.equals("")) {
				button7 = getResources().getString(R.string.button7);
			}
			if(button8 == null || button8.equals("")) {
				button8 = getResources().getString(R.string.button8);
			}


			// All eight keys go into one edit, so they are written together by the single commit.
			editor = myprefs.edit();

			editor.putString("button1", button1);
			editor.putString("button2", button2);
			editor.putString("button3", button3);
			editor.putString("button4", button4);
			editor.putString("button5", button5);
			editor.putString("button6", button6);
			editor.putString("button7", button7);
			editor.putString("button8", button8);

			// commit writes synchronously, so the new values are stored before restartApp runs.
			editor.commit();
			// An indeterminate dialog, not cancelable with back, shown while the restart that
			// follows takes place.
			ProgressDialog.show(TastenEinstellungGruppe1.this, "Tasten werden geändert...", "Bitte warten...", true);
			MainActivity.restartApp(getApplicationContext());

		}
	};

	/**
	 * Updates the status on the action bar.
	 *
	 * @param resId a string resource ID
	 */
	private final void setStatus(int resId) {
		getSupportActionBar().setSubtitle(resId);
	}

	/**
	 * Updates the status on the action bar.
	 *
	 * @param subTitle status
	 */
	private final void setStatus(CharSequence subTitle) {
		getSupportActionBar().setSubtitle(subTitle);
	}
}
