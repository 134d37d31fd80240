package de.britevio.bt_controll_lite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Console: shows every line written and read, with the link's status as subtitle, and sends the
 * typed text to the device.
 */
public class Konsole extends AppCompatActivity {

	private EditText eingabe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.konsole);
		getSupportActionBar().setTitle(getString(R.string.konsole));
		// Read once here; the subtitle is not refreshed while the console is open.
		getSupportActionBar().setSubtitle(MainActivity.transfertext);

		((ListView) findViewById(R.id.verlauf)).setAdapter(MainActivity.mConversationArrayAdapter);
		eingabe = (EditText) findViewById(R.id.eingabe);
		findViewById(R.id.senden).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage(eingabe.getText().toString());
			}
		});
	}

	/**
	 * Same rule as the other screens: without a connection a toast and nothing is sent; an empty
	 * field sends nothing. A sent text is cleared from the field.
	 */
	private void sendMessage(String message) {
		if (MainActivity.mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
			Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
			return;
		}
		if (message.length() > 0) {
			MainActivity.mChatService.write(message.getBytes());
			// Cleared only after the write was handed on. Without a connection the typed text
			// stays for another try.
			eingabe.setText("");
		}
	}
}
