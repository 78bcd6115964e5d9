/*
 * Shows the settings screen as a cocos2d layer: a full-screen background, a centred panel and two
 * tappable labels, all shared sprites held in Constants. Constructing it sets
 * Constants.currentState to SETTINGS_PAGE and turns on touches. When a touch lifts inside a label,
 * ccTouchesEnded greys that label, plays a click if Constants.isSoundOn is set, and opens a native
 * Android dialog. Each dialog is built on the activity's UI thread and stored in the dialog field,
 * and cancelling it turns its label white again.
 */
package galsavio.balloon_shoot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class Settings extends CCLayer {
	CCScene scene;
	/**
	 * Holds the most recently built dialog; both show methods overwrite it, and the help back
	 * button cancels through it.
	 */
	Dialog dialog;
	Typeface font;

	Settings() {
		scene = CCScene.node();

		Constants.currentState = Define.SETTINGS_PAGE;
		Constants.entrance_bg.setPosition(0, 0);
		Constants.entrance_bg.setAnchorPoint(0, 0);

		// Stretches the background to fill the screen on each axis: a 480-wide texture on a
		// 960-wide screen gets scaleX 2. The zero anchor and position pin it to the bottom-left
		// corner, and z -10 keeps it behind the panel and labels.
		Constants.entrance_bg
				.setScaleX(Define.SCREEN_WIDTH
						/ Constants.entrance_bg.getContentSize().getWidth());
		Constants.entrance_bg
				.setScaleY(Define.SCREEN_HEIGHT
						/ Constants.entrance_bg.getContentSize().getHeight());
		this.addChild(Constants.entrance_bg, -10);

		// The panel is drawn at 70% of the screen scale factors and centred.
		Constants.transparent_bg.setScaleX(0.7f * Define.SCALE_X);
		Constants.transparent_bg.setScaleY(0.7f * Define.SCALE_Y);
		Constants.transparent_bg.setPosition(Define.SCREEN_WIDTH / 2,
				Define.SCREEN_HEIGHT / 2);
		this.addChild(Constants.transparent_bg, 0);

		// Top edge for the first label; with anchor (0.5, 1) each label hangs below its y. For
		// SCREEN_HEIGHT 480 and SCALE_Y 1 this gives 320 + 50 = 370, and the credits label then
		// goes to 370 - 140 = 230.
		float sizeY = ((Define.SCREEN_HEIGHT * 2) / 3) + (50 * Define.SCALE_Y);

		Constants.howToPlay.setScaleX(Define.SCALE_X);
		Constants.howToPlay.setScaleY(Define.SCALE_Y);
		Constants.howToPlay.setPosition(
				CGPoint.ccp(Define.SCREEN_WIDTH / 2, sizeY));
		Constants.howToPlay.setAnchorPoint(0.5f, 1.0f);
		this.addChild(Constants.howToPlay);
		Constants.howToPlay.setColor(ccColor3B.ccWHITE);

		sizeY -= (140 * Define.SCALE_Y);
		Constants.credits.setScaleX(Define.SCALE_X);
		Constants.credits.setScaleY(Define.SCALE_Y);
		Constants.credits.setPosition(
				CGPoint.ccp(Define.SCREEN_WIDTH / 2, sizeY));
		Constants.credits.setAnchorPoint(0.5f, 1.0f);
		this.addChild(Constants.credits);
		Constants.credits.setColor(ccColor3B.ccWHITE);

		// Without this the layer receives no touch callbacks, and ccTouchesEnded never runs.
		this.setIsTouchEnabled(true);

	}

	public boolean ccTouchesEnded(MotionEvent event) {
		// Touch coordinates come in with a top-left origin; convertToGL flips them to cocos2d's
		// bottom-left origin so they match the bounding boxes.
		CGPoint position = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));
		if (Constants.howToPlay.getBoundingBox().contains(position.x,
				position.y)) {
			// The label stays grey until its dialog is cancelled.
			Constants.howToPlay.setColor(ccColor3B.ccGRAY);
			if (Constants.isSoundOn) {
				SoundEngine
						.sharedEngine()
						.playEffect(
								CCDirector.sharedDirector().getActivity(),
								R.raw.click);
			}
			showAlertForHelp();

		}

		if (Constants.credits.getBoundingBox().contains(position.x, position.y)) {
			Constants.credits.setColor(ccColor3B.ccGRAY);
			if (Constants.isSoundOn) {
				SoundEngine
						.sharedEngine()
						.playEffect(
								CCDirector.sharedDirector().getActivity(),
								R.raw.click);
			}
			Constants.credits.setColor(ccColor3B.ccGRAY);
			showAlertForCredits();

		}

		return super.ccTouchesEnded(event);
	}

	public void showAlertForCredits() {
		// Android views and dialogs must be created on the UI thread, so all dialog work is posted
		// there instead of running on the thread that delivered the touch.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

			public void run() {
				dialog = new Dialog(CCDirector.sharedDirector().getActivity());
				// The title feature has to be requested before setContentView, or Android rejects
				// the request.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow()
						.getDecorView()
						.setBackgroundColor(dialog.getContext().getResources().getColor(R.color.dialog_transparent_color));
				dialog.setContentView(R.layout.credits);
				WindowManager.LayoutParams param = new WindowManager.LayoutParams();
				// Starts from the window's current attributes and overrides only the size and
				// gravity: 75% of each screen side, so an 800x480 screen gives a 600x360 dialog.
				param.copyFrom(dialog.getWindow().getAttributes());
				param.width = (int) (Define.SCREEN_WIDTH * 0.75);
				param.height = (int) (Define.SCREEN_HEIGHT * 0.75);
				param.gravity = Gravity.CENTER;

				dialog.getWindow().setAttributes(param);
				TextView text1 = (TextView) dialog
						.findViewById(R.id.credits_text);
				TextView text2 = (TextView) dialog
						.findViewById(R.id.credits_text_left);
				TextView text3 = (TextView) dialog
						.findViewById(R.id.credits_text_center);
				TextView text4 = (TextView) dialog
						.findViewById(R.id.credits_text_right);

				font = Typeface.createFromAsset(CCDirector.sharedDirector()
						.getActivity().getAssets(), "fonts/showg.ttf");
				text1.setTypeface(font);
				text2.setTypeface(font);
				text3.setTypeface(font);
				text4.setTypeface(font);

				// Each text view gets a dark grey shadow with radius 0.5, offset 1.5 px left and 1
				// px down.
				text1.setShadowLayer(.5f, -1.5f, 1, Color.rgb(60, 60, 60));
				text2.setShadowLayer(.5f, -1.5f, 1, Color.rgb(60, 60, 60));
				text3.setShadowLayer(.5f, -1.5f, 1, Color.rgb(60, 60, 60));
				text4.setShadowLayer(.5f, -1.5f, 1, Color.rgb(60, 60, 60));

				// This listener is the only place the credits label is set back to white.
				dialog.setOnCancelListener(new OnCancelListener() {

					public void onCancel(DialogInterface dialog) {
						Constants.credits.setColor(ccColor3B.ccWHITE);
					}
				});
				dialog.show();
			}
		});

	}

	public void showAlertForHelp() {
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

			public void run() {
				dialog = new Dialog(CCDirector.sharedDirector().getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow()
						.getDecorView()
						.setBackgroundColor(dialog.getContext().getResources().getColor(R.color.dialog_transparent_color));
				dialog.setContentView(R.layout.how_to_play);
				WindowManager.LayoutParams param = new WindowManager.LayoutParams();

				// The y offset is written into the window's live attributes before they are
				// copied, so param carries it along with the 90% size and centre gravity. For
				// SCREEN_HEIGHT 480 and SCALE_Y 1 it is 380.
				dialog.getWindow().getAttributes().y = (int) (Define.SCREEN_HEIGHT - (100 * Define.SCALE_Y));
				param.copyFrom(dialog.getWindow().getAttributes());
				param.width = (int) (Define.SCREEN_WIDTH * 0.9);
				param.height = (int) (Define.SCREEN_HEIGHT * 0.9);
				param.gravity = Gravity.CENTER;

				dialog.getWindow().setAttributes(param);
				TextView text = (TextView) dialog
						.findViewById(R.id.how_to_play_text);
				Button back_btn = (Button) dialog
						.findViewById(R.id.how_to_play_back_btn);

				font = Typeface.createFromAsset(CCDirector.sharedDirector()
						.getActivity().getAssets(), "fonts/showg.ttf");
				text.setText("1. Pull back the arrow and release it towards a balloon. \n\n"
						+ "2. you will get two bonus arrows if you get 3 stars on level completion.\n\n"
						+ "3. After few levels completion, you will have a bomb which you should avoid to hit.\n\n"
						+ "4. After few more levels, balloons animate from their position \n\n"
						+ " 5. After some more levels, both balloons and bomb animate from their postion. which makes you need to concentrate more on the game.  \n\n"
						+ " \t\t\t\t Enjoy this game....");
				text.setTextColor(Color.WHITE);
				// With no unit given, the size is read as 15 sp.
				text.setTextSize(15);
				back_btn.setOnClickListener(new Button.OnClickListener() {

					public void onClick(View view) {
						Constants.howToPlay.setColor(ccColor3B.ccWHITE);
						// Cancelling also runs the cancel listener below, so the label is reset on
						// both the button path and the back-key path.
						dialog.cancel();
					}
				});
				dialog.setOnCancelListener(new OnCancelListener() {

					public void onCancel(DialogInterface dialog) {
						Constants.howToPlay.setColor(ccColor3B.ccWHITE);
					}
				});
				dialog.show();

			}
		});
	}
}
