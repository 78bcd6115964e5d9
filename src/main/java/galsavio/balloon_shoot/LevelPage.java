/*
 * Builds the level-select screen: the constructor fills a sideways-paged scroll view with a grid
 * of LevelButton objects, marks those up to Constants.cleared_levels as unlocked and gives them
 * their saved star counts, then adds left and right arrow sprites. Touches act on release: an
 * arrow changes the page index Scroll_Position and changePosition scrolls to that page and grays
 * whichever arrow sits at an end, while a touch inside an unlocked button starts that level
 * through startGame. The page count and btns_list are filled once in the constructor and read by
 * every later touch.
 */
package galsavio.balloon_shoot;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.extensions.scroll.CCClipNode;
import org.cocos2d.extensions.scroll.CCScrollView;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class LevelPage extends CCLayer{
	
	/**
	 * Added with tag SCROLLVIEW_TAG so ccTouchesEnded can fetch it again by tag.
	 */
	private final CCScrollView scrollView;
	private static int k;
	private static final int SCROLLVIEW_TAG = 300;
	private final CCCallFuncN restoreColor; 
	private int no_of_pages;
	private CGPoint clicked;
	private CCSprite Left,Right;
	/**
	 * Index of the page shown, kept from 0 to no_of_pages - 1.
	 */
	private int Scroll_Position=0;
	/**
	 * Buttons in creation order, row by row with four per row, so row r, column c sits at index r
	 * * 4 + c; the star loop and the hit test both read it by index.
	 */
	ArrayList btns_list = new ArrayList();
	
	LevelPage(){
		
		Constants.currentState = Define.LEVELS_PAGE; 
		setIsTouchEnabled( true ) ;
		setIsKeyEnabled(true);
		this.isTouchEnabled_ = true;
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences( CCDirector.sharedDirector().getActivity() ); 
		
		Constants.entrance_bg.setPosition(0, 0);
		Constants.entrance_bg.setAnchorPoint(0, 0);
		// Stretches the shared background to fill the screen on each axis separately, e.g. a
		// 480-wide image on a 960-wide screen gets scale 2.
		Constants.entrance_bg.setScaleX(Define.SCREEN_WIDTH  / Constants.entrance_bg.getContentSize().getWidth());
		Constants.entrance_bg.setScaleY(Define.SCREEN_HEIGHT / Constants.entrance_bg.getContentSize().getHeight());
		addChild(Constants.entrance_bg,-10);
		
		scrollView = CCScrollView.view(CGSize.zero());
		scrollView.bounces=true;
		scrollView.setClipToBounds(true);
		scrollView.direction = 1;
		
		addChild(scrollView,1,SCROLLVIEW_TAG);
		
		restoreColor = CCCallFuncN.action(this,"restoreColor");
		
		try
		{
		    scrollView.setViewSize(CGSize.make(Define.SCREEN_WIDTH, Define.SCREEN_HEIGHT));
		    // Content is 3.4 screen widths wide, wider than the view, so it can be offset sideways
		    // a page at a time.
		    scrollView.setContentSize(CGSize.make(Define.SCREEN_WIDTH*3.4f, Define.SCREEN_HEIGHT));
		    scrollView.setIsScrollLock(true);

		    // number_rows is fixed at 4, so no_of_pages is 4 and the loops below make 8 rows of 4,
		    // 32 buttons in all.
		    float number_rows = 4.0f;
		    no_of_pages = 4;
		    if(number_rows > 4.0f)
		    	no_of_pages = 5;
		    
		    System.out.println("no of pages "+no_of_pages);
		    for (int rows = 0; rows < no_of_pages*2; rows++) 
		    		{
		        		for (int colums =0 ;colums < 4; colums++) 
		        		{		            
			            	LevelButton tmp = new LevelButton(colums, rows );
			            	// A button is unlocked when its btn_position is at most
			            	// cleared_levels; the rest get the locked texture.
			            	if(tmp.btn_position <= Constants.cleared_levels){
			            		tmp.setTex(true);	
			            	}
			            	else
			            		tmp.setTex(false);
			            	
			            	tmp.setContentSize(colums,rows);
			            	scrollView.addChild(tmp, 1, colums);
			            	tmp.setColor(ccColor3B.ccWHITE);
			            	btns_list.add(tmp);
		        		}
		    		}
		    
		    // Star counts are stored per level under keys like level_3_stars, default 0; level
		    // stars+1 goes to the button at list index stars.
		    for(int stars=0;stars<Constants.cleared_levels;stars++){
		    	LevelButton tmp = (LevelButton)btns_list.get(stars);
		    	int star = settings.getInt("level_"+(stars+1)+"_stars", 0);
		    	tmp.setStars(star);
		    }
		}
		    
		 catch (Exception e) {
			e.printStackTrace();
		}
	
		Left = CCSprite.sprite(Constants.button_left_texture);
		Left.setPosition(Define.SCREEN_WIDTH/2 - (10 + Constants.button_left_texture.getContentSize().width)*1.2f * Define.SCALE_X,10 * Define.SCALE_Y);
		Left.setScaleX(1.2f * Define.SCALE_X);
		Left.setScaleY(1.2f * Define.SCALE_Y);
		Left.setAnchorPoint(0, 0);
		addChild(Left);
		
		Right = CCSprite.sprite(Constants.button_right_texture);
		Right.setPosition(Define.SCREEN_WIDTH/2 + (20)* Define.SCALE_X,10 * Define.SCALE_Y );
		Right.setScaleX(1.2f * Define.SCALE_X);
		Right.setScaleY(1.2f * Define.SCALE_Y);
		Right.setAnchorPoint(0, 0);
		addChild(Right);
		
		// The view starts on page 0, so the left arrow starts gray and the right one white.
		Scroll_Position=0;
		Left.setColor(ccColor3B.ccGRAY);
		Right.setColor(ccColor3B.ccWHITE);
		
		setIsTouchEnabled( true ) ;
		
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		
		clicked = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		CGPoint touch= CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// Pressing an arrow only grays it here; the page change and the recoloring happen on
		// release in ccTouchesEnded and changePosition.
		if(Left.getBoundingBox().contains(touch.x,touch.y)){
			Left.setColor(ccColor3B.ccGRAY);
		}
		if(Right.getBoundingBox().contains(touch.x,touch.y)){
			Right.setColor(ccColor3B.ccGRAY);
		}

		return super.ccTouchesBegan(event);
	}
	
	public boolean ccTouchesEnded(MotionEvent event) {

		CGPoint touch= CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));

		if(Left.getBoundingBox().contains(touch.x,touch.y)){
			// On page 0 a left press does nothing.
			if(Scroll_Position > 0){
				 Scroll_Position--;  
				if(Scroll_Position <= 0){
					Scroll_Position = 0;
				}	
				changePosition(Scroll_Position);
			}
		}
		if(Right.getBoundingBox().contains(touch.x,touch.y)){
			// The increment is clamped to the last page, so with 4 pages a right press on page 3
			// goes to 4, is set back to 3 and scrolls to page 3 again.
			if(Scroll_Position < no_of_pages){
			    Scroll_Position++;
			    if(Scroll_Position >= (no_of_pages-1)){
			    	Scroll_Position =  no_of_pages-1;
				}    
			    changePosition(Scroll_Position);
			}
		}
		CCScrollView pScrollView = (CCScrollView)getChildByTag(SCROLLVIEW_TAG);
		// The first child of the scroll view is the clip node that moves with the scroll offset.
		CCClipNode pContainer = (CCClipNode)pScrollView.getChildren().get(0);
	
		
		// Subtracting the container's x turns the screen touch into content coordinates: on page 1
		// the container sits near -SCREEN_WIDTH, so a touch at x = 100 is tested as 100 +
		// SCREEN_WIDTH.
		float diffx = touch.x - pContainer.getPosition().x;
		
		// Only the first cleared_levels buttons are tested, so locked levels ignore touches; each
		// hit box is a square of side tmp.scale centred on tmp.x, tmp.y.
		for(int k=0;k<Constants.cleared_levels;k++){
			
			LevelButton tmp = (LevelButton)(btns_list.get(k));
			
			if(diffx > (tmp.x-tmp.scale/2) && diffx  < (tmp.x+tmp.scale/2) && touch.y > (tmp.y-tmp.scale/2) && touch.y  < (tmp.y+tmp.scale/2)){
				
				tmp.btn.setColor(ccColor3B.ccGRAY);
				if(Constants.isSoundOn)
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.buttontouch);
				Constants.currentState=Define.GAME_PLAY;
				startGame(tmp.btn_position);  
			}
		}
		return super.ccTouchesEnded(event);
	}
	
	void changePosition(int scroll_Position)
	{
		
		// Uses the field Scroll_Position, which callers set first; each page is one screen width,
		// so page 2 scrolls, animated, to an offset of -2 * SCREEN_WIDTH.
		scrollView.setContentOffset(CGPoint.ccp(-Scroll_Position*Define.SCREEN_WIDTH, 0),true);
		
		// An arrow is gray when it can't move further: left on page 0, right on the last page.
		if(Scroll_Position == 0)
			Left.setColor(ccColor3B.ccGRAY);
		else
			Left.setColor(ccColor3B.ccWHITE);

		if(Scroll_Position == no_of_pages-1)
			Right.setColor(ccColor3B.ccGRAY);
		else
			Right.setColor(ccColor3B.ccWHITE);	
	}
	
	public void restoreColor(Object sender){
	}
	
	void startGame(int level)
	{
		// The shared level number is set before Game is built, and Game also receives it as its
		// argument.
		Constants.level_number = level;

		CCScene scene = CCScene.node();
		Game mGame = new Game(Constants.level_number);
		scene.addChild(mGame);
		CCDirector.sharedDirector().replaceScene(scene);
		
		CCSlideInRTransition s = CCSlideInRTransition.transition(0.5f, scene);
		CCDirector.sharedDirector().replaceScene(s);	

	}
	
}
