/*
 * Lets the user rename three groups of eight button strings, shows the current values and saves
 * them to the app's default SharedPreferences. onCreate fills the labels from the public static
 * fields and wires the save button. A click reads the 24 edit boxes and copies each non-empty
 * entry into its static field. It then writes all 24 fields to preferences under keys
 * "button<N>gesp", refreshes the labels, shows a progress dialog and calls
 * MainActivity.restartApp. The static fields are the shared state: other code can read them, and
 * this screen both shows and overwrites them.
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
import android.widget.TextView;

public class ButtonStringEinstellung extends AppCompatActivity {
	private Button button11;
	/**
	 * Input boxes for the first group, declared as TextView but assigned EditText instances in the
	 * click handler; they are looked up again on each click rather than cached in onCreate.
	 */
	TextView edittext1;
	TextView edittext2;
	TextView edittext3;
	TextView edittext4;
	TextView edittext5;
	TextView edittext6;
	TextView edittext7;
	TextView edittext8;

	TextView edittext101;
	TextView edittext102;
	TextView edittext103;
	TextView edittext104;
	TextView edittext105;
	TextView edittext106;
	TextView edittext107;
	TextView edittext108;

	TextView edittext201;
	TextView edittext202;
	TextView edittext203;
	TextView edittext204;
	TextView edittext205;
	TextView edittext206;
	TextView edittext207;
	TextView edittext208;

	/**
	 * Shared, process-wide button strings with the defaults "a" to "j"; this class displays and
	 * saves only the first eight of each group.
	 */
	public static String Button1 = "a";
	public static String Button2 = "b";
	public static String Button3 = "c";
	public static String Button4 = "d";
	public static String Button5 = "e";
	public static String Button6 = "f";
	public static String Button7 = "g";
	public static String Button8 = "h";
	public static String Button9 = "i";
	public static String Button10 = "j";

	/**
	 * Second group, keyed for storage as button101gesp to button108gesp; it starts with the same
	 * defaults as the first group.
	 */
	public static String Button101 = "a";
	public static String Button102 = "b";
	public static String Button103 = "c";
	public static String Button104 = "d";
	public static String Button105 = "e";
	public static String Button106 = "f";
	public static String Button107 = "g";
	public static String Button108 = "h";
	public static String Button109 = "i";
	public static String Button1010 = "j";

	/**
	 * Third group, keyed as button201gesp to button208gesp in savePreferences.
	 */
	public static String Button201 = "a";
	public static String Button202 = "b";
	public static String Button203 = "c";
	public static String Button204 = "d";
	public static String Button205 = "e";
	public static String Button206 = "f";
	public static String Button207 = "g";
	public static String Button208 = "h";
	public static String Button209 = "i";
	public static String Button2010 = "j";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the two calls below, because both look up views by id and
		// would get null without it.
		setContentView(R.layout.buttonstrineinstellung);

		// Showing the current strings first means the labels reflect whatever the static fields
		// hold when the screen opens.
		aktuellebuttonstr();
		addListenerOnButton();
	}//end of oncreate

	/**
	 * Copies each static string into its matching label, pairing textView1..8 with Button1..8,
	 * textView101..108 with Button101..108 and textView201..208 with Button201..208; it is called
	 * again after a save so the labels show the new values.
	 */
	public void aktuellebuttonstr() {
		TextView text1 = (TextView) findViewById(R.id.textView1);
		text1.setText(Button1);
		TextView text2 = (TextView) findViewById(R.id.textView2);
		text2.setText(Button2);
		TextView text3 = (TextView) findViewById(R.id.textView3);
		text3.setText(Button3);
		TextView text4 = (TextView) findViewById(R.id.textView4);
		text4.setText(Button4);
		TextView text5 = (TextView) findViewById(R.id.textView5);
		text5.setText(Button5);
		TextView text6 = (TextView) findViewById(R.id.textView6);
		text6.setText(Button6);
		TextView text7 = (TextView) findViewById(R.id.textView7);
		text7.setText(Button7);
		TextView text8 = (TextView) findViewById(R.id.textView8);
		text8.setText(Button8);

		TextView text101 = (TextView) findViewById(R.id.textView101);
		text101.setText(Button101);
		TextView text102 = (TextView) findViewById(R.id.textView102);
		text102.setText(Button102);
		TextView text103 = (TextView) findViewById(R.id.textView103);
		text103.setText(Button103);
		TextView text104 = (TextView) findViewById(R.id.textView104);
		text104.setText(Button104);
		TextView text105 = (TextView) findViewById(R.id.textView105);
		text105.setText(Button105);
		TextView text106 = (TextView) findViewById(R.id.textView106);
		text106.setText(Button106);
		TextView text107 = (TextView) findViewById(R.id.textView107);
		text107.setText(Button107);
		TextView text108 = (TextView) findViewById(R.id.textView108);
		text108.setText(Button108);

		TextView text201 = (TextView) findViewById(R.id.textView201);
		text201.setText(Button201);
		TextView text202 = (TextView) findViewById(R.id.textView202);
		text202.setText(Button202);
		TextView text203 = (TextView) findViewById(R.id.textView203);
		text203.setText(Button203);
		TextView text204 = (TextView) findViewById(R.id.textView204);
		text204.setText(Button204);
		TextView text205 = (TextView) findViewById(R.id.textView205);
		text205.setText(Button205);
		TextView text206 = (TextView) findViewById(R.id.textView206);
		text206.setText(Button206);
		TextView text207 = (TextView) findViewById(R.id.textView207);
		text207.setText(Button207);
		TextView text208 = (TextView) findViewById(R.id.textView208);
		text208.setText(Button208);
	}

	public void addListenerOnButton() {

		// Only button11 gets a listener; all reading, updating and saving happens inside its click
		// handler.
		button11 = (Button) findViewById(R.id.button11);

		button11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each box is read fresh at click time, so the text is whatever the user has typed
				// at that moment.
				edittext1 = (EditText) findViewById(R.id.edittext1);
				String edittext1String = edittext1.getText().toString();

				edittext2 = (EditText) findViewById(R.id.edittext2);
				String edittext2String = edittext2.getText().toString();

				edittext3 = (EditText) findViewById(R.id.edittext3);
				String edittext3String = edittext3.getText().toString();

				edittext4 = (EditText) findViewById(R.id.edittext4);
				String edittext4String = edittext4.getText().toString();

				edittext5 = (EditText) findViewById(R.id.edittext5);
				String edittext5String = edittext5.getText().toString();

				edittext6 = (EditText) findViewById(R.id.edittext6);
				String edittext6String = edittext6.getText().toString();

				edittext7 = (EditText) findViewById(R.id.edittext7);
				String edittext7String = edittext7.getText().toString();

				edittext8 = (EditText) findViewById(R.id.edittext8);
				String edittext8String = edittext8.getText().toString();

				// An empty box leaves the field unchanged: if edittext3 is empty and Button3 is
				// "c", Button3 stays "c" and "c" is still saved below. Whitespace is not trimmed,
				// so a single space counts as non-empty and replaces the value.
				if (!String.valueOf(edittext1String).equals("")) {
					Button1 = String.valueOf(edittext1String);
				}
				if (!String.valueOf(edittext2String).equals("")) {
					Button2 = String.valueOf(edittext2String);
				}
				if (!String.valueOf(edittext3String).equals("")) {
					Button3 = String.valueOf(edittext3String);
				}
				if (!String.valueOf(edittext4String).equals("")) {
					Button4 = String.valueOf(edittext4String);
				}
				if (!String.valueOf(edittext5String).equals("")) {
					Button5 = String.valueOf(edittext5String);
				}
				if (!String.valueOf(edittext6String).equals("")) {
					Button6 = String.valueOf(edittext6String);
				}
				if (!String.valueOf(edittext7String).equals("")) {
					Button7 = String.valueOf(edittext7String);
				}
				if (!String.valueOf(edittext8String).equals("")) {
					Button8 = String.valueOf(edittext8String);
				}

				// The second group follows the same read-then-copy pattern, with boxes 101..108
				// feeding Button101..Button108.
				edittext101 = (EditText) findViewById(R.id.edittext101);
				String edittext101String = edittext101.getText().toString();

				edittext102 = (EditText) findViewById(R.id.edittext102);
				String edittext102String = edittext102.getText().toString();

				edittext103 = (EditText) findViewById(R.id.edittext103);
				String edittext103String = edittext103.getText().toString();

				edittext104 = (EditText) findViewById(R.id.edittext104);
				String edittext104String = edittext104.getText().toString();

				edittext105 = (EditText) findViewById(R.id.edittext105);
				String edittext105String = edittext105.getText().toString();

				edittext106 = (EditText) findViewById(R.id.edittext106);
				String edittext106String = edittext106.getText().toString();

				edittext107 = (EditText) findViewById(R.id.edittext107);
				String edittext107String = edittext107.getText().toString();

				edittext108 = (EditText) findViewById(R.id.edittext108);
				String edittext108String = edittext108.getText().toString();

				// As in the first group, only non-empty entries overwrite the current Button10x
				// value.
				if (!String.valueOf(edittext101String).equals("")) {
					Button101 = String.valueOf(edittext101String);
				}
				if (!String.valueOf(edittext102String).equals("")) {
					Button102 = String.valueOf(edittext102String);
				}
				if (!String.valueOf(edittext103String).equals("")) {
					Button103 = String.valueOf(edittext103String);
				}
				if (!String.valueOf(edittext104String).equals("")) {
					Button104 = String.valueOf(edittext104String);
				}
				if (!String.valueOf(edittext105String).equals("")) {
					Button105 = String.valueOf(edittext105String);
				}
				if (!String.valueOf(edittext106String).equals("")) {
					Button106 = String.valueOf(edittext106String);
				}
				if (!String.valueOf(edittext107String).equals("")) {
					Button107 = String.valueOf(edittext107String);
				}
				if (!String.valueOf(edittext108String).equals("")) {
					Button108 = String.valueOf(edittext108String);
				}

				// Third group, with boxes 201..208 feeding Button201..Button208.
				edittext201 = (EditText) findViewById(R.id.edittext201);
				String edittext201String = edittext201.getText().toString();

				edittext202 = (EditText) findViewById(R.id.edittext202);
				String edittext202String = edittext202.getText().toString();

				edittext203 = (EditText) findViewById(R.id.edittext203);
				String edittext203String = edittext203.getText().toString();

				edittext204 = (EditText) findViewById(R.id.edittext204);
				String edittext204String = edittext204.getText().toString();

				edittext205 = (EditText) findViewById(R.id.edittext205);
				String edittext205String = edittext205.getText().toString();

				edittext206 = (EditText) findViewById(R.id.edittext206);
				String edittext206String = edittext206.getText().toString();

				edittext207 = (EditText) findViewById(R.id.edittext207);
				String edittext207String = edittext207.getText().toString();

				edittext208 = (EditText) findViewById(R.id.edittext208);
				String edittext208String = edittext208.getText().toString();

				// Same empty-string rule as above; a box left blank keeps its current Button20x
				// value.
				if (!String.valueOf(edittext201String).equals("")) {
					Button201 = String.valueOf(edittext201String);
				}
				if (!String.valueOf(edittext202String).equals("")) {
					Button202 = String.valueOf(edittext202String);
				}
				if (!String.valueOf(edittext203String).equals("")) {
					Button203 = String.valueOf(edittext203String);
				}
				if (!String.valueOf(edittext204String).equals("")) {
					Button204 = String.valueOf(edittext204String);
				}
				if (!String.valueOf(edittext205String).equals("")) {
					Button205 = String.valueOf(edittext205String);
				}
				if (!String.valueOf(edittext206String).equals("")) {
					Button206 = String.valueOf(edittext206String);
				}
				if (!String.valueOf(edittext207String).equals("")) {
					Button207 = String.valueOf(edittext207String);
				}
				if (!String.valueOf(edittext208String).equals("")) {
					Button208 = String.valueOf(edittext208String);
				}

				// speichern
				savePreferences("button1gesp", Button1);
				// All 24 values are written on every click, changed or not, so preferences always
				// mirror the static fields after a save. The fields are written after all three
				// groups are updated, so the stored values include this click's edits.
				savePreferences("button2gesp", Button2);
				savePreferences("button3gesp", Button3);
				savePreferences("button4gesp", Button4);
				savePreferences("button5gesp", Button5);
				savePreferences("button6gesp", Button6);
				savePreferences("button7gesp", Button7);
				savePreferences("button8gesp", Button8);

				// Keys embed the group number, as in "button101gesp" for Button101, so that each
				// group's entries stay separate in the shared preference file.
				savePreferences("button101gesp", Button101);
				savePreferences("button102gesp", Button102);
				savePreferences("button103gesp", Button103);
				savePreferences("button104gesp", Button104);
				savePreferences("button105gesp", Button105);
				savePreferences("button106gesp", Button106);
				savePreferences("button107gesp", Button107);
				savePreferences("button108gesp", Button108);

				savePreferences("button201gesp", Button201);
				savePreferences("button202gesp", Button202);
				savePreferences("button203gesp", Button203);
				savePreferences("button204gesp", Button204);
				savePreferences("button205gesp", Button205);
				savePreferences("button206gesp", Button206);
				savePreferences("button207gesp", Button207);
				savePreferences("button208gesp", Button208);

				// The labels are refreshed from the updated static fields before the dialog and
				// restart.
				aktuellebuttonstr();
				// The dialog is indeterminate and is not kept in a variable, so this code never
				// dismisses it; it only tells the user to wait.
				ProgressDialog.show(ButtonStringEinstellung.this, "Strings werden geändert...", "Bitte warten...", true);
				// This is called only after all 24 commits have returned, so every value has been
				// written before the restart call starts.
				MainActivity.restartApp(getApplicationContext());
			}//end of onclick
		});

	}//end of button

	/**
	 * Writes one string under one key in the default shared preferences for this activity's
	 * context. Each call opens its own editor and commits it, so a save click performs 24 separate
	 * writes.
	 */
	private void savePreferences(String key, String value) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ButtonStringEinstellung.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit() writes synchronously and returns only after the write has finished; its boolean
		// result is not checked here.
		editor.commit();
	}
	//end of writing function
}
