/*
 * Builds and runs the cocos2d balloon game inside one full-screen Activity. onCreate sets up the
 * GL surface and an 80-second countdown, starts loading an interstitial ad, and lists share
 * targets. It also derives the screen scale factors, loads the shared sprites into Constants once
 * per process, and starts the director with a MenuMain scene. Other classes read and drive the
 * static timer, ad, counter and list fields. onBackPressed and onPause branch on
 * Constants.currentState, and only exitGame ends the process.
 */
package galsavio.balloon_shoot;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFlipXTransition;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.CGSize;

public class GameActivity extends Activity {

	/**
	 * Filled in onCreate with exactly one entry per element of listApp, at the same index, so the
	 * three arrays and listApp always have equal length.
	 */
	ShareApps apps[];
	String[] appName;
	Drawable[] images;
	/**
	 * Holds the ResolveInfo matches from showAllShareApp; appsList holds the ShareApps built from
	 * them in the same order, while itemsList is created empty in onCreate.
	 */
	public static List listApp;

	PackageManager pm;
	public static ArrayList appsList;
	public static ArrayList itemsList;

	/**
	 * Asks the PackageManager which activities accept an ACTION_SEND of type image/png and keeps
	 * only those whose package is on a fixed list. The result follows the order
	 * queryIntentActivities returns and may be empty, which gives zero-length arrays in onCreate.
	 */
	private List showAllShareApp() {
		final List appsList = new ArrayList();
		Intent i = new Intent(android.content.Intent.ACTION_SEND, null);
		i.putExtra(android.content.Intent.EXTRA_TEXT, "This is my text to send.");
		i.setType("image/png");
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
		for (ResolveInfo resolveInfo : list) {
			String p = resolveInfo.activityInfo.packageName;
			// A package with several matching share activities adds one entry per activity, while
			// names repeated inside this condition add nothing extra because the OR
			// short-circuits.
			if (p.equals("com.facebook.katana") || p.equals("com.android.bluetooth")
					|| p.equals("com.google.android.apps.plus") || p.equals("com.android.email")
					|| p.equals("com.google.android.gm") || p.equals("com.whatsapp")
					|| p.equals("com.instagram.android") || p.equals("org.telegram.messenger")
					|| p.equals("jp.naver.line.android") || p.equals("com.facebook.orca")
					|| p.equals("com.google.android.apps.messaging") || p.equals("com.bsb.hike")
					|| p.equals("com.yahoo.mobile.client.android.im") || p.equals("com.tencent.mm")
					|| p.equals("com.facebook.lite") || p.equals("kik.android") || p.equals("com.nimbuzz")
					|| p.equals("com.imo.android.imoimbeta") || p.equals("com.imo.android.imoim")
					|| p.equals("com.bbm") || p.equals("com.google.android.talk") || p.equals("com.groupme.android")
					|| p.equals("com.skype.raider") || p.equals("com.twitter.android")
					|| p.equals("com.sgiggle.production") || p.equals("com.path") || p.equals("com.sec.chaton")
					|| p.equals("com.futurebits.instamessage.free") || p.equals("com.vkontakte.android")
					|| p.equals("com.groupme.android") || p.equals("com.viber.voip")
					|| p.equals("com.lenovo.anyshare.gps") || p.equals("com.kakao.talk")
					|| p.equals("com.facebook.groups") || p.equals("com.snapchat.android") || p.equals("com.tumblr")
					|| p.equals("com.google.android.apps.blogger") || p.equals("com.oovoo")
					|| p.equals("com.nimbuzz") || p.equals("net.lovoo.android") || p.equals("com.jnj.mocospace.android")
					|| p.equals("com.myyearbook.m")) {
				appsList.add(resolveInfo);
			}

		}
		list.clear();
		return appsList;
	}

	/**
	 * Set false on every tick and true only when mCountDownTimer runs out, so it reads true
	 * between expiry and the next start.
	 */
	public static boolean timeCompleted = false;
	public static CountDownTimer mCountDownTimer;
	public static InterstitialAd gameInterstitial;
	public static int adCount = 0;
	AdRequest adRequest;

