/*
 * Covers choosing a paired device and the box for the automatic connection. The list's result goes
 * back to MainActivity, which stores the address under "Ablagename" and connects. The box's "5" or
 * "0" decides whether a fresh start connects to that stored address.
 */
package de.britevio.bt_controll_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeviceListActivityTest extends Telefon {

	@Test
	public void gewaehltesGeraetWirdGespeichertUndVerbunden() throws Exception {
		BluetoothDevice zweites = adapter.getRemoteDevice("66:77:88:99:AA:BB");
		shadowOf(zweites).setName("Garage");
		Set<BluetoothDevice> gekoppelt = new LinkedHashSet<>();
		gekoppelt.add(geraet);
		gekoppelt.add(zweites);
		shadowOf(adapter).setBondedDevices(gekoppelt);

		MainActivity a = starten();
		menue(a, R.id.verbinden);
		Intent anfrage = shadowOf(a).getNextStartedActivityForResult().intent;
		DeviceListActivity liste = Robolectric.buildActivity(DeviceListActivity.class, anfrage).setup().get();
		ListView lv = (ListView) liste.findViewById(R.id.geraete);
		// Position 1 is the second bonded device; its entry ends with the 17-character address,
		// and the click returns that address.
		lv.performItemClick(null, 1, 1);
		assertTrue(liste.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(liste).getResultCode());

		shadowOf(a).receiveResult(anfrage, Activity.RESULT_OK, shadowOf(liste).getResultIntent());
		assertEquals("66:77:88:99:AA:BB", PreferenceManager.getDefaultSharedPreferences(a).getString("Ablagename", null));
		warten(() -> "verbunden mit Garage".equals(untertitel(a)));
	}

	@Test
	public void automatischeVerbindungBeimNaechstenStart() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("Ablagename", ADRESSE).commit();
		MainActivity a = starten();
		menue(a, R.id.verbinden);
		DeviceListActivity liste = oeffnen(a, DeviceListActivity.class);
		CheckBox box = (CheckBox) liste.findViewById(R.id.automatisch);
		// The box starts unchecked while automatische_verbindung is "0".
		assertFalse(box.isChecked());
		// Checking sets "5" and commits it under "Datenbank1", so it is still there after the new
		// process.
		box.performClick();

		neuerProzess();
		MainActivity b = starten();
		warten(() -> "verbunden mit Fernbedienung".equals(untertitel(b)));

		// Unchecking stores "0", so the next start must stay in state 1, listening, without
		// connecting.
		box.performClick();
		neuerProzess();
		starten();
		idle();
		assertEquals(1, MainActivity.mChatService.getState());
	}
}
