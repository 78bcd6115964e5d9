package galsavio.balloon_shoot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): launches GameActivity under Robolectric on a landscape 800x480 screen,
 * lets two seconds of frames run and prints what the screen holds, node by node.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Robolectric.buildActivity(GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		System.out.println("The screen after 2 s:");
		print(CCDirector.sharedDirector().getRunningScene(), "  ");
	}

	private static void print(CCNode node, String indent) {
		System.out.println(indent + node);
		for (CCNode child : node.getChildren())
			print(child, indent + "  ");
	}
}