	/**
	 * Closes the score database if Constants.st exists, then stops the director and releases all
	 * sounds; a failure in either try block is only printed. The finally block clears Constants,
	 * resets notloaded so the next launch reloads images, finishes the Activity and ends the
	 * process with System.exit(1).
	 */
	void exitGame() {
		if (Constants.st != null) {
			try {
				Constants.st.closeDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {

			CCDirector.sharedDirector().pause();
			CCDirector.sharedDirector().end();
			SoundEngine.sharedEngine().realesAllSounds();
			SoundEngine.sharedEngine().realesAllEffects();
			SoundEngine.purgeSharedEngine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Constants.clear_all();
			Constants.notloaded = false;
			finish();
			System.exit(1);
		}

	}

	/**
	 * Stores every menu sprite and level texture in Constants fields that other scenes read
	 * directly; it always returns true. Texture-cache images are fetched through addImage, and
	 * sprites are built from file names.
	 */
	public boolean imagesLoadFinished() {

		Constants.mang = CCSprite.sprite("BALLOON SHOOT.png");

		Constants.play = CCSprite.sprite("PLAY.png");
		Constants.settings = CCSprite.sprite("SETTINGS.png");
		Constants.resume = CCSprite.sprite("RESUME.png");
		Constants.background_texture = CCTextureCache.sharedTextureCache().addImage("bg.jpg");
		Constants.no_star_texture = CCTextureCache.sharedTextureCache().addImage("no_star.png");

		Constants.star_1_texture = CCTextureCache.sharedTextureCache().addImage("star_1.png");
		Constants.star_2_texture = CCTextureCache.sharedTextureCache().addImage("star_2.png");
		Constants.star_3_texture = CCTextureCache.sharedTextureCache().addImage("star_3.png");

		Constants.restart = CCSprite.sprite("restart.png");
		Constants.exit = CCSprite.sprite("exit.png");
		Constants.howToPlay = CCSprite.sprite("how_to_play.png");
		Constants.credits = CCSprite.sprite("credits.png");
		Constants.transparent_bg = CCSprite.sprite("transparent_bg.png");
		Constants.button_bg_texture = CCTextureCache.sharedTextureCache().addImage("level.png");

		Constants.button_left_texture = CCTextureCache.sharedTextureCache().addImage("left_btn.png");
		Constants.button_right_texture = CCTextureCache.sharedTextureCache().addImage("right_btn.png");
		Constants.button_locked_bg_texture = CCTextureCache.sharedTextureCache().addImage("locked_level.png");
		Constants.normal_level_bg = CCSprite.sprite("normal_bg.png");

		return true;
	}

	/**
	 * Back is routed by Constants.currentState. MAIN_MENU exits the process and GAME_PLAY opens
	 * PauseGame. GAME_PAUSE, GAME_OVER, LEVELS_PAGE and SETTINGS_PAGE return to MenuMain.
	 * GAME_LOADING, HELP and CREDITS_PAGE swallow the press, and any other state falls back to the
	 * default Activity behaviour.
	 */
	public void onBackPressed() {
		// The scene is created for every state but only the navigating branches attach a layer and
		// show it.
		CCScene sc = CCScene.node();
		switch (Constants.currentState) {
		case Define.MAIN_MENU:

			exitGame();
			break;
		case Define.GAME_PLAY:
			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.click);
			sc.addChild(new PauseGame());
			CCSlideInRTransition ds = CCSlideInRTransition.transition(0.5f, sc);
			// Pushing rather than replacing leaves the game scene on the director's stack beneath
			// PauseGame, so it can come back when the pause scene is popped.
			CCDirector.sharedDirector().pushScene(ds);
			break;
		case Define.GAME_PAUSE:

			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.click);
			sc.addChild(new MenuMain());
			CCSlideInLTransition slr = CCSlideInLTransition.transition(0.5f, sc);
			// The pause screens were pushed over the game, so they are popped before the menu
			// replaces the game.
			CCDirector.sharedDirector().popScene();
			CCDirector.sharedDirector().replaceScene(slr);
			break;
		case Define.GAME_OVER:
			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.click);
			sc.removeAllChildren(true);
			sc.addChild(new MenuMain());
			CCSlideInLTransition sl = CCSlideInLTransition.transition(0.5f, sc);
			CCDirector.sharedDirector().replaceScene(sl);
			break;
		case Define.GAME_LOADING:

			break;
		case Define.HELP:
			break;
		case Define.LEVELS_PAGE:
			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.click);
			sc.addChild(new MenuMain());

