package de.britevio.bt_controll_lite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Settings screen: one button for each screen that changes the button names of a group, the
 * strings the buttons send, or the device's PIN.
 */
public class Einstellungen extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.einstellungen);
		getSupportActionBar().setTitle(getString(R.string.einstellungen));

		// Each id is paired with its screen here. EinstellungenTest clicks them in this same
		// order.
		oeffnet(R.id.buttonGruppe1, TastenEinstellungGruppe1.class);
		oeffnet(R.id.buttonGruppe2, TastenEinstellungGruppe2.class);
		oeffnet(R.id.buttonGruppe3, TastenEinstellungGruppe3.class);
		oeffnet(R.id.buttonSendetexte, ButtonStringEinstellung.class);
		oeffnet(R.id.buttonPin, PIN.class);
	}

	/** Die Taste mit dieser Id startet den Bildschirm. */
	private void oeffnet(int id, final Class<?> bildschirm) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without a result; none of these screens reports back here.
				startActivity(new Intent(Einstellungen.this, bildschirm));
			}
		});
	}
}
