/**
 * The class whose main method starts the character generator application.
 *
 */
public class CharacterGenerator {

	public static void main(String[] args) {
		// Constructing the window is the whole startup; the local is never read.
		GUIDD2 edition2GUI = new GUIDD2();
	}
}
