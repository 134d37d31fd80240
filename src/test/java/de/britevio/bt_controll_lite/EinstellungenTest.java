/*
 * Clicks each of the five buttons on the settings screen and checks that the next started activity
 * is the screen oeffnet wired to it.
 */
package de.britevio.bt_controll_lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class EinstellungenTest extends Telefon {

	@Test
	public void jedeTasteStartetIhrenBildschirm() {
		MainActivity a = starten();
		menue(a, R.id.einstellung);
		Einstellungen e = oeffnen(a, Einstellungen.class);
		int[] tasten = {R.id.buttonGruppe1, R.id.buttonGruppe2, R.id.buttonGruppe3, R.id.buttonSendetexte, R.id.buttonPin};
		Class<?>[] ziele = {TastenEinstellungGruppe1.class, TastenEinstellungGruppe2.class,
				TastenEinstellungGruppe3.class, ButtonStringEinstellung.class, PIN.class};
		for (int i = 0; i < tasten.length; i++) {
			e.findViewById(tasten[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// start from its own click.
			assertEquals(ziele[i].getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
