// Stand-in for the cocos2d-android engine (see README): a node of the scene tree. No rendering;
// it keeps its place, size, scale and turn, runs its actions and its scheduled updates each frame.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final List<CCNode> children = new ArrayList<>();
	private final List<CCAction> actions = new ArrayList<>();
	private final Set<String> scheduled = new LinkedHashSet<>();
	private CCNode parent;
	private int zOrder, tag;
	private final CGPoint position = new CGPoint();
	private final CGPoint anchorPoint = new CGPoint();
	private final CGSize contentSize = new CGSize();
	private float scaleX = 1, scaleY = 1, rotation;

	public CCNode addChild(CCNode child) {
		return addChild(child, 0);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag);
	}

	/** Children are kept in z order, later ones last among equals. A node with a parent moves. */
	public CCNode addChild(CCNode child, int z, int tag) {
		if (child.parent != null)
			child.parent.children.remove(child);
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
		else if (cleanup)
			cleanup();
	}

	/** Stops the actions and scheduled updates of this node and all below it. */
	private void cleanup() {
		actions.clear();
		scheduled.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public CCNode getParent() {
		return parent;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint.x = x;
		anchorPoint.y = y;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setContentSize(CGSize size) {
		contentSize.width = size.width;
		contentSize.height = size.height;
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getRotation() {
		return rotation;
	}

	/** The box in the parent's space, from position, anchor, content size and scale. */
	public CGRect getBoundingBox() {
		CGSize size = getContentSize();
		float w = size.width * scaleX, h = size.height * scaleY;
		return CGRect.make(position.x - anchorPoint.x * w, position.y - anchorPoint.y * h, w, h);
	}

	public CCAction runAction(CCAction action) {
		action.start(this);
		actions.add(action);
		return action;
	}

	/** Calls the public method of that name with the frame's seconds, every frame. */
	public void schedule(String selector) {
		scheduled.add(selector);
	}

	public void unschedule(String selector) {
		scheduled.remove(selector);
	}

	/** This node's part of a frame: its actions step on. */
	void stepActions(float dt) {
		for (CCAction action : new ArrayList<>(actions)) {
			if (!actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
	}

	/** This node's part of a frame once all actions have stepped: its scheduled updates. */
	void runScheduled(float dt) {
		for (String selector : new ArrayList<>(scheduled)) {
			if (scheduled.contains(selector))
				invoke(this, selector, float.class, dt);
		}
	}

	/** Calls target's public one-argument method by name, passing on what it throws. */
	public static void invoke(Object target, String selector, Class<?> type, Object arg) {
		try {
			Method m = target.getClass().getMethod(selector, type);
			m.setAccessible(true);
			m.invoke(target, arg);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(target.getClass().getName() + "." + selector, e);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + describe() + " at " + position + " scale " + scaleX + "x" + scaleY;
	}

	/** What the node shows, for toString: an image name or a text. */
	protected String describe() {
		return "";
	}
}
