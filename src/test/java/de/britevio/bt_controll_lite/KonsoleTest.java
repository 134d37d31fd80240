/*
 * Sends typed text from the console and checks the history list it shares with MainActivity, and
 * the toast shown when no link is up.
 */
package de.britevio.bt_controll_lite;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothSocket;
import android.widget.EditText;
import android.widget.ListView;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KonsoleTest extends Telefon {

	@Test
	public void sendetDenTextUndZeigtDenVerlauf() throws Exception {
		MainActivity a = starten();
		BluetoothSocket s = verbinden(a);
		menue(a, R.id.konsole);
		Konsole k = oeffnen(a, Konsole.class);
		// The subtitle is copied from transfertext when the console is created.
		assertEquals("verbunden mit: Fernbedienung", k.getSupportActionBar().getSubtitle());
		EditText eingabe = (EditText) k.findViewById(R.id.eingabe);
		eingabe.setText("abc");
		k.findViewById(R.id.senden).performClick();
		assertEquals("abc", gesendet(s));
		assertEquals("", eingabe.getText().toString());
		// The main looper is run first, so the written line is in the history before the reply's
		// line.
		idle();
		antwort(s, "ok");
		ListView verlauf = (ListView) k.findViewById(R.id.verlauf);
		int n = verlauf.getCount();
		// The last two entries are the write and then the reply, in that order.
		assertEquals("Me:  abc", verlauf.getItemAtPosition(n - 2));
		assertEquals("Fernbedienung:  ok", verlauf.getItemAtPosition(n - 1));
	}

	@Test
	public void ohneVerbindungEinHinweis() {
		MainActivity a = starten();
		menue(a, R.id.konsole);
		Konsole k = oeffnen(a, Konsole.class);
		((EditText) k.findViewById(R.id.eingabe)).setText("abc");
		k.findViewById(R.id.senden).performClick();
		assertEquals(k.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());
	}
}
