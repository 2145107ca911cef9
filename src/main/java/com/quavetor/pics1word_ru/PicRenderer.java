/*
 * Draws every frame of a four-picture word puzzle with OpenGL ES 2.0 and plays its sound effects.
 * onSurfaceCreated loads the images, the four level pictures and the text atlas. onDrawFrame then
 * paints the background and the four picture tiles under a perspective projection. Next it paints
 * the answer boxes, letter tiles and buttons under an orthographic projection, and last the
 * level-passed or game-end overlay. Every animation is scaled by dCoef, a per-frame speed
 * multiplier, and keeps its progress in fields or in the PictureObj, BgObj and LetterObj
 * instances. Flags such as newlevel and generateCoordinate therefore take effect on the next
 * frame.
 */
package com.quavetor.pics1word_ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;

import com.quavetor.brogl.Commons;
import com.quavetor.brogl.RendererHelper;
import com.quavetor.brogl.models.Gdc;
import com.quavetor.brogl.models.ModelFactory;
import com.quavetor.brogl.shaders.SimpleShader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PicRenderer implements GLSurfaceView.Renderer {

	/**
	 * Number of stars earned for the level. starsTimerIncrementer reveals at most this many stars,
	 * and writeLevelPassTitle prints it.
	 */
	int picturecredit=0;
	/**
	 * Index of the last star whose animation has started. -1 means none, and resetGameComponents
	 * sets it back to -1.
	 */
	int starCode=-1;	
	/**
	 * Frame-time multiplier that every animation step is scaled by, so motion speed follows
	 * elapsed time rather than frame count.
	 */
	float dCoef;	
	
	/**
	 * Rotation of the second money bag in degrees. animateMoneyBag2 only ever decreases it.
	 */
	float moneyBagAngle=180;
	
	/**
	 * Layout anchors, assigned at the start of each frame. Picture tiles sit at (±0.48, 0.85) and
	 * (±0.48, -0.1), and most other elements are placed as offsets from leftX and bottomY.
	 */
	float leftX,rightX,bottomY,topY;
	/**
	 * Pool of characters that generateRandomLetter draws decoy tiles from. N is its size and
	 * serves as the exclusive bound for Random.nextInt.
	 */
	final String alphabet="\u0401\u0410\u0411\u0412\u0413\u0414\u0415\u0416\u0417\u0418\u0419\u041a\u041b\u041c\u041d\u041e\u041f\u0420\u0421\u0422\u0423\u0424\u0425\u0426\u0427\u0428\u0429\u042a\u042b\u042c\u042d\u042e\u042f\u0430\u0431\u0432\u0433\u0434\u0435\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f\u0451";
	final int N=alphabet.length();
	
	BgObj picCover;
	BgObj appBackground;
	BgObj questionMark;
	BgObj letterBg;
	BgObj emptyBoxes;
	BgObj stars;
	BgObj starsBlack;
	BgObj levelPassBg;
	BgObj continueButtonUp;
	BgObj continueButtonDown;
	BgObj copyrightLogo,copyrightBar;
	BgObj moneyBag,moneyBag2;	
	BgObj bombBgUp;
	BgObj bombBgDown;
	BgObj gplusBgUp;
	BgObj gplusBgDown;
	BgObj facebookBgUp;
	BgObj facebookBgDown;
	
	/**
	 * Level whose solution and pictures are drawn. resetGameComponents rebuilds the four pictures
	 * from whatever level this holds at that moment.
	 */
	LevelObj currentLevel;
	/**
	 * While this timer reports a true status, the Facebook button spins instead of being drawn
	 * still. animateFacebookButton clears the status after a half turn.
	 */
	AnimationTimer facebookAnimationTimer;
	AnimationTimer gplusAnimationTimer;
	BgObj wrongAnswerLetterBg;
	StringModel stringModel;	
    PictureObj pic1;
    /**
     * When true, the next frame calls resetGameComponents on the GL thread and then clears the
     * flag.
     */
    boolean newlevel=false;
    PictureObj pic2;
    PictureObj pic3;
    PictureObj pic4;	
	/**
	 * Opacity of the level-passed overlay. It rises towards 0.8 while levelPassed holds and falls
	 * back towards 0.1 when it does not.
	 */
	float alpha=0;
	float gameEndBgAlpha=0;
	float scaleMoney=0.7f;
	float scaleMoney2=0.7f;
	float scaleTitle1=0.7f,scaleTitle2=0.76f,scaleTitle3=0.75f;
	
	
	/**
	 * One flag per star, set by starsTimerIncrementer in order, which makes animateStars draw that
	 * star.
	 */
	boolean animateStars1=false;
	boolean animateStars2=false;
	boolean animateStars3=false;
	boolean buttonDown =false;
	boolean buttonUp =false;
	boolean speechBallonStatus=false;
	boolean drawLevelPassAnimation;
	/**
	 * Selects the wrong-answer tile background for letters that are moving into the boxes.
	 */
	boolean isWrongAnswer;
	boolean letterClicked=false;
	/**
	 * Scratch value shared by all four pictures. animateBigPic loads it from a picture and writes
	 * it back to that picture.
	 */
	float picScale=0;
	float boxscale;
	/**
	 * Per-star scale. It starts at 0.9 and animateStars shrinks it to 0.08, giving the stamped-in
	 * effect.
	 */
	float[] scaleStars;
	
	//Facebook
	boolean gplusup=false,gplusdown=false;
	boolean bombdown=false,bombup=false;
	boolean facebookDown=false,facebookUp=false;
	boolean playFacebookSound=false;
	
	
	
	/**
	 * Centre of each answer box, recorded by printEmptyBoxes with one entry per solution
	 * character. resetGameComponents empties the lists for a new level.
	 */
	ArrayList <Float> emptyBoxCoordinateX;
	ArrayList <Float> emptyBoxCoordinateY;
	/**
	 * Star slot centres, recorded once by printBlackStars. animateStars reads them by star index.
	 */
	ArrayList <Float> starsCoordinateX;
	ArrayList <Float> starsCoordinateY;
	float dummyTransferCoordinateX=0;
	float dummyTransferCoordinateY=0;	
	/**
	 * One flag per star, so that the impact sound plays only once as each star appears.
	 */
	boolean []playHitImpactSound;
	
	SimpleShader simpleShader;
	
	
	//Sounds.
	boolean soundOn;
	Context context;
	SoundPool soundPool;
	/**
	 * Maps an effect name to the sound ID that SoundPool.load returned for it.
	 */
	HashMap<String, Integer> soundPoolMap;
	
	
	ArrayList<LevelObj> levelList=new ArrayList<LevelObj>();
	/**
	 * The twelve letter tiles, shuffled into two rows. The list stays null until the first frame
	 * builds it.
	 */
	ArrayList<LetterObj> letters;
	boolean levelPassed;
	boolean gameEnded;
	/**
	 * When true, the next frame rebuilds and reshuffles all twelve letter tiles.
	 */
	boolean generateCoordinate;
	
	
	/**
	 * Stores only the level and the options. Images and textures need the GL context, so they are
	 * loaded in onSurfaceCreated. pictureToBeOpened is kept for initOpenedPics.
	 */
	public PicRenderer(MainActivity context,LevelObj firstlevel,int pictureToBeOpened,boolean isGameEnded,boolean isSoundOn)
	{
		soundOn=isSoundOn;
		
		currentLevel=firstlevel;
	    this.context=context;
		levelPassed=false;
		gameEnded=isGameEnded;
		generateCoordinate=false;
		scaleStars=new float [3];
		playHitImpactSound=new boolean[3];
		this.pictureToBeOpened=pictureToBeOpened;
		
		for(int i=0;i<=2;i++){
			scaleStars[i]=0.9f;
			playHitImpactSound[i]=false;
			
		}
		
		emptyBoxCoordinateX=new ArrayList <Float>();
		emptyBoxCoordinateY=new ArrayList <Float>();
		starsCoordinateX=new ArrayList <Float>();
		starsCoordinateY=new ArrayList <Float>();
		dummyTransferCoordinateX=0;
		dummyTransferCoordinateY=0;
		
		//animation facebook button
		facebookAnimationTimer=new AnimationTimer(20);
		facebookAnimationTimer.RunTimer();
		gplusAnimationTimer=new AnimationTimer(25);
		gplusAnimationTimer.RunTimer();
		
		// Allows up to four simultaneous streams on the music stream. SoundPool loads the two
		// effects asynchronously, so a play issued before loading finishes may stay silent.
		soundPool= new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<String, Integer>();

		//facebook sound.
		soundPoolMap.put("facebookrotate",soundPool.load(context, R.raw.facebook, 1));
		soundPoolMap.put("hitimpact",soundPool.load(context, R.raw.hitstar, 1));
		
		
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		
		// A frame time of 0.01 gives dCoef 1 and 0.02 gives 2. A value above 5, such as a stall
		// after resuming, becomes 0, which freezes every animation for that frame instead of
		// letting it jump.
		dCoef=Commons.frameTime/0.01f;
		if(dCoef>5)
			dCoef=0;
		RendererHelper.StartToRender(0, 0,0, 1f);
		// Perspective projection is used for the background and the picture tiles, so that their
		// Y-axis flip looks three-dimensional.
		Ortho(false);
		drawBackground();
		// The reset runs here, before the tiles are drawn, so this frame already shows the new
		// pictures. It needs the GL thread because it releases the old picture models.
		if(newlevel)
		{
			resetGameComponents();
			newlevel=false;
		}
		
			
		
		// The anchors are reassigned every frame. generateCoordinatesForLetters, the buttons and
		// the overlays all read these fields.
		leftX=-0.48f;
		rightX=0.48f;
		topY=0.85f;
		bottomY=-0.1f;
		
		// The last argument is the tile index. Index 0 never gets a number label, and tiles 1 to 3
		// show their index while closed.
		drawAndAnimatePic(questionMark, pic1, leftX, topY,0);
		drawAndAnimatePic(questionMark, pic2, rightX, topY,1);
		drawAndAnimatePic(questionMark, pic3, leftX,  bottomY,2);
		drawAndAnimatePic(questionMark, pic4, rightX, bottomY,3);
		
		//Zoom pic
		animateBigPic(pic1);
		animateBigPic(pic2);
		animateBigPic(pic3);
		animateBigPic(pic4);
		
		// Switches to orthographic projection after all pictures, including zoomed ones, so that
		// the boxes, tiles and buttons keep constant size regardless of depth.
		Ortho(true);
		
        // The boxes form one row at y = -0.5. Passing the anchors as arguments shadows the fields
        // inside printEmptyBoxes.
        printEmptyBoxes(emptyBoxes,leftX,bottomY-0.4f);
        
    		//animation of facebook button.
        if(facebookAnimationTimer.getAnimationStatus())
        	animateFacebookButton();     
        else
        	printFacebookButton();
        
        
        // This must precede the loop, which indexes twelve entries and would fail on the first
        // frame if letters were still null.
        generateCoordinatesForLetters();
        // Clicked tiles animate towards their box and unclicked ones are drawn at home. Tiles
        // marked invisible are skipped in both cases.
        for(int i=0;i<12;i++){
        	if(letters.get(i).getIsClicked())
        	{
        		if(letters.get(i).getVisible())
        			animateLetterWithBackground(letterBg, letters.get(i));	
        	}else
        		if(letters.get(i).getVisible())
        			printLetterWithBackground(letterBg,letters.get(i));
        }
        
        printBombBg();
        
        
        
        // The overlays are tried in priority order: the level-passed animation, then the game-end
        // screen, then the fade-out of a leftover level-passed background. drawLevelPassAnimation
        // is set once a letter lands while levelPassed holds.
        if(drawLevelPassAnimation)
        {
        	      	
			drawLevelPassBg();
        	writeLevelPassTitle();
        	// printBlackStars has to run before animateStars, because it fills the star coordinate
        	// lists that animateStars reads by index.
        	printBlackStars();
        	starsTimerIncrementer();
        	animateMoneyBag2();
        	animateMoneyBag();
        	animateContinueButton();
        	animateStars(0, animateStars1);
        	animateStars(1, animateStars2);
        	animateStars(2, animateStars3);
        	
        }
        
        //User is at the end of the game
        else if(gameEnded)
        {
        	gameEndedBg();
        	writeGameEndTitle();
        	
        }
        
        else if(!levelPassed){
        	// Keeps drawing the overlay while its alpha falls, so that it fades out rather than
        	// vanishing.
        	if(alpha>0.1)
            	drawLevelPassBg();
        }
          
	
	}
	
	/**
	 * Divisor applied to a tile's shuffled slot index. At 6 the slots are 1/6 apart, so six fit in
	 * one row that is one unit wide.
	 */
	float boxCoeff=6f;
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		RendererHelper.surfaceChanged(gl, width, height);
		RendererHelper.initCameraAndProjection(false);
		
		// When Gdc.ratio is exactly 1, slots are 0.2 apart, and generateCoordinatesForLetters also
		// shifts the rows 0.2 to the left.
		if(Gdc.ratio==1)
			boxCoeff=5;
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// Points both the specular and the diffuse light direction straight along +z before the
		// renderer helper sets up the surface.
		Gdc.muSpecularDir[0]=0;
    	Gdc.muSpecularDir[1]=0;
    	Gdc.muSpecularDir[2]=1;
    	
    	Gdc.muLightingDir[0]=0;
    	Gdc.muLightingDir[1]=0;
    	Gdc.muLightingDir[2]=1;
    	
		RendererHelper.surfaceCreated(gl, config);
		simpleShader=new SimpleShader();
		simpleShader.UseThisShader();
		
		
		
		//Load images.
		initializePics();
		// This must follow initializePics, because it configures the PictureObj instances that
		// call creates.
		initOpenedPics();
		
		
	}
	
	
	int pictureToBeOpened=0;
	/**
	 * With value 0, pictures 2 to 4 are marked open. With 1, pictures 2 and 3 are marked open,
	 * with 2 only picture 2, and with any other value none of them. Picture 1 is opened by
	 * initializePics in all cases. Each opened picture is also flagged for a score decrement.
	 */
	public void initOpenedPics() 
	{

	
		if(pictureToBeOpened==0)
		{
			pic2.setIsInPic(true);
			pic2.setPictureScoreDecrement(true);
			
			pic3.setIsInPic(true);
			pic3.setPictureScoreDecrement(true);
			
			pic4.setIsInPic(true);
			pic4.setPictureScoreDecrement(true);

		}
		else if(pictureToBeOpened==1)
		{
			pic2.setIsInPic(true);
			pic2.setPictureScoreDecrement(true);
			
			pic3.setIsInPic(true);
			pic3.setPictureScoreDecrement(true);
			

		}
		else if (pictureToBeOpened==2)
		{
			pic2.setIsInPic(true);
			pic2.setPictureScoreDecrement(true);
			
		}
			
		
	}
	
 	/**
 	 * Volume is the current music-stream level divided by its maximum. For example, 7 of 15 gives
 	 * about 0.47 for both channels. The effect plays once at normal speed, and nothing plays when
 	 * sound is off.
 	 */
 	public void playFacebookRotateSound() {

		if(soundOn){
			
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
	
			int priority = 1; 
			int no_loop= 0; 
			float normal_playback_rate = 1f; 
			soundPool.play(soundPoolMap.get("facebookrotate"), volume, volume, priority, no_loop, normal_playback_rate);
		}
	}
	
	/**
	 * Uses the same volume scaling as the rotate sound, with the star impact effect instead.
	 */
	public void playHitImpactSound() {
		
		if(soundOn){
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = actualVolume / maxVolume;
			
			int priority = 1; 
			int no_loop= 0; 
			float normal_playback_rate = 1f; 
			soundPool.play(soundPoolMap.get("hitimpact"), volume, volume, priority, no_loop, normal_playback_rate);
			
			
			
		}
		
		
	}
	
	
	/**
	 * Only stores the level. The pictures are rebuilt from it the next time resetGameComponents
	 * runs, which happens when newlevel is set.
	 */
	public void SetCurrentLevel(LevelObj level) {
		
		currentLevel=level;
		
	}
	
	/**
	 * When only gplusdown is set, the pressed image gplusBgDown is drawn. Every other combination
	 * of the two flags, including both or neither, shows gplusBgUp at the same place and scale.
	 */
	public void printGplusButton() {
		
		if((gplusdown)&&(!gplusup)){
			gplusBgDown.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.1666666f, bottomY-0.8f, -1.71f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.07f,0.08f);
			gplusBgDown.getPicGraphicModel().DrawModel(false,0);
		} else if((gplusup)&&(!gplusdown)){
			gplusBgUp.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.1666666f, bottomY-0.8f, -1.71f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.07f,0.08f);
			gplusBgUp.getPicGraphicModel().DrawModel(false,0);
			
		}else {
			gplusBgUp.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.1666666f, bottomY-0.8f, -1.71f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.07f,0.08f);
			gplusBgUp.getPicGraphicModel().DrawModel(false,0);
			
		}
		
	}
	
	
	float starsTimer=0;
	/**
	 * starsTimer gains 0.1 per unit of dCoef, so at dCoef 1 it crosses 7 after about 71 frames.
	 * Each crossing resets the timer and may start the next star. The returned flag reports
	 * whether a crossing happened this call.
	 */
	public boolean starsTimerIncrementer() 
	{
		
		boolean isNewStar=false;
		
		
		
		starsTimer=starsTimer+0.1f*dCoef;
		if(starsTimer>7){
			
			isNewStar=true;
			
			// Caps the index at picturecredit - 1. With picturecredit 2, only stars 0 and 1 ever
			// start, and with 0 none do.
			if(starCode<picturecredit-1)
				starCode++;
			
			
			if(starCode==0)
			{
				animateStars1=true;
			}
			else if(starCode==1){
				animateStars2=true;
			}
			else if(starCode==2){
				animateStars3=true;
			}
			
			starsTimer=0;
		}
		
		
		return isNewStar;
		
	}
	
	
	
	

	/**
	 * The pressed image appears only when bombdown is set and bombup is not. Any other combination
	 * draws the up image at the same place.
	 */
	public void printBombBg() {		
		
		if(!bombdown&&bombup)
		{
			bombBgUp.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.0f+0.02f, bottomY-0.6f, -1.15f);
			Matrix.scaleM(Gdc.modelMatrix, 0,0.1f, 0.1f,0.1f);
			bombBgUp.getPicGraphicModel().DrawModel(false,0);

		}else if(!bombup&&bombdown)
		{
			bombBgDown.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.0f+0.02f, bottomY-0.6f, -1.15f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.1f,0.1f,0.1f);
			bombBgDown.getPicGraphicModel().DrawModel(false,0);

		}else
		{	
			bombBgUp.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.0f+0.02f, bottomY-0.6f, -1.15f);
			Matrix.scaleM(Gdc.modelMatrix, 0,0.1f, 0.1f,0.1f);
			bombBgUp.getPicGraphicModel().DrawModel(false,0);
		}	
		
	}
	
	/**
	 * Picks the image from the two flags when exactly one of them is set. When both or neither are
	 * set, facebookBgDown is drawn, which is also the image that animateFacebookButton spins.
	 */
	public void printFacebookButton() {
		
		if((!facebookDown)&&(facebookUp)){
			facebookBgDown.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.0f, bottomY-0.8f, -1.71f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.07f,0.08f);
			facebookBgDown.getPicGraphicModel().DrawModel(false,0);
		} else if((!facebookUp)&&(facebookDown)){
			facebookBgUp.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.0f, bottomY-0.8f, -1.71f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.07f,0.08f);
			facebookBgUp.getPicGraphicModel().DrawModel(false,0);
			
		}else {
			facebookBgDown.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.0f, bottomY-0.8f, -1.71f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.07f,0.08f);
			facebookBgDown.getPicGraphicModel().DrawModel(false,0);
			
		}
		
	}
	
	
	/**
	 * Turns gplusBgUp by 10 degrees per frame about the z axis, independent of dCoef. From 180 it
	 * reaches 0 after 18 frames, and then stops its timer and resets to 180. It shares
	 * playFacebookSound with the Facebook spin, so only one rotate sound starts per spin.
	 */
	public void animateGplusButton() {
			
		if(!playFacebookSound){
			playFacebookRotateSound();
			playFacebookSound=true;
		}
		
		int angle=gplusBgUp.getAnimationAngle();
		gplusBgUp.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.1666666f, bottomY-0.8f, -1.71f);
		Matrix.rotateM(Gdc.modelMatrix, 0,angle,0.0f, 0.0f, 1.0f);
		Matrix.scaleM(Gdc.modelMatrix, 0, 0.08f, 0.08f,0.08f);
		gplusBgUp.getPicGraphicModel().DrawModel(false,0);	
		angle=angle-10;
				
		if(angle==0){
			angle=180;
			gplusAnimationTimer.setAnimationStatus(false);
			playFacebookSound=false;
		}
		
		gplusBgUp.setAnimationAngle(angle);
		
	}
	
	/**
	 * Spins facebookBgDown 10 degrees per frame about the z axis. The rotate sound plays on the
	 * first frame of a spin, and the flag stops it from repeating until the spin ends.
	 */
	public void animateFacebookButton() {
		
		if(!playFacebookSound){
			playFacebookRotateSound();
			playFacebookSound=true;
		}
		
		int angle=facebookBgDown.getAnimationAngle();
		facebookBgDown.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0,leftX+1.0f, bottomY-0.8f, -1.71f);
		Matrix.rotateM(Gdc.modelMatrix, 0,angle,0.0f, 0.0f, 1.0f);
		Matrix.scaleM(Gdc.modelMatrix, 0, 0.08f, 0.08f,0.08f);
		facebookBgDown.getPicGraphicModel().DrawModel(false,0);	
		angle=angle-10;
				
		// The stop test needs the angle to land exactly on 0, as it does when counting down from
		// 180 in steps of 10. It then resets to 180 so that the next spin starts from the same
		// pose.
		if(angle==0){
			angle=180;
			facebookAnimationTimer.setAnimationStatus(false);
			playFacebookSound=false;
		}
		
		facebookBgDown.setAnimationAngle(angle);
		
	}
	
	
	/**
	 * Centres a row of n boxes on x = 0. The leftX terms cancel, leaving start = -(0.08n +
	 * 0.07(n-1))/2. For n = 5 the width is 0.68, so the row starts at -0.34, and the boxes sit at
	 * -0.34 + i/6: -0.34, -0.17, 0.0, 0.16, 0.33.
	 */
	public void printEmptyBoxes(BgObj background,float leftX,float bottomY) {
		
		int computedSolutionLength=currentLevel.getSolution().length();
		float boxTransferMaxValue=(computedSolutionLength*0.08f)+0.07f*(computedSolutionLength-1);
		float startXPoint=(-leftX+(leftX-boxTransferMaxValue))/2;

		for(int i=0;i<=computedSolutionLength-1;i++){
			
			
			background.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, startXPoint+i/6f, bottomY, -1.71f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.08f,0.08f);
			background.getPicGraphicModel().DrawModel(false,0);
			
			// Box positions are appended only while the lists hold fewer than n entries, so
			// later frames stop adding to them. resetGameComponents replaces the lists for each
			// new level.
			if(emptyBoxCoordinateX.size()<computedSolutionLength){		
				emptyBoxCoordinateX.add(startXPoint+i/6f);
				emptyBoxCoordinateY.add(bottomY);	
			}
			
			
		}
		
	}
	/**
	 * Builds the twelve tiles on the first frame, and afterwards only when generateCoordinate is
	 * true. Tile i takes the i-th character of the solution while i is below its length, and a
	 * random alphabet character after that. Each tile is placed at a random slot taken from a
	 * shuffled 0..11 permutation.
	 */
	public void generateCoordinatesForLetters() 
	{
		
		if(letters!=null){
			if(!generateCoordinate){
				return;
			}
		}
		
		int puzzleLettersCount=12;
		int[] shuffledPositions = shufflePosition(puzzleLettersCount);
		float positionX=0;
		letters=new ArrayList<LetterObj>();
		
		
		for(int i=0;i<puzzleLettersCount;i++)
		{
			LetterObj letterobj=new LetterObj();
			
			// With leftX -0.48 and boxCoeff 6, slot 2 gives x = -0.147, which lies in the first
			// row at y = -0.7. Slot 8 gives 0.853, which is past leftX + 1 = 0.52, so it moves
			// back by 1 to -0.147 in the second row at y = -0.9.
			if(Gdc.ratio==1)
				positionX=leftX-0.2f+(shuffledPositions[i]/boxCoeff);
			else
				positionX=leftX+(shuffledPositions[i]/boxCoeff);
			
			float rightofscreen=leftX+1f;
			float toTransferObject=1f;
			Log.v("positionX", Float.toString(positionX));
			Log.v("rightofscreen", Float.toString(rightofscreen));
			Log.v("i",Integer.toString(i));
			
			// The four branches cover every combination of "solution character or decoy" with
			// "first or second row", so each pass adds exactly one tile and the list always ends
			// with twelve.
			if((i<currentLevel.getSolution().length())&&(positionX<rightofscreen))
			{
				letterobj.setLetter(Character.toString(currentLevel.getSolution().charAt(i)));
				letterobj.setCoordinateX(positionX);
				letterobj.setCoordinateY(bottomY-0.6f);
				letters.add(letterobj);
				
			}else if((i<currentLevel.getSolution().length())&&(positionX>=rightofscreen))
			{
				letterobj.setLetter(Character.toString(currentLevel.getSolution().charAt(i)));
				letterobj.setCoordinateX(positionX-toTransferObject);
				letterobj.setCoordinateY(bottomY-0.8f);
				letters.add(letterobj);
				
			}else
				if((i>=currentLevel.getSolution().length())&&(positionX<rightofscreen))
			{
				letterobj.setLetter(generateRandomLetter());
				letterobj.setCoordinateX(positionX);
				letterobj.setCoordinateY(bottomY-0.6f);
				letters.add(letterobj);
				
			}else
				if((i>=currentLevel.getSolution().length())&&(positionX>=rightofscreen))
				{
					letterobj.setLetter(generateRandomLetter());
					letterobj.setCoordinateX(positionX-toTransferObject);
					letterobj.setCoordinateY(bottomY-0.8f);
					letters.add(letterobj);
					
				}
			
		}
		
		// Clearing the flag keeps the layout fixed on later frames, so tiles do not reshuffle
		// under the player's finger.
		if(generateCoordinate)
			generateCoordinate=false;
		
		
	}
	
	
	
	/**
	 * Returns one character chosen uniformly from alphabet, as a one-character string.
	 */
	public String generateRandomLetter() 
	{
		 Random r = new Random( );
		 return Character.toString(alphabet.charAt(r.nextInt(N)));
		
	}
	
	

	//*************************************************************************************************************
	//***************************************LevelPassAnimation****************************************************
	//*************************************************************************************************************

	
	public void drawLevelPassBg() 
	{
			// At dCoef 1 the alpha gains 0.02 per frame and reaches 0.8 after about 40 frames.
			// When levelPassed is false, it drops by the same step until it is at or below 0.1.
			if((levelPassed)&&alpha<0.8f)
			{
				alpha=alpha+dCoef*0.02f;
			}else
				if(!levelPassed&&(alpha>0.1)){
					alpha=alpha-dCoef*0.02f;
				}	
			
			// The alpha applies to every draw until ResetUColor, which is why the reset follows
			// this single draw.
			Gdc.SetUColorAlphaOnly(alpha);
			
			levelPassBg.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, 0f, 0f, -1.13f);
			Matrix.scaleM(Gdc.modelMatrix, 0,1.3f, 1.9f,1.5f);
			appBackground.getPicGraphicModel().DrawModel(false,0);
			
			Gdc.ResetUColor();
		
	}
	
	
	public void gameEndedBg() 
	{
			
			// The end screen only fades in, by 0.02 per unit of dCoef up to 0.8, and nothing here
			// lowers it again.
			if(gameEndBgAlpha<0.8f)
			{
				gameEndBgAlpha=gameEndBgAlpha+0.02f*dCoef;
			}
				
			
			Gdc.SetUColorAlphaOnly(gameEndBgAlpha);
			
			levelPassBg.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, 0f, 0f, -1.1f);
			Matrix.scaleM(Gdc.modelMatrix, 0,1.3f, 1.9f,1.5f);
			appBackground.getPicGraphicModel().DrawModel(false,0);
			
			Gdc.ResetUColor();
		
	}
	
	//Animate smaller and smaller.
	public void animateStars(int i,boolean animate) 
	{
		// A star drawn while its flag is false would be invisible, so the whole body is skipped
		// until starsTimerIncrementer enables it.
		if(animate)
		{
				
			if(!playHitImpactSound[i]){
				playHitImpactSound();
				playHitImpactSound[i]=true;
			}
				
			
			
			// The scale steps down from 0.9 by 0.07 per unit of dCoef: 0.9, 0.83, …, 0.13, 0.06.
			// Once it is no longer above 0.088 it settles at 0.08, which matches the black star
			// slots.
			if(scaleStars[i]>0.088)
			{
				scaleStars[i]=scaleStars[i]-0.07f*dCoef;
			}
			else{
				scaleStars[i]=0.08f;
			}		
				
		
			
			stars.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, starsCoordinateX.get(i), starsCoordinateY.get(i), -1.0f);
			Matrix.scaleM(Gdc.modelMatrix, 0,scaleStars[i], scaleStars[i],scaleStars[i]);
			stars.getPicGraphicModel().DrawModel(false,0);
			
		}
	  
		
		
	}
	
	
	
	//Indicate earned stars for level.
	public void printBlackStars() 
	{
		// Draws the three empty star slots 1/6 apart, starting at leftX + 0.29, on a row at
		// bottomY - 0.45. They sit slightly behind the coloured stars that animateStars draws on
		// top.
		float starsWidth=0.08f;
		
		float newCoordinateY=bottomY-0.45f;
		
		
		for(int i=0;i<3;i++)
		{
				// The three positions are appended once; later frames only draw.
				if(starsCoordinateX.size()<3){
					starsCoordinateX.add(leftX+0.29f+i/6f);
					starsCoordinateY.add(newCoordinateY);
				}
				
				starsBlack.getPicGraphicModel().SelectModelForDraw();
				Matrix.translateM(Gdc.modelMatrix, 0, leftX+0.29f+i/6f, newCoordinateY, -1.1f);
				Matrix.scaleM(Gdc.modelMatrix, 0, starsWidth, starsWidth,starsWidth);
				starsBlack.getPicGraphicModel().DrawModel(false,0);
			
		}
		
	}
	
	
	public void animateMoneyBag() 
	{
		
		// Shrinks the front bag from 0.7 by 0.01 per unit of dCoef until it is no longer above
		// 0.4, which takes about 30 frames at dCoef 1.
		if(scaleMoney>0.4){
			scaleMoney=scaleMoney-0.01f*dCoef;
		}
		
		
		
		moneyBag.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, leftX+0.45f, bottomY, -1.05f);
		Matrix.scaleM(Gdc.modelMatrix, 0, scaleMoney, scaleMoney,scaleMoney);
		moneyBag.getPicGraphicModel().DrawModel(false,0);
		
	}
	

	
	public void animateMoneyBag2() 
	{
		// The angle starts at 180, so this test stays true and the back bag keeps turning slowly
		// for as long as the overlay is shown.
		if(moneyBagAngle<=180){
			moneyBagAngle=moneyBagAngle-0.08f*dCoef;
		}
		
		if(scaleMoney2>0.6){
			scaleMoney2=scaleMoney2-0.01f*dCoef;
		}
		
				
		moneyBag2.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, leftX+0.45f, bottomY, -1.08f);
		Matrix.rotateM(Gdc.modelMatrix, 0, moneyBagAngle, 0f, 0f, 1f);
		Matrix.scaleM(Gdc.modelMatrix, 0, scaleMoney2, scaleMoney2,scaleMoney2);
		moneyBag2.getPicGraphicModel().DrawModel(false,0);
		
	}
	
	
	
	public void writeLevelPassTitle() 
	{
		
		// Both title scales shrink by 0.05 per unit of dCoef and are clamped at 0.11 and 0.05. The
		// text seems to drop onto the screen over roughly 12 to 14 frames.
		if(scaleTitle1>0.11f)
			scaleTitle1=scaleTitle1-dCoef*0.05f;
		
		else scaleTitle1=0.11f;
		
		
		if(scaleTitle2>0.05f)
			scaleTitle2=scaleTitle2-dCoef*0.05f;
		else scaleTitle2=0.05f;
		// The last of the four centred lines embeds picturecredit, which is the same count that
		// limits the stars.
		stringModel.DrawString("отлично!", 0f, topY, -1f, scaleTitle1,1,0);
		stringModel.DrawString("+3 за прохождение уровня", 0f, topY-0.25f, -1f, scaleTitle2,1,0);
		stringModel.DrawString("и", 0f, topY-0.35f, -1f, scaleTitle2,1,0);
		stringModel.DrawString("+"+Integer.toString(picturecredit)+" за нераскрытые картинки", 0f, topY-0.45f, -1.09f, scaleTitle2,1,0);
		
		
	}
	
	
	
	public void writeGameEndTitle() 
	{
		
		// Shares scaleTitle1 with the level-passed title but uses scaleTitle3 for the smaller
		// lines. Both sets are restored by resetGameComponents.
		if(scaleTitle1>0.11f)
			scaleTitle1=scaleTitle1-dCoef*0.05f;
		
		else scaleTitle1=0.11f;
		
		
		if(scaleTitle3>0.05f)
			scaleTitle3=scaleTitle3-dCoef*0.05f;
		else scaleTitle3=0.05f;
		stringModel.DrawString("отлично!", leftX+0.09f, topY, -1f, scaleTitle1,0,0);
				
		stringModel.DrawString("Вы должны завершить все уровни", leftX-0.22f, topY-0.2f, -1f, scaleTitle3,0,0);
		stringModel.DrawString("Ждать новые уровни", leftX, topY-0.5f, -1f, scaleTitle3,0,0);
		
	}
		
	
	/**
	 * Shows the pressed image only when buttonDown is set and buttonUp is not. Every other
	 * combination draws the up image at the same spot.
	 */
	public void animateContinueButton() 
	{
		
		// A press shows continueButtonDown. facebookBgDown holds facebookbg, and gplusBgDown
		// holds sharegplusup.
		if((!buttonDown)&&(buttonUp))
		{
			continueButtonUp.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0,0f,bottomY-0.7f,-1.0f);
			Matrix.scaleM(Gdc.modelMatrix, 0, 0.47f, 0.13f,0.2f);
			continueButtonUp.getPicGraphicModel().DrawModel(false,0);
		}else if(!buttonUp&&buttonDown){
			continueButtonDown.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, 0f, bottomY-0.7f, -1.0f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.47f, 0.13f,0.2f);
			continueButtonDown.getPicGraphicModel().DrawModel(false,0);
		}else{
			continueButtonUp.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, 0f,bottomY-0.7f, -1f);
			Matrix.scaleM(Gdc.modelMatrix,0, 0.47f, 0.13f,0.2f);
			continueButtonUp.getPicGraphicModel().DrawModel(false,0);
		}		
		

	
	}
	
	
	
	

	//*************************************************************************************************************
	//*****************************************Drawing methods*****************************************************
	//*************************************************************************************************************
	
	
	
	public void drawBackground() {
			
		// The backdrop is the furthest layer, at z = -1.8, so everything drawn later at smaller
		// depth lies in front of it.
		appBackground.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, 0f,0, -1.8f);
		Matrix.scaleM(Gdc.modelMatrix, 0, 2f, 1.9f,1.5f);
		appBackground.getPicGraphicModel().DrawModel(false,0);
		
	}
	
	
	/**
	 * Starts from the identity 0..n-1 and swaps each position with a random one. Swaps only
	 * exchange entries, so the result is always a permutation of 0..n-1. For n = 0 it returns an
	 * empty array.
	 */
	public int[] shufflePosition(int puzzleLettersCount) 
	{
		Random rgen = new Random();  // Random number generator		
		int[] items=new int[puzzleLettersCount];
		
		 for (int i=0; i<items.length; i++) {
			    items[i] = i;
			  }

			  for (int i=0; i<items.length; i++) {
			    int randomPosition = rgen.nextInt(items.length);
			    int temp = items[i];
			    items[i] = items[randomPosition];
			    items[randomPosition] = temp;
			  }  
		  
			  return items;
	}
	
	
	
	/**
	 * Draws a translucent bar at alpha 0.6, then the logo and the picture's credit text at full
	 * opacity, under the zoomed picture.
	 */
	public void printPicCopyRights(PictureObj pic)
	{
		
		Gdc.SetUColorAlphaOnly(0.6f);
		
		copyrightBar.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, 0.15f, -0.4f, -1.21f);
		Matrix.scaleM(Gdc.modelMatrix, 0,0.65f,0.08f, 0.08f);
		copyrightBar.getPicGraphicModel().DrawModel(false,0);
				
		Gdc.ResetUColor();		
		
		
		copyrightLogo.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, -0.35f, -0.4f, -1.2f);
		Matrix.scaleM(Gdc.modelMatrix, 0, 0.03f, 0.03f,0.03f);
		copyrightLogo.getPicGraphicModel().DrawModel(false,0);
		
		stringModel.DrawString(pic.getCopyRight()+"-bigstockphoto.com", -0.3f, -0.4f, -1.2f, 0.03f,0,0);
		
	}
	
	
	/**
	 * Draws the tile at its home position and resets its animation state: angle 180, not in a box,
	 * not in transfer, and animation point at home. A later click therefore starts the flight from
	 * the tile's own spot.
	 */
	public void printLetterWithBackground(BgObj background,LetterObj letter)
	{	
		float oldCoordinateX=letter.getCoordinateX(); 
		float oldCoordinateY=letter.getCoordinateY();
		
		background.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, letter.getCoordinateX(), letter.getCoordinateY(), -1.15f);
		Matrix.scaleM(Gdc.modelMatrix,0,0.08f, 0.08f,0.08f);
		background.getPicGraphicModel().DrawModel(false,0);
		stringModel.DrawString(letter.getLetter().toUpperCase(Locale.ENGLISH), letter.getCoordinateX(), letter.getCoordinateY(), -1.14f, 0.075f,0,0);
		
		letter.setRotateAngle(180);
		letter.setIsInEmptyBox(false);
		letter.setInTransfer(false);
		letter.setAnimationCoordinateX(oldCoordinateX);
		letter.setAnimationCoordinateY(oldCoordinateY);
	
	}
	
	 /**
	  * Each frame turns the tile by 10 degrees per unit of dCoef about the (1,1,1) axis and moves
	  * its animation point towards its transfer target. From 180 it lands after about 18 frames at
	  * dCoef 1.
	  */
	 public void animateLetterWithBackground(BgObj background,LetterObj letter)
	  {
		  
		  int angle=letter.getRotateAngle();
		  float newCoordinateX=letter.getTransferCoordinateX();
		  float oldCoordinateX=letter.getCoordinateX();
		  float newCoordinateY=letter.getTransferCoordinateY();
		  float oldCoordinateY=letter.getCoordinateY();
		  
		  if(angle>=0){
			  	  
			  angle=(int) (angle-10f*dCoef);
			  
			  // Once it is below 5 the angle snaps to 0 and the tile counts as landed. If
			  // levelPassed already holds, landing starts the level-passed overlay. Later frames
			  // keep it at 0 and redraw it at the target.
			  if(angle<5){
				  angle=0;	
				  letter.setIsInEmptyBox(true);
				  letter.setInTransfer(false);
				  if(levelPassed)
					   drawLevelPassAnimation=true;
				  
			  }
			  
			  // The move must run before drawing, so the tile is drawn at this frame's position
			  // and not the previous one.
			  boxTransferAnimate(letter,oldCoordinateX,oldCoordinateY,newCoordinateX,newCoordinateY);
			  
			  // The wrong-answer background replaces the normal one only for tiles in flight or
			  // landed, because home tiles are drawn by printLetterWithBackground.
			  if(!isWrongAnswer){
				  
				  background.getPicGraphicModel().SelectModelForDraw();
				  Matrix.translateM(Gdc.modelMatrix, 0,letter.getAnimationCoordinateX(), letter.getAnimationCoordinateY(), -1.15f);
				  Matrix.rotateM(Gdc.modelMatrix, 0,angle,1.0f, 1.0f, 1.0f);
				  Matrix.scaleM(Gdc.modelMatrix, 0,0.08f, 0.08f,0.08f);
				  background.getPicGraphicModel().DrawModel(false,0);
			  }else{	  
				  
				  wrongAnswerLetterBg.getPicGraphicModel().SelectModelForDraw();
				  Matrix.translateM(Gdc.modelMatrix, 0,letter.getAnimationCoordinateX(), letter.getAnimationCoordinateY(), -1.15f);
				  Matrix.rotateM(Gdc.modelMatrix, 0,angle, 1.0f, 1.0f, 1.0f);
				  Matrix.scaleM(Gdc.modelMatrix,0, 0.08f, 0.08f,0.08f);
				  wrongAnswerLetterBg.getPicGraphicModel().DrawModel(false,0);	
				  
			  }
			  stringModel.DrawString(letter.getLetter().toUpperCase(Locale.ENGLISH), letter.getAnimationCoordinateX(), letter.getAnimationCoordinateY(), -1.14f, 0.075f,0,0);
			  letter.setRotateAngle(angle);
		  }
		
	  	}
	 
	 
	 /**
	  * X steps by |dx|·0.05·dCoef, which covers the distance in about 20 frames. Y steps by
	  * |dy|·|dy/dx|·0.05·dCoef and is always added. For dx = 0.6 and dy = 0.2, X moves 0.03 and Y
	  * moves about 0.0033 per frame. The point snaps to the target as soon as either axis is
	  * within 0.05.
	  */
	 public void boxTransferAnimate(LetterObj letter,float oldCoordinateX ,float oldCoordinateY,float newCoordinateX ,float newCoordinateY ) 
	 {		
		 float transferSpeedCoeff=0.05f;
		
		 // An animation X of exactly 0 is treated as "not started" and seeded with the home
		 // position.
		 if(letter.getAnimationCoordinateX()==0)
		 {
			 letter.setAnimationCoordinateX(oldCoordinateX);
			 letter.setAnimationCoordinateY(oldCoordinateY);
		 }
		 
		 
		 // If the home X already equals the target X, this test snaps at once, before the division
		 // by dx below is reached.
		 if((Math.abs(letter.getAnimationCoordinateX() - newCoordinateX) < transferSpeedCoeff) || (Math.abs(letter.getAnimationCoordinateY() - newCoordinateY) < transferSpeedCoeff)) {
			 
			  letter.setAnimationCoordinateX(newCoordinateX);
			  letter.setAnimationCoordinateY(newCoordinateY);
		 }
		 else
		 {
			 if(oldCoordinateX<newCoordinateX)
			 {
				  letter.setAnimationCoordinateX(letter.getAnimationCoordinateX() + Math.abs(oldCoordinateX - newCoordinateX) * transferSpeedCoeff*dCoef);
				  letter.setAnimationCoordinateY(letter.getAnimationCoordinateY() + Math.abs(oldCoordinateY - newCoordinateY) * (Math.abs((newCoordinateY - oldCoordinateY) / (newCoordinateX - oldCoordinateX)) * transferSpeedCoeff)*dCoef);
			 }
			 else
			 {
				  letter.setAnimationCoordinateX(letter.getAnimationCoordinateX() - Math.abs(oldCoordinateX - newCoordinateX) *transferSpeedCoeff*dCoef);
				  letter.setAnimationCoordinateY(letter.getAnimationCoordinateY() + Math.abs(oldCoordinateY - newCoordinateY) * (Math.abs((newCoordinateY - oldCoordinateY) / (newCoordinateX - oldCoordinateX)) * transferSpeedCoeff)*dCoef);
			 }
		 }
		 
	 }
	 
	 /**
	  * Steps the animation point back towards home by the same per-frame amounts as the forward
	  * move, subtracting on both axes. It stops only when both axes are within 0.05 of home.
	  */
	 public void boxReverseTransferAnimate(LetterObj letter,float oldCoordinateX ,float oldCoordinateY,float newCoordinateX ,float newCoordinateY) 
	 {
		 float transferSpeedCoeff=0.05f;
		 
		letter.setAnimationCoordinateX(letter.getAnimationCoordinateX() - Math.abs(oldCoordinateX - newCoordinateX) *transferSpeedCoeff*dCoef);
		letter.setAnimationCoordinateY(letter.getAnimationCoordinateY() - Math.abs(oldCoordinateY - newCoordinateY) * (Math.abs((newCoordinateY - oldCoordinateY) / (newCoordinateX - oldCoordinateX)) * transferSpeedCoeff)*dCoef);
		
		if((Math.abs(letter.getAnimationCoordinateX()-oldCoordinateX) <0.05) && (Math.abs(letter.getAnimationCoordinateY()-oldCoordinateY) <0.05))
		{			
			letter.setAnimationCoordinateX(oldCoordinateX);
			letter.setAnimationCoordinateY(oldCoordinateY);			
		}
		

	}
	
	   /**
	    * Both projections span -Gdc.ratio..Gdc.ratio horizontally and -1..1 vertically, with near
	    * 1 and far 12. true selects orthographic and false selects perspective.
	    */
	   public void Ortho(boolean isOrtho){
	        
	        if(isOrtho)
	            Matrix.orthoM(Gdc.mProjMatrix, 0, -Gdc.ratio, Gdc.ratio, -1, 1, 1f, 12f);
	        else
	            Matrix.frustumM(Gdc.mProjMatrix, 0, -Gdc.ratio, Gdc.ratio, -1, 1, 1f, 12f);
	   }  
	
	/**
	 * An open picture turns about the Y axis by 5 degrees per unit of dCoef from 180. Above 90 the
	 * question mark shows, and below 85 the picture shows. Between 85 and 90 the card is edge-on,
	 * so neither is drawn. The new angle is stored back on the picture.
	 */
	public void drawAndAnimatePic(BgObj questionmark,PictureObj pic,float x,float y,int i)
	{	
		int	angle=pic.getAnimationAngle();
		questionmark.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, x, y, -1.5f);
					   
		if(pic.getIsInPic()){
			   
			if(angle>=0){
				angle=(int) (angle-5f*dCoef);
				Matrix.rotateM(Gdc.modelMatrix, 0, angle, 0f, 1f, 0f);
				}
		}		
			
			Matrix.scaleM(Gdc.modelMatrix, 0, 0.45f, 0.45f,0.45f);
			
			// The angle here may have just dropped below 90. The picture side uses the same angle,
			// so its face and the cover stay aligned through the turn.
			if(angle>90)
				questionmark.getPicGraphicModel().DrawModel(false,0);
			else if(angle<85){
				      
					  if(angle<5)
						   angle=0;
					
					  pic.getPicGraphicModel().SelectModelForDraw();
					  Matrix.translateM(Gdc.modelMatrix, 0, x, y, -1.5f);
					  Matrix.rotateM(Gdc.modelMatrix, 0, angle, 0f, 1f, 0f);
					  Matrix.scaleM(Gdc.modelMatrix, 0, 0.45f, 0.45f,0.45f);
					  pic.getPicGraphicModel().DrawModel(false,0);
				}
			
			// The cover is drawn every frame and rotates with the card, so the frame is visible on
			// both faces.
			drawPictureCover(pic, x,y,angle);
					
			// A closed tile other than the first shows its index (1, 2 or 3) as a hint.
			if((i!=0)&&(!pic.getIsInPic())){
				printQuestionMarkNumber(x,y,i);
				 
			}
			pic.setAnimationAngle(angle);
		
	}
	
	/**
	 * Places the digit 0.31 left of and below the tile centre, just in front of the tile at z =
	 * -1.48.
	 */
	public void printQuestionMarkNumber(float x,float y,int i) 
	{
		stringModel.DrawString(Integer.toString(i),x-0.31f, y-0.31f, -1.48f, 0.08f,0,0);
	}
	
	/**
	 * The cover sits 0.01 behind the picture at 0.49 scale against the picture's 0.45, so a 0.04
	 * border shows around it.
	 */
	public void drawPictureCover(PictureObj pic,float x,float y,int angle) 
	{
	
		picCover.getPicGraphicModel().SelectModelForDraw();
		Matrix.translateM(Gdc.modelMatrix, 0, x, y, -1.51f);
		if(pic.getIsInPic())
		{
			if(angle>=0){
				Matrix.rotateM(Gdc.modelMatrix, 0, angle, 0f, 1f, 0f);
			}
		}  
		Matrix.scaleM(Gdc.modelMatrix, 0, 0.49f, 0.49f,0.49f);
		picCover.getPicGraphicModel().DrawModel(false,0);
		
	}
	

	
	/**
	 * Works only on fully revealed pictures (angle 0). While clicked, the zoom grows by 0.05 per
	 * unit of dCoef until it reaches 0.9, and from then on the credit bar is shown. Once unclicked
	 * it shrinks by the same step and stops drawing at or below 0.05.
	 */
	public void animateBigPic(PictureObj pic) 
	{
		int angle=pic.getAnimationAngle();
		picScale=pic.getBigPicScale();
		if((angle==0)&&(pic.getClickedForBig()))
		{	
			pic.getPicGraphicModel().SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, 0f, 0.38f, -1.47f);
			Matrix.scaleM(Gdc.modelMatrix, 0, picScale, picScale,picScale);
			pic.getPicGraphicModel().DrawModel(false,0);
		
			// Starting from 0, the zoom reaches 0.9 after 18 frames at dCoef 1. The credit bar
			// appears only on the frames after that.
			if(picScale<0.9)
				picScale=picScale+dCoef*0.05f;
			else{
				printPicCopyRights(pic);
			}
			pic.setBigPicScale(picScale);

		 }
		 
		 else if((angle==0)&&(!pic.getClickedForBig())){
			 
			 // Shrinking continues frame by frame until the scale is at or below 0.05, after which
			 // the picture is no longer drawn.
			 if(picScale>0.05){
				 pic.getPicGraphicModel().SelectModelForDraw();
				 Matrix.translateM(Gdc.modelMatrix, 0, 0f, 0.38f, -1.47f);
				 Matrix.scaleM(Gdc.modelMatrix, 0, picScale, picScale,picScale);
				 pic.getPicGraphicModel().DrawModel(false,0);	
				 picScale=picScale-dCoef*0.05f;
				 pic.setBigPicScale(picScale);

			 }else
				 picScale=0;
			 
		 }

	}
	
	

	
	/**
	 * Replaces the four pictures with those of currentLevel, so SetCurrentLevel must run before
	 * newlevel is set. It also clears the answer box positions and resets the star and title
	 * animations. The letter tiles are rebuilt only when generateCoordinate is also set.
	 */
	public void resetGameComponents() 
	{
		
		emptyBoxCoordinateX=new ArrayList <Float>();
		emptyBoxCoordinateY=new ArrayList <Float>();
		
		// The old models are released before their references are dropped, which frees the GL
		// resources. This needs the GL thread, which is why the method runs from onDrawFrame.
		pic1.getPicGraphicModel().Release(null);
		pic2.getPicGraphicModel().Release(null);
		pic3.getPicGraphicModel().Release(null);
		pic4.getPicGraphicModel().Release(null);
		
		
		pic1.setPicGraphicModel(null);
		pic2.setPicGraphicModel(null);
		pic3.setPicGraphicModel(null);
		pic4.setPicGraphicModel(null);
		
		
		animateStars1=false;
		animateStars2=false;
		animateStars3=false;
		starCode=-1;
		for(int i=0;i<=2;i++){
			scaleStars[i]=0.9f;
			playHitImpactSound[i]=false;
		}
		
		questionMark.setAnimationAngle(180);	
		
        pic1=new PictureObj(context);
        pic1.setAnimationAngle(180);
        pic1.setIsInPic(true);
        pic1.setBackground(currentLevel.getPic1(),context);
        pic1.setCopyright(currentLevel.getCopyright1());
        
        pic2=new PictureObj(context);
        pic2.setAnimationAngle(180);
        pic2.setBackground(currentLevel.getPic2(),context);
        pic2.setCopyright(currentLevel.getCopyright2());
        pic2.setIsInPic(false);
        
        pic3=new PictureObj(context);
        pic3.setAnimationAngle(180);
        pic3.setBackground(currentLevel.getPic3(),context);
        pic3.setCopyright(currentLevel.getCopyright3());
        pic3.setIsInPic(false);
        
        pic4=new PictureObj(context);
        pic4.setAnimationAngle(180);
        pic4.setBackground(currentLevel.getPic4(),context);
        pic4.setCopyright(currentLevel.getCopyright4());
        pic4.setIsInPic(false);
        
        
        scaleMoney=0.7f;
        scaleTitle1=0.7f;
        scaleTitle2=0.76f;
        scaleTitle3=0.75f;
        scaleMoney2=0.7f;
        
	}
	
	/**
	 * Creates one BgObj per fixed image, the text atlas, and the four pictures of currentLevel.
	 * Picture 1 starts open and the others closed until initOpenedPics adjusts them.
	 */
	public void initializePics() 
	{
		
		picCover=new BgObj(context);
		picCover.setBackground(R.drawable.piccover);		
		appBackground=new BgObj(context);
		appBackground.setBackground(R.drawable.appbackground);		
		copyrightLogo=new BgObj(context);
		copyrightLogo.setBackground(R.drawable.td);
		wrongAnswerLetterBg=new BgObj(context);
		wrongAnswerLetterBg.setBackground(R.drawable.letterbg3wrong);
		moneyBag=new BgObj(context);
		moneyBag.setBackground(R.drawable.money1);
		moneyBag2=new BgObj(context);
		moneyBag2.setBackground(R.drawable.money2);
		bombBgUp=new BgObj(context);
		bombBgUp.setBackground(R.drawable.lifebuoyup);
		bombBgDown=new BgObj(context);
		bombBgDown.setBackground(R.drawable.lifebuoydown);
		gplusBgDown=new BgObj(context);
		gplusBgDown.setBackground(R.drawable.sharegplusup);		
		gplusBgUp=new BgObj(context);
		gplusBgUp.setBackground(R.drawable.sharegplus);
		facebookBgDown=new BgObj(context);
		facebookBgDown.setBackground(R.drawable.facebookbg);		
		facebookBgUp=new BgObj(context);
		facebookBgUp.setBackground(R.drawable.facebookbgup);		
		starsBlack=new BgObj(context);
		starsBlack.setBackground(R.drawable.starblack);		
		stars=new BgObj(context);
		stars.setBackground(R.drawable.star);
		continueButtonDown=new BgObj(context);
		continueButtonDown.setBackground(R.drawable.continuebuttondown);
		continueButtonUp=new BgObj(context);
		continueButtonUp.setBackground(R.drawable.continuebuttonup);
		copyrightBar=new BgObj(context);
		copyrightBar.setBackground(R.drawable.copyrightbar);		
		levelPassBg=new BgObj(context);
		levelPassBg.setBackground(R.drawable.winbg);		
		questionMark=new BgObj(context);
		questionMark.setAnimationAngle(180);
		questionMark.setBackground(R.drawable.questionmark);
		letterBg=new BgObj(context);
		letterBg.setBackground(R.drawable.letterbg2);
		emptyBoxes=new BgObj(context);
		emptyBoxes.setBackground(R.drawable.lettercover2);
		
		
		
		//StringModel
		Bitmap bitmapTexture=BitmapFactory.decodeResource(context.getResources(),R.drawable.smalltexture);
		// The result must be assigned here, because LoadStringModel builds a new model and does
		// not change the field it receives.
		stringModel=LoadStringModel(stringModel, context, bitmapTexture, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
		
		
		// Picture 1 is always open, so one picture is visible at the start of every level.
		pic1=new PictureObj(context);
		pic1.setAnimationAngle(180);
		pic1.setIsInPic(true);
		pic1.setBackground(currentLevel.getPic1(),context);
		pic1.setCopyright(currentLevel.getCopyright1());
        
        pic2=new PictureObj(context);
		pic2.setAnimationAngle(180);
		pic2.setBackground(currentLevel.getPic2(),context);
		pic2.setCopyright(currentLevel.getCopyright2());
		pic2.setIsInPic(false);
        
        pic3=new PictureObj(context);
		pic3.setAnimationAngle(180);
		pic3.setBackground(currentLevel.getPic3(),context);
		pic3.setCopyright(currentLevel.getCopyright3());
		pic3.setIsInPic(false);
        
        pic4=new PictureObj(context);
		pic4.setAnimationAngle(180);
		pic4.setBackground(currentLevel.getPic4(),context);
		pic4.setCopyright(currentLevel.getCopyright4());
		pic4.setIsInPic(false);
		
		
	}
	
	/**
	 * This uploads the atlas bitmap to a new clamp-to-edge texture through ModelFactory.loadTexture,
	 * which recycles the bitmap, and returns a new StringModel on it, since a recreated GL context
	 * leaves the previous model's texture dead.
	 */
	public StringModel LoadStringModel(StringModel mStringModel,Context context,Bitmap strBitmap,int minFilter,int magFilter) {
	    // The incoming mStringModel is only overwritten, so callers have to use the return value
	    // to see the new model.
	    mStringModel=new StringModel(ModelFactory.loadTexture(strBitmap, minFilter, magFilter));
	    return mStringModel;
	}
	
}
