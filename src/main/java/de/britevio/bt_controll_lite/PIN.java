package de.britevio.bt_controll_lite;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Screen for setting a new four-digit PIN, sent to the device as "A", "B", "C" and "D" followed by
 * one digit each.
 */
public class PIN extends AppCompatActivity {

	private Button pinsend;
	private EditText pin;
	private EditText pin2;
	int inhalt;
	int ziffer1, ziffer2, ziffer3, ziffer4;
	private StringBuffer PinTextbuffer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin);
		getSupportActionBar().setTitle(getString(R.string.info));

		pin = (EditText) findViewById(R.id.editText1);
		pin2 = (EditText) findViewById(R.id.editText2);

		pinsend = (Button) findViewById(R.id.button14);
		pinsend.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				// Both fields are compared as plain text. This check runs on every touch action
				// before DOWN or UP is examined.
				if ((pin.getText().toString().trim().equals(pin2.getText().toString().trim()))) {

					if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
						// "Y" is sent on press only when both fields match and are not empty.
						if ((pin.getText().toString().trim().equals(pin2.getText().toString().trim())) && (pin2.getText().toString().trim().length()>0)) {
							sendMessage("Y");
						}
					} else if (arg1.getAction() == MotionEvent.ACTION_UP) {

						// The new PIN is sent on release, after the "Y" that was sent on press.
						if (pin2.getText().toString().trim().length()>0) {
							pwsetz();

							String zz1 = Integer.toString(ziffer1);
							String zz2 = Integer.toString(ziffer2);
							String zz3 = Integer.toString(ziffer3);
							String zz4 = Integer.toString(ziffer4);

							// For the PIN 4071 this gives "A4B0C7D1".
							final String message = ("A"+zz1+"B"+zz2+"C"+zz3+"D"+zz4);

							sendMessage(message);

							if (MainActivity.mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
								Toast.makeText(PIN.this, "Neue PIN "+zz1+zz2+zz3+zz4, Toast.LENGTH_SHORT).show(); 

								PinTextbuffer = new StringBuffer("");
								PinTextbuffer.setLength(0);
								pin.setText(PinTextbuffer);
								pin2.setText(PinTextbuffer);

								ProgressDialog.show(PIN.this, "PIN wird geändert...", "Bitte warten...", true);
								MainActivity.restartApp(getApplicationContext());	
							}
						}
					}
				} else {		 
					if (MainActivity.mChatService.getState() == BluetoothChatService.STATE_CONNECTED) {
						Toast.makeText(PIN.this, "PIN stimmt nicht überein!", Toast.LENGTH_SHORT).show();
					}

					// Both fields are cleared on any mismatch, even when not connected and so no
					// toast appears.
					PinTextbuffer = new StringBuffer("");
					PinTextbuffer.setLength(0);
					pin.setText(PinTextbuffer);
					pin2.setText(PinTextbuffer);
				}
				return false;	
			}				

		});
	}

	/**
	 * Splits the number into decimal digits: 4071 gives 4, 0, 7 and 1. Values of 10000 or more
	 * make ziffer1 greater than 9.
	 */
	private void pwsetz(){
		inhalt = 0;

		// The trimmed text, as the caller checks it; the field takes digits only.
		inhalt = Integer.valueOf(pin2.getText().toString().trim());
		ziffer1 = inhalt / 1000;
		inhalt = (inhalt - (ziffer1 * 1000));
		ziffer2 = inhalt / 100;
		inhalt = (inhalt - (ziffer2 * 100));
		ziffer3 = inhalt / 10;
		ziffer4 = (inhalt - (ziffer3 * 10));
	}

	/**
	 * Same rule as in the fragments: nothing is sent unless the state is STATE_CONNECTED, and empty
	 * strings are skipped.
	 */
	private void sendMessage(String message) {
		// Check that we're actually connected before trying anything

		if (MainActivity.mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
			Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;	
		}
		// Check that there's actually something to send
		if (message.length() > 0) {
			// Get the message bytes and tell the BluetoothChatService to write
			byte[] send = message.getBytes();
			MainActivity.mChatService.write(send);
		}
	}
}