			CCFlipXTransition sflip = CCFlipXTransition.transition(0.5f, sc, CCFlipXTransition.kOrientationLeftOver);
			CCDirector.sharedDirector().replaceScene(sflip);
			break;
		case Define.SETTINGS_PAGE:
			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.click);
			sc.addChild(new MenuMain());
			CCFlipXTransition mflip = CCFlipXTransition.transition(0.5f, sc, CCFlipXTransition.kOrientationLeftOver);
			CCDirector.sharedDirector().replaceScene(mflip);
			break;
		case Define.CREDITS_PAGE:
			break;
		// States not listed here, such as any new Define value, get the normal Activity back
		// handling.
		default:
			super.onBackPressed();

			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this precedes the
		// GL surface setup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Define.rand = new Random();
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
		CCGLSurfaceView _glSurfaceView = new CCGLSurfaceView(this);
		setContentView(_glSurfaceView);

		// Runs for 80,000 ms with a tick every 50 ms; it is only created here and is started by
		// onAdClosed and by other code that reads the static field.
		mCountDownTimer = new CountDownTimer(80000, 50) {

			@Override
			public void onTick(long millisUntilFinished) {

				timeCompleted = false;

			}

			@Override
			public void onFinish() {
				timeCompleted = true;

			}
		};
		// The builder registers one device as a test device so that device gets test ads rather
		// than live ones.
		adRequest = new AdRequest.Builder().addTestDevice("D221332919FB44097F3802DC2F99071B").build();
		gameInterstitial = new InterstitialAd(GameActivity.this);

		gameInterstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
		gameInterstitial.loadAd(adRequest);

		// After each close the counter rises, the countdown restarts and a fresh ad is requested,
		// because a shown interstitial cannot be shown again. A failed load is retried at once
		// with a new request.
		gameInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				adCount++;
				mCountDownTimer.start();

				adRequest = new AdRequest.Builder().addTestDevice("7C668136EEFB627D9D7F5B17BE000D76").build();
				gameInterstitial.loadAd(adRequest);
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adRequest = new AdRequest.Builder().addTestDevice("7C668136EEFB627D9D7F5B17BE000D76").build();
				gameInterstitial.loadAd(adRequest);
			}
		});

		appsList = new ArrayList();
		itemsList = new ArrayList();

		pm = getPackageManager();

		listApp = showAllShareApp();
		// Sized from listApp so that index i in images, appName and apps describes the same
		// ResolveInfo.
		images = new Drawable[listApp.size()];
		appName = new String[listApp.size()];
		apps = new ShareApps[listApp.size()];

		for (int i = 0; i < listApp.size(); i++) {
			ResolveInfo resolveInfo = (ResolveInfo) listApp.get(i);
			images[i] = resolveInfo.loadIcon(pm);
			appName[i] = String.valueOf(resolveInfo.loadLabel(pm));
		}

		for (int i = 0; i < listApp.size(); i++) {

			apps[i] = new ShareApps(images[i], appName[i]);
			appsList.add(apps[i]);

		}

		CCDirector.sharedDirector().setDeviceOrientation(2);
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		// Scales are relative to an 800x480 layout: a 1280x720 window gives SCALE_X = 1.6 and
		// SCALE_Y = 1.5.
		CGSize size = CCDirector.sharedDirector().winSize();
		Define.SCREEN_WIDTH = size.getWidth();
		Define.SCREEN_HEIGHT = size.getHeight();
		Define.SCALE_X = Define.SCREEN_WIDTH / 800.0f;
		Define.SCALE_Y = Define.SCREEN_HEIGHT / 480.0f;
		Constants.entrance_bg = CCSprite.sprite("blur_bg.jpg");
		SoundEngine.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.bgmusic);
		// notloaded guards the sprite load so it runs once per process; exitGame resets it to
		// force a reload.
		if (!Constants.notloaded) {
			if (imagesLoadFinished()) {
				Constants.notloaded = true;

			} else
				imagesLoadFinished();
		}

		CCScene scene = CCScene.node();

		scene.addChild(new MenuMain());

		CCDirector.sharedDirector().runWithScene(scene);
	}

	/**
	 * Releases the sound engine and ends the director whenever the Activity is destroyed, not only
	 * on the exitGame path.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		SoundEngine.sharedEngine().realesAllSounds();
		SoundEngine.sharedEngine().realesAllEffects();
		SoundEngine.purgeSharedEngine();
		CCDirector.sharedDirector().end();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.theApp, R.raw.click);
		// During play, Continue_Page is pushed before the director pauses, so it is what shows on
		// resume.
		if (Constants.currentState == Define.GAME_PLAY) {
			CCScene continueScene = CCScene.node();
			continueScene.addChild(new Continue_Page());
			CCSlideInRTransition sla = CCSlideInRTransition.transition(0.5f, continueScene);
			CCDirector.sharedDirector().pushScene(sla);
		}
		// The director and sound are paused in every state; onResume resumes both.
		CCDirector.sharedDirector().pause();
		SoundEngine.sharedEngine().pauseSound();
	}

	@Override
	public void onResume() {
		super.onResume();

		CCDirector.sharedDirector().resume();
		SoundEngine.sharedEngine().resumeSound();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

}
