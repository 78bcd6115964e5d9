// Stand-in for the cocos2d-android engine (see README): runs scenes with no renderer. Frames come
// from the main looper at the animation interval and go to the running scene alone; so do the
// touches that CCGLSurfaceView hands over.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	public static Activity theApp;
	private static final CCDirector shared = new CCDirector();

	private final Deque<CCScene> scenes = new ArrayDeque<>();
	private CCScene running;
	private Handler handler;
	private long intervalMillis = 16, lastFrame;
	private boolean animating, paused;
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastFrame) / 1000f;
			lastFrame = now;
			handler.postDelayed(this, intervalMillis);
			if (running != null)
				tick(running, dt);
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		intervalMillis = Math.max(1, Math.round(seconds * 1000));
	}

	public void setDeviceOrientation(int orientation) {
	}

	public void attachInView(View view) {
		theApp = (Activity) view.getContext();
		handler = new Handler(Looper.getMainLooper());
	}

	public Activity getActivity() {
		return theApp;
	}

	/** The screen in pixels, landscape. */
	public CGSize winSize() {
		DisplayMetrics dm = theApp.getResources().getDisplayMetrics();
		return CGSize.make(Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels));
	}

	public CGSize displaySize() {
		return winSize();
	}

	/** View coordinates (y down) to the scene's (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize().height - p.y);
	}

	public CCScene getRunningScene() {
		return running;
	}

	/** The first scene; with one already running, the new one goes on top of it. */
	public void runWithScene(CCScene scene) {
		if (running != null) {
			pushScene(scene);
			return;
		}
		running = unwrap(scene);
		startAnimation();
	}

	public void replaceScene(CCScene scene) {
		running = unwrap(scene);
	}

	public void pushScene(CCScene scene) {
		if (running != null)
			scenes.push(running);
		running = unwrap(scene);
	}

	public void popScene() {
		running = scenes.poll();
	}

	public void pause() {
		paused = true;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public void resume() {
		if (!paused)
			return;
		paused = false;
		if (animating)
			post();
	}

	public void end() {
		running = null;
		scenes.clear();
		animating = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	private void startAnimation() {
		if (animating)
			return;
		animating = true;
		if (!paused)
			post();
	}

	private void post() {
		lastFrame = SystemClock.uptimeMillis();
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, intervalMillis);
	}

	private static CCScene unwrap(CCScene scene) {
		while (scene instanceof CCTransitionScene)
			scene = ((CCTransitionScene) scene).getInScene();
		return scene;
	}

	/**
	 * One frame for every node of the running scene that is still in it when its turn comes:
	 * first all actions step, then the scheduled updates run.
	 */
	private void tick(CCScene scene, float dt) {
		List<CCNode> nodes = new ArrayList<>();
		collect(scene, nodes, false);
		for (CCNode node : nodes)
			if (isShown(node))
				node.stepActions(dt);
		for (CCNode node : nodes)
			if (isShown(node))
				node.runScheduled(dt);
	}

	private boolean isShown(CCNode node) {
		while (node.getParent() != null)
			node = node.getParent();
		return node == running;
	}

	/** Parents before children, or (for touches) the topmost first and children before parents. */
	private static void collect(CCNode node, List<CCNode> out, boolean touchOrder) {
		if (!touchOrder)
			out.add(node);
		List<CCNode> children = new ArrayList<>(node.getChildren());
		for (int i = 0; i < children.size(); i++)
			collect(children.get(touchOrder ? children.size() - 1 - i : i), out, touchOrder);
		if (touchOrder)
			out.add(node);
	}

	/**
	 * Hands a touch to the touch-enabled layers of the running scene. A release on a menu item
	 * calls that item and goes no further.
	 */
	public boolean dispatchTouch(MotionEvent event) {
		if (running == null || paused)
			return false;
		List<CCNode> nodes = new ArrayList<>();
		collect(running, nodes, true);
		for (CCNode node : nodes) {
			if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled() || !isShown(node))
				continue;
			CCLayer layer = (CCLayer) node;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
				if (layer instanceof CCMenu
						&& ((CCMenu) layer).activateItemAt(convertToGL(CGPoint.ccp(event.getX(), event.getY()))))
					return true;
				layer.ccTouchesEnded(event);
				break;
			default:
				break;
			}
		}
		return true;
	}
}
