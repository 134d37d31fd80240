/*
 * Drives the simpler screens through Robolectric and checks what each one shows or stores: the
 * start page closing on a touch, the info text, the three label screens and the send-string
 * screen. Their saved values are read back from the default shared preferences.
 */
package de.britevio.bt_controll_lite;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The screens of the first commit, opened as the app opens them. */
public class BildschirmeTest extends Telefon {

	@Test
	public void startseiteSchliesstBeimBeruehren() {
		Startseite start = oeffnen(starten(), Startseite.class);
		// A touch on the start page's one button is expected to finish it at once.
		druecken(start.findViewById(R.id.button400));
		assertTrue(start.isFinishing());
	}

	@Test
	public void infoZeigtSeinenText() {
		MainActivity a = starten();
		menue(a, R.id.info);
		Info info = oeffnen(a, Info.class);
		assertEquals(info.getString(R.string.info_text),
				((TextView) info.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void tastenEinstellungSpeichertNamenUndLeerAlsVorgabe() {
		// One row per label screen: the class, the key fed "Licht", the key left empty, and the
		// string resource expected in its place.
		Object[][] gruppen = {
				{TastenEinstellungGruppe1.class, "button1", "button2", R.string.button2},
				{TastenEinstellungGruppe2.class, "button101", "button102", R.string.button102},
				{TastenEinstellungGruppe3.class, "button201", "button202", R.string.button202}};
		for (Object[] g : gruppen) {
			@SuppressWarnings("unchecked")
			Activity e = Robolectric.buildActivity((Class<? extends Activity>) g[0]).setup().get();
			((EditText) e.findViewById(R.id.editTextDevice1_on)).setText("Licht");
			((EditText) e.findViewById(R.id.EditTextDevice2_on)).setText("");
			e.findViewById(R.id.buttonSave).performClick();
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(e);
			assertEquals("Licht", sp.getString((String) g[1], null));
			// An empty field does not store an empty string; that key gets the group's default
			// label from the resources.
			assertEquals(e.getString((Integer) g[3]), sp.getString((String) g[2], null));
		}
	}

	@Test
	public void buttonStringEinstellungSpeichertUndBehaeltLeere() {
		starten();
		ButtonStringEinstellung e = Robolectric.buildActivity(ButtonStringEinstellung.class).setup().get();
		((EditText) e.findViewById(R.id.edittext1)).setText("AN");
		e.findViewById(R.id.button11).performClick();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(e);
		assertEquals("AN", sp.getString("button1gesp", null));
		// The untouched second field keeps its stored "b", only the edited one changes, and the
		// label above it shows the new text.
		assertEquals("b", sp.getString("button2gesp", null));
		assertEquals("AN", ((TextView) e.findViewById(R.id.textView1)).getText().toString());
	}
}
