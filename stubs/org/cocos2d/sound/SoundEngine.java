// Stand-in for the cocos2d-android engine (see README): no audio. It keeps what plays: the music
// (resource, looping, paused, volume) and the effects preloaded and played. Every id must name a
// raw resource, or the call fails.
package org.cocos2d.sound;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SoundEngine {
	private static SoundEngine shared;

	public int soundId;
	public boolean soundLooping, soundPaused;
	public float soundVolume = 1;
	public final Set<Integer> preloaded = new LinkedHashSet<>();
	public final List<Integer> playedEffects = new ArrayList<>();

	public static synchronized SoundEngine sharedEngine() {
		if (shared == null)
			shared = new SoundEngine();
		return shared;
	}

	public static synchronized void purgeSharedEngine() {
		shared = null;
	}

	private static int raw(Context context, int id) {
		String type = context.getResources().getResourceTypeName(id);
		if (!"raw".equals(type))
			throw new IllegalArgumentException("not a sound: " + context.getResources().getResourceName(id));
		return id;
	}

	public void preloadSound(Context context, int id) {
		preloaded.add(raw(context, id));
	}

	public void playSound(Context context, int id, boolean loop) {
		soundId = raw(context, id);
		soundLooping = loop;
		soundPaused = false;
	}

	public void pauseSound() {
		soundPaused = true;
	}

	public void resumeSound() {
		if (soundId != 0)
			soundPaused = false;
	}

	public void setSoundVolume(float volume) {
		soundVolume = volume;
	}

	public void preloadEffect(Context context, int id) {
		preloaded.add(raw(context, id));
	}

	public void playEffect(Context context, int id) {
		playedEffects.add(raw(context, id));
	}

	public void realesAllSounds() {
		soundId = 0;
	}

	public void realesAllEffects() {
		preloaded.clear();
		playedEffects.clear();
	}
}
