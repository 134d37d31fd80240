/*
 * Checks the link from the app's side with Robolectric's Bluetooth shadows. It covers connecting,
 * what button touches and the PIN screen write to the socket, and how replies colour the buttons.
 * It also checks how a failed or lost link is reported: fehler calls start(), so the service goes
 * back to state 1 and the subtitle to not connected.
 */
package de.britevio.bt_controll_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.EditText;
import java.io.IOException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BluetoothChatServiceTest extends Telefon {

	@Test
	public void verbindenZeigtDenNamenUndFragtMitT() throws Exception {
		MainActivity a = starten();
		verbinden(a);
		assertEquals(3, MainActivity.mChatService.getState());
		// setState sets this flag to 1 only for STATE_CONNECTED, and a group fragment sends "T" in
		// onStart only while it is 1.
		assertEquals(1, MainActivity.verbundenstatus);
		assertEquals("verbunden mit: Fernbedienung", MainActivity.transfertext);
	}

	@Test
	public void gruppe3SendetBeimDrueckenUndLoslassen() throws Exception {
		MainActivity a = starten();
		menue(a, R.id.gruppe_3);
		Button b201 = (Button) a.findViewById(R.id.button201);
		druecken(b201);
		// Before connecting, the fragment shows the toast and writes nothing.
		assertEquals(a.getString(R.string.not_connected), ShadowToast.getTextOfLatestToast());

		BluetoothSocket s = verbinden(a);
		druecken(b201);
		assertEquals(ButtonStringEinstellung.Button201, gesendet(s));
		loslassen(b201);
		assertEquals("x", gesendet(s));

		druecken(a.findViewById(R.id.button203));
		loslassen(a.findViewById(R.id.button203));
		// This button is expected only to show a toast; neither the press nor the lift writes
		// anything.
		assertEquals(a.getString(R.string.nurpro), ShadowToast.getTextOfLatestToast());
		assertEquals("", gesendet(s));
	}

	@Test
	public void antwortenFaerbenDieTastenDerGezeigtenGruppe() throws Exception {
		MainActivity a = starten();
		BluetoothSocket s = verbinden(a);
		antwort(s, "k");
		assertFarbe(a, R.id.button1, android.R.color.holo_green_light);

		menue(a, R.id.gruppe_2);
		// Showing a group starts its fragment, and its onStart writes "T" because verbundenstatus
		// is 1.
		assertEquals("T", gesendet(s));
		antwort(s, "K2");
		assertFarbe(a, R.id.button101, android.R.color.holo_red_dark);

		menue(a, R.id.gruppe_3);
		assertEquals("T", gesendet(s));
		antwort(s, "k3");
		assertFarbe(a, R.id.button201, android.R.color.holo_green_light);
		antwort(s, "K3");
		assertFarbe(a, R.id.button201, android.R.color.holo_red_dark);

		a.findViewById(R.id.fab).performClick();
		assertEquals("T", gesendet(s));
	}

	@Test
	public void eineNeuAufgebauteSeiteBekommtDieAntworten() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		BluetoothSocket s = verbinden(c.get());
		// The service's reader thread outlives recreate, so the reply has to reach the new
		// instance through the handler the service currently holds.
		MainActivity neu = c.recreate().get();
		antwort(s, "k");
		assertFarbe(neu, R.id.button1, android.R.color.holo_green_light);
	}

	/** The button's background is a ripple; its first layer carries the colour filter. */
	static void assertFarbe(MainActivity a, int taste, int farbe) {
		LayerDrawable hintergrund = (LayerDrawable) a.findViewById(taste).getBackground();
		// The expected filter is the colour resource in SRC_IN mode; PorterDuffColorFilter
		// compares by colour and mode.
		assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(a, farbe), PorterDuff.Mode.SRC_IN),
				hintergrund.getDrawable(0).getColorFilter());
	}

	@Test
	public void pinSendenUndNichtUebereinstimmend() throws Exception {
		MainActivity a = starten();
		BluetoothSocket s = verbinden(a);
		PIN pin = Robolectric.buildActivity(PIN.class).setup().get();
		EditText pin1 = (EditText) pin.findViewById(R.id.editText1);
		EditText pin2 = (EditText) pin.findViewById(R.id.editText2);
		pin1.setText("1234");
		pin2.setText("1235");
		druecken(pin.findViewById(R.id.button14));
		assertEquals("", pin1.getText().toString());
		assertEquals("", pin2.getText().toString());
		// Differing PINs clear both fields and write nothing.
		assertEquals("", gesendet(s));

		// The second field is text, not a pattern
		pin1.setText("1234");
		pin2.setText("12.4");
		druecken(pin.findViewById(R.id.button14));
		assertEquals("", pin2.getText().toString());
		assertEquals("", gesendet(s));

		pin1.setText("407");
		pin2.setText("407 ");
		druecken(pin.findViewById(R.id.button14));
		// Equal PINs, the second with a trailing space, are accepted: the press writes "Y" and the
		// lift writes the expected string.
		assertEquals("Y", gesendet(s));
		loslassen(pin.findViewById(R.id.button14));
		assertEquals("A0B4C0D7", gesendet(s));
	}

	@Test
	public void fehlgeschlagenesVerbindenMeldetSich() throws Exception {
		MainActivity a = starten();
		BluetoothSocket s = geraet.createRfcommSocketToServiceRecord(SPP);
		// The socket is made to fail on connect, so ConnectThread's catch closes it and passes the
		// failure to fehler.
		shadowOf(s).setConnectException(new IOException("kein Geraet"));
		s.close();
		MainActivity.mChatService.connect(geraet);
		warten(() -> "Verbindung zum Gerät nicht möglich".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(a.getString(R.string.title_not_connected), untertitel(a));
		// fehler ends in start(), and its setState(STATE_LISTEN) sets verbindenstatus to 0 because
		// 1 is below STATE_CONNECTING.
		assertEquals(0, MainActivity.verbindenstatus);
	}

	@Test
	public void verloreneVerbindungMeldetSich() throws Exception {
		MainActivity a = starten();
		BluetoothSocket s = verbinden(a);
		// Ending the input stream makes read return -1, which ConnectedThread turns into an
		// IOException and then into the lost-link toast.
		shadowOf(s).getInputStreamFeeder().close();
		warten(() -> "Verbindung zum Gerät verloren".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(a.getString(R.string.title_not_connected), untertitel(a));
		// 1 is STATE_LISTEN: after the loss the service waits for an incoming connection again.
		assertEquals(1, MainActivity.mChatService.getState());
	}
}
