/*
 * Stand-in for the SDL binding's SDLMixer (sdljava is served by no registry). It has no audio
 * device: it loads only files that exist, prints one line for each effect played, counts music
 * as playing from fadeInMusic until haltMusic, and has no volume to set.
 */
package sdljava.mixer;

import java.io.File;
import java.io.FileNotFoundException;

public class SDLMixer {

	private static MixMusic playing = null;

	private static String existing(String path) throws FileNotFoundException {
		if (!new File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		return path;
	}

	public static MixChunk loadWAV(String path) throws FileNotFoundException {
		return new MixChunk(existing(path));
	}

	public static MixMusic loadMUS(String path) throws FileNotFoundException {
		return new MixMusic(existing(path));
	}

	public static int playChannel(int channel, MixChunk chunk, int loops) {
		System.out.println("sound: " + chunk.getFileName());
		return 0;
	}

	public static synchronized void fadeInMusic(MixMusic music, int loops, int ms) {
		System.out.println("music: " + music.getFileName());
		playing = music;
	}

	public static synchronized boolean playingMusic() {
		return playing != null;
	}

	public static synchronized void haltMusic() {
		playing = null;
	}

	public static void freeMusic(MixMusic music) {
	}

	public static void volume(int channel, int volume) {
	}

	public static void volumeMusic(int volume) {
	}
}
