package com.quavetor.pics1word_ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavetor.brogl.models.GraphicModel;
import com.quavetor.brogl.models.ModelFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class PictureObj {

	/**
	 * The scale starts at 0.0f until setBigPicScale is called.
	 */
	private float bigPicScale		= 0.0f;
	private int animationAngle		= 180;
	private GraphicModel background	= null;
	private Context context;
	private boolean isInPic			= false;
	private boolean levelStartRotation=true;
	private String copyright ;
	private boolean pictureScoreDecrement = false;
	private boolean clickedForBig		= false;
	
	public PictureObj(Context pContext){
		context = pContext;
	}
	
	/**
	 * For example, pPic "level3" opens the asset "level3.jpg". The context passed here is used,
	 * not the one stored by the constructor.
	 */
	public void setBackground(String pPic, Context pContext){
		 InputStream ims = loadDataFromAsset(pPic+".jpg", pContext);
		// If the asset could not be opened, the stream is null and BitmapFactory returns a null
		// bitmap, which still goes on to LoadGraphicModel.
		Bitmap bitmapPic = BitmapFactory.decodeStream(ims);  
		try {
			// The stream is closed once decoding is done; a failure to close is ignored.
			if(ims!=null) ims.close();
		} catch (IOException ex) {
		}
		ModelFactory mf=new ModelFactory();
		// The previous model is passed in, and the returned model replaces it.
		background = mf.LoadGraphicModel(
				background, pContext.getApplicationContext(), R.raw.background, bitmapPic, GL10.GL_LINEAR, GL10.GL_LINEAR);
		
		}
	public InputStream loadDataFromAsset(String fileName, Context pContext)
	{
			InputStream ims = null;
			try {
				// An IOException is swallowed, so the caller receives null instead of an
				// exception.
				ims = pContext.getAssets().open(fileName);
			} catch (IOException ex) {
			}

		return ims;

	}	

	public void setBigPicScale(float pScale)
	{
		bigPicScale = pScale;
	}
	
	public float getBigPicScale()
	{
		return bigPicScale;
	}
	
	public void setAnimationAngle(int pAngle)
	{
		animationAngle = pAngle;
	}
	
	public void setPictureScoreDecrement(boolean pDecrement) 
	{
		pictureScoreDecrement = pDecrement;
	}
	
	public void setIsInPic(boolean pInPic)
	{
		isInPic = pInPic;
	}
	 
	public void setLevelStartRotation(boolean pStartRotation)
	{
		levelStartRotation = pStartRotation;
	}
	
	public void setClickedForBig(boolean pClickedForBig)
	{
		clickedForBig = pClickedForBig;
	}
	
	public boolean getLevelStartRotation()
	{
		return levelStartRotation;
	}
	
	public boolean getPictureScoreDecrement() 
	{
		return pictureScoreDecrement;
	}
	
	public boolean getClickedForBig()
	{
		return clickedForBig;
	}
	
	public int getAnimationAngle()
	{
		return animationAngle;
	}
	
	public boolean getIsInPic()
	{
		return isInPic;
	}
	
	public void setCopyright (String pCopyright){
		copyright = pCopyright;
	}	
	
	public String getCopyRight (){
		return copyright;
	}
	
	public GraphicModel getPicGraphicModel()
	{
		return background;
	}
	
	public void setPicGraphicModel(GraphicModel pModel)
	{
		background = pModel;
	}

}
