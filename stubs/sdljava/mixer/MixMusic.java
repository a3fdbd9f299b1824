/*
 * Stand-in for the SDL binding's MixMusic (sdljava is served by no registry): a loaded piece of
 * music, known by its file.
 */
package sdljava.mixer;

public class MixMusic {

	private final String fileName;

	MixMusic(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
