/*
 * Stand-in for the SDL binding's MixChunk (sdljava is served by no registry): a loaded sound
 * effect, known by its file.
 */
package sdljava.mixer;

public class MixChunk {

	private final String fileName;

	MixChunk(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
