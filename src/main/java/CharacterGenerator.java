/**
 * The class whose main method starts the character generator application.
 *
 */
public class CharacterGenerator {

	public static void main(String[] args) {
		// Constructing the window is the whole startup.
		new GUIDD2();
	}
}
