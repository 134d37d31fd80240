/*
 * Checks how MainActivity starts when the Bluetooth adapter is missing, switched off or on.
 */
package de.britevio.bt_controll_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends Telefon {

	@Test
	public void ohneBluetoothEndetDieApp() {
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// Only create() is run; without an adapter the activity is expected to show the toast and
		// finish there.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void bluetoothAusFragtNachUndEndetBeiAblehnung() {
		shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
		MainActivity a = starten();
		Intent anfrage = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, anfrage.getAction());
		// With Bluetooth off, the activity asks to enable it and waits for the answer instead of
		// finishing.
		assertFalse(a.isFinishing());

		shadowOf(a).receiveResult(anfrage, Activity.RESULT_CANCELED, null);
		// A refusal ends the app with the leaving toast.
		assertEquals(a.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void bluetoothAnZeigtStartseiteUndGruppe1() {
		MainActivity a = starten();
		assertEquals(Startseite.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// With Bluetooth on, the start page is launched and group 1 fills the frame, with no link
		// yet.
		assertTrue(a.getFragmentManager().findFragmentById(R.id.frame_container) instanceof Frag_Gruppe_1);
		assertEquals(a.getString(R.string.title_not_connected), untertitel(a));
	}
}
