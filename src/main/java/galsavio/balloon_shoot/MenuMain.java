/*
 * Builds the main menu layer and the actions behind its buttons. The constructor loads saved
 * settings from the default SharedPreferences into Constants, preloads the sound effects once,
 * starts or silences the music, and reads the first score row from GameDatabase. It then places
 * the shared sprites from Constants and slides the title and two menu items in after a short
 * delay. Play and settings wiggle the tapped item, then name-bound callbacks swap in LevelPage or
 * Settings through a transition. The four plain sprites are hit-tested in ccTouchesEnded and open
 * external pages or a share dialog whose list selection calls share.
 */
package galsavio.balloon_shoot;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.ease.CCEaseBackOut;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCFlipXTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.CGPoint;

public class MenuMain extends CCLayer {
	/**
	 * Built once in the constructor and reused by both menu callbacks: +5, -10, +5 degrees, so the
	 * item ends at its starting angle (5 - 10 + 5 = 0).
	 */
	private final CCRotateBy actionBy1;
	private final CCRotateBy actionAnotherMove;

	CCRotateBy left= CCRotateBy.action(0.1f, -15f);
	CCRotateBy right= CCRotateBy.action(0.1f, 15f);
	Cursor result;
	/**
	 * The empty scene that the next page is added to; gotoSettings and gotogame reassign it to the
	 * transition that wraps it.
	 */
	CCScene scene;
	SharedPreferences shared;
	CCDelayTime delayTime;
	/**
	 * A one-element array passed as the varargs after delayTime in CCSequence.actions; it is
	 * rebuilt for each animated node.
	 */
	CCFiniteTimeAction []timeAction;
	CCSprite facebookLike,moreApps,rateUs,share;
	CCMenu screenMenu;
	MenuMain() {
		
		// The menu marks itself as MAIN_MENU. PauseGame sets GAME_PAUSE, and its resume sets
		// GAME_PLAY.
		Constants.currentState=Define.MAIN_MENU;
		shared =PreferenceManager.getDefaultSharedPreferences(CCDirector.sharedDirector().getActivity());
		facebookLike = CCSprite.sprite("facebook_like.png");
		facebookLike.setScaleX(Define.SCALE_X*0.7f);
		facebookLike.setScaleY(Define.SCALE_Y*0.7f);
		addChild(facebookLike,0);
		 moreApps = CCSprite.sprite("more_apps.png");
		moreApps.setScaleX(Define.SCALE_X);
		moreApps.setScaleY(Define.SCALE_Y);
		addChild(moreApps,0);
		 rateUs = CCSprite.sprite("rate_us.png");
		rateUs.setScaleX(Define.SCALE_X);
		rateUs.setScaleY(Define.SCALE_Y);
		addChild(rateUs,0);
		 share = CCSprite.sprite("share.png");
		share.setScaleX(Define.SCALE_X);
		share.setScaleY(Define.SCALE_Y);
		addChild(share,0);
		// Sits 55 by 30 scaled units in from the top-right corner; the other three sprites are
		// placed further down, once the play item is set up.
		facebookLike.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH-(55*Define.SCALE_X), Define.SCREEN_HEIGHT-(30*Define.SCALE_Y)));
		// When a key is absent the defaults are level 1, cleared level 1, and music and sound on;
		// these must be read before the music block below, which depends on isMusicOn.
		Constants.level_number=shared.getInt("level",1);
		Constants.cleared_levels=shared.getInt("cleared_level",1);
		Constants.isMusicOn=shared.getBoolean("music",true);
		Constants.isSoundOn=shared.getBoolean("sound",true);
		
		// soundloaded lives in Constants and outlasts each menu, so the effects are preloaded only
		// on the first construction.
		if(!Constants.soundloaded)
			Constants.soundloaded=soundsLoadFinished();
		
		// Music loops bgmusic at volume 0.4; when it is off, playback is paused and the volume set
		// to 0.
		if(Constants.isMusicOn)
		{SoundEngine.sharedEngine().playSound(CCDirector.theApp, R.raw.bgmusic, true);
		SoundEngine.sharedEngine().setSoundVolume(0.4f);}
		else{
			{SoundEngine.sharedEngine().pauseSound();
			SoundEngine.sharedEngine().setSoundVolume(0.0f);}
		}
		
		if(Constants.menuIntroAddValue!=0)
			Constants.menuIntroAddValue=0;
		
		scene=CCScene.node();
		Constants.lowScore=0;
		// Every construction opens a new GameDatabase held in Constants.st, reads it and closes it
		// again. Row 0 supplies lowScore (column 2) and rowId (column 0). With no rows, lowScore
		// stays 0 and rowId keeps its earlier value.
		Constants.st=new GameDatabase( CCDirector.theApp);
		Constants.st.openDatabase();
		result = Constants.st.getAllRecords();
		result.moveToFirst();
		if (result.getCount() > 0){
		    result.moveToPosition(0);
		    Constants.lowScore=result.getInt(2);
		    Constants.rowId=result.getInt(0);
		}
		result.close();
		Constants.st.closeDatabase();
		this.setIsTouchEnabled(true);
		actionBy1=CCRotateBy.action(0.05f, 5f);
		actionAnotherMove=CCRotateBy.action(0.1f,-10f);
		
		
		
		Constants.entrance_bg.setPosition(0, 0);
		Constants.entrance_bg.setAnchorPoint(0, 0);
		// Stretches the shared background to fill the screen, e.g. a 480-wide image on a 960-wide
		// screen gets scaleX 2.
		Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH/Constants.entrance_bg.getContentSize().getWidth());
		Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT/Constants.entrance_bg.getContentSize().getHeight());
		// z -10 keeps the background behind every other child.
		addChild(Constants.entrance_bg,-10);
		///////////////////////// MANG MANG MANG ////////////
		Constants. mang.setScaleX(Define.SCALE_X);
		Constants.mang .setScaleY(Define.SCALE_Y);
		// Starts one content width off the left edge, at three quarters of the screen height minus
		// 20 scaled units; the move below brings it to the horizontal centre at the same height.
		Constants.mang .setPosition(-Constants.mang.getContentSize().width, ((Define.SCREEN_HEIGHT*3)/4)-(Define.SCALE_Y*20));
		Constants. mang.setAnchorPoint(0.5f, 0.5f);
		this.delayTime = CCDelayTime.action(0.30f);
		timeAction=new CCFiniteTimeAction[1];
		// After the 0.3 s delay, a 1 s move whose back-out easing overshoots the target slightly
		// and settles back onto it.
		timeAction[0]=CCEaseBackOut.action(CCMoveTo.action(1.0f, CGPoint.ccp(Define.SCREEN_WIDTH/2, ((Define.SCREEN_HEIGHT*3)/4)-(Define.SCALE_Y*20))));
		Constants.mang.runAction(CCSequence.actions(this.delayTime, timeAction));
		addChild(Constants.mang);
		
		////////////////////// Play /////////
		CCMenuItemSprite Playlocal = CCMenuItemImage.item(Constants.play, Constants.play, this, "Playlabel");
		Playlocal.setScaleX(Define.SCALE_X*0.8f);
		Playlocal.setScaleY(Define.SCALE_Y*0.8f);
		Playlocal.setPosition(-Constants.play.getContentSize().width,(Define.SCREEN_HEIGHT )/2-(Define.SCALE_Y*20));
		// With anchor (1,1) the item's right edge ends 20 scaled units left of centre; settings
		// uses anchor (0,1) and ends 20 units right, leaving a 40-unit gap between them.
		Playlocal.setAnchorPoint(1.0f, 1.0f);
		this.delayTime = CCDelayTime.action(0.30f);
		timeAction=new CCFiniteTimeAction[1];
		timeAction[0]=CCEaseBackOut.action(CCMoveTo.action(1.0f, CGPoint.ccp((Define.SCREEN_WIDTH )/2-(Define.SCALE_X*20), (Define.SCREEN_HEIGHT )/2-(Define.SCALE_Y*20))));
		Playlocal.runAction(CCSequence.actions(this.delayTime, timeAction));

		rateUs.setAnchorPoint(0.5f, 0.5f);
		rateUs.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2, (Define.SCREEN_HEIGHT )/2-(190*Define.SCALE_Y)));
		moreApps.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2-(180*Define.SCALE_X), (Define.SCREEN_HEIGHT )/2-(190*Define.SCALE_Y)));
		share.setPosition(CGPoint.ccp(Define.SCREEN_WIDTH/2+(180*Define.SCALE_X), (Define.SCREEN_HEIGHT )/2-(190*Define.SCALE_Y)));
		CCMenuItemSprite settings = CCMenuItemImage.item(Constants.settings, Constants.settings, this, "settings");
		settings.setScaleX(Define.SCALE_X*0.8f);
		settings.setScaleY(Define.SCALE_Y*0.8f);
		// Starts just past the right edge, so it slides in from the opposite side to Play.
		settings.setPosition(Define.SCREEN_WIDTH+Constants. settings.getContentSize().width,(Define.SCREEN_HEIGHT )/2-(Define.SCALE_Y*20));
		settings.setAnchorPoint(0.0f, 1.0f);
		this.delayTime = CCDelayTime.action(0.30f);
		timeAction=new CCFiniteTimeAction[1];
		timeAction[0]=CCEaseBackOut.action(CCMoveTo.action(1.0f, CGPoint.ccp((Define.SCREEN_WIDTH )/2+(Define.SCALE_X*20), (Define.SCREEN_HEIGHT )/2-(Define.SCALE_Y*20))));
		settings.runAction(CCSequence.actions(this.delayTime, timeAction));
		
		// Only Play and settings are menu items; the other four sprites respond through
		// ccTouchesEnded instead.
		screenMenu = CCMenu.menu(Playlocal,settings);
		// With the menu at the origin, item positions are screen coordinates.
		screenMenu.setPosition(0.0f, 0.0f);
		addChild( screenMenu, 0);
		
		
	}
	
	
	 /**
	  * getPackageInfo throws when the named package is not installed, so the catch falls back to a
	  * web URL; either way a non-null intent is returned.
	  */
	 public static Intent getOpenFacebookIntent(Context context) {
		   Intent intent = null;
		   try
		   {
		     context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
		     intent = new  Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/000000000000000"));
		   }
		   catch (Exception e)
		   {
		    intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/pages/ExampleStudio/000000000000000?sk=likes"));
		   }
		   return intent;

		 }

	/**
	 * Sends a plain-text intent carrying a subject and the game's store link; with a non-null
	 * resolveInfo it targets that app directly, otherwise the system picks a handler. Any
	 * exception is caught and ignored, so the menu stays up.
	 */
	final void share(ResolveInfo resolveInfo) {
		try {
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Hey Download this nice shooting game");
			if (resolveInfo != null)
				sharingIntent.setComponent(new ComponentName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id=galsavio.balloon_shoot");

			CCDirector.sharedDirector().getActivity()
					.startActivity(sharingIntent);
		} catch (Exception e) {

		}

	}
	
	public void MANG(Object sender) {
		
	}
	 /**
	  * The wiggle takes 0.05 + 0.1 + 0.05 = 0.2 s; gotogame runs by name only after it ends, and
	  * the click sound plays only when sound is on.
	  */
	 public void Playlabel(Object sender) {
		 CCCallFuncN move = CCCallFuncN.action(this, "gotogame");
		 
			if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);

		((CCNode) sender).runAction(CCSequence.actions(actionBy1,actionAnotherMove, actionBy1,move));

	}
	 /**
	  * Same wiggle and click as Playlabel, but it ends by calling gotoSettings.
	  */
	 public void settings(Object sender) {
		 CCCallFuncN move = CCCallFuncN.action(this, "gotoSettings");
		 
			if(Constants.isSoundOn)
			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);

		((CCNode) sender).runAction(CCSequence.actions(actionBy1,actionAnotherMove, actionBy1,move));

	}

	
	
	@Override
	 public boolean ccTouchesEnded(MotionEvent event) 
    {
	
		// Touch coordinates have their origin at the top left; convertToGL flips them to the
		// bottom-left origin that the bounding boxes use.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

		// The four checks are separate ifs, so a touch inside overlapping boxes would fire each
		// matching action.
		if ((facebookLike.getBoundingBox().contains(location.x, location.y))) {
			
			Intent op = getOpenFacebookIntent(CCDirector.sharedDirector().getActivity());

			CCDirector.sharedDirector().getActivity().startActivity(op);
		}
		if ((moreApps.getBoundingBox().contains(location.x, location.y))) {
			
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);

			CCDirector.sharedDirector().getActivity().startActivity(intent);
		}
		
		if ((rateUs.getBoundingBox().contains(location.x, location.y))) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=galsavio.balloon_shoot");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);

			CCDirector.sharedDirector().getActivity().startActivity(intent);
		}
		
		if ((share.getBoundingBox().contains(location.x, location.y))) {
			if (Constants.isSoundOn)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
			// Show a dialog listing the apps the game link can be shared with
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

		        public void run() {
		            Dialog dialog = new Dialog( CCDirector.sharedDirector().getActivity() );
		            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		            dialog.getWindow().getDecorView().setBackgroundColor( dialog.getContext().getResources().getColor(com.appnext.appssupportsdk.R.color.white) );
		            dialog.setContentView(R.layout.custom_share);	            

		            WindowManager.LayoutParams layout_1;
		            layout_1 = new WindowManager.LayoutParams();
		            layout_1.copyFrom( dialog.getWindow().getAttributes() );
		            // Half the screen width and three quarters of its height, e.g. 800 by 480
		            // gives a 400 by 360 dialog.
		            layout_1.width = (int) (0.5 *  Define.SCREEN_WIDTH);
		            layout_1.height = (int) (0.75 * Define.SCREEN_HEIGHT);
		            layout_1.gravity = Gravity.CENTER;
		            dialog.getWindow().setAttributes( layout_1 );  

		            ListView listView = (ListView)dialog.findViewById(R.id.listAppShare);
		            // The adapter reads GameActivity.appsList while the click handler looks up
		            // GameActivity.listApp by position, so the two lists must hold matching
		            // entries in the same order.
		            listView.setAdapter(new ShareAppsAdapter(CCDirector.sharedDirector().getActivity(),GameActivity.appsList));
		            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            	/**
		            	 * Shares the game link through the app picked in the list
		            	 */
		                public void onItemClick(AdapterView parent, View v, int position, long id) {
			                  share((ResolveInfo) GameActivity.listApp.get(position));
		                }
		              });   
		            dialog.show();
		            
		            
		        }
		        
		    });
		}
		// The result of the base handler is returned whatever was touched.
		return super.ccTouchesEnded(event);
    }
	/**
	 * Adds a fresh Settings layer to the held scene, then replaces the running scene with a 0.5 s
	 * horizontal flip onto it.
	 */
	public void gotoSettings(Object sender) {
		scene.addChild( new Settings());		
		 scene = CCFlipXTransition.transition(0.5f, scene, CCFlipXTransition.kOrientationLeftOver);
		CCDirector.sharedDirector().replaceScene(scene);
    }
	/**
	 * Adds a fresh LevelPage to the held scene and shows it, sliding in from the right over 0.5 s.
	 */
	public void gotogame(Object sender) {
		scene.addChild( new LevelPage());
		CCDirector.sharedDirector().replaceScene( scene);
		scene =  CCSlideInRTransition.transition(0.5f, scene);
		CCDirector.sharedDirector().replaceScene(scene);
    }

	/**
	 * Preloads the nine effects used in play so the first playEffect of each does not stall; it
	 * always returns true, which the constructor stores in soundloaded.
	 */
	public boolean soundsLoadFinished(){
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.blast);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.die);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.burst);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.stone);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bullet);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.special_bullet);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.level_complete);
		SoundEngine.sharedEngine().preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.level_failed);

		return true;
	}
	
	
	
 
}
