package de.britevio.bt_controll_lite;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

/**
 * Lists the paired devices; touching one returns its address to MainActivity as
 * EXTRA_DEVICE_ADDRESS. Back without a choice returns RESULT_CANCELED. The box switches the
 * automatic connection at start on ("5") or off ("0").
 */
public class DeviceListActivity extends AppCompatActivity {

	public static final String EXTRA_DEVICE_ADDRESS = "device_address";

	/** "5": MainActivity connects at start to the stored address. Stored as "Datenbank1". */
	public static String automatische_verbindung = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		getSupportActionBar().setTitle(getString(R.string.verbinden));

		CheckBox automatisch = (CheckBox) findViewById(R.id.automatisch);
		automatisch.setChecked(automatische_verbindung.equals("5"));
		automatisch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				automatische_verbindung = isChecked ? "5" : "0";
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(DeviceListActivity.this);
				// commit() writes synchronously, so the value is stored even if the screen closes
				// right after.
				sp.edit().putString("Datenbank1", automatische_verbindung).commit();
			}
		});

		// Each entry is the name, a line break and the 17 characters of the address.
		ArrayAdapter<String> geraete = new ArrayAdapter<String>(this, R.layout.message);
		// Only paired devices are listed. With none, the keine_geraete view shows instead of the
		// list.
		for (BluetoothDevice device : MainActivity.mBluetoothAdapter.getBondedDevices()) {
			geraete.add(device.getName() + "\n" + device.getAddress());
		}
		ListView liste = (ListView) findViewById(R.id.geraete);
		liste.setEmptyView(findViewById(R.id.keine_geraete));
		liste.setAdapter(geraete);
		liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String info = (String) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				// The address is the last 17 characters, so a line break inside the name does no
				// harm. "Garage\n66:77:88:99:AA:BB" gives "66:77:88:99:AA:BB". A null name is
				// listed as "null".
				intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
