package de.britevio.bt_controll_lite;

/**
 * Fragment for the second button group: works like Frag_Gruppe_1 with the buttons 101 to 108,
 * their labels from TastenEinstellungGruppe2 and their strings from ButtonStringEinstellung.
 */
public class Frag_Gruppe_2 extends Frag_Gruppe_1 {
	{
		// Same length and index order as in Frag_Gruppe_1; onCreateView and onStart walk all four
		// arrays by the index of tasten.
		layout = R.layout.fragment_gruppe_2;
		tasten = new int[] {R.id.button101, R.id.button102, R.id.button103, R.id.button104,
				R.id.button105, R.id.button106, R.id.button107, R.id.button108};
		namen = new String[] {"button101", "button102", "button103", "button104",
				"button105", "button106", "button107", "button108"};
		strbutton = new String[] {ButtonStringEinstellung.Button101, ButtonStringEinstellung.Button102,
				ButtonStringEinstellung.Button103, ButtonStringEinstellung.Button104,
				ButtonStringEinstellung.Button105, ButtonStringEinstellung.Button106,
				ButtonStringEinstellung.Button107, ButtonStringEinstellung.Button108};
	}
}
